/*
 * Runs a fingerprint check as soon as the screen is created, handing
 * FingerprintUtil.callFingerPrint a listener whose callbacks report each outcome with a toast. A
 * match sets RESULT_OK and closes the screen, while a lockout error or a tap on the exit button
 * calls FingerprintUtil.cancel and closes it without that result. Other errors, help hints and
 * non-matching fingers only show a message and leave the screen open.
 */
package com.brirador.wygljava.activity.my;

import android.app.Activity;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.util.FingerprintUtil;

public class UserLoignVerifyFingerActivity extends BaseActivity {
    private int count = 5;
    private TextView btn_cancel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_userlogin_verify_finger);

        initView();
    }

    void initView() {
        // The exit button is looked up here because onResume attaches its listener, and onCreate
        // always finishes before onResume runs.
        btn_cancel = findViewById(R.id.btn_exit);
        initfigner();
    }

    void initfigner() {
        FingerprintUtil.callFingerPrint(new FingerprintUtil.OnCallBackListenr() {
            @Override
            public void onSupportFailed() {
                toastShow("当前设备不支持指纹", Toast.LENGTH_SHORT);
            }

            @Override
            public void onInsecurity() {
                toastShow("当前设备未处于安全保护中", Toast.LENGTH_SHORT);

            }

            @Override
            public void onEnrollFailed() {
                toastShow("当前设备无录入指纹,请到设置中设置指纹", Toast.LENGTH_SHORT);
            }

            @Override
            public void onAuthenticationError(int errMsgId, final CharSequence errString) {

                toastShow(errString.toString(), Toast.LENGTH_SHORT);


                Log.d("OMG123",errMsgId+"    "+errString);
                // Only the lockout error closes the screen; any other error code just shows its
                // text.
                if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
                    FingerprintUtil.cancel();
                    finish();
                }
            }


            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                toastShow(helpString.toString(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                // RESULT_OK is set only in this callback, before finish, so the calling screen can
                // tell a verified finger from every other way of leaving.
                setResult(Activity.RESULT_OK);
                toastShow("解锁成功", Toast.LENGTH_SHORT);
                FingerprintUtil.cancel();
                finish();

            }


            @Override
            public void onAuthenticationFailed() {

                Toast.makeText(UserLoignVerifyFingerActivity.this, "解锁失败,请重试", Toast.LENGTH_SHORT).show();


            }

            @Override
            public void onAuthenticationStart() {
            }

        }, this);

    }



    @Override
    protected void onResume() {
        super.onResume();
        // The listener is reattached on every resume; a tap stops the scan first, then closes the
        // screen.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FingerprintUtil.cancel();
                finish();
            }
        });
    }
}
