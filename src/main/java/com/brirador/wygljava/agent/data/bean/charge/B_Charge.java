/*
 * Builds the parameters for charge, billing, deposit and customer-lookup server calls. Each method
 * sets the inherited APICode, takes a map from super.getReqData() and adds string values. The two
 * payment methods instead round an entity's Balance and attach it to one shared BaseRequestBean.
 * Some values come from global state rather than arguments: the precinct, user and sub-database
 * IDs from LocalStoreSingleton, and the device type from GlobalApplication. Since APICode and the
 * bean's Data are overwritten per call, a result should be used before calling another method on
 * the same instance.
 */
package com.brirador.wygljava.agent.data.bean.charge;

import android.text.TextUtils;

import com.brirador.wygljava.activity.charge.ChargeQueryDetailFilterDialog;
import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryDepositPayAddE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryTempPayAddE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeTempPayChargeIDE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.GlobalApplication;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Description:收费接口访问
 */
public class B_Charge extends BBase {

    public int Code;
    public String Summary;

    /**
     * 收费接口访问
     */
    public HashMap<String, String> getChargeQueryUnpayList(long customerID, long houseID, String houseTree, Date beginChargeDate, Date endChargeDate, int pageSize,
                                                           int pageIndex, int collectType, int isTemp) {
        // Delegates with a null filter, so none of the filter-driven keys (ChargeItemID,
        // StartDate, EndDate, comma-joined HouseID) are added.
        return getChargeQueryUnpayList(customerID, houseID, houseTree, beginChargeDate, endChargeDate, pageSize,
                pageIndex, collectType, isTemp, null);
    }

    /**
     * 收费接口访问
     * @param CollectType          收费类型
     */
    public HashMap<String, String> getChargeQueryUnpayList(long customerID, long houseID, String houseTree,
            Date beginChargeDate, Date endChargeDate, int pageSize, int pageIndex, int CollectType, int isTemp,
            ChargeQueryDetailFilterDialog.ChargeQueryDetailFilterE filterE) {
        APICode = "5001";
        HashMap<String, String> parmas = super.getReqData();
        // CompanyID is read from the locally stored precinct ID, not from any argument.
        parmas.put("CompanyID", LocalStoreSingleton.getInstance().getPrecinctID() + "");
        parmas.put("PrecinctShortName", houseTree);

        // Only a positive customerID is sent. Zero or negative falls back to HouseID; for example,
        // customer 0 with house 88 sends HouseID "88" and no CustomerID.
        if (customerID > 0) {
            parmas.put("CustomerID", customerID + "");
        } else {
            parmas.put("HouseID", houseID + "");
        }


        // A null date omits its key entirely. A non-null one is formatted as year-month-day, so
        // the time of day is dropped.
        if (beginChargeDate != null) {
            parmas.put("BeginChargeDate", DataUtils.getDateStrFormat(beginChargeDate, "yyyy-MM-dd"));
        }
        if (endChargeDate != null) {
            parmas.put("EndChargeDate", DataUtils.getDateStrFormat(endChargeDate, "yyyy-MM-dd"));
        }
        parmas.put("PageSize", pageSize + "");
        parmas.put("PageIndex", pageIndex + "");
        // IsNew is always "1" for this request, whatever the arguments.
        parmas.put("IsNew", "1");
        parmas.put("CollectType", CollectType + ""); // 收费类型
        parmas.put("IsTemp", isTemp + "");

        // The filter only adds or overwrites keys; a null filter leaves the base parameters as
        // built above.
        if (filterE != null) {
            // 收费项id，逗号分隔
            if (filterE.MapChargeItem != null && !filterE.MapChargeItem.isEmpty()){
                // The first element gets no leading comma; for example, item IDs 11 then 12 give
                // "11,12". Order follows the map's iteration order, and only each value's
                // ChargeItemID is used, not the map key.
                String itemIDs = "";
                for (Map.Entry<Long, ChargeTempPayChargeIDE> rowItemE : filterE.MapChargeItem.entrySet()){
                    ChargeTempPayChargeIDE itemE = rowItemE.getValue();
                    itemIDs += (itemIDs.isEmpty() ? "" : ",") + itemE.ChargeItemID;
                }
                parmas.put("ChargeItemID", itemIDs);
            }

            // TextUtils.isEmpty is true for both null and "", so either one skips the key.
            // Non-empty strings pass through unformatted.
            if (!TextUtils.isEmpty(filterE.CalcStartDate)){
                parmas.put("StartDate", filterE.CalcStartDate);
            }
            if (!TextUtils.isEmpty(filterE.CalcEndDate)){
                parmas.put("EndDate", filterE.CalcEndDate);
            }

            if (filterE.LstHouse != null && !filterE.LstHouse.isEmpty()){
                String houseIDs = "";
                for (ChargeQueryE rowE : filterE.LstHouse){
                    houseIDs += (houseIDs.isEmpty() ? "" : ",") + rowE.HouseID;
                }

                // This overwrites the HouseID put above. If customerID was positive, the request
                // now carries both CustomerID and HouseID; for example, houses 5 and 9 give "5,9".
                parmas.put("HouseID", houseIDs);
            }
        }


        return parmas;
    }

