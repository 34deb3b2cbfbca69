/*
 * Holds a file-private log tag taken from WifiUtils' canonical class name.
 */
@file:JvmName("WifiUtilsKt")

package cn.obtelio.greenhomelib.utils

private val LOG_TAG: String? =  WifiUtils::class.java.canonicalName
