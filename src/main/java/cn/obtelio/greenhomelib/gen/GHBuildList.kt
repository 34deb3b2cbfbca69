/*
 * Wraps a nullable array of GHListBuildInfo building entries in a Serializable holder. Its
 * toString appends that array under the buildingList label.
 */
package cn.obtelio.greenhomelib.gen

import java.io.Serializable

class GHBuildList constructor(
    var buildingList : Array<GHListBuildInfo>? = null

) : Serializable  {
    override fun toString(): String {
        val buffer = StringBuffer()
        buffer.append("[ Class: GHBuildList").append("\t")
        buffer.append("buildingList:" + this.buildingList).append(";")
        buffer.append(" ]")
        return buffer.toString()
    }
}
