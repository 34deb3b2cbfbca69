package cn.obtelio.greenhomelib.gen

import java.io.Serializable

/**
 * 账单。
 *
 * @property propertyBillId 账单ID
 * <br/> 账单ID
 * @property propertyBillPeriod 账单周期
 * <br/> 账单周期
 * @property propertyBillName 账单名称
 * <br/> 账单名称
 * @property propertyBillMoney 金额
 * <br/>
 * <br/> 金额（单位：分）
 * @property propertyBillPayMoney 应付金额
 * <br/>
 * <br/> 应付金额
 * @property propertyBillPaidMoney 支付金额
 * <br/>
 * <br/> 支付金额（单位：分）
 * @property propertyBillReduceMoney 减免金额
 * <br/>
 * <br/> 减免金额（单位：分）
 */
open class GHPropertyBill (

    var propertyBillId: String? = null,

    var propertyBillPeriod: String? = null,

    var propertyBillName: String? = null,

    var propertyBillMoney: Int? = null,

    var propertyBillPayMoney: Int? = null,

    var propertyBillPaidMoney: Int? = null,

    var propertyBillReduceMoney: Int? = null

) : Serializable {

    /**
     * All amounts are printed as raw Int values. Several of them are documented in fen, so 1234
     * means 12.34 yuan. No conversion is done here.
     */
    override fun toString(): String {
        // Fields appear in declaration order: id, period, name, then the four money fields. A
        // missing amount prints as "null", not 0.
        return StringBuffer()
                .append("[ Class: GHPropertyBill")
                .append("\t")
                .append("propertyBillId:" + propertyBillId)
                .append(";")
                .append("propertyBillPeriod:" + propertyBillPeriod)
                .append(";")
                .append("propertyBillName:" + propertyBillName)
                .append(";")
                .append("propertyBillMoney:" + propertyBillMoney)
                .append(";")
                .append("propertyBillPayMoney:" + propertyBillPayMoney)
                .append(";")
                .append("propertyBillPaidMoney:" + propertyBillPaidMoney)
                .append(";")
                .append("propertyBillReduceMoney:" + propertyBillReduceMoney)
                .append(";")
                .append(" ]")
                .toString()
    }


}
