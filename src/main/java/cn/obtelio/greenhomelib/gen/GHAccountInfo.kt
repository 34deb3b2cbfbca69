/*
 * Holds an account's housekeeper code and login name as nullable mutable fields in a Serializable
 * object. Its toString lists both fields and shows unset ones as null.
 */
package cn.obtelio.greenhomelib.gen

import java.io.Serializable

class GHAccountInfo constructor(
    /**
     * 管家code
     */
    var houseKeeperCode : String? = null, // 管家code

    /**
     * 登陆账号
     */
    var loginName : String? = null // 登陆账号

) : Serializable  {
    override fun toString(): String {
        val buffer = StringBuffer()
        buffer.append("[ Class: GHAccountInfo").append("\t")
        buffer.append("houseKeeperCode:" + this.houseKeeperCode).append(";")
        buffer.append("loginName:" + this.loginName).append(";")
        buffer.append(" ]")
        return buffer.toString()
    }
}
