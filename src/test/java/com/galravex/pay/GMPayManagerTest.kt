/*
 * Tests GMPayManager.getPayGame against SdkServer: with pay permission 1 it starts PayActivity
 * carrying the PayBean and the custom params as JSON text, with permission 0 it shows a toast and
 * starts nothing, and an empty PayBean field blocks the start. The three-argument form starts the
 * screen without a customParam extra.
 */
package com.galravex.pay

import com.galravex.PaySdk
import com.galravex.PaySdk.payBean
import com.galravex.pay.bean.PayBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import sdkserver.SdkServer

@RunWith(RobolectricTestRunner::class)
class GMPayManagerTest {
    private lateinit var server: SdkServer
    /**
     * lazy builds the game activity on first use, after PaySdk.start has run.
     */
    private val game by lazy { PaySdk.gameActivity() }

    @After
    fun stop() = server.stop()

    @Test
    fun grantedStartOpensPayScreenWithPayBeanAndCustomParam() {
        server = PaySdk.start(SdkServer(1, emptyList()))
        GMPayManager.getPayGame(game, payBean(), mapOf("zone" to "east"), PaySdk.Calls())
        val intent = PaySdk.startedIntent(game)
        assertEquals(PayActivity::class.java.name, intent.component!!.className)
        assertEquals("hero", (intent.getSerializableExtra("payBean") as PayBean).role_name)
        assertEquals("{\"zone\":\"east\"}", intent.getStringExtra("customParam"))
    }

    @Test
    fun refusedStartShowsToastAndOpensNothing() {
        server = PaySdk.start(SdkServer(0, emptyList()))
        GMPayManager.getPayGame(game, payBean(), PaySdk.Calls())
        assertEquals("支付模块没有权限,请联系运营获取权限", ShadowToast.getTextOfLatestToast())
        assertNull(PaySdk.startedIntent(game))
    }

    @Test
    fun emptyFieldOpensNothingAndThreeArgumentFormSendsNoCustomParam() {
        server = PaySdk.start(SdkServer(1, emptyList()))
        GMPayManager.getPayGame(game, payBean().also { it.server_name = "" }, emptyMap(), PaySdk.Calls())
        assertNull(PaySdk.startedIntent(game))
        GMPayManager.getPayGame(game, payBean(), PaySdk.Calls())
        // nextStartedActivity removes the intent it returns, so this reads the intent from the
        // call just above, not from the blocked one.
        assertFalse(PaySdk.startedIntent(game).hasExtra("customParam"))
    }
}
