/*
 * Builds request parameter maps for the warehouse module. Each public method passes its interface
 * code to the private request helper, which stores it in the inherited APICode field and returns
 * the map from getReqData. The method then adds its own keys, all as strings. Numeric arguments
 * become their decimal text through string concatenation, and material lists are serialized into
 * one JSON string under DetailJson. Because APICode is instance state, each builder call
 * overwrites it, so the object holds the code of the last map built.
 */
package com.brirador.wygljava.agent.data.bean.warehouse;

import com.alibaba.fastjson.JSON;
import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;
import java.util.List;

/**
 * 物资仓库：仓库、物资类型、领料、出库确认、退货单的请求（接口编号见各方法）
 */
public class BWarehouseAbout extends BBase {

    /**
     * Sets APICode before calling getReqData, so the base map is made after this request's code is
     * in place. Every public builder goes through here and then only adds keys to the returned
     * map.
     */
    private HashMap<String, String> request(String apiCode) {
        APICode = apiCode;
        return super.getReqData();
    }

    /** 业务类型（数据字典） */
    public HashMap<String, String> getBusinessType(String paramTypeID) {
        // The caller's dictionary type ID is stored unchanged, including null, since HashMap
        // accepts null values.
        HashMap<String, String> map = request("6000100");
        map.put("ParamTypeID", paramTypeID);
        return map;
    }

    /** 当前用户可用的仓库 */
    public HashMap<String, String> getWareList() {
        return request("6000101");
    }

    /** 仓库（按类型，不含领料仓） */
    public HashMap<String, String> getMaterialTypeWithoutPickMaterial(int type) {
        // Uses the same code 6000101 as getWareList and differs only by the Type key; for type 2
        // the map gets Type="2".
        HashMap<String, String> map = request("6000101");
        map.put("Type", type + "");
        return map;
    }

    /** 用途 */
    public HashMap<String, String> getTypeForWhat() {
        return request("6000105");
    }

    /** 待确认出库费用 */
    public HashMap<String, String> getOutStoreCostConfirmList() {
        return request("6000106");
    }

    /** 仓库中可领的物资（扫码按物料查） */
    public HashMap<String, String> getGoodsListPickData(long storeHouseID, long materialTypeID, String materialID, int pageIndex, int pageSize) {
        // The two IDs are long values turned into text, while MaterialID is passed as given;
        // pageIndex 1 and pageSize 20 become "1" and "20".
        HashMap<String, String> map = request("6000107");
        map.put("StoreHouseID", storeHouseID + "");
        map.put("MaterialTypeID", materialTypeID + "");
        map.put("MaterialID", materialID);
        map.put("PageIndex", pageIndex + "");
        map.put("PageSize", pageSize + "");
        return map;
    }

    /** 记为常用物资 */
    public HashMap<String, String> SetGoodsCommonUseData(String materialIDs) {
        HashMap<String, String> map = request("6000108");
        map.put("MaterialIDs", materialIDs);
        return map;
    }

    /** 出库确认明细（按物料及数量） */
    public HashMap<String, String> getOutStoreConfirmList(String materialCode, String amount) {
        HashMap<String, String> map = request("6000110");
        map.put("MaterialCode", materialCode);
        map.put("Amount", amount);
        return map;
    }

    /** 出库单列表 */
    public HashMap<String, String> getOutStoreBillList(String billNo, long storeHouseID, long serviceID, long serviceType, String checkStatus,
                                                       String startDate, String endDate, String keyword, int billType, int isMine,
                                                       int pageIndex, int pageSize, int isScan) {
        // All thirteen arguments map one-to-one onto keys. Int flags such as isMine and isScan are
        // sent as decimal text, so 0 becomes "0". String filters like the dates and keyword are
        // passed unchanged.
        HashMap<String, String> map = request("6000325");
        map.put("BillNo", billNo);
        map.put("StoreHouseID", storeHouseID + "");
        map.put("ServiceID", serviceID + "");
        map.put("ServiceType", serviceType + "");
        map.put("CheckStatus", checkStatus);
        map.put("StartDate", startDate);
        map.put("EndDate", endDate);
        map.put("Keyword", keyword);
        map.put("BillType", billType + "");
        map.put("IsMine", isMine + "");
        map.put("PageIndex", pageIndex + "");
        map.put("PageSize", pageSize + "");
        map.put("IsScan", isScan + "");
        return map;
    }

