/*
 * Holds one community record (ID, physical code, name and city name) in nullable, mutable fields
 * that default to null, so an instance can be created empty and filled later; the class is
 * Serializable.
 */
package cn.obtelio.greenhomelib.gen

import java.io.Serializable

/**
 *
 *获取小区信息
 */
open class GHCommunityInfo(
        /**
         *
         *小区唯一ID
         */
        var id: String? = null,

        /**
         *
         *物理小区唯一标识码
         */
        var code: String? = null,

        /**
         *
         *小区名称
         */
        var name: String? = null,

        /**
         *
         *城市名称
         */
        var cityName: String? = null		 ) : Serializable {

    override fun toString(): String {
        // Null fields print as "null" through string concatenation, so with only id = "7" set the
        // result is "[ Class: GHCommunityInfo\tid:7;code:null;name:null;cityName:null; ]".
        return StringBuffer().append("[ Class: GHCommunityInfo")
                .append("\t")
                .append("id:" + id)
                .append(";")
                .append("code:" + code)
                .append(";")
                .append("name:" + name)
                .append(";")
                .append("cityName:" + cityName)
                .append(";")
                .append(" ]").toString()
    }
}
