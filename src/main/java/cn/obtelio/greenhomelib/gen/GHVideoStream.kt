/*
 * Holds a stream path, a streamCode and a Long expiredTime, each nullable and mutable, in a
 * Serializable object.
 */
package cn.obtelio.greenhomelib.gen

import java.io.Serializable

open class GHVideoStream(
    var path: String? = null,
    var streamCode: String? = null,
    var expiredTime: Long? = null,
     ): Serializable{
    /**
     * A default instance prints "path:null;streamCode:null;expiredTime:null;" between the
     * brackets.
     */
    override fun toString(): String {
        val sb = StringBuffer()
        sb.append("[ Class: GHVideoStream").append("\t")
                .append("path:" + path).append(";")
                .append("streamCode:" + streamCode).append(";")
                .append("expiredTime:" + expiredTime).append(";")
        sb.append(" ]")
        return sb.toString()
    }
}
