/*
 * Creates one BannerAdView per platform view that Flutter requests, and every instance shares this
 * factory's messenger.
 */
package ad.banner

import android.content.Context

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

import xj.s_2

class BannerAdViewFactory(
    private val messenger: BinaryMessenger
) : PlatformViewFactory(s_2.a_5) {
    override fun create(
        context: Context,
        viewId: Int,
        args: Any?
    ): PlatformView {
        return BannerAdView(
            context = context,
            viewId = viewId,
            messenger = messenger
        )
    }
}
