/*
 * Wraps an optional array of GHListProjectInfo entries in a serializable object whose toString
 * gives a one-line labelled dump.
 */
package cn.obtelio.greenhomelib.gen

import java.io.Serializable

/**
 * 项目列表。
 *
 * @property projectList 项目列表
 * <br/> 项目列表
 */
open class GHProjectList (

    var projectList: Array<GHListProjectInfo>? = null

) : Serializable {

    override fun toString(): String {
        // The array goes through its default toString, showing type and hash, not the entries.
        return StringBuffer()
                .append("[ Class: GHProjectList")
                .append("\t")
                .append("projectList:" + projectList)
                .append(";")
                .append(" ]")
                .toString()
    }


}
