/*
 * Hands one purchase event to AdSdk.purchase as a single list holding the seven arguments in their
 * declared order.
 */
package com.galravex.tripartite

import adsdk.AdSdk

/**
 * 向三方广告 SDK 上报事件
 */
object TripartiteSdkManager {
    fun onPaySubmit(
        productType: String?,
        productName: String?,
        productId: String?,
        order: String?,
        paymentChannel: String?,
        amount: Int,
        keyAction: Int
    ) {
        AdSdk.purchase(listOf(productType, productName, productId, order, paymentChannel, amount, keyAction))
    }
}
