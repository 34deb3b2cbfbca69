/*
 * Holds the collection rate and clear-debts rate as nullable strings, not numbers; both default to
 * null, and toString prints each as name:value;
 */
package cn.obtelio.greenhomelib.gen

import java.io.Serializable

open class GHGetPropertyRateQ(

    var collectionRate: String? = null,

    var clearDebtsRate: String? = null
) : Serializable {

    override fun toString(): String {
        val s = StringBuffer()
            .append("[ Class: GHGetPropertyRateQ").append("\t")
            .append("collectionRate:" + collectionRate).append(";")
            .append("clearDebtsRate:" + clearDebtsRate).append(";")
            .append(" ]").toString()
        return s
    }
}
