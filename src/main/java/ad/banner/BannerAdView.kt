/*
 * Shows a banner ad inside a Flutter platform view and drives it over a method channel of its own.
 * Dart sends "load" with an argument map, and loadAd sets up the ym SDK state, rebuilds the
 * AdManagerAdView inside a vertical container and builds a request with custom targeting. It then
 * passes the request to e_2 and waits for a callback. Only that callback, through
 * notifyLoadResult, answers Dart and starts the real ad load. dispose detaches the channel handler
 * and destroys the current ad view.
 */
package ad.banner

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout

import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.dalriro.ad_sdk.CustomTargeting

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

import ym.b0_2
import ym.e_2
import ym.n_2
import ym.z_2

class BannerAdView(
    private val context: Context,
    viewId: Int,
    messenger: BinaryMessenger
) : PlatformView {
    /**
     * Created once and returned by getView, and every load clears and reuses it.
     */
    private var container: ViewGroup? = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
    }
    private var adView: AdManagerAdView? = null
    /**
     * The channel name ends with viewId, so each view listens on its own channel: view 3 uses
     * "com.dalriro/banner_ad/3".
     */
    private val channel = MethodChannel(
        messenger,
        "com.dalriro/banner_ad/$viewId"
    )

    init {
        channel.setMethodCallHandler { call, result ->
            onMethodCall(call, result)
        }
    }

    override fun getView(): ViewGroup? {
        return container
    }

    override fun dispose() {
        // The handler is cleared first so that no later call reaches a destroyed ad view.
        channel.setMethodCallHandler(null)
        adView?.destroy()
        adView = null
    }

    private fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "load" -> {
                loadAd(call, result)
            }
            else -> {
                // Dart gets notImplemented for any method other than "load".
                result.notImplemented()
            }
        }
    }

    private fun configureTestDevices() {
        val testDeviceIds = listOf(
            DeviceUtils.helper.getDeviceId(context)
        )
        val requestConfiguration = RequestConfiguration.Builder()
            .setTestDeviceIds(testDeviceIds)
            .build()
        MobileAds.setRequestConfiguration(requestConfiguration)
    }

    private fun loadAd(call: MethodCall, result: MethodChannel.Result) {
        // Arguments must arrive as a map, or this cast throws. A missing or wrongly typed entry
        // falls back to an empty string or 0, except customTargeting, which stays null.
        val args = call.arguments as Map<*, *>
        val publisherId = args["publisherId"] as? String ?: ""
        val adUnitId = args["adUnitId"] as? String ?: ""
        val customTargeting = args["customTargeting"] as? String
        val configId = args["configId"] as? String ?: ""
        val serverHost = args["serverHost"] as? String ?: ""
        val height = args["adHeight"] as? Int ?: 0
        val width = args["adWidth"] as? Int ?: 0
        val consentString = args["consentString"] as? String ?: ""
        ym.v_2.k(context)
        ym.v_2.l(publisherId)
        val host = n_2.CUSTOM
        host.c(serverHost)
        ym.v_2.m(host)
        // Test device IDs are registered only when the emulator heuristic matches.
        if (DeviceUtils.helper.isEmulator()) {
            configureTestDevices()
        }
        b0_2.u(true)
        b0_2.t(consentString)
        // The previous banner is removed and destroyed before a new one is built, so a repeated
        // load replaces the banner instead of stacking another one.
        container?.removeAllViews()
        adView?.destroy()
        adView = AdManagerAdView(context).apply {
            // A single fixed size comes straight from the arguments, so 320 and 50 give a 320x50
            // banner.
            setAdSizes(AdSize(width, height))
        }
        adView?.adUnitId = adUnitId
        val adRequest = AdManagerAdRequest.Builder()
        if (customTargeting != null) {
            // Malformed JSON makes decodeFromString throw. Each key's values are joined with
            // commas, so key "k" with ["a","b"] is sent as "a,b".
            val targeting = Json.decodeFromString<CustomTargeting>(customTargeting)
            targeting.parameters.forEach { (key, value) ->
                adRequest.addCustomTargeting(
                    key,
                    value.joinToString(",")
                )
            }
        }
        container?.addView(adView)
        // Built from configId and the same width and height that were used for the AdSize.
        val oxAdRequest = e_2(
            configId,
            width,
            height
        )
        // Answering Dart and loading the ad both wait for this callback, which receives a z_2
        // value.
        oxAdRequest.a(adRequest) {
            notifyLoadResult(result, adRequest, it)
        }
    }

    private fun notifyLoadResult(
        result: MethodChannel.Result,
        adRequest: AdManagerAdRequest.Builder,
        res: z_2
    ) {
        // Dart receives the string form of res. The builder is built only now, and the request
        // goes to whichever adView is current when the callback runs.
        result.success(res.toString())
        adView?.loadAd(adRequest.build())
    }
}
