/*
 * Builds the server requests and URLs that move photos between the device and the server. getFiles
 * fills the shared request object with API code 9902 and a FileID, and getUploadPhotos turns a
 * list of file names into PhotoE rows. The getUploadUrl variants assemble query strings from a
 * photo, the user ID held in LocalStoreSingleton and the sub-database setting from SubDbManager.
 * The static methods keep no state; of the methods shown, only getFiles uses the instance's
 * request object, which the constructor links back to this bean.
 */
package com.brirador.wygljava.agent.data.bean.Photo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.delegate.globle.SubDbManager;
import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.equip.ServicesE_Return;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.HDZCUtils;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.application.MenuUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 照片信息
 */
public class B_Photo extends BBase {
    /**
     * Request wrapper returned by getFiles. The constructor sets its t field to this bean, so
     * every call to getFiles returns this same object with its Data replaced.
     */
    BaseRequestBean t = new BaseRequestBean();

    public int Code;

    public String Summary;

    public B_Photo() {
        t.t = this;
    }

    // 获取远程文件信息的请求
    public BaseRequestBean getFiles(long FileID) {
        APICode = "9902";
        // The API code is stored on the bean itself. The parameter map from the base class then
        // gets FileID added and becomes the request's Data.
        HashMap<String, String> param = super.getReqData();
        param.put("FileID", String.valueOf(FileID));
        t.Data = param;
        return t;
    }

    /**
     * Returns an empty list, not null, when serverTableID is 0 or negative or photoList is null.
     * Otherwise it returns one PhotoE per name in list order, with FileIndex equal to its position
     * (names a, b give 0, 1) and IsUpLoad set to 0.
     */
    public static List<PhotoE> getUploadPhotos(long serverTableID, short fileKind, List<String> photoList) {
        List<PhotoE> result = new ArrayList<PhotoE>();
        if (serverTableID > 0 && photoList != null) {
            for (int i = 0; i < photoList.size(); i++) {
                PhotoE item = new PhotoE();
                item.ServerTableID = serverTableID;
                item.FileKind = fileKind;
                item.FileName = photoList.get(i);
                item.FileIndex = i;
                item.IsUpLoad = 0;
                result.add(item);
            }
        }
        return result;
    }

    public static String getUploadUrl(PhotoE photo) {
        String url = MenuUtils.GetServerUrl("TestOnline.aspx");
        String param = "?Code=1&FileKind=%s&ServerTableID=%s&FileIndex=%s&UserID=%s&FileName=%s&Guid=%s&SubDBConfigID=" + LocalStoreSingleton.getInstance().getSubDBConfigID();
        // Only FileName is URL-encoded. FileKind, ServerTableID, FileIndex, the user ID and Guid
        // go in through %s as their String.valueOf text, so a null Guid appears as the word null.
        String allUrl = url + String.format(param, photo.FileKind, photo.ServerTableID, photo.FileIndex, LocalStoreSingleton.getInstance().getUserId(), URLEncoder.encode(photo.FileName), photo.Guid);
        return allUrl;
    }

    public static String getUploadUrl(PhotoE photo, BaseResponseData data) {
        // Only the first record of the response is read, and its JSON is converted to
        // ServicesE_Return. That object's ID fields supply the FileID chosen below.
        ServicesE_Return servicesModel = JSON.parseObject(((JSONObject) data.Record.get(0)).toJSONString(), ServicesE_Return.class);
        String url = LocalStoreSingleton.getInstance().getServerUrl();

        // 图片名称
        String tempName = photo.FileName;
        // Keeps only the part after the last slash, so /sdcard/DCIM/a b.jpg becomes a b.jpg. A
        // name with no slash is used whole.
        int index = tempName.lastIndexOf("/");
        if (index >= 0)
            tempName = tempName.substring(index + 1);
        String fileName = URLEncoder.encode(tempName);

        long FileID;
        // A null PhotoType is allowed here, as it is further down; unknown or null types fall
        // back to PhotoAnnexID.
        if ("2".equals(photo.PhotoType)) {
            FileID = servicesModel.ReportPhoto;
        } else if ("3".equals(photo.PhotoType)) {
            FileID = servicesModel.DealPhoto;
        } else if ("5".equals(photo.PhotoType)) {
            FileID = servicesModel.ConfirmationForm;
        } else if ("4".equals(photo.PhotoType)) {
            FileID = servicesModel.AcceptancePhoto;
        } else if ("6".equals(photo.PhotoType)) {
            FileID = servicesModel.ThirdUnitPhoto;
        } else {
            FileID = servicesModel.PhotoAnnexID;
        }
        // When SubDbManager reports an empty last sub-database, the SubDBConfigID stored in
        // LocalStoreSingleton is sent instead.
        String subDb = SubDbManager.getInstance().getLastSubDb();
        // The name is encoded twice (once into fileName and again here), so a space becomes %20
        // and then %2520 in the final URL.
        url = String.format("%s?UploadFile=1&BusinessFlag=3" + "&FilePath=Upload/PublicRepair/&FileID=%s&UserID=%s&FileName=%s%s"
                        + "&SubDBConfigID=%s",
                url, FileID, LocalStoreSingleton.getInstance().getUserId(), URLEncoder.encode(fileName),
                HDZCUtils.isZc() ? "&ModuleID=NSH" : "",
                subDb.isEmpty() ? LocalStoreSingleton.getInstance().getSubDBConfigID() : subDb);

        // 照片类型
        if (photo.PhotoType != null && !photo.PhotoType.isEmpty())
            url = url + "&PhotoType=" + photo.PhotoType;

        return url;
    }

    /**
     * Produces the same URL as the two-argument getUploadUrl, including the name handling and the
     * sub-database fallback. The difference is that the caller supplies FileID directly instead of
     * having it picked by PhotoType from a server response.
     */
    public static String getUploadUrlByFileID(PhotoE photo, long FileID) {
        String url = LocalStoreSingleton.getInstance().getServerUrl();

        // 图片名称
        String tempName = photo.FileName;
        int index = tempName.lastIndexOf("/");
        if (index >= 0)
            tempName = tempName.substring(index + 1);
        String fileName = URLEncoder.encode(tempName);

        String subDb = SubDbManager.getInstance().getLastSubDb();
        url = String.format("%s?UploadFile=1&BusinessFlag=3" + "&FilePath=Upload/PublicRepair/&FileID=%s&UserID=%s&FileName=%s%s"
                        + "&SubDBConfigID=%s",
                url, FileID, LocalStoreSingleton.getInstance().getUserId(), URLEncoder.encode(fileName),
                HDZCUtils.isZc() ? "&ModuleID=NSH" : "",
                subDb.isEmpty() ? LocalStoreSingleton.getInstance().getSubDBConfigID() : subDb);

        // 照片类型
        if (photo.PhotoType != null && !photo.PhotoType.isEmpty())
            url = url + "&PhotoType=" + photo.PhotoType;

        return url;
    }

    /**
     * Delegates entirely to MenuUtils.GetDownloadUrlByID.
     */
    public static String getDownloadUrl(long fileID) {
        return MenuUtils.GetDownloadUrlByID(fileID);
    }

}
