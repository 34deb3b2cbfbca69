// Stand-in for the Baidu face SDK's FaceLivenessActivity: a liveness capture whose end goes to onLivenessCompletion.
package com.baidu.idl.face.platform.ui;

import com.baidu.idl.face.platform.FaceStatusEnum;

import java.util.HashMap;

public class FaceLivenessActivity extends FaceCaptureActivity {

    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        if (status == FaceStatusEnum.OK) mIsCompletion = true;
    }

    @Override
    void completed(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        onLivenessCompletion(status, message, base64ImageMap);
    }
}
