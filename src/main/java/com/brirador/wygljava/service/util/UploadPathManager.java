/*
 * Builds the HTTP upload URLs for photo records and picks one of two query formats by file kind.
 * Both formats take the server address, user id and SubDBConfigID from LocalStoreSingleton, and
 * both URL-encode the file name.
 */
package com.brirador.wygljava.service.util;

import android.text.TextUtils;

import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.helper.HDZCUtils;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.application.MenuUtils;

import java.net.URLEncoder;

public class UploadPathManager {
    /**
     * Builds the upload URL for kinds 10 and 1001. PhotoType is added only when photoType is
     * non-empty.
     */
    public static String getServerUploadPath(long fileId, String fileName, String photoType){

        // Keeps only the part after the last slash, so "photos/a b.jpg" becomes "a b.jpg". With no
        // slash, lastIndexOf gives -1 and the name is kept whole.
        int offset = fileName.lastIndexOf("/");

        if(offset >= 0){
            fileName = fileName.substring(offset + 1);
        }

        String encodeFileName = URLEncoder.encode(fileName);

        String url = LocalStoreSingleton.getInstance().getServerUrl()
                + "?UploadFile=1"
                + "&BusinessFlag=3"
                + "&FilePath=Upload/PublicRepair/"
                + "&FileID=" + fileId
                + "&UserID=" + LocalStoreSingleton.getInstance().getUserId()
                + "&FileName=" + URLEncoder.encode(encodeFileName)
                + (HDZCUtils.isZc() ? "&ModuleID=NSH" : "")
                + "&SubDBConfigID=" + LocalStoreSingleton.getInstance().getSubDBConfigID();

        if(!TextUtils.isEmpty(photoType))
            url += ("&PhotoType=" + photoType);

        return url;
    }

    public static String getFileUploadByFileKind(PhotoE bean){
        // Kinds 10 and 1001 use the record's ID as FileID in the UploadFile format, and every
        // other kind goes to the TestOnline.aspx format.
        if(bean.FileKind == 10 || bean.FileKind == 1001)
            return getServerUploadPath(bean.ID, bean.FileName, bean.PhotoType);
        else
            return getUploadUrl(bean);
    }

    // 上传图片URL
    public static String getUploadUrl(PhotoE photoE){
        // The six arguments fill the %s slots in order, starting with the TestOnline.aspx server
        // address. SubDBConfigID is appended to the pattern itself.
        return String.format("%s?Code=1&FileKind=%s&ServerTableID=%s&FileIndex=%s&UserID=%s&FileName=%s&Guid=%s&SubDBConfigID=" + LocalStoreSingleton.getInstance().getSubDBConfigID(),
                MenuUtils.GetServerUrl("TestOnline.aspx"), photoE.FileKind, photoE.ServerTableID, photoE.FileIndex, LocalStoreSingleton.getInstance().getUserId(), URLEncoder.encode(photoE.FileName), photoE.Guid);
    }
}
