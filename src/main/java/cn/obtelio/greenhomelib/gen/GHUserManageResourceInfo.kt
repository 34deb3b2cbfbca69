/*
 * Describes one resource row with code and name pairs for its group, building and resource, plus
 * customer code, name and phone, all as nullable Strings.
 */
package cn.obtelio.greenhomelib.gen

import java.io.Serializable

/**
 * Every constructor parameter is optional, so GHUserManageResourceInfo() builds an empty instance
 * whose fields can be set later through the var properties.
 */
open class GHUserManageResourceInfo(
    var groupCode: String? = null,
    var groupName: String? = null,
    var buildingCode: String? = null,
    var buildingName: String? = null,
    var resourceCode: String? = null,
    var resourceName: String? = null,
    var customerCode: String? = null,
    var customerName: String? = null,
    var customerPhone: String? = null,
     ): Serializable{
    /**
     * Prints all nine fields in declaration order, each as name:value;, so a default instance
     * yields nine ":null;" entries.
     */
    override fun toString(): String {
        val sb = StringBuffer()
        sb.append("[ Class: GHUserManageResourceInfo").append("\t")
                .append("groupCode:" + groupCode).append(";")
                .append("groupName:" + groupName).append(";")
                .append("buildingCode:" + buildingCode).append(";")
                .append("buildingName:" + buildingName).append(";")
                .append("resourceCode:" + resourceCode).append(";")
                .append("resourceName:" + resourceName).append(";")
                .append("customerCode:" + customerCode).append(";")
                .append("customerName:" + customerName).append(";")
                .append("customerPhone:" + customerPhone).append(";")
        sb.append(" ]")
        return sb.toString()
    }
}
