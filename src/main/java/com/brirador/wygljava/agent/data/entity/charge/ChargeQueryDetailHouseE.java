/*
 * Groups one house's unpaid charges for a collapsible list in two ways: by charge item and year,
 * where each group holds ChargeQueryUnpayE rows, and by year and then month. At every level IsNew
 * marks a header row that expands its group, and GroupAmount holds a per-group amount.
 */
package com.brirador.wygljava.agent.data.entity.charge;

import java.util.ArrayList;
import java.util.List;

public class ChargeQueryDetailHouseE {
    public long HouseID;
    public String HouseName;
    /**
     * Both lists start empty, never null, so callers can add to them without a null check.
     */
    public List<ChargeQueryDetailHouseChargeTypeAndYearE> lstChargeTypeAndYear = new ArrayList<>();
    public List<ChargeQueryDetailHouseChargeYearE> lstChargeYear = new ArrayList<>();

    public static class ChargeQueryDetailHouseChargeTypeAndYearE {
        public long ChargeItemID;
        public int ChargeItemTypeID;
        public String Year;
        public String ChargeItemName;
        public String CalcStartDate;
        public String CalcEndDate;
        public double GroupAmount;
        public boolean IsNew;//new表示标题，需要展开合并栏目
        public List<ChargeQueryUnpayE> lstChargeUnpay = new ArrayList<>();
    }


    public static class ChargeQueryDetailHouseChargeYearE {
        public String Year;
        public double GroupAmount;
        public boolean IsNew;//new表示标题，需要展开合并栏目
        public List<ChargeQueryDetailHouseChargeMonthE> lstChargeMonth = new ArrayList<>();
    }

    public static class ChargeQueryDetailHouseChargeMonthE {
        public String Month;
        public double GroupAmount;

        public boolean IsNew;//new表示标题，需要展开合并栏目
        public List<ChargeQueryUnpayE> lstChargeUnpay = new ArrayList<>();
    }
}
