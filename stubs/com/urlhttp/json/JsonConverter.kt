// Stand-in for the outside urlhttp library, which can't be had: JSON through Gson, each field
// named by its @JsonKey.
package com.urlhttp.json

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.urlhttp.annotation.JsonKey
import java.lang.reflect.Type

object JsonConverter {
    private val gson: Gson = GsonBuilder()
        .setFieldNamingStrategy { it.getAnnotation(JsonKey::class.java)?.value ?: it.name }
        .create()

    @JvmStatic
    fun objectToJson(any: Any?): String = gson.toJson(any)

    @JvmStatic
    fun <T> jsonToObject(json: String, type: Type): T? = gson.fromJson(json, type)
}
