/*
 * Serializable holder for push settings, an app key and secret, both nullable and defaulting to
 * null. toString prints both fields in a bracketed, semicolon-separated form.
 */
package cn.obtelio.greenhomelib.model

import java.io.Serializable

open class GHALiPush (var appKey:String? = null,
                     var appSecret:String? = null
):Serializable{
  override fun toString(): String{ 
        val sb = StringBuffer()
        sb.append("[ Class: GHALiPush").append("\t") 
                .append("appKey:${appKey}").append(";") 
                .append("appSecret:${appSecret}").append(";") 
                .append(" ]") 
        return sb.toString()
  } 
}