    /** 保存领料申请 */
    public HashMap<String, String> saveGoodsApplyData(long id, long storeHouseID, String usage, long serviceID, int serviceType, long sendUserID,
                                                      String inOutOpdate, String drawDepartmentID, String materialApplyClassify, List<?> materials) {
        HashMap<String, String> map = request("6000332");
        map.put("ID", id + "");
        map.put("StoreHouseID", storeHouseID + "");
        map.put("Usage", usage);
        map.put("ServiceID", serviceID + "");
        map.put("ServiceType", serviceType + "");
        map.put("SendUserID", sendUserID + "");
        map.put("InOutOpdate", inOutOpdate);
        map.put("DrawDepartmentID", drawDepartmentID);
        map.put("MaterialApplyClassify", materialApplyClassify);
        // The material list is serialized with fastjson into a single DetailJson string, so the
        // element type decides which fields appear in the payload.
        map.put("DetailJson", JSON.toJSONString(materials));
        return map;
    }

    /** 退货单列表 */
    public HashMap<String, String> getReturnGoodsListData(long id, String returnBillNo, long storeHouseID, long returnUserID, String isCheck,
                                                          String startDate, String endDate, String billType, int pageIndex, int pageSize) {
        // Unlike the outbound list, IsCheck and BillType arrive here as strings and are stored as
        // given.
        HashMap<String, String> map = request("6000450");
        map.put("ID", id + "");
        map.put("ReturnBillNo", returnBillNo);
        map.put("StoreHouseID", storeHouseID + "");
        map.put("ReturnUserID", returnUserID + "");
        map.put("IsCheck", isCheck);
        map.put("StartDate", startDate);
        map.put("EndDate", endDate);
        map.put("BillType", billType);
        map.put("PageIndex", pageIndex + "");
        map.put("PageSize", pageSize + "");
        return map;
    }

    /** 退货单明细（可退物资） */
    public HashMap<String, String> getReturnGoodsDetailsData(long branchID, long billID) {
        HashMap<String, String> map = request("6000451");
        map.put("BranchID", branchID + "");
        map.put("BillID", billID + "");
        return map;
    }

    /** 保存退货单 */
    public HashMap<String, String> saveReturnGoodsData(long billID, String billNo, String returnDate, String remark, List<?> materials) {
        HashMap<String, String> map = request("6000453");
        map.put("BillID", billID + "");
        map.put("BillNo", billNo);
        map.put("ReturnDate", returnDate);
        map.put("Remark", remark);
        // Serializes the materials into DetailJson the same way saveGoodsApplyData does.
        map.put("DetailJson", JSON.toJSONString(materials));
        return map;
    }

    /** 退货单审核（viewType：审核方式） */
    public HashMap<String, String> getReturnBillVerityData(String billIDs, int viewType) {
        HashMap<String, String> map = request("6000454");
        // BillIDs is passed as a single caller-formatted string, and viewType becomes its decimal
        // text.
        map.put("BillIDs", billIDs);
        map.put("ViewType", viewType + "");
        return map;
    }

    /** 入库单位 */
    public HashMap<String, String> getCompanyList(String companyName, int pageIndex) {
        // Only a page index is sent here, with no page size key, under the code 305004.
        HashMap<String, String> map = request("305004");
        map.put("CompanyName", companyName);
        map.put("PageIndex", pageIndex + "");
        return map;
    }
}
