/*
 * Builds the request map for the login page logo, sending the base parameters from getReqData
 * unchanged after setting APICode.
 */
package com.brirador.wygljava.agent.data.bean.system;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

public class B_LoginLogo extends BBase {

    /**
     * 获取登录页Logo
     */
    public HashMap<String, String> getLogo() {
        APICode = "9012";
        return super.getReqData();
    }
}
