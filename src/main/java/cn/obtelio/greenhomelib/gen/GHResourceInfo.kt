package cn.obtelio.greenhomelib.gen

import java.io.Serializable

/**
 * 资源收费对象信息。
 *
 * @property resourceCode 资源主键
 * <br/> 资源主键
 * @property resourceName 收费对象名称
 * <br/> 收费对象名称
 * @property unit 单元
 * <br/> 单元
 * @property roomNo 房号
 * <br/> 房号
 * @property payStatus 缴费状态
 * <br/> 缴费状态
 */
open class GHResourceInfo (

    var resourceCode: String? = null,

    var resourceName: String? = null,

    var unit: String? = null,

    var roomNo: String? = null,

    var payStatus: GHPayStatus? = null

) : Serializable {

    /**
     * payStatus prints as its enum constant name, for example "payStatus:Paid". When it is unset,
     * "null" is printed.
     */
    override fun toString(): String {
        // The fields are printed in constructor order as "name:value;", from resourceCode through
        // payStatus.
        return StringBuffer()
                .append("[ Class: GHResourceInfo")
                .append("\t")
                .append("resourceCode:" + resourceCode)
                .append(";")
                .append("resourceName:" + resourceName)
                .append(";")
                .append("unit:" + unit)
                .append(";")
                .append("roomNo:" + roomNo)
                .append(";")
                .append("payStatus:" + payStatus)
                .append(";")
                .append(" ]")
                .toString()
    }


}
