/*
 * Builds the upload URL for a photo from a server answer that holds two file IDs. It checks that a
 * photo with no type set goes to PhotoAnnexID's file under its bare file name.
 */
package com.brirador.wygljava.agent.data;

import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The address a work order photo is uploaded to, built from the server's file IDs. */
@RunWith(RobolectricTestRunner.class)
public class PhotoUploadUrlTest {

    @Test
    public void photoWithoutTypeGoesToTheAnnexFile() {
        // ServerUrl is a static shared across tests, so it is set here before the URL is built.
        LocalStoreSingleton.ServerUrl = "http://test-server.example/appserver/AppServer.aspx";
        JSONObject ids = new JSONObject();
        ids.put("PhotoAnnexID", 77);
        ids.put("ReportPhoto", 12);
        BaseResponseData data = new BaseResponseData();
        // Both IDs sit in the answer's one record.
        data.Record = Collections.singletonList(ids);
        PhotoE photo = new PhotoE();
        photo.FileName = "/sdcard/DCIM/a.jpg";

        String url = B_Photo.getUploadUrl(photo, data);

        // Traced: PhotoAnnexID 77 is picked over ReportPhoto 12. The trailing & stops a longer ID
        // such as 770 from matching.
        assertTrue(url, url.contains("FileID=77&"));
        // Only the last path segment of /sdcard/DCIM/a.jpg is sent as FileName.
        assertTrue(url, url.contains("FileName=a.jpg"));
    }
}
