/*
 * Serializable app configuration carrying only nullable push settings. toString embeds the nested
 * GHALiPush's own bracketed text, or null.
 */
package cn.obtelio.greenhomelib.model

import java.io.Serializable

open class GHAppConfig (var push:GHALiPush? = null
):Serializable{
  override fun toString(): String{ 
        val sb = StringBuffer()
        sb.append("[ Class: GHAppConfig").append("\t") 
                .append("push:${push}").append(";") 
                .append(" ]") 
        return sb.toString()
  } 
}
