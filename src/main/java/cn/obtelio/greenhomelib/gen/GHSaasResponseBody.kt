package cn.obtelio.greenhomelib.gen

import java.io.Serializable

/**
 * The envelope of every GH server reply; data stays raw JSON text for the caller's decoder.
 */
open class GHSaasResponseBody(
    var code: String? = null,
    var message: String? = null,
    var data: String? = null,
     ): Serializable{
    /**
     * Prints data in full, so a large reply gives a long string.
     */
    override fun toString(): String {
        val sb = StringBuffer()
        sb.append("[ Class: GHSaasResponseBody").append("\t")
                .append("code:" + code).append(";")
                .append("message:" + message).append(";")
                .append("data:" + data).append(";")
        sb.append(" ]")
        return sb.toString()
    }
}
