/*
 * Shows a list handed over through the static menuListItems field and returns the tapped row's
 * position and name to the caller with result code 1000. The caller must call setMenuListItems
 * before starting the activity, because onCreate reads the field directly and finish sets it back
 * to null, so each launch needs the list set again. The row whose name equals oldDetail starts
 * highlighted.
 */
package com.brirador.wygljava.views.basic_views;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.adapter.ListTitleSelectorAdapter;
import com.brirador.wygljava.agent.data.bean.B_ParamType;

import java.util.List;

public class ParamTypeSelectorActivity extends BaseActivity {
	private String TAG = "ParamTypeActivity";
	private int exitAnim = 0;
	private Intent intent;
	private ListTitleSelectorAdapter menuListAdapter;
	private String title = "";
	private String oldDetail = "";

	/**
	 * Static, so it is shared by every instance and outlives them; setMenuListItems replaces it.
	 */
	public static List<B_ParamType> menuListItems;

	public static void setMenuListItems(List<B_ParamType> menuListItems) {
		ParamTypeSelectorActivity.menuListItems = menuListItems;
	}

	protected void onStart() {
		super.onStart();
	}

	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.basic_param_type);
		intent = getIntent();
		boolean isExit = intent.hasExtra("exitAnim");
		if (isExit) {
			exitAnim = intent.getIntExtra("exitAnim", 0);
		}
		boolean istitle = intent.hasExtra("title");
		if (istitle) {
			title = intent.getStringExtra("title");
		}
		boolean isdetail = intent.hasExtra("oldDetail");
		if (isdetail) {
			oldDetail = intent.getStringExtra("oldDetail");
		}
		mTitleBar = (HomeTitleBar) findViewById(R.id.param_type_selelctor_title);
		mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
		mTitleBar.setCenterTitle(title);

		ListView param_type_selector_list = (ListView) findViewById(R.id.param_type_selector_list);
		// With no entries, the activity closes at once with RESULT_CANCELED instead of showing an
		// empty list.
		if (menuListItems == null || menuListItems.size() <= 0) {
			setResult(RESULT_CANCELED, intent);
			finish();
			return;
		}
		// -1 leaves no row highlighted when oldDetail is empty or no name matches.
		int select = -1;
		if (oldDetail.length() > 0) {
			for (int i = 0; i < menuListItems.size(); i++) {
				if (oldDetail.equals(menuListItems.get(i).ParamValueName)) {
					select = i;
					break;
				}
			}
		}
		menuListAdapter = new ListTitleSelectorAdapter(this,
				menuListItems, null);
		param_type_selector_list.setAdapter(menuListAdapter);
		menuListAdapter.setSelectItem(select);
		menuListAdapter.notifyDataSetChanged();
		param_type_selector_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {


			public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
				// A second quick tap can arrive before the window closes; finish() has already
				// sent the first tap's result and cleared menuListItems, so it is ignored.
				if (isFinishing()) {
					return;
				}
				menuListAdapter.setSelectItem(position);
				// The position is used directly as the list index because this plain ListView has
				// no header row.
				intent.putExtra("clickPosition", position);
				intent.putExtra("ParamValueName", ""+menuListItems.get(position).ParamValueName);
				setResult(1000, intent);
				finish();
			}
		});
	}

	public void finish() {
		// Cleared before closing so the static field no longer holds the rows once this activity
		// has finished.
		menuListItems = null;
		super.finish();
		if (exitAnim != 0) {
			overridePendingTransition(0, exitAnim);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consumes every touch event that reaches the activity itself.
		return true;
	}
}
