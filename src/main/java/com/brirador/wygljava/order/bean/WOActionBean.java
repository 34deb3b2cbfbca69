/*
 * Serializable record of one workflow step on an order: who handles it, its status codes, whether
 * it can be accepted, the page it links to, and audit fields. It has no logic beyond toString.
 * Status and acceptance are plain ints whose meanings come from the source that fills them.
 */
package com.brirador.wygljava.order.bean;

import java.io.Serializable;

public class WOActionBean implements Serializable {

    public int StepID;//操作步骤ID
    public int UserID;//处理人
    public String StepName;//步骤名称
    public int StepFlag;//步骤标识（1 自己提交自己处理 2 别人提交我处理）
    public int FixStepUserWay;//0
    public String InterfaceID;//页面标识
    public int FlowID;//工单真实状态码
    /**
     * An int left unset keeps Java's default 0, which here reads as not acceptable.
     */
    public int IsCanAccept;//是否可以接单（0不可以（接单按钮不需要出现）,1可以（接单按钮需要出现））
    public int CanNotAcceptReason;//不可接单原因（只有接单自己才可以操作）
    public int OperatorStatus;//操作人状态（0待受理，1待分派，2待接受，3待完成,4待审核，5回访不通过，6完成，7拒绝， 8转单未受理，9转单未接受，10，回访，11作废，12强制完成）
    public String StartDate;//流入日期
    public String StartDealDate;//开始处理用时
    public String DealDate;//“这是操作状态：（UserStatus：0未开始，1正在处理,flowID：0 所有的状态）//0未完成 操作日期+操作步骤：1完成 处理完成时间
    public String ActionName;//操作步骤名称
    public int ActionId;//操作按钮的真实状态码
    public String PreInterfaceID;//基础节点（用于接单动作是否弹出 确认对话框  只有在 可以接单的点才需要 去告知 上一个点基础点）
    public int ProgressStatus;//是否显示 当前流程为最大流程点状态 1。是0。否（显示当前节点，然后在 节点下面开始进度开始事件显示）
    public String JumpInterfaceID;//操作步骤自动跳向页面ID
    public int IsAcceptance;//是否需要客户验收（0 不需要 1需要）
    public int ID;//操作步骤ID
    /**
     * Remark and the two user name fields are typed Object, so they take any deserialized value
     * and print through its own toString.
     */
    public Object Remark;//备注
    public int CreateUserID;//创建ID
    public Object CreateUserName;//创建用户
    public int UpdateUserID;//修改用户ID
    public Object UpdateUserName;//修改用户
    public String UpdateDateTime;//修改时间
    public String CreateDateTime;//创建时间

    @Override
    public String toString() {
        // Object fields print without quotes and String fields inside single quotes, so a null
        // Remark shows as null but a null StepName as 'null'.
        return "WOActionBean{" +
                "StepID=" + StepID +
                ", UserID=" + UserID +
                ", StepName='" + StepName + '\'' +
                ", StepFlag=" + StepFlag +
                ", FixStepUserWay=" + FixStepUserWay +
                ", InterfaceID='" + InterfaceID + '\'' +
                ", FlowID=" + FlowID +
                ", IsCanAccept=" + IsCanAccept +
                ", CanNotAcceptReason=" + CanNotAcceptReason +
                ", OperatorStatus=" + OperatorStatus +
                ", StartDate='" + StartDate + '\'' +
                ", StartDealDate='" + StartDealDate + '\'' +
                ", DealDate='" + DealDate + '\'' +
                ", ActionName='" + ActionName + '\'' +
                ", ActionId=" + ActionId +
                ", PreInterfaceID='" + PreInterfaceID + '\'' +
                ", ProgressStatus=" + ProgressStatus +
                ", JumpInterfaceID='" + JumpInterfaceID + '\'' +
                ", IsAcceptance=" + IsAcceptance +
                ", ID=" + ID +
                ", Remark=" + Remark +
                ", CreateUserID=" + CreateUserID +
                ", CreateUserName=" + CreateUserName +
                ", UpdateUserID=" + UpdateUserID +
                ", UpdateUserName=" + UpdateUserName +
                ", UpdateDateTime='" + UpdateDateTime + '\'' +
                ", CreateDateTime='" + CreateDateTime + '\'' +
                '}';
    }
}
