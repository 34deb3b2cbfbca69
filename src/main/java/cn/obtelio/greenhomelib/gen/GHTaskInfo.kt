/*
 * Holds two nullable Int counts, propertyBillCount and workOrderCount, in a Serializable object.
 */
package cn.obtelio.greenhomelib.gen

import java.io.Serializable

open class GHTaskInfo(
    var propertyBillCount: Int? = null,
    var workOrderCount: Int? = null,
     ): Serializable{
    /**
     * Fields appear in declaration order, e.g. counts 3 and null give
     * "propertyBillCount:3;workOrderCount:null;".
     */
    override fun toString(): String {
        val sb = StringBuffer()
        sb.append("[ Class: GHTaskInfo").append("\t")
                .append("propertyBillCount:" + propertyBillCount).append(";")
                .append("workOrderCount:" + workOrderCount).append(";")
        sb.append(" ]")
        return sb.toString()
    }
}