    /**
     * 收费接口访问
     *
     * @param customerID           客户id
     * @param houseID              房屋id
     * @param precinctID           小区id
     * @param beginDate            开始日期
     * @param endDate              结束日期
     * @param pageSize             页大小
     * @param pageIndex            第几页
     */
    public HashMap<String, String> getChargeQueryPaidList(long customerID, long houseID, long precinctID, Date beginDate,
            Date endDate, Date beginPaid, Date endPaid, int pageSize, int pageIndex, String squareTypeID, int isTemp) {
        APICode = "5008";
        HashMap<String, String> parmas = super.getReqData();

        // Unlike the unpaid list, the precinct comes from the argument rather than the local
        // store.
        parmas.put("PrecinctID", precinctID + "");

        if (customerID > 0) {
            parmas.put("CustomerID", customerID + "");
        } else {
            parmas.put("HouseID", houseID + "");
        }

        // Two independent ranges are sent. The charge dates become StartDate/EndDate and the paid
        // dates StartPaid/EndPaid, and each key is omitted when its date is null.
        if (beginDate != null) {
            parmas.put("StartDate", DataUtils.getDateStrFormat(beginDate, "yyyy-MM-dd"));
        }
        if (endDate != null) {
            parmas.put("EndDate", DataUtils.getDateStrFormat(endDate, "yyyy-MM-dd"));
        }
        if (beginPaid != null) {
            parmas.put("StartPaid", DataUtils.getDateStrFormat(beginPaid, "yyyy-MM-dd"));
        }
        if (endPaid != null) {
            parmas.put("EndPaid", DataUtils.getDateStrFormat(endPaid, "yyyy-MM-dd"));
        }
        parmas.put("PageSize", pageSize + "");
        parmas.put("PageIndex", pageIndex + "");
        // squareTypeID is put as given, so a null argument is stored as a null value.
        parmas.put("SquareTypeID", squareTypeID);
        parmas.put("IsTemp", isTemp + "");
        return parmas;
    }

    /**
     * 获取待打印账单
     *
     * @param houseID
     * @param precinctShortName
     */
    public HashMap<String, String> getOrderList(long houseID, String precinctShortName, int OrderStatus, Date beginDate, Date endDate,
                                                int pageSize, int pageIndex, long customerID, String keyword
    ) {
        APICode = "5107";
        HashMap<String, String> parmas = super.getReqData();
        // HouseID is always sent here, whether or not a customer is given.
        parmas.put("HouseID", houseID + "");
        parmas.put("PrecinctShortName", precinctShortName);
        parmas.put("OrderStatus", OrderStatus + "");
        if (beginDate != null) {
            parmas.put("StartDate", DataUtils.getDateStrFormat(beginDate, "yyyy-MM-dd"));
        }
        if (endDate != null) {
            parmas.put("EndDate", DataUtils.getDateStrFormat(endDate, "yyyy-MM-dd"));
        }
        parmas.put("PageSize", pageSize + "");
        parmas.put("PageIndex", pageIndex + "");

        // Only -1 omits CustomerID; 0 is sent as "0", unlike the positive-only check in the charge
        // queries.
        if (customerID != -1) {
            parmas.put("CustomerID", customerID + "");
        }

        parmas.put("Keyword", keyword);

        // DeviceType is "1" when the running app package passes isPackageChargeEasy, otherwise
        // "0".
        if (GlobalApplication.getInstance().isPackageChargeEasy(GlobalApplication.getInstance().getApplicationContext())) {
            parmas.put("DeviceType", "1");
        } else {
            parmas.put("DeviceType", "0");
        }

        return parmas;
    }

    /**
     * 获取收费概览和收费页
     *
     * @param precinctID
     */
    public HashMap<String, String> getChargeOverview(long precinctID) {
        // This APICode is a descriptive name rather than a numeric code like the others.
        APICode = "Charge_getChargeOverview";
        HashMap<String, String> parmas = super.getReqData();

        parmas.put("PrecinctID", precinctID + "");
        return parmas;
    }

