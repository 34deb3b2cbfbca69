/*
 * Wraps an optional array of GHResourceInfo entries in a serializable object with a labelled
 * toString.
 */
package cn.obtelio.greenhomelib.gen

import java.io.Serializable

/**
 * 房户段列表。
 *
 * @property resourceList 房户段列表
 * <br/> 房户段列表
 */
open class GHResourceList (

    var resourceList: Array<GHResourceInfo>? = null

) : Serializable {

    override fun toString(): String {
        // The array prints through its default toString, showing type and hash rather than each
        // resource.
        return StringBuffer()
                .append("[ Class: GHResourceList")
                .append("\t")
                .append("resourceList:" + resourceList)
                .append(";")
                .append(" ]")
                .toString()
    }


}
