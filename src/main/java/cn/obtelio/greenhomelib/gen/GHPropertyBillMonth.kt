/*
 * Groups one month's bills as a month string plus an optional array of GHPropertyBill, both
 * nullable, in a serializable class with a labelled toString.
 */
package cn.obtelio.greenhomelib.gen

import java.io.Serializable

/**
 * 账单月列表。
 *
 * @property propertyBillMonth 账单月份
 * <br/> 账单月份
 * @property propertyBillList 账单列表
 * <br/> 账单列表
 */
open class GHPropertyBillMonth (

    var propertyBillMonth: String? = null,

    var propertyBillList: Array<GHPropertyBill>? = null

) : Serializable {

    override fun toString(): String {
        // A null month prints as null, and the bill array prints through its default toString
        // rather than bill by bill.
        return StringBuffer()
                .append("[ Class: GHPropertyBillMonth")
                .append("\t")
                .append("propertyBillMonth:" + propertyBillMonth)
                .append(";")
                .append("propertyBillList:" + propertyBillList)
                .append(";")
                .append(" ]")
                .toString()
    }


}
