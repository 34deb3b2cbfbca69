/*
 * Holds the log tag used by the account operations within the module.
 */
@file:JvmName("AccountInterfaceKt")

package cn.obtelio.greenhomelib.service.impl

internal val LOG_TAG = "GHService-Account"

private var mResetToken: String? = null
