/*
 * Runs the face SDK's liveness capture to register a face. On an OK status with the completion
 * flag set, it shows a loading HUD and sends the best image to BaiduFaceUtils.registerFace. A
 * reply without error_msg toasts success, sets RESULT_OK and closes, which lets
 * FaceDetectExpActivity restart verification. An error reply, a network failure or a timeout shows
 * an info message and restarts through refresh, which forwards the result to the original caller.
 */
package com.brirador.wygljava.activity.faceDetect;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.brirador.wygljava.agent.util.BaiduFaceUtils;

import info.wangchen.simplehud.SimpleHUD;

import java.util.HashMap;

/**
 * 人脸录入
 */
public class FaceLivenessExpActivity extends FaceLivenessActivity  {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 活体检测完成后，返回提示
     */
    @Override
    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        super.onLivenessCompletion(status, message, base64ImageMap);
        if (status == FaceStatusEnum.OK && mIsCompletion) {
            showMessageDialog(false,"检测成功");
            //注册人脸
            BaiduFaceUtils.getInstance().registerFace(new BaiduFaceUtils.HttpCallBacklistener() {
                @Override
                public void onFaceHttpSuccess(Integer orderId, ResponseInfo<String> responseInfo) {
                    // The loading HUD opened before the request is closed first in both callbacks,
                    // so the next message replaces it.
                    SimpleHUD.dismiss();
                    String responseString = responseInfo.result;
                    JSONObject outerObject = JSON.parseObject(responseString);
                    if (outerObject.containsKey("error_msg")) {
                        // The server's own error text is shown with a retry prompt before a new
                        // capture starts.
                        showMessageDialog(true,outerObject.getString("error_msg")+",请重试");
                        refresh();
                    } else {
                        // 注册成功
                        Toast.makeText(FaceLivenessExpActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                    }
                }

                @Override
                public void onFaceHttpFailure(Integer errorNo, HttpException exception, String strMsg) {
                    SimpleHUD.dismiss();
                    showMessageDialog(true,strMsg+",请重试");
                    refresh();
                }
            }, base64ImageMap.get("bestImage"));
        } else if(status == FaceStatusEnum.Error_DetectTimeout
                || status == FaceStatusEnum.Error_LivenessTimeout
                || status == FaceStatusEnum.Error_Timeout) {
            showMessageDialog(true,"采集超时");
            refresh();
        }
    }

    /**
     * false shows a loading HUD with a wait suffix, used while the request runs; true shows a
     * plain info message.
     */
    private void showMessageDialog(boolean isInfo, String msg) {
        if (isInfo) {
            SimpleHUD.showInfoMessage(this, msg);
        }else {
            SimpleHUD.showLoadingMessage(this, msg+",请稍候...", false, false);
        }
    }

    private void refresh() {
        mIsCompletion=false;
        Intent intent = new Intent(FaceLivenessExpActivity.this, FaceLivenessExpActivity.class);
        // With the result forwarded, a later RESULT_OK from the new instance still reaches the
        // screen that asked for registration.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }
}
