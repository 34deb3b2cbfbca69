/*
 * Records a gesture-lock pattern and stores it as a comma-separated list of cell ids. In
 * SettingType mode, the first drawing of at least 4 cells is kept in num and shown in the grid
 * preview. A second identical drawing is then saved through LocalStoreSingleton and the screen
 * finishes. In ChangeType mode, the stored pattern is first loaded as the GestureLockViewGroup
 * answer. Once a drawing matches it, isPass is set and the same two-step flow follows. The title
 * bar's right button clears num to restart the flow.
 */
package com.brirador.wygljava.activity.my;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.adapter.LoginGestureAdapter;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.gestureview.GestureLockViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserLoignGestureSettingActivity extends BaseActivity {

	private GestureLockViewGroup mGestureLockViewGroup;
	private GridView gridView;
	private LoginGestureAdapter adapter;
	private HomeTitleBar titleBar;
	/**
	 * UserLoignGestureActivity uses these values both as the Type extra and as request codes. Type
	 * falls back to 2, SettingType, when the extra is missing.
	 */
	public static int SettingType = 2;
	public static int ChangeType = 3;
	private int Type = 0;
	/**
	 * Holds the first drawing while it waits for confirmation. When num is empty, the next drawing
	 * counts as a first drawing.
	 */
	private List<Integer> num = new ArrayList<Integer>();
	private String tip_sameNo = "与上一次绘制不一致,请重新绘制";
	private String tip_sameFirst = "绘制解锁图案";
	private String tip_sameSecond = "再次绘制解锁图案";
	private String tip_connect = "至少连接4个点，请重新输入";
	private String tip_original = "请输入原手势密码";
	private String tip_original_wrong = "密码错误,请重输";

	private int[] numarray;
	private TextView tip_text;
	/**
	 * Becomes true once the old pattern is matched in ChangeType mode. From then on, every gesture
	 * is routed to settingGesture.
	 */
	private boolean isPass = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_userlogin_gesture_setting);
		initView();
	}

	void initView() {
		Type = getIntent().getIntExtra("Type", 2);
		titleBar = (HomeTitleBar) findViewById(R.id.title_lay);
		titleBar.setCenterTitle("设置手势密码");
		titleBar.setRightBtnBCText("重设");
		// The reset clears the pending first drawing and the grid preview, so the next gesture is
		// taken as a new first drawing.
		titleBar.setCommonTopbarRightBtnListenerBC(new HomeTitleBar.CommonTopbarRightBtnListenerBC() {

			@Override
			public void onAction() {
				tip_text.setTextColor(getResources().getColor(R.color.gray));
				tip_text.setText(tip_sameFirst);
				num.clear();
				adapter.update(num);

			}
		});
		titleBar.setLeftBtnVisibleFH(0);
		gridView = (GridView) findViewById(R.id.gridview);
		adapter = new LoginGestureAdapter(this, new ArrayList<Integer>());
		gridView.setAdapter(adapter);

		tip_text = (TextView) findViewById(R.id.tip_text);

		mGestureLockViewGroup = (GestureLockViewGroup) findViewById(R.id.id_gestureLockViewGroup);

		if (Type == ChangeType) {
			// The stored string must be non-null and hold integers separated by commas. It is
			// parsed twice: into ints for the lock view's answer, and into a list of Strings added
			// to num. num is cleared once the old pattern matches, before any comparison with
			// drawn ids.
			numarray = stringtoIntArrary(LocalStoreSingleton.getInstance()
					.getGestureNum());
			num.addAll(stringtoList(LocalStoreSingleton.getInstance()
					.getGestureNum()));
			mGestureLockViewGroup.setAnswer(numarray);
			tip_text.setText(tip_original);
			gridView.setVisibility(View.GONE);
		} else {
			gridView.setVisibility(View.VISIBLE);
		}

		mGestureLockViewGroup
				.setOnGestureLockViewListener(new GestureLockViewGroup.OnGestureLockViewListener() {
					@Override
					public void onUnmatchedExceedBoundary() {
					}

					@Override
					public void onGestureEvent(boolean matched, List<Integer> ids) {

						// The two checks are separate ifs, but Type can equal only one of the
						// constants, so at most one branch runs per gesture.
						if (Type == SettingType) {
							settingGesture(ids);
						}

						if (Type == ChangeType) {
							if (isPass) {
								settingGesture(ids);
							} else {
								// A wrong drawing leaves isPass false, so each later gesture is
								// checked against the old pattern again.
								if (matched) {
									tip_text.setTextColor(getResources()
											.getColor(R.color.lightgray));
									tip_text.setText(tip_sameFirst);
									gridView.setVisibility(View.VISIBLE);
									isPass = true;
									num.clear();
								} else {
									tip_text.setTextColor(getResources()
											.getColor(R.color.red));
									tip_text.setText(tip_original_wrong);
									Animation shake = AnimationUtils
											.loadAnimation(
													UserLoignGestureSettingActivity.this,
													R.anim.basic_text_big); // 加载动画资源文件

									tip_text.startAnimation(shake); // 给组件播放动画效果

								}
							}

						}

					}

					@Override
					public void onBlockSelected(int cId) {

					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Compares the lists position by position as unboxed ints, so the same values must appear in
	 * the same order. For example, [1,2,3,5] against [1,2,5,3] fails at index 2.
	 */
	public boolean equalList(List<Integer> num2, List<Integer> num1) {

		// 两个列表元素数量不等，返回false
		if (num2.size() != num1.size()) {
			return false;
		} else {
			// 元素依次循环比较
			for (int i = 0; i < num2.size(); i++) {
				int item_num2 = num2.get(i);
				int item_num1 = num1.get(i);
				// 有一个元素不相等，返回false
				if (item_num2 != item_num1) {
					return false;
				}
			}
			// 排除前面的情况，返回true，
			return true;
		}
	}

	/**
	 * Appends each element followed by a comma, then cuts off the last character. For example,
	 * [1,2,3,5] becomes "1,2,3,5". settingGesture calls this only when num holds at least 4 ids,
	 * so the string is never empty at the cut.
	 */
	public String listToString(List list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			sb.append(list.get(i) + ",");
		}
		return sb.toString().substring(0, sb.toString().length() - 1);
	}

	/**
	 * The result is a fixed-size list of Strings, not Integers.
	 */
	public List stringtoList(String text) {
		return Arrays.asList(text.split(","));
	}

	/**
	 * For example, "3,0,4" gives {3,0,4}. Integer.parseInt throws NumberFormatException if any
	 * part is not a number.
	 */
	public int[] stringtoIntArrary(String text) {
		String[] temp = text.split(",");
		int[] num = new int[temp.length];

		for (int i = 0; i < temp.length; i++) {
			num[i] = Integer.parseInt(temp[i]);
		}
		return num;
	}

	void settingGesture(List ids) {
		// The reset button appears as soon as any gesture reaches this method.
		titleBar.setRightBtnVisibleBC(View.VISIBLE);
		// An empty gesture changes nothing apart from showing the reset button.
		if (ids.size() == 0) {
			return;
		}
		if (num.size() == 0) {
			// A first drawing of fewer than 4 cells is rejected without being kept. For example, a
			// 3-cell drawing shows tip_connect in red with the shake animation.
			if (ids.size() < 4) {
				tip_text.setTextColor(getResources().getColor(R.color.red));
				tip_text.setText(tip_connect);

				Animation shake = AnimationUtils.loadAnimation(
						UserLoignGestureSettingActivity.this,
						R.anim.basic_text_big); // 加载动画资源文件

				tip_text.startAnimation(shake); // 给组件播放动画效果
				return;
			}
			tip_text.setTextColor(getResources().getColor(R.color.gray));
			tip_text.setText(tip_sameSecond);
			num.addAll(ids);
			adapter.update(num);

		} else {
			// A mismatch keeps the first drawing in num, so the user can retry the confirmation or
			// press reset.
			if (equalList(num, ids)) {

				toastShow("设置成功",Toast.LENGTH_SHORT);
				LocalStoreSingleton.getInstance()
						.storeGestureNum(listToString(num));
				// The screen finishes without setResult. The calling screen picks up the stored
				// value in its onResume.
				UserLoignGestureSettingActivity.this.finish();

			} else {
				tip_text.setTextColor(getResources().getColor(R.color.red));
				tip_text.setText(tip_sameNo);

				Animation shake = AnimationUtils.loadAnimation(
						UserLoignGestureSettingActivity.this,
						R.anim.basic_text_big); // 加载动画资源文件

				tip_text.startAnimation(shake); // 给组件播放动画效果

			}
		}

	}

}
