package cn.obtelio.greenhomelib.gen

import java.io.Serializable

/**
 * Holds an employee profile: personal and contact details, organization and position, gender, and
 * a nullable array of GHPermission entries for function permissions. Every field is a nullable
 * mutable property that defaults to null, so callers can pass any subset by name and fill in the
 * rest later. The class is Serializable. Its toString joins all the fields into one bracketed
 * line, each written as name:value followed by a semicolon, and shows unset fields as null.
 */
class GHEmployeeInfo constructor(
    /**
     * 姓名
     */
    var name : String? = null, // 姓名

    /**
     * 邮箱
     */
    var email : String? = null, // 邮箱

    /**
     * 头像
     */
    var avatar : String? = null, // 头像

    /**
     * 组织
     */
    var orgName : String? = null, // 组织
    var gender: GHGender? = null,

    /**
     * 手机
     */
    var mobilePhone : String? = null, // 手机

    /**
     * 岗位
     */
    var positionName : String? = null,

    /**
     * 权限列表
     */
    var functionPermissionCodeList : Array<GHPermission>? = null // 权限列表

) : Serializable  {
    override fun toString(): String {
        val buffer = StringBuffer()
        buffer.append("[ Class: GHEmployeeInfo").append("\t")
        buffer.append("name:" + this.name).append(";")
        buffer.append("email:" + this.email).append(";")
        buffer.append("avatar:" + this.avatar).append(";")
        buffer.append("orgName:" + this.orgName).append(";")
        buffer.append("gender:" + this.gender).append(";")
        buffer.append("mobilePhone:" + this.mobilePhone).append(";")
        buffer.append("positionName:" + this.positionName).append(";")
        buffer.append("functionPermissionCodeList:" + this.functionPermissionCodeList).append(";")
        buffer.append(" ]")
        return buffer.toString()
    }
}
