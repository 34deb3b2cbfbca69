// Stand-in for the Baidu face SDK's FaceDetectActivity: a face capture whose end goes to onDetectCompletion.
package com.baidu.idl.face.platform.ui;

import com.baidu.idl.face.platform.FaceStatusEnum;

import java.util.HashMap;

public class FaceDetectActivity extends FaceCaptureActivity {

    public void onDetectCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        if (status == FaceStatusEnum.OK) mIsCompletion = true;
    }

    @Override
    void completed(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        onDetectCompletion(status, message, base64ImageMap);
    }
}
