/*
 * Order info from the game; PayActivity sends its five fields with every request.
 */
package com.galravex.pay.bean

import java.io.Serializable

/**
 * 游戏传入的支付信息, 五项都不能为空
 */
class PayBean : Serializable {
    var price = ""
    var role_id = ""
    var role_name = ""
    var server_id = ""
    var server_name = ""
}
