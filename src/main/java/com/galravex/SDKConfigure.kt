/*
 * Starts the SDK: keeps the application context for toasts and the local order table, sets the
 * server address that every request is built on, then asks the server for its config and passes
 * the granted pay permission to GMPayManager.
 */
package com.galravex

import android.content.Context
import android.util.Log
import com.galravex.lib.db.pay.PayOrderSql
import com.galravex.lib.network.net.AbsBaseRequest
import com.galravex.lib.network.net.InitRequest
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.lib.util.GMToastUtils
import com.galravex.lib.util.ProxyUtils
import com.galravex.pay.GMPayManager

/**
 * SDK 入口, 游戏启动时调用一次 init
 */
object SDKConfigure {
    fun init(context: Context) {
        val application = context.applicationContext
        GMToastUtils.init(application)
        PayOrderSql.init(application)
        // Must be set before any request is sent, since each request URL is host plus its path.
        AbsBaseRequest.host = application.getString(ProxyUtils.getString(application, "xqhy_sdk_host"))
        val request = InitRequest()
        request.setCallBack(object : AbsBaseRequest.CallBack<ResponseBean<Map<String, Int>>>() {
            override fun onRequestSuccess(data: ResponseBean<Map<String, Int>>?) {
                // A missing data map or pay_permission key passes 0.
                GMPayManager.onPayInit(data?.data?.get("pay_permission") ?: 0)
            }

            override fun onRequestDefeat(data: ResponseBean<*>?) {
                Log.e("SDKConfigure", "初始化失败 ${data?.msg}")
            }
        })
        request.sendPostRequest(emptyMap())
    }
}
