package com.brirador.wygljava.agent.data.entity.service;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

/**
 * 服务转派类
 */
public class ServiceTransferBean extends BBase {
    // region 转派服务

    /**
     * 服务转派
     *
     * @param ServiceID 服务ID
     * @param Type      转派类型
     * @return 键值对
     */
    public HashMap<String, String> serviceTransfer(long ServiceID, int Type) {
        // APICode is an instance field, so it is written before building the request. One bean
        // shared between both methods keeps whichever code was set last.
        APICode = "602027";
        HashMap<String, String> map = super.getReqData();
        // The service ID goes out under the key BusinessID and the type under ToSubName. String
        // concatenation gives plain decimals, e.g. 12 becomes "12".
        map.put("BusinessID", "" + ServiceID);
        map.put("ToSubName", "" + Type);
        return map;
    }

    /**
     * 获取服务转派结果
     *
     * @param BusinessID 业务ID
     * @param Type       转派类型
     * @return 转派相关信息
     */
    public HashMap<String, String> serviceTransferResult(long BusinessID, int Type) {
        APICode = "602028";
        // Unlike serviceTransfer, the type is sent under the key Type here.
        HashMap<String, String> map = super.getReqData();
        map.put("BusinessID", "" + BusinessID);
        map.put("Type", "" + Type);

        return map;
    }
    // endregion
}
