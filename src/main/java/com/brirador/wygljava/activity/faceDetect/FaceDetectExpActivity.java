/*
 * Runs the face SDK's detection screen and, when capture succeeds, sends the best image to
 * BaiduFaceUtils.verifyFace and decides from the JSON reply. A match sets RESULT_OK and closes.
 * Error code 216611 is treated as "no face registered": a dialog offers to open
 * FaceLivenessExpActivity, and a RESULT_OK from it restarts detection. Other failures, network
 * errors and timeouts show a HUD message and restart through refresh. The base-class flag
 * mIsCompletion must be set for a reply to be handled, and refresh clears it before this instance
 * closes.
 */
package com.brirador.wygljava.activity.faceDetect;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.ui.FaceDetectActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.brirador.wygljava.agent.util.BaiduFaceUtils;

import info.wangchen.simplehud.SimpleHUD;

import java.util.HashMap;

/**
 * 人脸识别
 */
public class FaceDetectExpActivity extends FaceDetectActivity  {
    // 请求码
    private final int request = 999;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 识别结束后返回提示
     */
    @Override
    public void onDetectCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        super.onDetectCompletion(status, message, base64ImageMap);
        // Only an OK status with the base-class completion flag set starts a verify request, so a
        // capture is sent at most once per instance.
        if (status == FaceStatusEnum.OK && mIsCompletion) {
            //执行1：1比较
            BaiduFaceUtils.getInstance().verifyFace(new BaiduFaceUtils.HttpCallBacklistener() {
                @Override
                public void onFaceHttpSuccess(Integer orderId, ResponseInfo<String> responseInfo) {
                    String responseString = responseInfo.result;
                    JSONObject jsonObject = JSON.parseObject(responseString);
                    // Any reply carrying error_msg counts as a failure, whatever else it contains.
                    if (jsonObject.containsKey("error_msg")) {
                        int errorCode=jsonObject.getInteger("error_code");
                        if (errorCode==216611){
                            showConfirmDialog("提示", "您还未注册人脸,请先注册!", "确认", "取消", true);
                        }else {
                            showMessageDialog(jsonObject.getString("error_msg"));
                            refresh();
                        }
                    } else {

                        // An empty result array falls through with no dialog and no restart, so
                        // the screen stays as it is.
                        JSONArray resultjSONArray = jsonObject.getJSONArray("result");
                        if (resultjSONArray.size() > 0) {
                            // Takes the highest score in the array, starting from 0 so values at
                            // or below 0 never win; for example, [72.5, 91.3] gives 91.3.
                            Double maxNum = 0.0;
                            for (int i = 0; i < resultjSONArray.size(); i++) {
                                if (Double.valueOf(resultjSONArray.get(i).toString()) > maxNum) {
                                    maxNum = Double.valueOf(resultjSONArray.get(i).toString());
                                }
                            }
                            Log.d("result", resultjSONArray.toString());
                            JSONObject exe_info = jsonObject.getJSONObject("ext_info");
                            Log.d("faceliveness", exe_info.getFloat("faceliveness") + "");
                            // The liveness check runs before the similarity check, so a score
                            // under 0.80 rejects the attempt even when the faces match.
                            if (exe_info.getFloat("faceliveness") < 0.80) {
                                showMessageDialog("采集到非活体样本，请重试");
                                refresh();
                                return;
                            }

                            // Passing band is above 80 up to 100: 91.3 passes, while exactly 80 or
                            // 100.5 fails and restarts.
                            if (maxNum > 80 && maxNum <= 100) {
                                // 验证通过
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                showMessageDialog("与当前账号的人脸信息相似度太低，请重试");
                                refresh();
                            }
                        }


                    }

                }

                @Override
                public void onFaceHttpFailure(Integer errorNo, HttpException exception, String strMsg) {
                    showMessageDialog("网络请求失败，请重试");
                    refresh();
                }
            }, base64ImageMap.get("bestImage"));
        } else if(status == FaceStatusEnum.Error_DetectTimeout
                || status == FaceStatusEnum.Error_LivenessTimeout
                || status == FaceStatusEnum.Error_Timeout) {
            // Only the three timeout statuses restart; any other non-OK status is left to the base
            // class.
            showMessageDialog("采集超时");
            refresh();
        }
    }

    /**
     * Both buttons are optional; a null text omits that button.
     */
    public void showConfirmDialog(String title, String message, String positiveText, String negativeText, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this); //创建消息对话框的构造器
        if (title != null) {
            builder.setTitle(title);
        }
        if (message != null) {
            builder.setMessage(message);
        }
        if (cancelable) {
            builder.setCancelable(false);//不可取消
        }
        if (positiveText != null) {
            builder.setPositiveButton(positiveText,
                    (dialog, which) -> {
                        dialog.dismiss();
                        //人脸注册
                        BaiduFaceUtils.getInstance().setFaceConfig(true);
                        startActivityForResult(new Intent(FaceDetectExpActivity.this, FaceLivenessExpActivity.class), request);
                    });
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText,
                    (dialog, which) -> {
                        dialog.dismiss();
                        // Declining registration starts a fresh detection attempt instead of
                        // leaving the screen.
                        refresh();
                    });
        }

        builder.show();
    }

    private void showMessageDialog(String msg) {
        SimpleHUD.showInfoMessage(this, msg);
    }

    /**
     * Retrying opens a new instance of this activity, which hands its result on to the original
     * caller; this instance closes.
     */
    private void refresh() {
        mIsCompletion=false;
        Intent intent = new Intent(this, FaceDetectExpActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful registration restarts detection; a cancelled registration leaves this
        // screen unchanged.
        if (requestCode == request && resultCode == RESULT_OK) {
            refresh();
        }

    }

}
