/*
 * Serializable storage settings: endpoint, bucket name, access key and secret, all nullable and
 * defaulting to null. toString lists every field inside a bracket tagged with the class name,
 * separated by semicolons, so a null field prints as null.
 */
package cn.obtelio.greenhomelib.model

import java.io.Serializable

open class GHALiStorage (var endPoint:String? = null,
                     var bucketName:String? = null,
                     var accessKey:String? = null,
                     var accessSecret:String? = null
):Serializable{
  override fun toString(): String{ 
        val sb = StringBuffer()
        sb.append("[ Class: GHALiStorage").append("\t") 
                .append("endPoint:${endPoint}").append(";") 
                .append("bucketName:${bucketName}").append(";") 
                .append("accessKey:${accessKey}").append(";") 
                .append("accessSecret:${accessSecret}").append(";") 
                .append(" ]") 
        return sb.toString()
  } 
}
