package cn.obtelio.greenhomelib.gen

import java.io.Serializable

/**
 * 项目信息。
 *
 * @property projectName 项目名称
 * <br/> 项目名称
 * @property projectCode 项目代码
 * <br/> 项目代码
 * @property areaCode 区域代码
 * <br/> 区域代码
 * @property areaName 区域名称
 * <br/> 区域名称
 */
open class GHProjectInfo (

    var projectName: String? = null,

    var projectCode: String? = null,

    var areaCode: String? = null,

    var areaName: String? = null

) : Serializable {

    /**
     * The output order is projectName, projectCode, areaCode, areaName. A field that was never set
     * prints as "null".
     */
    override fun toString(): String {
        // Each field is appended as "name:value;". For example, projectName "A" with the rest
        // unset gives "[ Class:
        // GHProjectInfo\tprojectName:A;projectCode:null;areaCode:null;areaName:null; ]".
        return StringBuffer()
                .append("[ Class: GHProjectInfo")
                .append("\t")
                .append("projectName:" + projectName)
                .append(";")
                .append("projectCode:" + projectCode)
                .append(";")
                .append("areaCode:" + areaCode)
                .append(";")
                .append("areaName:" + areaName)
                .append(";")
                .append(" ]")
                .toString()
    }


}
