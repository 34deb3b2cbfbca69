/*
 * Serializable login parameters holding a required login name and password. Neither may be null,
 * and toString follows the same bracketed name:value layout as the other classes.
 */
package cn.obtelio.greenhomelib.gen

import java.io.Serializable

class GHLoginP(var loginName: String, var password: String) : Serializable {
    /**
     * will call when you output
     */
    override fun toString(): String {
        val result = StringBuffer()
            .append("[ Class: GHLoginP").append("\t")
            .append("loginName:$loginName").append(";")
            .append("password:$password").append(";")
            .append(" ]")
        return result.toString()
    }
}
