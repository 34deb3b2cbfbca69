/*
 * Serializable message record with an id, title, content, payload, creation time and a
 * GHMessageType, with all fields optional.
 */
package cn.obtelio.greenhomelib.gen

import java.io.Serializable

class GHMessage(
    var id: String? = null,
    var content: String? = null,
    var payload: String? = null,
    var title: String? = null,
    var createtime: Long? = null,
    var type: GHMessageType? = null
) : Serializable {
    /**
     * will call when you output
     */
    override fun toString(): String {
        val result = StringBuffer()
            .append("[ Class: GHMessage").append("\t")
            .append("id:$id").append(";")
            .append("content:$content").append(";")
            .append("payload:$payload").append(";")
            .append("title:$title").append(";")
            .append("createtime:$createtime").append(";")
            .append("type:$type").append(";")
            .append(" ]")
        return result.toString()
    }
}
