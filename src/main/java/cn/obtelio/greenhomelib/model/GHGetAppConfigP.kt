/*
 * Serializable value with a single nullable GHOs field, os, defaulting to null. toString wraps it
 * in the same bracketed layout as the other model classes.
 */
package cn.obtelio.greenhomelib.model

import cn.obtelio.greenhomelib.gen.GHOs
import java.io.Serializable

open class GHGetAppConfigP (var os:GHOs? = null
):Serializable{
  override fun toString(): String{ 
        val sb = StringBuffer()
        sb.append("[ Class: GHGetAppConfigP").append("\t") 
                .append("os:${os}").append(";") 
                .append(" ]") 
        return sb.toString()
  } 
}
