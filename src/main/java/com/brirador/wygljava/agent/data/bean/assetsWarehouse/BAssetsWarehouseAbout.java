/*
 * Builds the parameter maps for the asset warehouse requests: warehouses, materials, use and
 * return bills, stock-in bills, inventory counts and step attachments. Every public method starts
 * from request, which sets the inherited APICode to the method's interface number and takes the
 * base map from getReqData. Each method then adds its own keys. List methods go through page,
 * which also adds PageIndex and PageSize. Numbers are written as decimal text, and material lists
 * and bills are turned into JSON strings by fastjson.
 */
package com.brirador.wygljava.agent.data.bean.assetsWarehouse;

import com.alibaba.fastjson.JSON;
import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehouseInUseToDoAddE;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehouseSaveMaterialE;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehouseUseAndReturnWithMaterialE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 资产仓库：仓库、物资、领用/归还单、入库单、盘点的请求（接口编号见各方法）
 */
public class BAssetsWarehouseAbout extends BBase {

    /**
     * APICode is set before getReqData is called. APICode is an instance field, so each call
     * overwrites the code left by the previous request on this object.
     */
    private HashMap<String, String> request(String apiCode) {
        APICode = apiCode;
        return super.getReqData();
    }

    /**
     * PageIndex is written as given, so pageIndex 2 becomes "2". PageSize always comes from
     * LocalStoreSingleton.Fetch_PageSize, so callers cannot choose the page size.
     */
    private HashMap<String, String> page(String apiCode, int pageIndex) {
        HashMap<String, String> map = request(apiCode);
        map.put("PageIndex", pageIndex + "");
        map.put("PageSize", LocalStoreSingleton.Fetch_PageSize + "");
        return map;
    }

    /** 资产仓库列表 */
    public HashMap<String, String> getWareList() {
        return request("3050001");
    }

    /** 资产列表（选择资产） */
    public HashMap<String, String> getAssetsListData(String queryCondition, int pageIndex) {
        HashMap<String, String> map = page("3050004", pageIndex);
        // A null queryCondition is stored as a null value, since HashMap accepts null values.
        map.put("QueryCondition", queryCondition);
        return map;
    }

    /** 人员（isSelectEMS为1时）或工单（其它）列表 */
    public HashMap<String, String> getWareListEMSAndGZD(int isSelectEMS, String queryCondition, int pageIndex, String startDate, String endDate) {
        // An isSelectEMS of 1 selects 3050007, and any other value, including 0 or 2, selects
        // 3050008. Both codes get the same keys.
        HashMap<String, String> map = page(isSelectEMS == 1 ? "3050007" : "3050008", pageIndex);
        map.put("QueryCondition", queryCondition);
        map.put("StartDate", startDate);
        map.put("EndDate", endDate);
        return map;
    }

    /** 入库单详情 */
    public HashMap<String, String> getInsStoreDataByID(long id) {
        HashMap<String, String> map = request("3050016");
        map.put("ID", id + "");
        return map;
    }

    /** 仓库中可领用的物资 */
    public HashMap<String, String> getGoodsListData(int storeHouseId, String queryCondition, int pageIndex) {
        HashMap<String, String> map = page("3050017", pageIndex);
        map.put("StoreHouseID", storeHouseId + "");
        map.put("QueryCondition", queryCondition);
        return map;
    }

    /** 删除单据 */
    public HashMap<String, String> delInsStoreDataByID(long id, String busType) {
        HashMap<String, String> map = request("3050018");
        map.put("ID", id + "");
        map.put("BusType", busType);
        return map;
    }

    /** 单据发起审核 */
    public HashMap<String, String> updateInsStoreDataByID(long id, String busType, long billId) {
        HashMap<String, String> map = request("3050019");
        map.put("ID", id + "");
        map.put("BusType", busType);
        map.put("BillID", billId + "");
        return map;
    }

    /** 资产盘点明细 */
    public HashMap<String, String> getAssetsInventoryList(long planDetailID, String materialName, String materialCode, String assetCode,
                                                          String inventoryState, String materialType, int pageIndex) {
        // Every filter string is put even when null or empty. Only planDetailID and the paging
        // values are converted from numbers.
        HashMap<String, String> map = page("3050122", pageIndex);
        map.put("PlanDetailID", planDetailID + "");
        map.put("MaterialName", materialName);
        map.put("MaterialCode", materialCode);
        map.put("AssetCode", assetCode);
        map.put("InventoryState", inventoryState);
        map.put("MaterialType", materialType);
        return map;
    }

