/*
 * Tests the pay screen: openPayScreen starts SdkServer with the given pay ways and opens
 * PayActivity as the game would. One test checks icons by pay way, titles, a hidden promotion
 * channel, a folded row revealed by its more button, and that a tap places an order; the other
 * checks that an empty list closes the screen with payResultError.
 */
package com.galravex.pay

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.galravex.PaySdk
import com.galravex.PaySdk.payBean
import com.galravex.PaySdk.payWay
import com.galravex.PaySdk.row
import com.galravex.lib.util.ProxyUtils
import com.galravex.pay.bean.PayListBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sdkserver.SdkServer

@RunWith(RobolectricTestRunner::class)
class PayActivityTest {
    private lateinit var server: SdkServer
    private val calls = PaySdk.Calls()

    @After
    fun stop() = server.stop()

    private fun openPayScreen(vararg payWays: PayListBean): PayActivity {
        server = PaySdk.start(SdkServer(1, payWays.toList()))
        val game = PaySdk.gameActivity()
        GMPayManager.getPayGame(game, payBean(), calls)
        return PaySdk.payScreen(game)
    }

    /**
     * The resource id the row's drawable was created from, compared with ids looked up by name.
     */
    private fun icon(activity: PayActivity, position: Int) =
        shadowOf((row(activity, position, "img_pay_icon") as ImageView).drawable).createdFromResId

    @Test
    fun showsServersPayWaysThroughAdapter() {
        // Pay ways 1, 2 and 12 are expected to show the ali, wxchat and hb_logo icons; way 2 is
        // folded.
        val activity = openPayScreen(payWay(1, promotionTitle = "立减1元"), payWay(2, folding = 1), payWay(12))
        assertEquals(ProxyUtils.getDrawable(activity, "xqhy_icon_ali"), icon(activity, 0))
        assertEquals("way 1", (row(activity, 0, "tv_pay_name") as TextView).text)
        assertEquals(View.VISIBLE, row(activity, 0, "tv_pay_title").visibility)
        assertEquals(View.GONE, row(activity, 0, "tv_pay_channel").visibility)
        // A folded row hides its icon until its more button is tapped.
        assertEquals(View.INVISIBLE, row(activity, 1, "img_pay_icon").visibility)
        row(activity, 1, "tv_pay_more").performClick()
        assertEquals(View.VISIBLE, row(activity, 1, "img_pay_icon").visibility)
        assertEquals(View.GONE, row(activity, 1, "tv_pay_more").visibility)
        assertEquals(ProxyUtils.getDrawable(activity, "xqhy_icon_wxchat"), icon(activity, 1))
        assertEquals(ProxyUtils.getDrawable(activity, "hb_logo"), icon(activity, 2))
        row(activity, 2, "img_pay_icon").performClick()
        PaySdk.deliver { calls.isNotEmpty() }
        // Order numbers from the server are "GM" plus digits; with no custom params ext is empty.
        assertTrue(calls.toString(), calls.single().matches(Regex("orderResultSuccess GM\\d+ 12 ")))
    }

    @Test
    fun refusedListGivesPayResultErrorAndCloses() {
        val activity = openPayScreen()
        // An empty pay list is refused with this message, which reaches the game unchanged.
        assertEquals(listOf("payResultError 没有可用的支付方式"), calls)
        assertTrue(activity.isFinishing)
    }
}
