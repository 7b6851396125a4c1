/*
 * setCallBack must run before sendPostRequest, which encodes params on the calling thread, does
 * the HTTP exchange on a new thread, decodes the answer into the callback's declared type and
 * posts the result to the main looper; code 0 goes to onRequestSuccess, anything else, including a
 * failed exchange, to onRequestDefeat.
 */
package com.galravex.lib.network.net

import android.os.Handler
import android.os.Looper
import com.galravex.lib.network.net.bean.ResponseBean
import com.urlhttp.json.JsonConverter
import java.lang.reflect.ParameterizedType
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

/**
 * 向 SDK 服务器 POST JSON 的请求, 子类给出接口路径; 应答在主线程交给回调
 */
abstract class AbsBaseRequest(private val path: String) {
    private lateinit var callBack: CallBack<*>

    fun setCallBack(callBack: CallBack<*>) {
        this.callBack = callBack
    }

    fun sendPostRequest(params: Map<String, Any?>) {
        @Suppress("UNCHECKED_CAST")
        val callBack = callBack as CallBack<Any>
        val body = JsonConverter.objectToJson(params).toByteArray()
        thread {
            val bean = try {
                // Paths have no leading slash, so host must end with "/" for host plus "sdk/init"
                // to form a valid path.
                val connection = URL(host + path).openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                connection.outputStream.use { it.write(body) }
                // The answer type is the type argument of the callback's direct superclass, e.g.
                // ResponseBean<Map<String, Int>> for the init callback; a callback without one
                // fails the cast and ends in onRequestDefeat(null).
                JsonConverter.jsonToObject<ResponseBean<*>>(
                    connection.inputStream.bufferedReader().use { it.readText() },
                    (callBack.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
                )
            } catch (e: Exception) {
                null
            }
            mainHandler.post {
                if (bean?.code == 0) callBack.onRequestSuccess(bean) else callBack.onRequestDefeat(bean)
            }
        }
    }

    abstract class CallBack<T> {
        abstract fun onRequestSuccess(data: T?)
        abstract fun onRequestDefeat(data: ResponseBean<*>?)
    }

    companion object {
        /** 服务器地址, 由 SDKConfigure.init 设置 */
        var host = ""
        private val mainHandler = Handler(Looper.getMainLooper())
    }
}
