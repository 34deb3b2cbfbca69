/*
 * Turns gesture login on and off. Gesture login counts as enabled whenever LocalStoreSingleton
 * holds a non-null gesture string. Turning it off stores null. Turning it on, or tapping the
 * change row, opens UserLoignGestureSettingActivity with SettingType or ChangeType as both the
 * Type extra and the request code.
 */
package com.brirador.wygljava.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

public class UserLoignGestureActivity extends BaseActivity {

	private Button btnOnOffNotify1;
	private HomeTitleBar titleBar;
	private LinearLayout gesture_LL;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_userlogin_gesture);
		initView();
	}

	void initView() {
		titleBar = (HomeTitleBar) findViewById(R.id.title_lay);
		titleBar.setCenterTitle("手势登录");
		titleBar.setLeftBtnVisibleFH(0);
		btnOnOffNotify1 = (Button) findViewById(R.id.btnOnOffNotify1);
		gesture_LL = (LinearLayout) findViewById(R.id.gesture_LL);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The switch and row are refreshed here rather than in onCreate. The setting screen stores
		// the new gesture itself and finishes, while onActivityResult does nothing, so resuming is
		// where the stored value is re-read.
		if (LocalStoreSingleton.getInstance().getGestureNum() != null) {
			btnOnOffNotify1.setBackgroundResource(R.drawable.toggle_line_on);

			gesture_LL.setVisibility(View.VISIBLE);
		} else {
			btnOnOffNotify1.setBackgroundResource(R.drawable.toggle_line_off);

			gesture_LL.setVisibility(View.GONE);
		}

		btnOnOffNotify1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

				if (LocalStoreSingleton.getInstance().getGestureNum() != null) {
					// Storing null is what disables gesture login. The menu screen applies the
					// same null test.
					LocalStoreSingleton.getInstance().storeGestureNum(null);

					btnOnOffNotify1.setBackgroundResource(R.drawable.toggle_line_off);

					gesture_LL.setVisibility(View.GONE);
				} else {
					Intent intent = new Intent(UserLoignGestureActivity.this, UserLoignGestureSettingActivity.class);
					intent.putExtra("Type", UserLoignGestureSettingActivity.SettingType);
					startActivityForResult(intent, UserLoignGestureSettingActivity.SettingType);
				}
			}
		});

		// This row is visible only while a gesture is stored. The ChangeType path relies on that,
		// because it parses the stored string when it starts.
		gesture_LL.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

				Intent intent = new Intent(UserLoignGestureActivity.this, UserLoignGestureSettingActivity.class);
				intent.putExtra("Type", UserLoignGestureSettingActivity.ChangeType);
				startActivityForResult(intent, UserLoignGestureSettingActivity.ChangeType);
			}
		});
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}


}
