package com.galravex.lib.network.net

/** 初始化, 获取 SDK 配置 */
class InitRequest : AbsBaseRequest("sdk/init")

/** 获取订单可用的支付方式 */
class PayListRequest : AbsBaseRequest("pay/list")

/** 下单 */
class PlaceOrderRequest : AbsBaseRequest("pay/order")

/** 查询订单状态 */
class QueryOrderStatusRequest : AbsBaseRequest("pay/query")
