/*
 * Builds request maps for chip-related calls where the caller supplies the API code. One method
 * handles paged lists and the other submits IDs. Each method sets APICode from its argument, takes
 * the base map and adds its keys.
 */
package com.brirador.wygljava.agent.data.bean.my;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

public class BRFIDSettingAbout extends BBase {
    /**
     * 获取芯片列表
     *
     * @param SearchKey
     * @param PageIndex
     * @param PageSize
     * @param IsRelated
     * @param sType     接口编号
     * @return
     */
    public HashMap<String, String> getReqDataList(String SearchKey, int PageIndex, int PageSize, int IsRelated, String sType) {
        // Because the code comes from the caller, this one builder serves several endpoints, and
        // the last call decides APICode.
        APICode = sType;
        HashMap<String, String> mHashMap = super.getReqData();
        mHashMap.put("Keyword", SearchKey);
        mHashMap.put("PageIndex", PageIndex + "");
        mHashMap.put("PageSize", PageSize + "");
        // IsRelated is sent as its decimal string, with no check on its range.
        mHashMap.put("IsRelated", IsRelated + "");
        return mHashMap;
    }

    /**
     * 按ID提交数据
     *
     * @param IDs
     * @param sType 接口编号
     * @return
     */
    public HashMap<String, String> getUpdataIDs(String IDs, String sType) {
        APICode = sType;
        HashMap<String, String> mHashMap = super.getReqData();
        // The IDs string is passed as given, with no splitting or validation.
        mHashMap.put("IDs", IDs);
        return mHashMap;
    }
}
