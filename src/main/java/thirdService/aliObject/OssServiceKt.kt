/*
 * Holds the file-level log tag, exposed to Java as OssServiceKt.
 */
@file:JvmName("OssServiceKt")

package thirdService.aliObject

internal val LOG_TAG = "OssService"
