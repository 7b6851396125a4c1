/*
 * Holds a user's login data as a Serializable bean whose fields are filled from the JSON keys
 * named by each @JsonKey annotation. Fields start as null, false or 0 until set. isReigster is the
 * only field without a @JsonKey, so it is not tied to any JSON key.
 */
package com.galravex.login.bean

import com.urlhttp.annotation.JsonKey
import java.io.Serializable

/**
 * 登录用户信息，以及用户信息bean
 *
 */
class LoginBean : Serializable {
    /**
     * 用户的唯一ID
     */
    @JsonKey("uid")
    var uid: String? = null

    /**
     * 用户的用户名
     */
    @JsonKey("username")
    var userName: String? = null

    /**
     * TOKEN
     */
    @JsonKey("token")
    var token: String? = null

    /**
     * 用户的手机号
     */
    @JsonKey("mobile")
    var mobile: String? = null

    /**
     * Unlike the other numeric fields, this starts at 1, so a bean whose type is never set reads
     * as 1.
     */
    @JsonKey("type")
    var type = 1

    @JsonKey("user_auth")
    var userAuth: String? = null

    /**
     * 是否开启客服
     */
    @JsonKey("open_chat_service")
    var open_chat_service = 0

    /**
     * 客服地址
     */
    @JsonKey("chat_service")
    var chat_service: String? = null
    /**
     * 是否是首次登录
     */
    @JsonKey("is_first_login")
    var is_first_login: Boolean? = false

    /**
     * 绑定手机号
     */
    @JsonKey("bind_phone")
    var bind_phone: Int? = 0

    var isReigster = 0

    /**
     * 实名制状态
     */
    @JsonKey("age_status")
    var ageStatus: Int? = 0

    @JsonKey("user_cancel")
    var user_cancel: Int? = 0

    @JsonKey("is_first_reg")
    var is_first_reg: Boolean? = false

}
