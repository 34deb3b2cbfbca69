/*
 * Holds an Int house count, a rate kept as a String, and a nullable array of GHListGroupInfo in a
 * Serializable object.
 */
package cn.obtelio.greenhomelib.gen

import java.io.Serializable

open class GHUserManageHouseInfo(
    var manageHouseNum: Int? = null,
    var manageHouseRate: String? = null,
    var groupList: Array<GHListGroupInfo>? = null,
     ): Serializable{
    /**
     * The StringBuffer is local to this call; the result is one line with each field written as
     * name:value;.
     */
    override fun toString(): String {
        val sb = StringBuffer()
        sb.append("[ Class: GHUserManageHouseInfo").append("\t")
                .append("manageHouseNum:" + manageHouseNum).append(";")
                .append("manageHouseRate:" + manageHouseRate).append(";")
                .append("groupList:" + groupList).append(";")
        sb.append(" ]")
        return sb.toString()
    }
}