    //获取收费项目列表
    public HashMap<String, String> getChargeIDAndName(long houseId, long customerId, int type_id) {
        APICode = "5010";
        HashMap<String, String> parmas = super.getReqData();

        parmas.put("HouseID", houseId + "");
        parmas.put("CustomerID", customerId + "");
        parmas.put("TypeID", type_id + "");
        return parmas;
    }

    //收费项目补缴或退款
    public BaseRequestBean AddTempPay(ChargeQueryTempPayAddE tempE) {
        APICode = "5005";

        // Rounds Balance to two decimals on the caller's own entity before attaching it, so the
        // caller also sees the rounded value afterwards.
        tempE.Balance = Double.valueOf(Utils.getRound(tempE.Balance, 2));

        // Replaces Data on the shared bean; the returned object is the same one every
        // bean-returning call gives back.
        requestBean.Data = tempE;

        return requestBean;
    }

    /**
     * 删除未交费临时账单
     *
     * @param id
     */
    public HashMap<String, String> deleteTempChargeUnpay(String id) {
        APICode = "5112";
        HashMap<String, String> parmas = super.getReqData();

        // The ID is passed through as a string under ChargeDetailID, with no conversion.
        parmas.put("ChargeDetailID", id);
        return parmas;
    }

    /**
     * 收费项目接口访问
     *
     * @param precinct
     * @param isAll    0全部
     */
    public HashMap<String, String> getChargeToday(long precinct, int isAll, int chargeType) {
        APICode = "5116";
        HashMap<String, String> parmas = super.getReqData();

        parmas.put("PrecinctID", precinct + "");
        parmas.put("IsAll", isAll + "");
        parmas.put("TypeID", chargeType + "");

        if (GlobalApplication.getInstance().isPackageChargeEasy(GlobalApplication.getInstance().getApplicationContext())) {
            parmas.put("DeviceType", "1");
        } else {
            parmas.put("DeviceType", "0");
        }

        return parmas;
    }

    /**
     * 根据小区获取收费员的金额
     *
     * @param precinctID
     * @param IsDeposit
     * @param chargeStartDate
     * @param chargeEndDate
     */
    public HashMap<String, String> getChargeAmount(long precinctID, int IsDeposit, String chargeStartDate, String chargeEndDate) {
        APICode = "5115";
        HashMap<String, String> parmas = super.getReqData();

        parmas.put("PrecinctID", precinctID + "");
        // The deposit flag is sent under the TypeID key.
        parmas.put("TypeID", IsDeposit + "");

        // Dates arrive as strings and are sent as given, without reformatting; null or empty ones
        // are left out.
        if (!TextUtils.isEmpty(chargeStartDate)) {
            parmas.put("CalcStartDate", chargeStartDate);
        }

        if (!TextUtils.isEmpty(chargeEndDate)) {
            parmas.put("CalcEndDate", chargeEndDate);
        }

        return parmas;
    }

    /***
     * 查询客户
     * @param curPage 当前页码
     * @param pageSize 页记录数
     * @param keyword 关键字：如客户姓名,客户key
     */
    public HashMap<String, String> searchCustomer(int curPage, int pageSize, String keyword) {
        APICode = "2014";
        HashMap<String, String> parmas = super.getReqData();
        parmas.put("CurrentPage", curPage + "");
        parmas.put("PageSize", pageSize + "");
        // Keyword is put even when null, unlike searchCustomerAndHouse, which omits it.
        parmas.put("Keyword",  keyword);
        return parmas;
    }

    /**
     * 扫码，输入关键字查询房屋列表
     * @param curPage
     * @param pageSize
     * @param keyword
     * @param houseID
     */
    public HashMap<String, String> searchCustomerAndHouse(int curPage, int pageSize, String keyword, long houseID) {
        APICode = "2016";
        HashMap<String, String> parmas = super.getReqData();
        parmas.put("CurrentPage", curPage + "");
        parmas.put("PageSize", pageSize + "");

        // Only null is skipped here, so an empty keyword is still sent. A house filter is added
        // only for positive IDs.
        if (keyword != null) {
            parmas.put("Keyword", keyword);
        }

        if (houseID > 0) {
            parmas.put("HouseID", houseID + "");
        }
        return parmas;
    }

