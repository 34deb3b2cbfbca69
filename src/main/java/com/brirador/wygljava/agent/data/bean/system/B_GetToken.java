/*
 * Builds the request map for fetching a token for a task, with GenToken as a public field beside
 * it. The boxed taskId is concatenated, so a null id is sent as the text "null".
 */
package com.brirador.wygljava.agent.data.bean.system;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

/**
 * @ClassName: B_GetToken
 * @Description: 获取Token的接口
 */

public class B_GetToken extends BBase {

    /**
     * token
     */
    public String GenToken;

    /**
     * 获取token
     */
    public HashMap<String, String> getToken(Long taskId) {
        APICode = "2550";
        HashMap<String, String> result = super.getReqData();
        result.put("TaskID", taskId + "");
        return result;
    }
}
