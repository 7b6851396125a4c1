/*
 * One purchase event in a status answer, read with these field names as JSON keys.
 */
package com.galravex.tripartite.bean

/**
 * 已支付订单要上报给三方 SDK 的事件
 */
class PushDataInfoResponse {
    var product_type: String? = null
    var product_name: String? = null
    var product_id: String? = null
    var order: String? = null
    var payment_channel: String? = null
    var appear_event: String? = null
    var amount = 0.0
}
