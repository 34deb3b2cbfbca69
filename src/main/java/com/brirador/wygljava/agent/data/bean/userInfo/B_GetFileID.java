/*
 * Builds upload requests and upload addresses for files under code 3050020. getUrl and the static
 * getUrlWithSub both append a random .png file name, a BusinessFlag of 3 and a fixed upload folder
 * to the server URL from LocalStoreSingleton.
 */
package com.brirador.wygljava.agent.data.bean.userInfo;

import com.brirador.delegate.globle.SubDbManager;
import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.helper.HDZCUtils;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.util.HashMap;
import java.util.UUID;

public class B_GetFileID extends BBase {

    public long FileID;

    public int BusinessFlag;


    //上传文件标记,默认1为上传文件/0不上传文件
    public int UploadFile = 1;

    public B_GetFileID() {
        APICode = "3050020";
    }

    public HashMap<String, String> getUploadReqData() {
        HashMap<String, String> reqData = super.getReqData();
        return reqData;
    }

    public String getUrl()
    {
        String fileName = UUID.randomUUID().toString();
        // BusinessFlag and FilePath are constants here, not this object's fields. A new random
        // file name is made on every call.
        return String.format("%s?UploadFile=%s&BusinessFlag=%s&FilePath=%s&FileName=%s.png&FileID=%s",
                LocalStoreSingleton.getInstance().getServerUrl(), UploadFile, 3, "Upload/PublicRepair/", fileName, FileID);
    }

    public static String getUrlWithSub(String FileID)
    {
        String fileName = UUID.randomUUID().toString();
        // The last sub-database ID is sent unless it is empty, in which case the stored
        // SubDBConfigID is sent instead. getLastSubDb must not return null, because isEmpty is
        // called on it.
        String dbID = SubDbManager.getInstance().getLastSubDb();
        String url = String.format("%s?UploadFile=%s&BusinessFlag=%s&FilePath=%s&FileName=%s.png&FileID=%s&SubDBConfigID=%s",
                LocalStoreSingleton.getInstance().getServerUrl(), 1,  3, "Upload/PublicRepair/", fileName, FileID, dbID.isEmpty() ?LocalStoreSingleton.getInstance().getSubDBConfigID() :  dbID);
        // When HDZCUtils.isZc() returns true, a ModuleID parameter is appended after all the other
        // fields.
        if(HDZCUtils.isZc()){
            url = url + "&ModuleID=NSH";
        }
        return url;
    }

}
