/*
 * Answers requests offline. doRequest maps the request's API code to locally stored data and
 * reports the outcome through the same HttpTaskImplements callbacks that HttpTask is built with.
 * Code "1" (login) is answered by BAccountLogin.LocalLogin and marks the session offline. The
 * other supported codes return the latest saved response from B_ResponseData_Sql. A response code
 * other than "0000" goes to onHttpFailure and anything else to onHttpSuccess, and onHttpFinish
 * follows either way.
 */
package com.brirador.wygljava.agent.Factory;

import android.content.Context;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.data.bean.matter.BMatterInfo;
import com.brirador.wygljava.agent.data.bean.system.B_ResponseData_Sql;
import com.brirador.wygljava.agent.data.bean.userInfo.BAccountLogin;
import com.brirador.wygljava.agent.data.bean.work.BWorkInfo;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.HttpTask;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

public class LocalTask implements ITask {
    private Context context;
    private HttpTask.HttpTaskImplements httpTaskImplements;

    public LocalTask(Context context, HttpTask.HttpTaskImplements _httpTaskImplements) {
        this.context = context;
        this.httpTaskImplements = _httpTaskImplements;
    }

    @Override
    public void doRequest(BaseRequestBean<?> baseRequestBean) {
        // The request's t payload must be a BBase or a subclass, because its APICode selects the
        // local source; any other payload type throws ClassCastException here.
        BBase bBase = (BBase) baseRequestBean.t;
        BaseResponseData baseResponseData = GetResponseDataByAPICode(bBase.APICode, baseRequestBean.Data);
        // Only the exact string "0000" counts as success, and NWRespCode must be non-null or
        // equals throws. onHttpFinish is called after either callback, so the listener always gets
        // a closing call.
        if (!baseResponseData.NWRespCode.equals("0000")) {
            httpTaskImplements.onHttpFailure(baseResponseData, bBase.APICode);
            httpTaskImplements.onHttpFinish();
        } else {
            httpTaskImplements.onHttpSuccess(baseResponseData, bBase.APICode);
            httpTaskImplements.onHttpFinish();
        }

    }

    /**
     * 根据APICode 获取本地数据
     */
    private BaseResponseData GetResponseDataByAPICode(String APICode, Object RequestData) {
        BaseResponseData baseResponseData;
        switch (APICode) {
            case "1":
                baseResponseData = new BAccountLogin().LocalLogin(RequestData, context);
                // Replaces the generic empty-data message with one saying this account has no
                // offline data.
                if (baseResponseData.NWErrMsg.equals("数据为空")) {
                    baseResponseData.NWErrMsg = "没有此账号的离线数据";
                }
                // Login through this path flags the shared LocalStoreSingleton as offline, whether
                // or not the local login succeeded.
                LocalStoreSingleton.getInstance().IsOnline = false;
                break;
            case "2513":
                // Unlike 251301, this code keeps whatever NWRespCode GetLastest returned, so
                // doRequest reports success only if that code is "0000".
                baseResponseData = B_ResponseData_Sql.getInstance(context).GetLastest(APICode, BWorkInfo.class);
                break;
            case "251301":
                baseResponseData = B_ResponseData_Sql.getInstance(context).GetLastest(APICode, BWorkInfo.class);
                // Forces the success code, so doRequest always calls onHttpSuccess for this API
                // code, whatever the stored record's own code was.
                baseResponseData.NWRespCode = "0000";
                break;
            case "2532":
                baseResponseData = B_ResponseData_Sql.getInstance(context).GetLastest(APICode, BMatterInfo.class);
                baseResponseData.NWRespCode = "0000";
                break;
            case "253201":
                baseResponseData = B_ResponseData_Sql.getInstance(context).GetLastest(APICode, BMatterInfo.class);
                baseResponseData.NWRespCode = "0000";
                break;
            default:
                // Any code not listed above yields an error response carrying the API code in its
                // message.
                baseResponseData = new BaseResponseData<>("客户端没有实现接口：" + APICode);
                break;
        }
        return baseResponseData;
    }


}
