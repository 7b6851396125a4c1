/*
 * One listed pay way; pay_way goes back in the order request.
 */
package com.galravex.pay.bean

/**
 * 服务器下发的一种支付方式
 */
class PayListBean {
    var pay_way = 0
    /** 1 为折叠, 点击更多才显示 */
    var folding = 0
    var main_title = ""
    var sub_title = ""
    var promotion_title = ""
    var promotion_channel = ""
}
