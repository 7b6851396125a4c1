package xqj.a.xqj.hyj

import com.galravex.lib.network.net.AbsBaseRequest

/** 查询订单状态 */
class xqk : AbsBaseRequest("pay/query")
