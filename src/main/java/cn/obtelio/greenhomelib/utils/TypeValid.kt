/*
 * Three ways to ask whether a nullable string is null or empty, each with its own JVM name for
 * Java callers.
 */
@file:JvmName("TypeValidKt")

package cn.obtelio.greenhomelib.utils

fun String?.isCustomNull():Boolean{
    return   this==null||this.isEmpty()
}

@JvmName("isCustomNullText")
fun isCustomNull(s: String?): Boolean = s.isCustomNull()

val String?.isCustomNull: Boolean
    @JvmName("isCustomNullValue") get() = isCustomNull()
