/*
 * Serializable code-and-name pair for one building, with both fields optional.
 */
package cn.obtelio.greenhomelib.gen

import java.io.Serializable

class GHListBuildInfo(
    var buildingCode: String? = null,

    var buildingName: String? = null
) : Serializable {
    /**
     * will call when you output
     */
    override fun toString(): String {
        // With only a code set, such as B1, the output is "[ Class:
        // GHListBuildInfo\tbuildingCode:B1;buildingName:null; ]".
        val result = StringBuffer()
            .append("[ Class: GHListBuildInfo").append("\t")
            .append("buildingCode:$buildingCode").append(";")
            .append("buildingName:$buildingName").append(";")
            .append(" ]")
        return result.toString()
    }
}
