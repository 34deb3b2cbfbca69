/*
 * Carries a project code and group code as a serializable, subclassable parameter object; both are
 * required and non-null.
 */
package cn.obtelio.greenhomelib.gen

import java.io.Serializable

open class GHGetBuildListP(

    var projectCode: String,

    var groupCode: String
) : Serializable {

    /**
     * Each field prints as name:value followed by a semicolon.
     */
    override fun toString(): String {
        val s = StringBuffer()
            .append("[ Class: GHGetBuildListP").append("\t")
            .append("projectCode:" + projectCode).append(";")
            .append("groupCode:" + groupCode).append(";")
            .append(" ]").toString()
        
        return s
    }
}
