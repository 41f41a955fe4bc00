// Stand-in for the header-bidding SDK (an ad service, not rebuilt): it keeps its settings, and a
// fetch asks no server but checks what it was given.
package ym

import android.content.Context
import com.google.android.gms.ads.admanager.AdManagerAdRequest

object v_2 {
    var context: Context? = null
    var accountId = ""
    var host: n_2? = null

    fun k(context: Context) { this.context = context }
    fun l(accountId: String) { this.accountId = accountId }
    fun m(host: n_2) { this.host = host }
}

enum class n_2 {
    CUSTOM;

    var url = ""

    fun c(url: String) { this.url = url }
}

object b0_2 {
    var subjectToGdpr = false
    var consentString = ""

    fun u(subjectToGdpr: Boolean) { this.subjectToGdpr = subjectToGdpr }
    fun t(consentString: String) { this.consentString = consentString }
}

enum class z_2 { SUCCESS, INVALID_ACCOUNT_ID, INVALID_HOST_URL, INVALID_CONFIG_ID, INVALID_SIZE }

class e_2(private val configId: String, private val width: Int, private val height: Int) {
    fun a(request: AdManagerAdRequest.Builder, listener: (z_2) -> Unit) = listener(
        when {
            v_2.accountId.isEmpty() -> z_2.INVALID_ACCOUNT_ID
            v_2.host?.url.isNullOrEmpty() -> z_2.INVALID_HOST_URL
            configId.isEmpty() -> z_2.INVALID_CONFIG_ID
            width == 0 || height == 0 -> z_2.INVALID_SIZE
            else -> z_2.SUCCESS
        }
    )
}
