/*
 * Server answer; only code 0 counts as success, so the default -1 fails.
 */
package com.galravex.lib.network.net.bean

/**
 * 服务器的应答, code 为 0 时成功
 */
class ResponseBean<T> {
    var code = -1
    var msg: String? = null
    var data: T? = null
}
