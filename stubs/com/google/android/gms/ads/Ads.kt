// Stand-in for Google Mobile Ads (an ad service, not rebuilt): it keeps what it is given.
package com.google.android.gms.ads

data class AdSize(val width: Int, val height: Int)

class RequestConfiguration(val testDeviceIds: List<String>) {
    class Builder {
        private var testDeviceIds = listOf<String>()

        fun setTestDeviceIds(ids: List<String>) = apply { testDeviceIds = ids }
        fun build() = RequestConfiguration(testDeviceIds)
    }
}

object MobileAds {
    private var configuration: RequestConfiguration? = null

    fun setRequestConfiguration(configuration: RequestConfiguration) { this.configuration = configuration }
    fun getRequestConfiguration() = configuration
}
