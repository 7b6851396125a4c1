/*
 * Handles the reply to an order status query for one order id. A paid reply (payStatus 1) deletes
 * that order from local storage through PayOrderSql, then reports each pushed purchase entry to
 * TripartiteSdkManager.onPaySubmit. Any other reply, including a null body, is only logged. An
 * entry with no appear_event is reported once with final argument 0. Otherwise an entry is
 * reported once per marker it matches, so one naming both active_pay and key_action is reported
 * twice, with 0 and then 1.
 */
package com.galravex.tripartite

import android.util.Log
import com.galravex.lib.db.pay.PayOrderSql
import com.galravex.lib.network.net.AbsBaseRequest
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.tripartite.bean.PayResponseBean
import com.galravex.tripartite.bean.PushDataInfoResponse

/**
 * 订单状态查询回调, 支付成功时删除本地订单并上报支付事件
 * **/
class OrderStatusCallback(private val order: String) : AbsBaseRequest.CallBack<ResponseBean<PayResponseBean>>() {
    /**
     * A failed request only logs, and the stored order row is kept.
     */
    override fun onRequestDefeat(data: ResponseBean<*>?) {
        Log.d("GMPAY", "Order interface query failed")
    }

    override fun onRequestSuccess(data: ResponseBean<PayResponseBean>?) {
        val responseBean = data?.data
        val pushDataInfoList = responseBean?.pushData
        // A null body, a null data field or any payStatus other than 1 goes to the failure log;
        // e.g. payStatus 0 leaves the stored order in place.
        if (null != responseBean && 1 == responseBean.payStatus) {
            // The local order is removed before any reporting, and it is removed even when
            // pushData is null or empty.
            PayOrderSql.delete(order)
            if (!pushDataInfoList.isNullOrEmpty()) {
                for (pushDataInfoResponse in pushDataInfoList) {
                    if (pushDataInfoResponse.appear_event.isNullOrEmpty()) {
                        TripartiteSdkManager.onPaySubmit(pushDataInfoResponse.product_type,
                                pushDataInfoResponse.product_name,
                                pushDataInfoResponse.product_id,
                                pushDataInfoResponse.order,
                                pushDataInfoResponse.payment_channel,
                                pushDataInfoResponse.amount.toInt(),
                                0)
                        // Skips the marker checks, so an entry without appear_event is reported
                        // exactly once.
                        continue
                    }
                    // 充值操作
                    if (pushDataInfoResponse.appear_event?.contains("active_pay") == true) {
                        TripartiteSdkManager.onPaySubmit(pushDataInfoResponse.product_type,
                                pushDataInfoResponse.product_name,
                                pushDataInfoResponse.product_id,
                                pushDataInfoResponse.order,
                                pushDataInfoResponse.payment_channel,
                                pushDataInfoResponse.amount.toInt(),
                                0)
                    }
                    // This is checked on its own rather than as else-if, so an entry carrying both
                    // markers gives two reports.
                    if (pushDataInfoResponse.appear_event?.contains("key_action") == true) {
                        TripartiteSdkManager.onPaySubmit(pushDataInfoResponse.product_type,
                                pushDataInfoResponse.product_name,
                                pushDataInfoResponse.product_id,
                                pushDataInfoResponse.order,
                                pushDataInfoResponse.payment_channel,
                                pushDataInfoResponse.amount.toInt(),
                                1)
                    }
                }

            }
            Log.d("GMPAY", "Order query and payment succeeded")
        } else {
            Log.d("GMPAY", "Order query payment failed")
        }
    }
}
