/*
 * Serializable bundle of login outcome parts: token, account and employee info, plus a cookie
 * string. Each part is optional, so a partial result can still be built.
 */
package cn.obtelio.greenhomelib.gen

import java.io.Serializable

class GHLoginResult(
    var tokenInfo: GHToken? = null,

    var userInfo: GHAccountInfo? = null,

    var employeeInfo: GHEmployeeInfo? = null,

    var cookie: String? = null
) : Serializable {
    /**
     * will call when you output
     */
    override fun toString(): String {
        // Nested objects are inserted through their own toString, and missing ones show as null.
        val result = StringBuffer()
            .append("[ Class: GHLoginResult").append("\t")
            .append("tokenInfo:$tokenInfo").append(";")
            .append("userInfo:$userInfo").append(";")
            .append("employeeInfo:$employeeInfo").append(";")
            .append("cookie:$cookie").append(";")
            .append(" ]")
        return result.toString()
    }
}
