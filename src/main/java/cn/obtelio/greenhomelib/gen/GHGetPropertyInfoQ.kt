/*
 * Holds property info data: a bill count and a receivable amount as nullable integers, plus
 * optional arrays of monthly bills, called bills and owners. Every field defaults to null, so an
 * instance can be created empty and filled in later through its var properties.
 */
package cn.obtelio.greenhomelib.gen

import java.io.Serializable

open class GHGetPropertyInfoQ(

    var propertyBillCount: Int? = null,

    var receivableMoney: Int? = null,

    var propertyBillMonthList: Array<GHPropertyBillMonth>? = null,

    var calledPropertyBillList: Array<GHCalledPropertyBill>? = null,

    var ownerList: Array<GHPropertyOwner>? = null
) : Serializable {

    override fun toString(): String {
        val s = StringBuffer()
            .append("[ Class: GHGetPropertyInfoQ").append("\t")
            .append("propertyBillCount:" + propertyBillCount).append(";")
            .append("receivableMoney:" + receivableMoney).append(";")
            .append("propertyBillMonthList:" + propertyBillMonthList).append(";")
            .append("calledPropertyBillList:" + calledPropertyBillList).append(";")
            .append("ownerList:" + ownerList).append(";")
            .append(" ]").toString()
        return s
    }
}
