/*
 * Holds version name and code as Strings, a url, notes, an isForce value of type GHBoolEnum and a
 * Long updateTime, all nullable and mutable.
 */
package cn.obtelio.greenhomelib.gen

import java.io.Serializable

open class GHVersionInfo(
    var versionName: String? = null,
    var versionCode: String? = null,
    var url: String? = null,
    var notes: String? = null,
    var isForce: GHBoolEnum? = null,
    var updateTime: Long? = null,
     ): Serializable{
    /**
     * isForce and updateTime print through their own toString, or as "null" when unset, e.g.
     * "updateTime:null;".
     */
    override fun toString(): String {
        val sb = StringBuffer()
        sb.append("[ Class: GHVersionInfo").append("\t")
                .append("versionName:" + versionName).append(";")
                .append("versionCode:" + versionCode).append(";")
                .append("url:" + url).append(";")
                .append("notes:" + notes).append(";")
                .append("isForce:" + isForce).append(";")
                .append("updateTime:" + updateTime).append(";")
        sb.append(" ]")
        return sb.toString()
    }
}
