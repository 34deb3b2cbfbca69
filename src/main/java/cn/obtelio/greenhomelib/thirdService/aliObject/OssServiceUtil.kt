package cn.obtelio.greenhomelib.thirdService.aliObject

import java.util.Date

/**
 * Prefix used when uid is null. An empty uid is kept as is.
 */
private const val PKG_DEFAULT = "PDefault"

// FILE_DEFAULT 为每次读取时的当前时间戳
private val FILE_DEFAULT get() = "${Date().time}"

/**
 * 获取OSS对象路径
 * @param uid 路径前缀,默认为 PKG_DEFAULT
 * @param name 文件名,默认为 FILE_DEFAULT(时间戳)
 */
fun getOssObjPath(uid: String?, name: String?) = "${uid ?: PKG_DEFAULT}/${name ?: FILE_DEFAULT}"
