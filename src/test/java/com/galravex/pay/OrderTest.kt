/*
 * Tests placing and paying an order end to end: order opens the pay screen against a server
 * offering pay way 5 and taps it, and payAppReturns fakes the return from the pay app. calls keeps
 * the game's callbacks in order, so calls[0] is the order result and calls[1] the status result.
 */
package com.galravex.pay

import adsdk.AdSdk
import android.content.Intent
import com.galravex.PaySdk
import com.galravex.PaySdk.payBean
import com.galravex.PaySdk.payWay
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sdkserver.SdkServer

@RunWith(RobolectricTestRunner::class)
class OrderTest {
    private lateinit var server: SdkServer
    private val calls = PaySdk.Calls()

    @After
    fun stop() = server.stop()

    /** Opens the pay screen for [price] as the game does, and taps pay way 5. */
    private fun order(price: String, appearEvent: String = "", params: Map<String, Any>? = null): PayActivity {
        // The server offers only pay way 5, so row 0 is way 5 and every order reports 5.
        server = PaySdk.start(SdkServer(1, listOf(payWay(5)), appearEvent))
        val game = PaySdk.gameActivity()
        if (params == null) GMPayManager.getPayGame(game, payBean(price), calls)
        else GMPayManager.getPayGame(game, payBean(price), params, calls)
        val activity = PaySdk.payScreen(game)
        PaySdk.row(activity, 0, "img_pay_icon").performClick()
        // Waits for the order callback; payAppReturns then waits for the second one.
        PaySdk.deliver { calls.isNotEmpty() }
        return activity
    }

    private fun payAppReturns(activity: PayActivity) {
        PaySdk.returnFromPayApp(activity)
        PaySdk.deliver { calls.size > 1 }
    }

    /**
     * Takes the order number from calls[0], e.g. "GM123" from "orderResultSuccess GM123 5 ".
     */
    private fun orderNo() = calls[0].split(" ")[1]

    @Test
    fun goodOrderIsKeptAndHandedToPayAppAndStaysWhenUnpaid() {
        val activity = order("6", params = mapOf("zone" to "east"))
        assertEquals("orderResultSuccess ${orderNo()} 5 {\"zone\":\"east\"}", calls.single())
        assertEquals(1L, PaySdk.ordersKept(orderNo()))
        val payApp = shadowOf(activity).peekNextStartedActivityForResult().intent
        assertEquals(Intent.ACTION_VIEW, payApp.action)
        assertTrue(payApp.dataString!!.endsWith("cashier?order_no=${orderNo()}"))
        payAppReturns(activity)
        assertEquals("payResultError 支付失败", calls[1])
        assertEquals(1L, PaySdk.ordersKept(orderNo()))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun priceThatIsNoNumberGivesOrderResultError() {
        order("six")
        assertEquals(listOf("orderResultError 价格错误"), calls)
    }

    @Test
    fun paidReturnGivesPayResultSuccessDeletesOrderAndReportsByAppearEvent() {
        for ((appearEvent, keyActions) in listOf("" to listOf(0), "active_pay,key_action" to listOf(0, 1))) {
            // Each round after the first stops the last server, whose host and port the new one
            // reuses.
            if (calls.isNotEmpty()) server.stop()
            calls.clear()
            AdSdk.purchases.clear()
            val activity = order("6.5", appearEvent)
            server.markPaid(orderNo())
            payAppReturns(activity)
            // No params were given, so ext is empty and the line ends in a space.
            assertEquals("orderResultSuccess ${orderNo()} 5 ", calls[0])
            assertEquals("payResultSuccess 5 ${orderNo()}", calls[1])
            assertEquals(0L, PaySdk.ordersKept(orderNo()))
            // Price "6.5" is expected as amount 6 and pay way 5 as channel "5"; the appear_event
            // text decides how many events, with key action 0, then 1.
            assertEquals(keyActions.map { listOf(null, null, null, orderNo(), "5", 6, it) }, AdSdk.purchases)
        }
    }
}
