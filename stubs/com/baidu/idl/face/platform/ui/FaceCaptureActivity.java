// Stand-in for the Baidu face SDK's capture screens (shared part): the camera and the face detector are a device part that isn't rebuilt; without a verified licence the screen shows why and ends the capture at once.
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusEnum;

import java.util.HashMap;

public abstract class FaceCaptureActivity extends Activity {
    /** True once a capture has finished with a face. */
    protected boolean mIsCompletion;
    private TextView status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        status = new TextView(this);
        status.setGravity(Gravity.CENTER);
        setContentView(status);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mIsCompletion) return;
        if (!FaceSDKManager.getInstance().isLicenseVerified()) {
            String message = "face licence not verified";
            status.setText(message);
            completed(FaceStatusEnum.Error_LicenseNotVerified, message, new HashMap<>());
        }
    }

    abstract void completed(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap);
}
