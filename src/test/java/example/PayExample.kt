/*
 * Runs one full payment as a game would: start SdkServer, init the SDK, call getPayGame with a
 * PayBean and custom params, tap the first pay way and return from the pay app. The order stays
 * unpaid, so the second callback is a payment error.
 */
package example

import com.galravex.PaySdk
import com.galravex.SDKConfigure
import com.galravex.pay.GMPayManager
import com.galravex.pay.bean.PayBean
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sdkserver.SdkServer

/**
 * The game's part of one payment, on Robolectric against the server stand-in:
 * `mvn -q test -Dtest=PayExample` prints each callback that the game receives.
 */
@RunWith(RobolectricTestRunner::class)
class PayExample {
    @Test
    fun pay() {
        // Started before init, since init sends its request at once.
        val server = SdkServer(1, listOf(PaySdk.payWay(1))).start(PaySdk.host)
        val game = PaySdk.gameActivity()
        SDKConfigure.init(game)
        PaySdk.deliver(PaySdk::initialized)
        val payBean = PayBean().also {
            it.price = "6"; it.role_id = "1001"; it.role_name = "hero"; it.server_id = "1"; it.server_name = "S1"
        }
        val callbacks = PaySdk.Calls()
        GMPayManager.getPayGame(game, payBean, mapOf("zone" to "east"), callbacks)

        // The player taps the first pay way on the pay screen, then comes back from the pay app.
        val payScreen = PaySdk.payScreen(game)
        PaySdk.row(payScreen, 0, "img_pay_icon").performClick()
        PaySdk.deliver { callbacks.size == 1 }
        PaySdk.returnFromPayApp(payScreen)
        PaySdk.deliver { callbacks.size == 2 }
        // Frees the port so later tests can start their own server on the same host.
        server.stop()
    }
}
