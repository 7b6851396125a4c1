// Stand-in for the SDK server (a game's server, not rebuilt here): a small HTTP server on this
// machine that answers ResponseBean JSON on the SDK's four endpoints. It is also the billing
// stand-in: every order stays unpaid; only test code marks one paid.
package sdkserver

import com.galravex.pay.bean.PayListBean
import com.sun.net.httpserver.HttpServer
import com.urlhttp.json.JsonConverter
import java.net.InetSocketAddress
import java.net.URL
import java.util.concurrent.ConcurrentHashMap

/** Init grants [payPermission]; the pay list answers [payWays] (none is refused). */
class SdkServer(
    private val payPermission: Int,
    private val payWays: List<PayListBean>,
    private val appearEvent: String = ""
) {
    private val orders = ConcurrentHashMap<String, Map<String, Any?>>()
    private val paid = ConcurrentHashMap.newKeySet<String>()
    private lateinit var host: String
    private lateinit var server: HttpServer

    fun start(host: String): SdkServer {
        this.host = host
        server = HttpServer.create(URL(host).let { InetSocketAddress(it.host, it.port) }, 0)
        answer("sdk/init") { ok(mapOf("pay_permission" to payPermission)) }
        answer("pay/list") { if (payWays.isEmpty()) refuse("没有可用的支付方式") else ok(payWays) }
        answer("pay/order") { placeOrder(it) }
        answer("pay/query") { query(it["order_no"] as String?) }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    fun markPaid(order: String) {
        paid.add(order)
    }

    private fun answer(path: String, handle: (Map<String, Any?>) -> Map<String, Any?>) {
        server.createContext("/$path") { exchange ->
            val json = exchange.requestBody.reader().use { it.readText() }
            val request = JsonConverter.jsonToObject<Map<String, Any?>>(json, Map::class.java) ?: emptyMap()
            val body = JsonConverter.objectToJson(handle(request)).toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
    }

    private fun placeOrder(request: Map<String, Any?>): Map<String, Any?> {
        val price = (request["price"] as String?)?.toDoubleOrNull()
        if (price == null || !(price > 0)) return refuse("价格错误")
        val order = "GM" + System.nanoTime()
        orders[order] = request
        return ok(mapOf("order" to order, "pay_url" to "${host}cashier?order_no=$order"))
    }

    private fun query(order: String?): Map<String, Any?> {
        val kept = orders[order ?: ""] ?: return refuse("订单不存在")
        val pushData = mapOf(
            "order" to order,
            "amount" to (kept["price"] as String).toDouble(),
            "payment_channel" to (kept["pay_way"] as Double).toInt().toString(),
            "appear_event" to appearEvent
        )
        return ok(mapOf("payStatus" to if (order in paid) 1 else 0, "pushData" to listOf(pushData)))
    }

    private fun ok(data: Any?) = mapOf("code" to 0, "msg" to "ok", "data" to data)

    private fun refuse(msg: String) = mapOf("code" to 1, "msg" to msg)
}
