package cn.obtelio.greenhomelib.utils

object StringUtils {
    /** True for null and for "". */
    @JvmStatic
    fun isEmpty(s: CharSequence?): Boolean = s.isNullOrEmpty()
}
