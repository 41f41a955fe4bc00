/*
 * Hashes a string with MD5 and writes the digest as fixed-width hex.
 */
package ad.banner

import java.math.BigInteger
import java.security.MessageDigest

class Md5Utils {
    class Md5Helper {
        fun md5(value: String): String {
            val md = MessageDigest.getInstance("MD5")
            val bigInt = BigInteger(1, md.digest(value.toByteArray()))
            // Hex output drops leading zeros, so a digest that starts with byte 0x00 gives at most
            // 30 digits, and padStart brings it back to 32.
            val hex = bigInt.toString(16)
            return hex.padStart(32, '0')
        }
    }

    companion object {
        val helper = Md5Helper()
    }
}
