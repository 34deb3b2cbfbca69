/*
 * Wraps an optional, nullable array of GHListGroupInfo entries as a serializable value whose
 * toString embeds the array field after the class name.
 */
package cn.obtelio.greenhomelib.gen

import java.io.Serializable

class GHGroupList(var groupList: Array<GHListGroupInfo>? = null) : Serializable {
    /**
     * will call when you output
     */
    override fun toString(): String {
        val result = StringBuffer()
            .append("[ Class: GHGroupList").append("\t")
            .append("groupList:$groupList").append(";")
            .append(" ]")
        return result.toString()
    }
}
