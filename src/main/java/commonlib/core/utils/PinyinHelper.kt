/*
 * Section letter helper: "beijing" gives B, and an empty pinyin gives an empty string.
 */
package commonlib.core.utils

object PinyinHelper {
    /** The section letter of a pinyin: its first letter, upper case. */
    fun normalize(pinyin: String): String = pinyin.take(1).uppercase()
}
