package com.brirador.wygljava.agent.data.entity.charge;

import java.io.Serializable;

/**
 * One unpaid charge line. clone() gives a shallow copy, so DiscountSetting stays shared between
 * copies.
 */
public class ChargeQueryUnpayE implements Serializable,Cloneable {
    public int ChargeItemInTypeID;//费用类型  设计：1：从业主中收取    2：抵扣欠款     3：财务进账    4：财务月末计提；   5：因从业主收取，2年以上服务费（补充服务）（该字段含义变为：ChargeItemType为0，则是公共收费2.0费用1表示业务费用2表示公共维修基金3表示公共物业费0表示公共费用5表示补充物业并已重新计算）
    public long CompanyID;//公司ID
    public String Remark;//  备注
    public String ChargeDetailIDList;//    租户情况下的服务费
    public int ChargeStatus;//  0:正常使用  1：应收款调整流程未完成    2：应收款减免流程未完成    3:应收款违约金减免流程未完成 4:银行托收未回盘    5：应收款已冻结    6:减免复核中
    public int PushType;//    1 推送   不影响到费用  与费用ChargePushID改为一个值
    public int Mantissa;//  折后尾数  2为两位  3为三位
    public int ChargeType;//  费用级别 0总部，1区域，2分公司 3小区（目前改为ChargeType：2表示公共收费2.0费用  3表示收银台费用）
    public String MobilePhone;//  业主电话
    public int ChargeRoundType;//    费用角标   16收费   15：冻结  14：减免复核中     10：预存
    public long PrecinctID;//   小区ID
    public String PrecinctName;//  小区名称
    public String PrecinctShortName;//  小区简称
    public long BillID;//  费用所在账单的ID
    public String BillDate;//  账单生成日期
    public String BillKey;//  账单ID
    public int PaidCustomerType;//  期付款方1或者2
    public long HouseID;//    房间ID
    public String HouseName;//  房间名称
    public long CustomerID;//业主ID
    public String CustomerName;//  业主名称
    public long ChargeID;//  费用ID
    public long ChargeItemID;//  费用类型ID
    public String ChargeItemName;//  费用类型名称
    public int ChargeItemTypeID;//  费用收费项目ID 1业务费用  2公共维修基金  3公共物业费
    public boolean IsFines;//          此费用为滞纳金
    /**
     * A synthetic header row used for grouping, not a real charge from the server.
     */
    public boolean IsNew;//新表示标题，需要展开合并栏目 假数据
    public double Amount;//  数量
    public double BillFines;//滞纳金
    public String ContractNo;//保证金合同编号
    public double Price;//  单价
    public double BillAmount;
    public int IsWholeOrder;//  是否是打折整单 1是
    public String PreSaleNo;//  补充物业
    public double OrderAmount;
    public int OrderStatus;// 客户下单状态，1：客户前端已下单，-1：客户前端未下单（退单）
    public String OrderNo;//费用订单号
    /**
     * IsSyncPay 0 不能射向财务 -1支付中  1 可以射向财务
     */
    public int IsSyncPay;
    /**
     * 账期
     */
    public String ShouldChargeDate;
    public String CustomerCode;

    public String CW_CompanyCode;  //公司代码(财务处理)
    public String CW_Code; // 业务代码(财务处理)
    /**
     * 折扣设置
     */
    public ChargeDiscountSettingE DiscountSetting;
    public String UserAddress;//      费用地址

    /**
     * 已下单且费用状态正常时可用
     */
    public boolean getIsEnable() {
        // A charge is usable only when the order is placed (OrderStatus 1, not -1 or 0) and the
        // status is normal (0). Any frozen or in-process status disables it.
        return this.OrderStatus > 0 && this.ChargeStatus == 0;
    }

    // 费用冻结原因
    public String getLockReason() {
        // The index is the ChargeStatus value, so index 0, meaning normal, gives an empty reason.
        // The order must follow the ChargeStatus codes.
        String[] reasons = new String[]{"",
                "应收款调整流程未完成",
                "应收款减免流程未完成",
                "应收款违约金减免流程未完成",
                "银行托收未回盘",
                "应收款已冻结",
                "减免复核中"};
        // An out-of-range status such as 7 or -1 returns "" instead of throwing.
        if (ChargeStatus >= 0 && ChargeStatus < reasons.length) {
            return reasons[ChargeStatus];
        }
        return "";
    }

    // 判断该费用，是否是相同的费用类型
    public boolean getIsSameChargeItemInTypeID(ChargeQueryUnpayE beCompareE) {
        boolean result = true;

        // 类型1与类型5视为相同
        if (this.ChargeItemInTypeID == 1 && beCompareE.ChargeItemInTypeID == 5) {
            return result;
        } else if (this.ChargeItemInTypeID == 5 && beCompareE.ChargeItemInTypeID == 1) {
            return result;
        }


        if (this.ChargeItemInTypeID == beCompareE.ChargeItemInTypeID
                || beCompareE.ChargeItemInTypeID == 0) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }




    @Override
    public ChargeQueryUnpayE clone() throws CloneNotSupportedException {
        return (ChargeQueryUnpayE) super.clone();
    }


    public static final int COLLECTION_CHARGE_TYPE = 2;//     日常收费项目
    public static final int TEMP_CHARGE_TYPE = 3;//           临时缴费
    /**
     * Negative values mark pre-deposit and deposit entries so they cannot clash with real charge
     * type codes such as 2 and 3.
     */
    public static final int PRE_CHARGE_TYPE = -99;//           预存缴费
    public static final int DEPOSIT_CHARGE_TYPE = -98;//           挂账缴费

}
