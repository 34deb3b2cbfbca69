/*
 * Pairs an owner's phone and name, both optional strings, in a serializable class whose toString
 * shows both.
 */
package cn.obtelio.greenhomelib.gen

import java.io.Serializable

/**
 * 业主信息。
 *
 * @property ownerPhone 手机号
 * <br/> 手机号
 * @property ownerName 业主姓名
 * <br/> 业主姓名
 */
open class GHPropertyOwner (

    var ownerPhone: String? = null,

    var ownerName: String? = null

) : Serializable {

    override fun toString(): String {
        // Phone comes first, then name, each followed by a semicolon, and a missing field prints
        // as null.
        return StringBuffer()
                .append("[ Class: GHPropertyOwner")
                .append("\t")
                .append("ownerPhone:" + ownerPhone)
                .append(";")
                .append("ownerName:" + ownerName)
                .append(";")
                .append(" ]")
                .toString()
    }


}
