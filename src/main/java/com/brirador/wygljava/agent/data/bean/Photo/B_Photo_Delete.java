/*
 * Prepares a remote file delete: deleteServerFileByFileID stores API code 990201 on the bean and
 * returns the base parameter map with FileIDs set to the given text. Unlike B_Photo.getFiles, the
 * map is returned directly and is not placed in t.Data.
 */
package com.brirador.wygljava.agent.data.bean.Photo;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.helper.BaseRequestBean;

import java.util.HashMap;

/**
 * 删除远程文件信息
 */
public class B_Photo_Delete extends BBase {
    BaseRequestBean t = new BaseRequestBean();

    public B_Photo_Delete(){
        t.t = this;
    }

    // 删除远程文件的请求参数
    public HashMap<String, String> deleteServerFileByFileID(String FileID) {
        APICode = "990201";
        HashMap<String, String> param = super.getReqData();
        param.put("FileIDs", FileID);
        return param;
    }
}
