/*
 * Handles the answer to one order's status query: every answer first goes to OrderStatusCallback
 * for that order, then the game is told through GMPayManager, with paySuccessCallback only when
 * payStatus is 1 and payErrorCallback for an unpaid order, a missing body or a failed query.
 */
package com.galravex.pay

import android.content.Context
import com.galravex.lib.network.net.AbsBaseRequest
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.lib.util.ProxyUtils
import com.galravex.tripartite.OrderStatusCallback
import com.galravex.tripartite.bean.PayResponseBean

/**
 * 订单状态查询回调: 先交给 OrderStatusCallback 处理本地订单与上报, 再通知游戏
 */
class QueryOrderStatusCallback(
    private val payType: Int,
    private val orderId: String,
    private val context: Context
) : AbsBaseRequest.CallBack<ResponseBean<PayResponseBean>>() {
    private val orderStatusCallback = OrderStatusCallback(orderId)

    override fun onRequestSuccess(data: ResponseBean<PayResponseBean>?) {
        orderStatusCallback.onRequestSuccess(data)
        if (data?.data?.payStatus == 1) {
            GMPayManager.paySuccessCallback(payType, orderId)
        } else {
            GMPayManager.payErrorCallback(failedText())
        }
    }

    override fun onRequestDefeat(data: ResponseBean<*>?) {
        orderStatusCallback.onRequestDefeat(data)
        GMPayManager.payErrorCallback(data?.msg ?: failedText())
    }

    private fun failedText() = context.getString(ProxyUtils.getString(context, "xqhy_pay_failed"))
}
