/*
 * Describes a file upload under code 9009, which the constructor sets. getUrl builds the upload
 * address from the public fields and the server URL stored in LocalStoreSingleton.
 */
package com.brirador.wygljava.agent.data.bean.userInfo;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.util.HashMap;
import java.util.UUID;

public class BAccountInfoUploadHeadPic extends BBase {

    public long FileID;

    public String FilePath;

    public int BusinessFlag;

    //上传文件标记,默认1为上传文件/0不上传文件
    public int UploadFile = 1;

    public BAccountInfoUploadHeadPic() {
        APICode = "9009";
    }

    public HashMap<String, String> getUploadReqData() {
        HashMap<String, String> reqData = super.getReqData();
        return reqData;
    }

    public String getUrl()
    {
        // Each call makes a new random file name, so two calls give two different URLs. The name
        // always gets a .png suffix, and the fields are inserted as they stand; for example, a
        // null FilePath appears as the text null.
        String fileName = UUID.randomUUID().toString();
        return String.format("%s?UploadFile=%s&BusinessFlag=%s&FilePath=%s&FileName=%s.png&FileID=%s",
                LocalStoreSingleton.getInstance().getServerUrl(), UploadFile, BusinessFlag, FilePath, fileName, FileID);
    }
}
