/*
 * Supplies device facts for test-ad setup: a hashed device identifier and a guess at whether the
 * app runs on an emulator. Both are reached through the one DeviceHelper instance held by the
 * companion object.
 */
package ad.banner

import android.content.Context
import android.os.Build
import android.provider.Settings

class DeviceUtils {
    class DeviceHelper {
        /**
         * Reads the Settings.Secure ANDROID_ID string and returns its MD5 as 32 lowercase hex
         * characters. configureTestDevices registers that hash as a test device ID.
         */
        fun getDeviceId(context: Context): String {
            val deviceId = Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            )
            return Md5Utils.helper.md5(deviceId)
        }

        // Heuristic check of build properties known from emulators.
        fun isEmulator(): Boolean {
            // Returns true as soon as any single clause matches. Only the last clause needs two
            // properties together: a brand and a device that both start with "generic".
            return Build.MANUFACTURER.contains("Genymotion") ||
                    Build.MODEL.contains("google_sdk") ||
                    Build.MODEL.lowercase().contains("droid4x") ||
                    Build.MODEL.contains("Emulator") ||
                    Build.MODEL.contains("Android SDK built for x86") ||
                    Build.MODEL.contains("Android SDK built for arm64") ||
                    Build.MODEL.contains("sdk_gphone") ||
                    Build.HARDWARE.equals("goldfish") ||
                    Build.HARDWARE.equals("vbox86") ||
                    Build.HARDWARE.lowercase().contains("nox") ||
                    Build.HARDWARE.equals("ranchu") ||
                    Build.FINGERPRINT.startsWith("generic") ||
                    Build.PRODUCT.equals("sdk") ||
                    Build.PRODUCT.equals("google_sdk") ||
                    Build.PRODUCT.equals("sdk_x86") ||
                    Build.PRODUCT.equals("vbox86p") ||
                    Build.PRODUCT.lowercase().contains("nox") ||
                    Build.BOARD.lowercase().contains("nox") ||
                    (Build.BRAND.startsWith("generic") &&
                            Build.DEVICE.startsWith("generic"))
        }
    }

    companion object {
        val helper = DeviceHelper()
    }
}
