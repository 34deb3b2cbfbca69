/*
 * One payment record that can be synced, holding header totals and a Detail list of per-charge
 * amounts.
 */
package com.brirador.wygljava.agent.data.entity.charge;

import java.util.ArrayList;
import java.util.List;

/**
 * 能同步缴费的费用
 */
public class ChargeQuerySyncPayE {


    /**
     * 业主ID
     */
    public long CustomerID;
    /**
     * 业主姓名
     */
    public String CustomerName;
    public long HouseID;
    public String HouseName;
    public long UserID;
    public String UserName;
    /**
     * 实收总金额
     */
    public double Balance;
    /**
     * 缴费日期
     */
    public String RealDoDate;
    /**
     * 缴费编号
     */
    public String BillNum;

    /**
     * Starts as an empty list; Balance is the overall received total, while each detail carries
     * its own UnEnterAccountBalance.
     */
    public List<ChargeSyncDetailE> Detail = new ArrayList<>();

    /**
     * A non-static inner class, so creating one needs an enclosing ChargeQuerySyncPayE instance,
     * as in outer.new ChargeSyncDetailE().
     */
    public class ChargeSyncDetailE {
        /***
         * 费用ID
         */
        public long ID;
        /***
         * 费用项目ID
         */
        public long ChargeItemID;
        /***
         * 费用项目名称
         */
        public String ChargeItemName;
        /**
         *  费用开始日期
         */
        public String CalcStartDate;
        /**
         * 费用结束日期
         */
        public String CalcEndDate;
        /**
         * 实收金额
         */
        public double UnEnterAccountBalance;
    }
}
