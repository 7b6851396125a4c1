// Stand-in for the third-party ad SDK, which is not rebuilt here: it records and logs each
// purchase event it is handed.
package adsdk

import android.util.Log

object AdSdk {
    val purchases = mutableListOf<List<Any?>>()

    fun purchase(event: List<Any?>) {
        purchases.add(event)
        Log.i("AdSdk", "purchase $event")
    }
}
