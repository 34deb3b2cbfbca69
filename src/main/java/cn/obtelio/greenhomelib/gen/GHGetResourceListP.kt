/*
 * Holds a required project code and building code as a serializable pair, and Kotlin rejects null
 * for either constructor argument.
 */
package cn.obtelio.greenhomelib.gen

import java.io.Serializable

class GHGetResourceListP(var projectCode: String, var buildingCode: String) : Serializable {
    /**
     * will call when you output
     */
    override fun toString(): String {
        // For P1 and B2 this yields "[ Class: GHGetResourceListP\tprojectCode:P1;buildingCode:B2;
        // ]".
        val result = StringBuffer()
            .append("[ Class: GHGetResourceListP").append("\t")
            .append("projectCode:$projectCode").append(";")
            .append("buildingCode:$buildingCode").append(";")
            .append(" ]")
        return result.toString()
    }
}
