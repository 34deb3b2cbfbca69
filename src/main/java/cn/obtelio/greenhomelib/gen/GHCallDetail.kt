/*
 * Carries a single nullable image thumbnail URL in a Serializable object. Its toString prints that
 * URL under the thumbUrl label.
 */
package cn.obtelio.greenhomelib.gen

import java.io.Serializable

class GHCallDetail constructor(
    /**
     * 图片缩略图Url
     */
    var thumbUrl : String? = null // 图片缩略图Url

) : Serializable  {
    override fun toString(): String {
        val buffer = StringBuffer()
        buffer.append("[ Class: GHCallDetail").append("\t")
        buffer.append("thumbUrl:" + this.thumbUrl).append(";")
        buffer.append(" ]")
        return buffer.toString()
    }
}
