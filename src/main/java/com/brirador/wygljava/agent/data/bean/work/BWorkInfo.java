/*
 * Holds workbench counters and menu entries and builds the requests that fill them, with one
 * request code per method.
 */
package com.brirador.wygljava.agent.data.bean.work;

import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;
import java.util.List;

/**
 * 工作台信息
 */
public class BWorkInfo extends BBase {
    public  int NewsCount;
    public  int TimeMessageCount;
    public  int TaskCount;
    public  int UnReadMailCount;
    public  int UnReadPushMsgCount;
    public  String QualityPhotoControl;
    public  int IsNewServiceManagement;
    public String Value;
    public List<JSONObject>  Menus;

    /**
     * The override fixes code 2513. The other two methods call the base version directly, so they
     * keep their own codes instead of being reset to 2513.
     */
    @Override
    public HashMap<String, String> getReqData() {
        APICode = "2513";
        return  super.getReqData();
    }
    public HashMap<String, String> getReqDataAtMatter() {
        APICode = "251301";
        return  super.getReqData();
    }
    public HashMap<String, String> getH5Url() {
        APICode = "2552";
        return  super.getReqData();
    }
}
