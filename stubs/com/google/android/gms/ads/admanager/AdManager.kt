// Stand-in for Google Mobile Ads' Ad Manager banner (an ad service, not rebuilt): it keeps what
// it is given and serves no ad.
package com.google.android.gms.ads.admanager

import android.content.Context
import android.view.View
import com.google.android.gms.ads.AdSize

class AdManagerAdRequest(val customTargeting: Map<String, String>) {
    class Builder {
        private val targeting = LinkedHashMap<String, String>()

        fun addCustomTargeting(key: String, value: String) = apply { targeting[key] = value }
        fun build() = AdManagerAdRequest(targeting.toMap())
    }
}

class AdManagerAdView(context: Context) : View(context) {
    var sizes = listOf<AdSize>()
    var adUnitId = ""
    var request: AdManagerAdRequest? = null

    fun setAdSizes(vararg adSizes: AdSize) { sizes = adSizes.toList() }
    fun loadAd(adRequest: AdManagerAdRequest) { request = adRequest }
    fun destroy() {}
}
