/*
 * Drives the plug-in as the Flutter engine would: each test instance attaches a fresh plug-in to
 * its own messenger and registry, creates views from the registered factory, and hands MethodCalls
 * straight to a view's handler, keeping the reply. The tests check per-view channels and dispose,
 * what load leaves in the container and returns, the emulator test-device setting, and which bad
 * arguments throw.
 */
package ad.banner

import android.provider.Settings
import android.view.ViewGroup
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.admanager.AdManagerAdView
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformViewRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class BannerAdPluginTest {
    private val messenger = BinaryMessenger()
    private val registry = PlatformViewRegistry()
    /**
     * These are the minimal load arguments; tests add or drop keys with map plus and minus.
     */
    private val args = mapOf(
        "publisherId" to "account", "adUnitId" to "/1/banner", "configId" to "config",
        "serverHost" to "https://localhost/bid", "adWidth" to 320, "adHeight" to 50
    )

    /**
     * JUnit makes a new instance per test, so every test starts with a freshly attached plug-in.
     */
    init {
        BannerAdPlugin().onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(messenger, registry))
    }

    private fun create(viewId: Int) = registry.factories.getValue("com.dalriro/banner_ad")
        .create(RuntimeEnvironment.getApplication(), viewId, null)

    private fun view(viewId: Int) = create(viewId).getView() as ViewGroup

    /**
     * The reply is kept only if the handler answers before onMethodCall returns, else this returns
     * null; notImplemented is turned into a string so it differs from null.
     */
    private fun call(viewId: Int, method: String, arguments: Any?): Any? {
        var reply: Any? = null
        messenger.handlers.getValue("com.dalriro/banner_ad/$viewId")!!.onMethodCall(
            MethodCall(method, arguments),
            object : MethodChannel.Result {
                override fun success(result: Any?) { reply = result }
                override fun notImplemented() { reply = "not implemented" }
            }
        )
        return reply
    }

    @Test
    fun eachViewAnswersOnItsOwnChannel() {
        val first = view(1)
        val second = view(2)
        call(2, "load", args)
        assertEquals(listOf(0, 1), listOf(first.childCount, second.childCount))
        assertEquals("not implemented", call(1, "show", null))
        create(3).dispose()
        // This passes whether dispose removes the key or sets it to null.
        assertNull(messenger.handlers["com.dalriro/banner_ad/3"])
    }

    @Test
    fun loadLeavesOneBannerAndRepliesWithTheBiddingCode() {
        val container = view(1)
        // Each list under parameters is expected to become one comma-joined value, e.g. [news,
        // sport] becomes news,sport.
        val targeting = """{"parameters":{"section":["news","sport"],"lang":["en"]}}"""
        assertEquals("SUCCESS", call(1, "load", args + ("customTargeting" to targeting)))
        val banner = container.getChildAt(0) as AdManagerAdView
        assertEquals("/1/banner", banner.adUnitId)
        assertEquals(listOf(AdSize(320, 50)), banner.sizes)
        assertEquals(mapOf("section" to "news,sport", "lang" to "en"), banner.request!!.customTargeting)

        // The failed reload still leaves one banner, with empty targeting, so a reload replaces
        // the banner rather than adding one.
        assertEquals("INVALID_CONFIG_ID", call(1, "load", args - "configId"))
        assertEquals(1, container.childCount)
        assertEquals(mapOf<String, String>(), (container.getChildAt(0) as AdManagerAdView).request!!.customTargeting)
    }

    @Test
    fun onlyAnEmulatorGetsTheMd5OfItsAndroidIdAsTestDevice() {
        view(1)
        // MobileAds keeps its configuration in an object across tests, so a known one is set first
        // and must survive a load on a non-emulator model.
        val unset = RequestConfiguration.Builder().build()
        MobileAds.setRequestConfiguration(unset)
        call(1, "load", args)
        assertSame(unset, MobileAds.getRequestConfiguration())

        ShadowBuild.setModel("sdk_gphone64_arm64")
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "5ad000000000009a")
        call(1, "load", args)
        assertEquals(listOf("000b237d04d489f8a9ed0b262a43d04e"), MobileAds.getRequestConfiguration()!!.testDeviceIds)
    }

    @Test
    fun malformedTargetingAndNonMapArgumentsThrow() {
        view(1)
        assertThrows(IllegalArgumentException::class.java) { call(1, "load", args + ("customTargeting" to "{")) }
        // A list where a map is expected fails with ClassCastException.
        assertThrows(ClassCastException::class.java) { call(1, "load", listOf(args)) }
    }
}
