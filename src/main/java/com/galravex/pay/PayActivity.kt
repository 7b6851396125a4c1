/*
 * Pay screen opened with a PayBean and an optional customParam extra. onCreate fetches the pay
 * ways with the five PayBean fields and shows them through PayListAdapter, closing with a pay
 * error if the list is refused. A tap places an order with the chosen pay way and customParam,
 * stores the order number, tells the game and opens the returned pay_url; when that activity
 * returns, order and payWay saved at the tap are used to query the order status, and the screen
 * finishes.
 */
package com.galravex.pay

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galravex.lib.db.pay.PayOrderSql
import com.galravex.lib.network.net.AbsBaseRequest
import com.galravex.lib.network.net.PayListRequest
import com.galravex.lib.network.net.PlaceOrderRequest
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.lib.util.ProxyUtils
import com.galravex.pay.bean.PayBean
import com.galravex.pay.bean.PayListBean
import pay.list.ui.PayListAdapter

/**
 * 支付页: 列出服务器给出的支付方式, 点击后下单并拉起支付应用, 返回后查询订单
 */
class PayActivity : Activity(), PayListAdapter.PayWayClickListener {
    /**
     * Sent unchanged with the pay list request and, with pay_way and custom_param added, with the
     * order request.
     */
    private lateinit var params: Map<String, Any?>
    private var customParam: String? = null
    private var order = ""
    private var payWay = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ProxyUtils.getLayout(this, "game_sdk_pay_activity"))
        // Throws if the payBean extra is missing or of another type, before any request is made.
        val payBean = intent.getSerializableExtra("payBean") as PayBean
        customParam = intent.getStringExtra("customParam")
        params = with(payBean) {
            mapOf("price" to price, "role_id" to role_id, "role_name" to role_name, "server_id" to server_id, "server_name" to server_name)
        }
        val adapter = PayListAdapter(this)
        adapter.clickListener = this
        val payList: RecyclerView = findViewById(ProxyUtils.getControl(this, "rv_pay_list"))
        payList.layoutManager = LinearLayoutManager(this)
        payList.adapter = adapter
        val request = PayListRequest()
        request.setCallBack(object : AbsBaseRequest.CallBack<ResponseBean<ArrayList<PayListBean>>>() {
            override fun onRequestSuccess(data: ResponseBean<ArrayList<PayListBean>>?) {
                adapter.items = data?.data
                adapter.notifyDataSetChanged()
            }

            override fun onRequestDefeat(data: ResponseBean<*>?) {
                GMPayManager.payErrorCallback(data?.msg ?: failedText())
                finish()
            }
        })
        request.sendPostRequest(params)
    }

    override fun onClick(position: Int, payWay: Int) {
        val request = PlaceOrderRequest()
        request.setCallBack(object : AbsBaseRequest.CallBack<ResponseBean<Map<String, String>>>() {
            override fun onRequestSuccess(data: ResponseBean<Map<String, String>>?) {
                order = data?.data?.get("order") ?: ""
                // The parameter shadows the field, so the field is reached through
                // this@PayActivity; onActivityResult reads it.
                this@PayActivity.payWay = payWay
                // Stored before the pay app opens, so the number stays in the local table even if
                // the payment never completes.
                PayOrderSql.insert(order)
                GMPayManager.payOrderSuccessCallback(order, payWay, customParam ?: "")
                startActivityForResult(Intent(Intent.ACTION_VIEW, Uri.parse(data?.data?.get("pay_url") ?: "")), 1)
            }

            override fun onRequestDefeat(data: ResponseBean<*>?) {
                GMPayManager.payOrderErrorCallback(data?.msg ?: failedText())
            }
        })
        request.sendPostRequest(params + mapOf("pay_way" to payWay, "custom_param" to customParam))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs for any request and result code, a cancelled pay app included; the server's status
        // then decides success or error.
        GMPayManager.queryOrderStatus(this, order, payWay)
        finish()
    }

    private fun failedText() = getString(ProxyUtils.getString(this, "xqhy_pay_failed"))
}
