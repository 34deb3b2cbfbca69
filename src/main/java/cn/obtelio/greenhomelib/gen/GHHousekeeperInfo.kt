/*
 * Serializable profile of a housekeeper's organisation and position, with two GHBoolEnum flags, a
 * managed house count and a company-age string. All seven fields are optional, and toString prints
 * them in declaration order.
 */
package cn.obtelio.greenhomelib.gen

import java.io.Serializable

class GHHousekeeperInfo(
    var orgCode: String? = null,

    var orgName: String? = null,
    var positionName: String? = null,
    var houseKeeperAccountFlag: GHBoolEnum? = null,
    var manageHouseNum: Int? = null,
    var personalCompanyAge: String? = null,
    var topLevelFlag: GHBoolEnum? = null
) : Serializable {
    /**
     * will call when you output
     */
    override fun toString(): String {
        val result = StringBuffer()
            .append("[ Class: GHHousekeeperInfo").append("\t")
            .append("orgCode:$orgCode").append(";")
            .append("orgName:$orgName").append(";")
            .append("positionName:$positionName").append(";")
            .append("houseKeeperAccountFlag:$houseKeeperAccountFlag").append(";")
            .append("manageHouseNum:$manageHouseNum").append(";")
            .append("personalCompanyAge:$personalCompanyAge").append(";")
            .append("topLevelFlag:$topLevelFlag").append(";")
            .append(" ]")
        return result.toString()
    }
}
