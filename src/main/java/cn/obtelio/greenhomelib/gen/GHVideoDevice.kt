/*
 * Holds a device id, name and thumbnail url as Strings plus two Int values, onlineStatus and
 * playbackTime, all nullable, in a Serializable object.
 */
package cn.obtelio.greenhomelib.gen

import java.io.Serializable

open class GHVideoDevice(
    var id: String? = null,
    var name: String? = null,
    var thumbUrl: String? = null,
    var onlineStatus: Int? = null,
    var playbackTime: Int? = null,
     ): Serializable{
    /**
     * Output order matches the constructor order: id, name, thumbUrl, onlineStatus, playbackTime.
     */
    override fun toString(): String {
        val sb = StringBuffer()
        sb.append("[ Class: GHVideoDevice").append("\t")
                .append("id:" + id).append(";")
                .append("name:" + name).append(";")
                .append("thumbUrl:" + thumbUrl).append(";")
                .append("onlineStatus:" + onlineStatus).append(";")
                .append("playbackTime:" + playbackTime).append(";")
        sb.append(" ]")
        return sb.toString()
    }
}
