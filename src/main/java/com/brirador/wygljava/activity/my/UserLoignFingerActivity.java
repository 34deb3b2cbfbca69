/*
 * Turns fingerprint login on and off. The flag stored in LocalStoreSingleton picks the switch
 * image when the screen is created. Tapping the switch clears the flag at once. If the flag is
 * off, the tap first requires fingerprint hardware and enrolled fingerprints, then opens
 * UserLoignVerifyFingerActivity for a result. Only a RESULT_OK reply with the matching request
 * code turns the flag and switch on. Any other reply for that request calls
 * FingerprintUtil.cancel().
 */
package com.brirador.wygljava.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.FingerprintUtil;
import com.brirador.wygljava.agent.util.PublicFunction;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

public class UserLoignFingerActivity extends BaseActivity {

	private TextView tip_text;
	private String tip = "开启后可以使用Thouch ID验证指纹快速登录，设置仅对本机生效。如需修改指纹，请到系统设置里操作";
	private Button btnOnOffNotify1;
	private HomeTitleBar titleBar;
	/**
	 * onActivityResult matches this request code to recognise the reply from the verification
	 * screen.
	 */
	private final int request = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_userloginfinger);
		initView();
	}

	void initView() {
		titleBar = (HomeTitleBar) findViewById(R.id.title_lay);
		titleBar.setCenterTitle("指纹登录");
		titleBar.setLeftBtnVisibleFH(0);
		btnOnOffNotify1 = (Button) findViewById(R.id.btnOnOffNotify1);
		tip_text = (TextView) findViewById(R.id.tip_text);
		tip_text.setText(tip);
		// This runs before the stored flag is read to choose the switch image.
		PublicFunction.sethasEnrolledFingerprints(this);

		if (LocalStoreSingleton.getInstance().getIsOpenFigner() == true) {
			btnOnOffNotify1.setBackgroundResource(R.drawable.toggle_line_on);
		} else {
			btnOnOffNotify1.setBackgroundResource(R.drawable.toggle_line_off);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The listener is set again on every resume. Each call replaces the previous one, so only
		// one listener is active.
		btnOnOffNotify1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

				// Turning off needs no verification. Turning on must pass, in order, the hardware
				// check, the enrolled-fingerprint check and the verify screen.
				if (LocalStoreSingleton.getInstance().getIsOpenFigner() == true) {
					btnOnOffNotify1
							.setBackgroundResource(R.drawable.toggle_line_off);
					LocalStoreSingleton.getInstance().storefigner(false);
				} else {
					// 指纹验证
					FingerprintManagerCompat mFingerprintManagerCompat = FingerprintManagerCompat
							.from(UserLoignFingerActivity.this); // this是上下文参数
					if (!mFingerprintManagerCompat.isHardwareDetected()) {
						toastShow("当前设备不支持指纹", Toast.LENGTH_SHORT);
					} else if (!mFingerprintManagerCompat.hasEnrolledFingerprints()) {
						toastShow("当前设备无录入指纹,请到设置中设置指纹",
								Toast.LENGTH_SHORT);
					} else {
						Intent intent = new Intent();
						intent.setClass(UserLoignFingerActivity.this,
								UserLoignVerifyFingerActivity.class);
						startActivityForResult(intent, request);
					}
				}
			}
		});
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == request) {
			// Any other result code, such as the verify screen closing without setting OK, leaves
			// the flag and switch unchanged.
			if (resultCode == RESULT_OK) {
				btnOnOffNotify1.setBackgroundResource(R.drawable.toggle_line_on);
				LocalStoreSingleton.getInstance().storefigner(true);
			} else {
				FingerprintUtil.cancel();
			}
		}
	}

}
