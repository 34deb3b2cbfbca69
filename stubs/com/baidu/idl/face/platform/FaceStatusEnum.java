// Stand-in for the Baidu face SDK's FaceStatusEnum: how a face capture ended.
package com.baidu.idl.face.platform;

public enum FaceStatusEnum {
    OK, Error_Timeout, Error_DetectTimeout, Error_LivenessTimeout, Error_LicenseNotVerified
}
