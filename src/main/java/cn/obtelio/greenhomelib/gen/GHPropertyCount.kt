/*
 * Carries three nullable household counts, pending, paid and called, in a serializable object;
 * nothing here checks their signs or ties them to each other.
 */
package cn.obtelio.greenhomelib.gen

import java.io.Serializable

/**
 * 各类型房屋户数。
 *
 * @property pendingOwnerCount 待缴户数
 * <br/> 待缴户数
 * @property paidOwnerCount 已缴户数
 * <br/> 已缴户数
 * @property calledOwnerCount 催缴户数
 * <br/> 催缴户数
 */
open class GHPropertyCount (

    var pendingOwnerCount: Int? = null,

    var paidOwnerCount: Int? = null,

    var calledOwnerCount: Int? = null

) : Serializable {

    override fun toString(): String {
        // Counts are appended in declared order and unset ones print as null, so 3, 5 and null
        // give pendingOwnerCount:3;paidOwnerCount:5;calledOwnerCount:null;.
        return StringBuffer()
                .append("[ Class: GHPropertyCount")
                .append("\t")
                .append("pendingOwnerCount:" + pendingOwnerCount)
                .append(";")
                .append("paidOwnerCount:" + paidOwnerCount)
                .append(";")
                .append("calledOwnerCount:" + calledOwnerCount)
                .append(";")
                .append(" ]")
                .toString()
    }


}
