/*
 * Checks that LoginBean reads JSON by its key names, e.g. username into userName and age_status
 * into ageStatus, keeps type 1 although the JSON has none, and writes the same key names back.
 */
package com.galravex.login.bean

import com.urlhttp.json.JsonConverter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LoginBeanTest {
    @Test
    fun readsAndWritesByJsonKeyNamesKeepingDefaults() {
        val json = """{"uid":"u1","username":"neo","token":"t","age_status":2,"is_first_reg":true}"""
        val bean = JsonConverter.jsonToObject<LoginBean>(json, LoginBean::class.java)!!
        assertEquals("neo", bean.userName)
        assertEquals(2, bean.ageStatus)
        assertEquals(true, bean.is_first_reg)
        assertEquals(1, bean.type)
        val written = JsonConverter.objectToJson(bean)
        assertTrue(written, written.contains("\"username\":\"neo\"") && written.contains("\"type\":1"))
    }
}
