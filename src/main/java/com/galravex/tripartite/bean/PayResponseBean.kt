/*
 * Order status answer; pushData holds events to report for the order.
 */
package com.galravex.tripartite.bean

/**
 * 订单状态查询结果, payStatus 为 1 时已支付
 */
class PayResponseBean {
    var payStatus = 0
    var pushData: List<PushDataInfoResponse>? = null
}