    /**
     * 获取房屋树形结构
     *
     * @param houseId
     */
    public HashMap<String, String> getHouseTree(long houseId) {
        APICode = "2050";
        HashMap<String, String> parmas = super.getReqData();
        parmas.put("HouseID", houseId + "");
        return parmas;
    }

    /**
     * 通过客户id获取该客户下的房屋
     *
     * @param customerId
     */
    public HashMap<String, String> getHouseByCustomer(long customerId) {
        APICode = "5154";
        HashMap<String, String> parmas = super.getReqData();
        parmas.put("CustomerID", customerId + "");
        return parmas;
    }

    /**
     * 获取账单打印次数
     */
    public HashMap<String, String> getPrintCount(String OrderNo) {
        APICode = "5150";
        HashMap<String, String> parmas = super.getReqData();
        parmas.put("OrderNo", OrderNo);
        return parmas;
    }

    /**
     * 获取未缴费订单集合执行托收分摊功能
     *
     * @param userID
     * @param StartDate
     * @param EndDate
     * @param HouseID
     */
    public HashMap<String, String> doSplit(long userID, Date StartDate, Date EndDate, String HouseID) {
        APICode = "5152";
        HashMap<String, String> parmas = super.getReqData();
        parmas.put("UserID", userID + "");
        if (StartDate != null) {
            parmas.put("StartDate", DataUtils.getDateStrFormat(StartDate, "yyyy-MM-dd"));
        }
        if (EndDate != null) {
            parmas.put("EndDate", DataUtils.getDateStrFormat(EndDate, "yyyy-MM-dd"));
        }
        // The house ID string is sent unchanged under the IDs key.
        parmas.put("IDs", HouseID);
        return parmas;
    }

    /**
     * 充值
     *
     * @param tempE
     */
    public BaseRequestBean AddDepositPay(ChargeQueryDepositPayAddE tempE) {
        APICode = "5118";

        // Same two-decimal rounding as AddTempPay, applied to the caller's entity before it
        // becomes the shared bean's Data.
        tempE.Balance = Double.valueOf(Utils.getRound(tempE.Balance, 2));


        requestBean.Data = tempE;

        return requestBean;
    }

    /**
     * 充值记录
     *
     * @param payList 付款方式
     * @param customerID
     * @param beginDepositDate
     * @param endDepositDate
     * @param RecordCount
     * @param CurIndex
     */
    public HashMap<String, String> getDepositOrPreList(long customerID, long buildingID,
                                                       Date beginDepositDate, Date endDepositDate, int RecordCount, int CurIndex, int payList) {
        APICode = "5117";
        HashMap<String, String> parmas = super.getReqData();
        parmas.put("CustomerID", customerID + "");
        // When both customerID and buildingID are 0, HouseID falls back to the stored precinct ID.
        // Otherwise buildingID is sent; for example, customer 5 with building 0 sends "0".
        parmas.put("HouseID", (customerID == 0 && buildingID == 0 ? LocalStoreSingleton.getInstance().getPrecinctID() : buildingID) + "");
        if (beginDepositDate != null) {
            parmas.put("PayBeginDate", DataUtils.getDateStrFormat(beginDepositDate, "yyyy-MM-dd"));
        }
        if (endDepositDate != null) {
            parmas.put("PayEndDate", DataUtils.getDateStrFormat(endDepositDate, "yyyy-MM-dd"));
        }
        parmas.put("RecordCount", RecordCount + "");
        parmas.put("CurIndex", CurIndex + "");

        parmas.put("TypeID", payList + "");
        // DBID comes from the local store's sub-database config ID, not from an argument.
        parmas.put("DBID", LocalStoreSingleton.getInstance().getSubDBConfigID() + "");

        return parmas;
    }

    /**
     * 获取消零金额，用作取现
     * @param userID
     */

    public HashMap<String, String> getChangingDetail(long userID, Date changingDate, int RecordCount){
        APICode = "5151";
        HashMap<String, String> parmas = super.getReqData();
        parmas.put("UserID", userID + "");
        parmas.put("ChangingDate", DataUtils.getDateStrFormat(changingDate, "yyyy-MM-dd"));
        // The record count is sent under the IsCount key.
        parmas.put("IsCount", RecordCount + "");
        return parmas;
    }

    /**
     * 可预缴费用明细
     * @param customerID
     * @param houseID
     */
    public HashMap<String, String> getPreCharge(long customerID, long houseID) {
        APICode = "5004";
        HashMap<String, String> parmas = super.getReqData();
        parmas.put("CustomerID", customerID + "");
        parmas.put("HouseID", houseID + "");
        return parmas;
    }

