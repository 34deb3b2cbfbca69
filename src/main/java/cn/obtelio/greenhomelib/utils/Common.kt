/*
 * Small app helpers: two reflection copiers that write one object's fields into another of the
 * same type, PackageManager lookups of the app's version, version code and name, a lowercase hex
 * MD5 of a string, and a builder for a default LogUploadPkg. getDefaultAliLogPkg combines the
 * lookups, taking the package name from getAppPackageInfo and the version from getAppVersion.
 */
package cn.obtelio.greenhomelib.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import cn.obtelio.greenhomelib.gen.LogAppType
import cn.obtelio.greenhomelib.gen.LogType
import cn.obtelio.greenhomelib.gen.LogUploadPkg
import java.security.MessageDigest

/**
 * 拷贝类中的字段值 当value为空时,不拷贝
 * @param a 需要读取的类
 * @param b 需要覆写的类
 * @param <T> 类
 */
fun <T : Any> copyClassFieldWhenNotNull(a: T, b: T) {
    // Fields are paired by array position, not by name, and declaredFields leaves out inherited
    // fields, so only fields declared on each object's own runtime class are copied.
    val aFieldArray = a.javaClass.declaredFields
    val bFieldArray = b.javaClass.declaredFields
    for (i in aFieldArray.indices) {
        aFieldArray[i].isAccessible = true
        val o = aFieldArray[i][a]
        // A null value is skipped so b keeps its own value; primitive fields come back boxed and
        // are never null, so they are always copied.
        if (o != null) {
            bFieldArray[i].isAccessible = true
            bFieldArray[i][b] = o
        }
    }
}

/**
 * 拷贝类中的字段值
 * @param a 需要读取的类
 * @param b 需要覆写的类
 * @param <T> 类
 */
fun <T : Any> copyClassField(a: T, b: T) {
    val aFieldArray = a.javaClass.declaredFields
    val bFieldArray = b.javaClass.declaredFields
    for (i in aFieldArray.indices) {
        aFieldArray[i].isAccessible = true
        bFieldArray[i].isAccessible = true
        bFieldArray[i][b] = aFieldArray[i][a]
    }
}

/**
 * 获取 APP Version
 * @param ctx [Context]
 */
fun getAppVersion(ctx: Context?): String {
    var res = ""
    try {
        // A null context or any exception yields an empty string.
        res = ctx?.packageManager?.getPackageInfo(ctx.packageName, 0)?.versionName ?: ""
    } catch (e: Exception) {
        e.printStackTrace()
    }

    return res
}

/**
 * 获取 APP Version Code
 * @param ctx [Context]
 */
fun getAppVersionCode(ctx: Context?): Int {
    return try {
        ctx?.packageManager?.getPackageInfo(ctx.packageName, 0)?.versionCode ?: 0
    } catch (e: Exception) {
        e.printStackTrace()
        0
    }
}

/**
 * 获取应用的包信息
 * @param context [Context]
 */
fun getAppPackageInfo(context: Context): PackageInfo {
    val packageManager = context.packageManager
    return packageManager.getPackageInfo(context.packageName, 0)
}

/**
 * 获取应用名
 * @param context [Context]
 */
fun getAppName(context: Context): String? {
    return try {
        val packageInfo = getAppPackageInfo(context)

        val labelRes = packageInfo.applicationInfo.labelRes

        // Only NameNotFoundException is caught, so an exception from resolving the label resource
        // still reaches the caller.
        context.resources.getString(labelRes)
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        return null
    }
}

/**
 * 字符串MD5加密
 */
fun String.toMD5(): String {
    val instance: MessageDigest = MessageDigest.getInstance("MD5")
    instance.update(this.toByteArray())
    val digest: ByteArray = instance.digest() // md5 = 16byte

    val sb = StringBuffer()
    for (item in digest) {
        // Maps the signed byte to 0..255 and pads single hex digits, e.g. -1 becomes 255 giving
        // "ff" and 10 gives "0a", so the result is always 32 characters.
        val unsignedByte = if (item < 0) 256 + item else item.toInt()
        if (unsignedByte < 16)
            sb.append("0")

        sb.append(Integer.toHexString(unsignedByte))
    }
    return sb.toString()
}

/**
 * 通过类型 获取ALI日志包配置(默认的)
 */
fun getDefaultAliLogPkg(ctx: Context, uid: String, logType: LogType): LogUploadPkg {
    // getAppPackageInfo is not wrapped here, so NameNotFoundException reaches the caller.
    return LogUploadPkg(
        uid = uid,
        appName = getAppPackageInfo(ctx).packageName,
        appVersion = getAppVersion(ctx),
        logType = logType,
        appType = LogAppType.android
    )
}
