/*
 * Serializable record of one house's billing state: its address, owner contact details, receivable
 * amount, bill period and type, and an arrears flag. Every field defaults to null, so any subset
 * can be set by name, and toString lists all ten fields in declaration order.
 */
package cn.obtelio.greenhomelib.gen

import java.io.Serializable

class GHHouseProperty(
    var projectCode: String? = null,

    var resourceCode: String? = null,

    var houseAddress: String? = null,
    var receivableMoney: Int? = null,
    var propertyBillPeriod: String? = null,
    var ownerId: String? = null,
    var ownerName: String? = null,
    var ownerPhone: String? = null,
    var propertyBillType: GHBillType? = null,
    var longArrearsFlag: GHBoolEnum? = null
) : Serializable {
    /**
     * will call when you output
     */
    override fun toString(): String {
        // Nested values such as GHBillType and GHBoolEnum appear through their own toString, and
        // nulls print as the text null.
        val result = StringBuffer()
            .append("[ Class: GHHouseProperty").append("\t")
            .append("projectCode:$projectCode").append(";")
            .append("resourceCode:$resourceCode").append(";")
            .append("houseAddress:$houseAddress").append(";")
            .append("receivableMoney:$receivableMoney").append(";")
            .append("propertyBillPeriod:$propertyBillPeriod").append(";")
            .append("ownerId:$ownerId").append(";")
            .append("ownerName:$ownerName").append(";")
            .append("ownerPhone:$ownerPhone").append(";")
            .append("propertyBillType:$propertyBillType").append(";")
            .append("longArrearsFlag:$longArrearsFlag").append(";")
            .append(" ]")
        return result.toString()
    }
}