    /**
     * 获取折扣应用类别
     * @param precinctID
     */
    public HashMap<String, String> getDiscountType(long precinctID){
        APICode = "5125";
        HashMap<String, String> parmas = super.getReqData();
        // The precinct ID is sent under the UserID key.
        parmas.put("UserID", precinctID + "");
        return parmas;
    }

    /**
     * 获取长链接短网址
     * @param url
     */
    public HashMap<String, String> getShortUrl(String url) {
        APICode = "5300";
        HashMap<String, String> parmas = super.getReqData();
        parmas.put("Url", url);
        // UserID comes from the local store, not from the caller.
        parmas.put("UserID", LocalStoreSingleton.getInstance().getUserId() + "");
        return parmas;
    }

    /**
     * 第三方支付后回传标记纸质单已交
     * @param OrderNo
     * @param ThirdTransData
     */
    public HashMap<String, String> setIsSign(String OrderNo, String ThirdTransData) {
        APICode = "5155";
        HashMap<String, String> parmas = super.getReqData();
        parmas.put("OrderNo", OrderNo);
        parmas.put("ThirdTransData", ThirdTransData);
        return parmas;
    }

    /**
     * 同步待打印账单
     * @param customerID
     * @param buildingID
     * @param DeviceID
     * @param BeginDate
     * @param EndDate
     */
    public HashMap<String, String> getSyncPayList(long customerID, long buildingID, long DeviceID, String BeginDate, String EndDate) {
        APICode = "500202";
        HashMap<String, String> parmas = super.getReqData();
        parmas.put("CustomerID", customerID + "");
        parmas.put("HouseID", buildingID + "");
        // The device ID is sent under the UserID key. The date strings pass through unformatted,
        // and ViewMode is always "1".
        parmas.put("UserID", DeviceID + "");
        parmas.put("BeginDate", BeginDate);
        parmas.put("EndDate", EndDate);
        parmas.put("ViewMode", "1");
        return parmas;
    }

    /**
     * 一期电子账单接口,获取开票抬头信息接口集合
     * @param CustomerID
     */
    public HashMap<String, String> getBillInfoList(long CustomerID) {
        APICode = "5170";
        HashMap<String, String> parmas = super.getReqData();
        parmas.put("CustomerID", CustomerID + "");
        return parmas;
    }

    /**
     * 一期电子账单接口,新增或修改开票信息
     * @param CustomerID
     * @param BillID
     * @param BillTitle
     * @param CustomerTaxCode
     */
    public HashMap<String, String> addoreditBillInfo(long CustomerID, long BillID, String BillTitle, String CustomerTaxCode) {
        APICode = "5171";
        HashMap<String, String> parmas = super.getReqData();
        parmas.put("CustomerID", CustomerID + "");
        // BillID is always sent, including 0; the same code 5171 serves both adding and editing.
        parmas.put("BillID", BillID + "");
        parmas.put("BillTitle", BillTitle);
        parmas.put("CustomerTaxCode", CustomerTaxCode);
        return parmas;
    }

    /**
     * 一期电子账单接口,删除开票信息接口
     * @param BillID
     */
    public HashMap<String, String> deleteBillInfo(long BillID) {
        APICode = "5172";
        HashMap<String, String> parmas = super.getReqData();
        parmas.put("BillID", BillID + "");
        return parmas;
    }

    /**
     * 一期电子账单接口,修改或编辑推送信息
     * @param CustomerID
     * @param MobilePhone
     * @param Email
     */
    public HashMap<String, String> getOrModifyPushMode(long CustomerID, String MobilePhone, String Email) {
        APICode = "5173";
        HashMap<String, String> parmas = super.getReqData();
        parmas.put("CustomerID", CustomerID + "");
        parmas.put("MobilePhone", MobilePhone);
        parmas.put("Email", Email);
        return parmas;
    }

    /**
     * 一期电子账单,查询最近开票记录和推送设置
     * @param CustomerID
     */
    public HashMap<String, String> getRecentBillAndPush(long CustomerID) {
        APICode = "5174";
        HashMap<String, String> parmas = super.getReqData();
        parmas.put("CustomerID", CustomerID + "");
        return parmas;
    }

    /**
     * One bean per instance is shared by AddTempPay and AddDepositPay, so the second call replaces
     * the first call's Data.
     */
    BaseRequestBean requestBean = new BaseRequestBean();
    /**
     * The field initializer has already created requestBean, so linking it back to this instance
     * through t cannot hit null.
     */
    public B_Charge() {
        requestBean.t = this;
    }
}
