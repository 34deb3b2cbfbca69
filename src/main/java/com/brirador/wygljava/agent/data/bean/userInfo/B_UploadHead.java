/*
 * Builds a head-picture upload request under code 900901, which the constructor sets, together
 * with its upload address.
 */
package com.brirador.wygljava.agent.data.bean.userInfo;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.util.HashMap;
import java.util.UUID;

public class B_UploadHead extends BBase {

    public long FileID;

    public String FilePath;

    public int BusinessFlag;

    //上传文件标记,默认1为上传文件/0不上传文件
    public int UploadFile = 1;

    public B_UploadHead() {
        APICode = "900901";
    }

    /**
     * 上传头像
     *
     * @return
     */
    public HashMap<String, String> getUploadReqData() {
        HashMap<String, String> reqData = super.getReqData();
        return reqData;
    }

    public String getUrl()
    {
        String fileName = UUID.randomUUID().toString();
        // The address combines the server URL, UploadFile (1 by default), a fixed BusinessFlag of
        // 3, a fixed folder, a new random .png name on each call, and FileID.
        return String.format("%s?UploadFile=%s&BusinessFlag=%s&FilePath=%s&FileName=%s.png&FileID=%s",
                LocalStoreSingleton.getInstance().getServerUrl(), UploadFile, 3, "Upload/PublicRepair/", fileName, FileID);
    }
}
