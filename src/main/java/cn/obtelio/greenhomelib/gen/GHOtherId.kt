/*
 * Holds one optional id string in a serializable class that can be subclassed, whose toString
 * labels the field.
 */
package cn.obtelio.greenhomelib.gen

import java.io.Serializable

/**
 * 其他证件号。
 *
 * @property id 其他证件号
 * <br/> 其他证件号
 */
open class GHOtherId (

    var id: String? = null

) : Serializable {

    override fun toString(): String {
        // A null id prints as id:null, and "A1" gives [ Class: GHOtherId, a tab, then id:A1; ].
        return StringBuffer()
                .append("[ Class: GHOtherId")
                .append("\t")
                .append("id:" + id)
                .append(";")
                .append(" ]")
                .toString()
    }


}
