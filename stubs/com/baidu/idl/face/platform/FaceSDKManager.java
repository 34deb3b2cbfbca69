// Stand-in for the Baidu face SDK's FaceSDKManager. Its licence is checked by Baidu's licence service, which isn't here, so no licence is ever verified and the capture screens end with Error_LicenseNotVerified.
package com.baidu.idl.face.platform;

import android.content.Context;
import android.util.Log;

public class FaceSDKManager {
    private static final FaceSDKManager instance = new FaceSDKManager();
    private String licenseId;

    public static FaceSDKManager getInstance() {
        return instance;
    }

    public void initialize(Context context, String licenseId, String licenseFileName) {
        this.licenseId = licenseId;
        Log.w("FaceSDKManager", "face licence " + licenseId + " (" + licenseFileName + ") cannot be verified: no licence service");
    }

    public boolean isLicenseVerified() {
        return false;
    }

}
