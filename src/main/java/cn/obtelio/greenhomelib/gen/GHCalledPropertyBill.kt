/*
 * Records one call made on a property bill: a unique integer id, the call message and the call
 * time stored as a Long. All three fields are nullable and default to null. The class is
 * Serializable, and toString lists the fields in declaration order.
 */
package cn.obtelio.greenhomelib.gen

import java.io.Serializable

class GHCalledPropertyBill constructor(
    /**
     * 唯一Id
     */
    var callId : Int? = null, // 唯一Id

    /**
     * 催缴信息
     */
    var calledInfo : String? = null, // 催缴信息

    /**
     * 催缴时间
     */
    var calledTime : Long? = null // 催缴时间

) : Serializable  {
    override fun toString(): String {
        val buffer = StringBuffer()
        buffer.append("[ Class: GHCalledPropertyBill").append("\t")
        buffer.append("callId:" + this.callId).append(";")
        buffer.append("calledInfo:" + this.calledInfo).append(";")
        buffer.append("calledTime:" + this.calledTime).append(";")
        buffer.append(" ]")
        return buffer.toString()
    }
}
