/*
 * Holds an access token String and a Long expireTime, both nullable and mutable, in a Serializable
 * object with a bracketed toString.
 */
package cn.obtelio.greenhomelib.gen

import java.io.Serializable

open class GHToken(
    var acccessToken: String? = null,
    var expireTime: Long? = null,
     ): Serializable{
    override fun toString(): String {
        val sb = StringBuffer()
        sb.append("[ Class: GHToken").append("\t")
                .append("acccessToken:" + acccessToken).append(";")
                .append("expireTime:" + expireTime).append(";")
        sb.append(" ]")
        return sb.toString()
    }
}
