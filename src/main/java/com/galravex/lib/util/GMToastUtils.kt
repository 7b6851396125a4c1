/*
 * Shows short toasts with the application context that init stores; show before init throws, since
 * the context is lateinit.
 */
package com.galravex.lib.util

import android.content.Context
import android.widget.Toast

object GMToastUtils {
    private lateinit var context: Context

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    fun show(text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
