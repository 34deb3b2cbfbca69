/*
 * Builds a request that sends a caller-supplied query string under the Sql key. estimateUPDate and
 * RemindMessage are public string fields that nothing in this class writes.
 */
package com.brirador.wygljava.agent.data.bean.system;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

public class B_GetUpdateInfo extends BBase {

    /**
     * 上次更新到当前日期的日志
     */
    public String estimateUPDate;

    /**
     * 服务器提醒信息
     */
    public String RemindMessage;

    /**
     * 获取升级数据
     *
     * @param sql 查询语句
     */
    public HashMap<String, String> getUpdateInfo(String sql) {
        APICode = "100000";
        HashMap<String, String> result = super.getReqData();
        result.put("Sql", sql);
        return result;
    }
}
