/*
 * Holds the log tag shared by this package's download code.
 */
@file:JvmName("DownloadManagerKt")

package cn.obtelio.greenhomelib.http.download

internal const val LOG_TAG = "DownloadManager"
