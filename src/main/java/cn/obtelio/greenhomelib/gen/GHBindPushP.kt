/*
 * Holds the device details used when binding push: a device id, phone brand, OS, system version
 * and an integer Android system field. Each field is nullable and defaults to null, and the class
 * is Serializable. toString prints the fields in declaration order, so os appears as the GHOs
 * value's own string form.
 */
package cn.obtelio.greenhomelib.gen

import java.io.Serializable

class GHBindPushP constructor(
    /**
     * 阿里反馈的deviceId
     */
    var aliDeviceId : String? = null, // 阿里反馈的deviceId

    /**
     * 手机品牌
     */
    var brand : String? = null, // 手机品牌
    var os : GHOs? = null,
    /**
     * 系统版本
     */
    var sysVersion : String? = null, // 系统版本

    /**
     * 安卓系统
     */
    var androidSys : Int? = null // 安卓系统

) : Serializable  {
    override fun toString(): String {
        val buffer = StringBuffer()
        buffer.append("[ Class: GHBindPushP").append("\t")
        buffer.append("aliDeviceId:" + this.aliDeviceId).append(";")
        buffer.append("brand:" + this.brand).append(";")
        buffer.append("os:" + this.os).append(";")
        buffer.append("sysVersion:" + this.sysVersion).append(";")
        buffer.append("androidSys:" + this.androidSys).append(";")
        buffer.append(" ]")
        return buffer.toString()
    }
}
