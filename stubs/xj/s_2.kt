// Stand-in for the Flutter engine's codec of a view's creation arguments; nothing decodes with it.
package xj

import io.flutter.plugin.common.MessageCodec

object s_2 {
    val a_5 = object : MessageCodec<Any?> {}
}
