/*
 * Groups optional project, resource, owner and property-type values into one serializable
 * parameter object; each defaults to null, so any subset can be set by name.
 */
package cn.obtelio.greenhomelib.gen

import java.io.Serializable

open class GHGetPropertyInfoP(

    var projectCode: String? = null,

    var resourceCode: String? = null,

    var ownerId: String? = null,

    var propertyType: GHPropertyType? = null
) : Serializable {

    /**
     * propertyType is printed through its own toString.
     */
    override fun toString(): String {
        val s = StringBuffer()
            .append("[ Class: GHGetPropertyInfoP").append("\t")
            .append("projectCode:" + projectCode).append(";")
            .append("resourceCode:" + resourceCode).append(";")
            .append("ownerId:" + ownerId).append(";")
            .append("propertyType:" + propertyType).append(";")
            .append(" ]").toString()
        return s
    }
}
