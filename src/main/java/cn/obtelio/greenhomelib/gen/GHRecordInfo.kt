package cn.obtelio.greenhomelib.gen

import java.io.Serializable

/**
 * 门岗二客安备案信息。
 *
 * @property personalCompanyAge 我司司龄
 * <br/> 我司司龄
 * @property topLevelFlag 是否为顶级管家
 * <br/>
 * @property topLevel 顶级管家等级
 * <br/>
 * @property oaAccount oa账号
 * <br/> oa账号
 * @property workPhone 个人工作手机
 * <br/> 个人工作手机
 * @property hrPhone hr联系人电话
 * <br/> hr联系人电话
 */
open class GHRecordInfo (

    var personalCompanyAge: String? = null,

    var topLevelFlag: GHBoolEnum? = null,

    var topLevel: GHHousekeeperLevel? = null,

    var oaAccount: String? = null,

    var workPhone: String? = null,

    var hrPhone: String? = null

) : Serializable {

    /**
     * topLevelFlag and topLevel are enums and print by constant name. workPhone and hrPhone appear
     * verbatim.
     */
    override fun toString(): String {
        // The field order follows the constructor: company age, the two level fields, oaAccount,
        // then the two phones.
        return StringBuffer()
                .append("[ Class: GHRecordInfo")
                .append("\t")
                .append("personalCompanyAge:" + personalCompanyAge)
                .append(";")
                .append("topLevelFlag:" + topLevelFlag)
                .append(";")
                .append("topLevel:" + topLevel)
                .append(";")
                .append("oaAccount:" + oaAccount)
                .append(";")
                .append("workPhone:" + workPhone)
                .append(";")
                .append("hrPhone:" + hrPhone)
                .append(";")
                .append(" ]")
                .toString()
    }


}
