/*
 * Serializable record of one parameter value: its IDs, name, value, sort order, editability flag,
 * status and audit fields. It carries data only, and toString lists every field for logging.
 * ParamValueName and ParamValue work together, as their own comments describe, to mark entries the
 * user types in.
 */
package com.brirador.wygljava.order.bean;

import java.io.Serializable;

public class PublicParamBean implements Serializable {

    public String ParamValueID;//参数表id
    public String ParamTypeID;//参数类型表id
    public String ParamValueName;//参数名称（特殊字段区分 always 表示可以用键盘输入）
    public String ParamValue;//参数值（如果是always 则 表示  0否  1是  根据key键让用户自己输入）
    public int OrderId;//排序号
    public int ParamFlag;//参数标识 （是否可以修改 0或1 默认0 不可修改）
    public String ParamFlagName; //ParamFlag =1，一般放的是代码,不想修改时显示的中文
    public int Status;//参数状态（0已删除 1已停用 2正常）
    public int IsApp;//是否添加到手机端，1：是；0：否 （调用特殊积分接口时，拿这个字段来判断，当为1时，证明是手机端）
    public int fatherParamTypeID;//父节点ID
    public int ID;//参数子表id
    public String Remark;//备注
    public int CreateUserID;//创建用户
    public int UpdateUserID;//更新用户
    public String UpdateDateTime;//更新时间
    public String CreateDateTime;//创建时间


    /**
     * String fields are wrapped in single quotes and int fields are not, so a null String prints
     * as 'null' while an int never set prints as 0.
     */
    @Override
    public String toString() {
        return "PublicParamBean{" +
                "ParamValueID='" + ParamValueID + '\'' +
                ", ParamTypeID='" + ParamTypeID + '\'' +
                ", ParamValueName='" + ParamValueName + '\'' +
                ", ParamValue='" + ParamValue + '\'' +
                ", OrderId=" + OrderId +
                ", ParamFlag=" + ParamFlag +
                ", ParamFlagName='" + ParamFlagName + '\'' +
                ", Status=" + Status +
                ", IsApp=" + IsApp +
                ", fatherParamTypeID=" + fatherParamTypeID +
                ", ID=" + ID +
                ", Remark='" + Remark + '\'' +
                ", CreateUserID=" + CreateUserID +
                ", UpdateUserID=" + UpdateUserID +
                ", UpdateDateTime='" + UpdateDateTime + '\'' +
                ", CreateDateTime='" + CreateDateTime + '\'' +
                '}';
    }
}
