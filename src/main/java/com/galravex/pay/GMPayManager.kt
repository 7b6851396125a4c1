/*
 * Gates game payments behind a permission flag and passes payment results to one stored callback.
 * onPayInit must set the type to 1 before either getPayGame overload will start PayActivity;
 * otherwise a toast is shown and nothing starts. Each permitted call replaces the stored callback,
 * so the result methods notify only the most recent caller. queryOrderStatus posts the order
 * number and hands the reply to QueryOrderStatusCallback.
 */
package com.galravex.pay

import android.content.Context
import android.content.Intent
import android.util.Log
import com.urlhttp.json.JsonConverter
import com.galravex.lib.network.net.QueryOrderStatusRequest
import com.galravex.lib.util.GMToastUtils
import com.galravex.lib.util.ProxyUtils
import com.galravex.pay.bean.PayBean
import com.galravex.pay.callback.IPaySuccessCallback

object GMPayManager {
    private const val TAG = "GMPAY"
    /**
     * Set by getPayGame after the permission check. The result methods do nothing while it is
     * null.
     */
    private var mPlaceOrderCallback: IPaySuccessCallback? = null
    private var mType: Int = 0 //1有支付权限，0为没有支付权限

    @JvmStatic
    fun getPayGame(context: Context, payBean: PayBean, params: Map<String, Any>?, callback: IPaySuccessCallback) {
        if (mType != 1) {
            Log.e("SDKConfigure", "支付模块没有权限,请联系运营获取权限")
            GMToastUtils.show(
                context.getString(
                    ProxyUtils.getString(
                        context,
                        "xqhy_pay_no_payment_permission"
                    )
                )
            )
            return
        }
        mPlaceOrderCallback = callback
        // PayActivity opens only when the price, role and server fields are all non-empty. If any
        // is empty, the callback has still been stored, but only a log line is written.
        if (!(payBean.price.isEmpty()
                || payBean.role_id.isEmpty()
                || payBean.role_name.isEmpty()
                || payBean.server_id.isEmpty()
                || payBean.server_name.isEmpty())
        ) {
            val intent = Intent(context, PayActivity::class.java)
            intent.putExtra("payBean", payBean)
            // The extra params are serialized to a JSON string under customParam, next to the
            // PayBean extra.
            intent.putExtra("customParam", JsonConverter.objectToJson(params))
            context.startActivity(intent)
        } else {
            Log.e("GMPayManager", "支付参数可能为空")
        }
    }

    /**
     * Same as the overload above, but it sends no customParam extra.
     */
    @JvmStatic
    fun getPayGame(context: Context, payBean: PayBean, callback: IPaySuccessCallback) {
        if (mType != 1) {
            Log.e("SDKConfigure", "支付模块没有权限,请联系运营获取权限")
            GMToastUtils.show(
                context.getString(
                    ProxyUtils.getString(
                        context,
                        "xqhy_pay_no_payment_permission"
                    )
                )
            )
            return
        }
        mPlaceOrderCallback = callback
        if (!(payBean.price.isEmpty()
                || payBean.role_id.isEmpty()
                || payBean.role_name.isEmpty()
                || payBean.server_id.isEmpty()
                || payBean.server_name.isEmpty())
        ) {
            val intent = Intent(context, PayActivity::class.java)
            intent.putExtra("payBean", payBean)
            context.startActivity(intent)
        } else {
            Log.e("GMPayManager", "支付参数可能为空")
        }
    }

    /**
     * Stores the permission flag. Only the value 1 lets getPayGame continue.
     */
    fun onPayInit(type: Int) {
        mType = type
        Log.i("SDKConfigure", "支付模块初始化成功")
    }

    fun payErrorCallback(error: String) {
        mPlaceOrderCallback?.payResultError(error)
    }

    fun payOrderErrorCallback(error: String) {
        mPlaceOrderCallback?.orderResultError(error)
    }

    fun payOrderSuccessCallback(
        order: String,
        payType: Int,
        ext: String
    ) {
        mPlaceOrderCallback?.orderResultSuccess(
            order,
            payType,
            ext
        )
    }

    fun paySuccessCallback(payType: Int, order: String) {
        mPlaceOrderCallback?.payResultSuccess(payType, order)
    }

    /**
     * 查询订单状态
     * @param orderId 订单号
     */
    fun queryOrderStatus(context: Context, orderId: String, payType: Int) {
        val request = QueryOrderStatusRequest()
        request.setCallBack(QueryOrderStatusCallback(payType, orderId, context))
        // Only the order number is sent, as order_no. The payType and context go to the callback
        // instead.
        request.sendPostRequest(mapOf("order_no" to orderId))
    }

}