    /** 保存盘点结果 */
    public HashMap<String, String> saveAssetsInventory(String planDetailID, long action, List<AssetsWarehouseSaveMaterialE> materials) {
        HashMap<String, String> map = request("3050123");
        map.put("PlanDetailID", planDetailID);
        map.put("Action", action + "");
        // DetailJson is the whole material list serialized as one JSON array. In this method
        // planDetailID is stored as the string given, with no conversion.
        map.put("DetailJson", JSON.toJSONString(materials));
        return map;
    }

    /** 盘点数量统计 */
    public HashMap<String, String> getAssetsCount(long planDetailID) {
        HashMap<String, String> map = request("3050124");
        map.put("PlanDetailID", planDetailID + "");
        return map;
    }

    /** 新增领用单 */
    public HashMap<String, String> addUseToDoBill(List<AssetsWarehouseUseAndReturnWithMaterialE> materials, AssetsWarehouseInUseToDoAddE bill) {
        return bill("3050127", materials, bill);
    }

    /** 领用单详情 */
    public HashMap<String, String> getAssetsUseToByID(long id) {
        HashMap<String, String> map = request("3050130");
        map.put("ID", id + "");
        return map;
    }

    /** 流程：type为1发起审核，2撤回 */
    public HashMap<String, String> runBPMByType(int type, long id, String bpmIncident) {
        // Only type 1 starts review with 3050131. Every other value, not just 2, withdraws with
        // 3050132.
        HashMap<String, String> map = request(type == 1 ? "3050131" : "3050132");
        map.put("ID", id + "");
        map.put("BPMIncident", bpmIncident);
        return map;
    }

    /** 领用/归还单列表 */
    public HashMap<String, String> getAssetsUseToDoList(String queryCondition, int checkStatus, int pageIndex, int billType) {
        HashMap<String, String> map = page("3050134", pageIndex);
        map.put("QueryCondition", queryCondition);
        map.put("CheckStatus", checkStatus + "");
        map.put("BillType", billType + "");
        return map;
    }

    /** 新增归还单 */
    public HashMap<String, String> addGiveBackBill(List<AssetsWarehouseUseAndReturnWithMaterialE> materials, AssetsWarehouseInUseToDoAddE bill) {
        return bill("3050135", materials, bill);
    }

    /** 归还单详情 */
    public HashMap<String, String> getAssetsGiveBackByID(long id) {
        HashMap<String, String> map = request("3050136");
        map.put("ID", id + "");
        return map;
    }

    /** 删除领用/归还单 */
    public HashMap<String, String> delByID1(long id) {
        HashMap<String, String> map = request("3050137");
        map.put("ID", id + "");
        return map;
    }

    /** 可归还的物资（项目内） */
    public HashMap<String, String> getGoodsGiveBackListData(int precinctID, String queryCondition, boolean isScan, int pageIndex) {
        HashMap<String, String> map = page("3050138", pageIndex);
        map.put("PrecinctID", precinctID + "");
        map.put("QueryCondition", queryCondition);
        // The flag is sent as "1" or "0" rather than as true or false.
        map.put("IsScan", isScan ? "1" : "0");
        return map;
    }

    /** 归还单操作（确认、退回） */
    public HashMap<String, String> operateAssets(long id, int operateType) {
        HashMap<String, String> map = request("3050139");
        map.put("ID", id + "");
        map.put("OperateType", operateType + "");
        return map;
    }

    /** 流程步骤的附件 */
    public HashMap<String, String> getStepImage(long fileID) {
        HashMap<String, String> map = request("9902");
        map.put("FileID", fileID + "");
        return map;
    }

    /** 单据：表头（BillJson，一条）和物资明细（DetailJson） */
    private HashMap<String, String> bill(String apiCode, List<AssetsWarehouseUseAndReturnWithMaterialE> materials, AssetsWarehouseInUseToDoAddE bill) {
        HashMap<String, String> map = request(apiCode);
        // The single bill is wrapped in a one-element list, so BillJson is a JSON array holding
        // one object, matching the array shape of DetailJson.
        map.put("BillJson", JSON.toJSONString(Collections.singletonList(bill)));
        map.put("DetailJson", JSON.toJSONString(materials));
        return map;
    }
}
