/*
 * Finds resource ids by name in the app's own package; each getter only fixes the resource type
 * passed to getIdentifier.
 */
package com.galravex.lib.util

import android.content.Context

/**
 * 按名字查找资源 id
 */
object ProxyUtils {
    fun getString(context: Context, name: String) = getId(context, name, "string")

    fun getDrawable(context: Context, name: String) = getId(context, name, "drawable")

    fun getLayout(context: Context, name: String) = getId(context, name, "layout")

    fun getControl(context: Context, name: String) = getId(context, name, "id")

    /**
     * getIdentifier gives 0 for an unknown name or type.
     */
    private fun getId(context: Context, name: String, type: String): Int =
        context.resources.getIdentifier(name, type, context.packageName)
}
