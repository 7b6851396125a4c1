/*
 * Test helpers that play the game's side. start launches SdkServer on the host resource and runs
 * SDKConfigure.init, waiting until the init answer is handled. Requests answer on background
 * threads and post to the main looper, so deliver keeps idling that looper until a condition
 * holds. The other helpers build PayBean and PayListBean values, open and read the pay screen,
 * fake the pay app's return and count orders stored in the SDK's database.
 */
package com.galravex

import android.app.Activity
import android.content.Context
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galravex.lib.util.ProxyUtils
import com.galravex.pay.PayActivity
import com.galravex.pay.bean.PayBean
import com.galravex.pay.bean.PayListBean
import com.galravex.pay.callback.IPaySuccessCallback
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import sdkserver.SdkServer

/** The game's side of the SDK on Robolectric, against the server stand-in. */
object PaySdk {
    val app: Context get() = RuntimeEnvironment.getApplication()

    val host: String get() = app.getString(ProxyUtils.getString(app, "xqhy_sdk_host"))

    /** Every callback that the game received, in order; each is printed too. */
    class Calls : IPaySuccessCallback, ArrayList<String>() {
        // Prints, then appends, so the list keeps the callbacks in arrival order.
        private fun on(call: String) = println(call).also { add(call) }
        override fun payResultSuccess(payType: Int, order: String) = on("payResultSuccess $payType $order")
        override fun payResultError(error: String) = on("payResultError $error")
        override fun orderResultSuccess(order: String, payType: Int, ext: String) = on("orderResultSuccess $order $payType $ext")
        override fun orderResultError(error: String) = on("orderResultError $error")
    }

    fun payWay(payWay: Int, folding: Int = 0, promotionTitle: String = "") = PayListBean().also {
        it.pay_way = payWay
        it.folding = folding
        it.main_title = "way $payWay"
        it.promotion_title = promotionTitle
    }

    fun payBean(price: String = "6") = PayBean().also {
        it.price = price; it.role_id = "r1"; it.role_name = "hero"; it.server_id = "s1"; it.server_name = "S1"
    }

    fun start(server: SdkServer): SdkServer {
        // also starts the server before init runs, because init sends its request at once.
        SDKConfigure.init(app.also { server.start(host) })
        deliver(::initialized)
        return server
    }

    /** Whether the SDK's config has arrived (GMPayManager.onPayInit logs it). */
    fun initialized() = ShadowLog.getLogsForTag("SDKConfigure").any { it.msg == "支付模块初始化成功" }

    /** Runs on the main thread what requests post to it, until [done]. */
    fun deliver(done: () -> Boolean) {
        // 500 rounds with a 10 ms sleep give roughly five seconds before the assertion fails.
        repeat(500) {
            // Runs the callbacks that request threads posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("the server stand-in did not answer")
    }

    fun gameActivity(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    fun startedIntent(game: Activity) = shadowOf(game).nextStartedActivity

    /** Opens the pay screen that getPayGame started from [game], once its pay ways have come. */
    fun payScreen(game: Activity): PayActivity {
        val activity = Robolectric.buildActivity(PayActivity::class.java, startedIntent(game)).setup().get()
        // A finishing screen means the list was refused, so waiting for rows alone would time out.
        deliver { activity.isFinishing || list(activity).adapter!!.itemCount > 0 }
        return activity
    }

    fun list(activity: Activity): RecyclerView = activity.findViewById(ProxyUtils.getControl(activity, "rv_pay_list"))

    fun row(activity: Activity, position: Int, name: String): View =
        list(activity).getChildAt(position).findViewById(ProxyUtils.getControl(activity, name))

    /**
     * Hands PayActivity RESULT_OK for the intent it started for result, which triggers its
     * onActivityResult.
     */
    fun returnFromPayApp(activity: Activity) =
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)

    /**
     * Opens the SDK's database file read-write (flag 0) and counts rows with this order number, 0
     * or 1 since order_no is the primary key.
     */
    fun ordersKept(order: String) = SQLiteDatabase.openDatabase(app.getDatabasePath("galravex_pay.db").path, null, 0)
        .use { DatabaseUtils.queryNumEntries(it, "pay_order", "order_no = ?", arrayOf(order)) }
}
