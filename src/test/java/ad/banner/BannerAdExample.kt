// The start: does the Flutter engine's part for the plug-in under Robolectric, the Android host.
// mvn -B -q test -Dtest=BannerAdExample -Dcalls=example/calls.json [-Demulator=MODEL]
package ad.banner

import android.provider.Settings
import android.view.ViewGroup
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.admanager.AdManagerAdView
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformViewRegistry
import java.io.File
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBuild
import ym.b0_2
import ym.v_2

/**
 * Robolectric supplies Settings, ViewGroup and the other Android classes, so the plug-in's views
 * build on a plain JVM.
 */
@RunWith(RobolectricTestRunner::class)
class BannerAdExample {
    // As Flutter's codec hands them: objects as maps, whole numbers as Int, text as String.
    private fun decode(json: JsonElement): Any? = when (json) {
        is JsonObject -> json.mapValues { decode(it.value) }
        is JsonPrimitive -> if (json.isString) json.content else json.intOrNull
        else -> null
    }

    /**
     * Each object in the -Dcalls JSON array is sent, in file order, to view 1's handler, and the
     * state is printed after every call.
     */
    @Test
    fun run() {
        val context = RuntimeEnvironment.getApplication()
        // Only with -Demulator: the model and a fixed ANDROID_ID are set, reproducing the emulator
        // test-device case.
        System.getProperty("emulator")?.let {
            ShadowBuild.setModel(it)
            Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "5ad000000000009a")
        }
        val messenger = BinaryMessenger()
        val registry = PlatformViewRegistry()
        // Must come before the lookup below, whose getValue throws if no factory was registered
        // for the view type.
        BannerAdPlugin().onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(messenger, registry))
        val container = registry.factories.getValue("com.dalriro/banner_ad").create(context, 1, null).getView() as ViewGroup
        val result = object : MethodChannel.Result {
            override fun success(result: Any?) = println(result)
            override fun notImplemented() = println("not implemented")
        }
        // Without -Dcalls the property is null and File throws before any call is made.
        for (json in Json.parseToJsonElement(File(System.getProperty("calls")).readText()).jsonArray) {
            // decode maps objects to maps, strings to String, whole numbers to Int and anything
            // else to null; an element that is not an object fails this cast outside the try,
            // which ends the run.
            val call = decode(json) as Map<*, *>
            print("${call["method"]}: ")
            // A call that throws, such as one with malformed customTargeting, is printed and the
            // loop goes on.
            try {
                messenger.handlers.getValue("com.dalriro/banner_ad/1")!!
                    .onMethodCall(MethodCall(call["method"] as String, call["arguments"]), result)
            } catch (e: Exception) {
                println(e)
            }
            // The cast is nullable because the container is empty until a banner is added; the
            // state prints even after a failed call.
            val banner = container.getChildAt(0) as AdManagerAdView?
            println(
                "  banners: ${container.childCount}, unit: ${banner?.adUnitId}, sizes: ${banner?.sizes}\n" +
                    "  targeting: ${banner?.request?.customTargeting}\n" +
                    "  test devices: ${MobileAds.getRequestConfiguration()?.testDeviceIds}\n" +
                    "  account: ${v_2.accountId}, host: ${v_2.host?.url}, consent: ${b0_2.consentString}"
            )
        }
    }
}
