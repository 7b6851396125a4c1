/*
 * Game's results: order pair after placing the order, pay pair after the status query.
 */
package com.galravex.pay.callback

/**
 * 游戏接收下单与支付结果的回调
 */
interface IPaySuccessCallback {
    fun payResultSuccess(payType: Int, order: String)

    fun payResultError(error: String)

    fun orderResultSuccess(order: String, payType: Int, ext: String)

    fun orderResultError(error: String)
}
