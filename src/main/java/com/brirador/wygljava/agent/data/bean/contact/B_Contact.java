/*
 * Builds requests for the contact backup service: a count and a paged download, both as string
 * maps keyed by the current user's ID, and an upload as a request bean that carries a contact
 * list. The bean is created once per instance and points back to this object through t.
 */
package com.brirador.wygljava.agent.data.bean.contact;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.data.entity.common.ContactE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.util.HashMap;
import java.util.List;

public class B_Contact extends BBase {
    BaseRequestBean requestBean = new BaseRequestBean<>();

    public B_Contact() {
        requestBean.t = this;
    }

    public HashMap<String, String> getContactCount() {
        APICode = "9102";
        HashMap<String, String> reqData = super.getReqData();
        // The user ID comes from the local store at call time, so it is whatever user is stored
        // when the map is built.
        reqData.put("BackUpUserID", String.valueOf(LocalStoreSingleton.getInstance().getUserId()));
        return reqData;
    }

    public HashMap<String, String> contactDownload(int pageSize, int pageIndex) {
        APICode = "9101";
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("BackUpUserID", String.valueOf(LocalStoreSingleton.getInstance().getUserId()));
        reqData.put("PageSize", pageSize + "");
        reqData.put("PageIndex", pageIndex + "");
        return reqData;
    }

    /**
     * Returns the shared bean rather than a map, and each call replaces its Data with the given
     * list.
     */
    public BaseRequestBean contactUpload(List<ContactE> list) {
        APICode = "9100";
        requestBean.Data = list;
        return requestBean;
    }

}
