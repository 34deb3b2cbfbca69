/*
 * Bundles the parameters of a bill call request: a project code, a resource code (commented as the
 * area code) and an array of property bill ids. Every field is nullable and defaults to null, so
 * callers can set any subset by name. The class is Serializable, and toString prints the three
 * fields in order.
 */
package cn.obtelio.greenhomelib.gen

import java.io.Serializable

class GHCallPropertyP constructor(
    /**
     * 项目编码
     */
    var projectCode : String? = null, // 项目编码

    /**
     * 区域编码
     */
    var resourceCode : String? = null, // 区域编码

    /**
     * 账单id
     */
    var propertyBillId : Array<String>? = null // 账单id

) : Serializable  {
    override fun toString(): String {
        val buffer = StringBuffer()
        buffer.append("[ Class: GHCallPropertyP").append("\t")
        buffer.append("projectCode:" + this.projectCode).append(";")
        buffer.append("resourceCode:" + this.resourceCode).append(";")
        buffer.append("propertyBillId:" + this.propertyBillId).append(";")
        buffer.append(" ]")
        return buffer.toString()
    }
}
