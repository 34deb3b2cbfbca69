/*
 * Sends a log entry to the server: the tag and message go into an ordered JSON object, which
 * becomes the data of a request whose base carries API code "61". HttpTask then sends that request
 * and the outcome is not acted on.
 */
package com.brirador.wygljava.agent.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.HttpTask;

/**
 * Describe:日志(APP上传到服务器)
 */
public class LogCat {
    /**
     * 把日志上传到服务器
     */
    public static void logOnServer(Context context, String TAG, Object MSG) {
        // The true flag keeps insertion order, so TAG is serialized before MSG.
        JSONObject jsonObject = new JSONObject(true);
        jsonObject.put("TAG", TAG);
        if (MSG instanceof org.json.JSONObject) {
            // An org.json object is reparsed from its text into fastjson so that MSG nests as a
            // JSON object.
            jsonObject.put("MSG", JSON.parseObject(MSG.toString()));
        } else {
            jsonObject.put("MSG", MSG);
        }
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        BBase bBase = new BBase();
        bBase.APICode = "61";
        baseRequestBean.t = bBase;
        baseRequestBean.Data = jsonObject;
        // All three callbacks are empty, so success, failure and completion are ignored.
        HttpTask task = new HttpTask(context, new HttpTask.HttpTaskImplements() {
            @Override
            public void onHttpSuccess(BaseResponseData responseData, String appCode) {

            }

            @Override
            public void onHttpFailure(BaseResponseData responseData, String appCode) {

            }

            @Override
            public void onHttpFinish() {

            }
        });
        task.doRequest(baseRequestBean, false);
    }
}
