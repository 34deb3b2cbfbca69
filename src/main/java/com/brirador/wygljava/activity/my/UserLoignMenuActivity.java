/*
 * Login management menu that shows whether fingerprint login and gesture login are enabled.
 * onResume re-reads both settings from LocalStoreSingleton each time. That way the labels update
 * after returning from UserLoignFingerActivity or UserLoignGestureActivity, which the two labels
 * open when tapped.
 */
package com.brirador.wygljava.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.PublicFunction;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

public class UserLoignMenuActivity extends BaseActivity {

	private HomeTitleBar title_lay;
	private TextView fingerprint_text;
	private TextView finger_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_userloginmenu);
		initView();
	}

	void initView() {
		title_lay = (HomeTitleBar) findViewById(R.id.title_lay);
		fingerprint_text = (TextView) findViewById(R.id.fingerprint_text);
		finger_text = (TextView) findViewById(R.id.finger_text);
		title_lay.setLeftBtnVisibleFH(0);
		title_lay.setCenterTitle("登陆管理");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs before the fingerprint flag is read, the same order UserLoignFingerActivity
		// uses.
		PublicFunction.sethasEnrolledFingerprints(this);
		if (LocalStoreSingleton.getInstance().getIsOpenFigner()) {
			fingerprint_text.setText("已启用");
		} else {
			fingerprint_text.setText("未启用");
		}
		// Gesture login counts as on whenever a stored gesture string exists, the same test
		// UserLoignGestureActivity applies.
		if (LocalStoreSingleton.getInstance().getGestureNum() != null) {
			finger_text.setText("已启用");
		} else {
			finger_text.setText("未启用");
		}

		// fingerprint_text opens the fingerprint screen, while finger_text opens the gesture
		// screen.
		fingerprint_text.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				startActivity(new Intent(UserLoignMenuActivity.this,
						UserLoignFingerActivity.class));
			}
		});
		finger_text.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				startActivity(new Intent(UserLoignMenuActivity.this,
						UserLoignGestureActivity.class));
			}
		});
	}

}
