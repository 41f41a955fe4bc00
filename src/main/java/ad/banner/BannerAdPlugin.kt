/*
 * Registers a platform view factory under the "com.dalriro/banner_ad" view type on attach, giving
 * it the engine's binary messenger.
 */
package ad.banner

import io.flutter.embedding.engine.plugins.FlutterPlugin

class BannerAdPlugin: FlutterPlugin {
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        binding
            .platformViewRegistry
            .registerViewFactory(
                "com.dalriro/banner_ad",
                BannerAdViewFactory(binding.binaryMessenger)
            )
    }

    /**
     * Nothing is released on detach.
     */
    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {

    }
}
