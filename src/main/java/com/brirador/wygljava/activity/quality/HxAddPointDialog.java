/*
 * Collects a name for a new check point and hands it back to the caller as the "pointName" result
 * extra. The name is rejected if it is empty or matches a point already loaded for the same task
 * and item. Those existing points are read once in initData, using the TaskID and ItemID extras.
 * The save listener set in onResume compares the typed name against that list.
 */
package com.brirador.wygljava.activity.quality;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.quality.Hx_B_QualityPlan_Sql;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.quality.HxCheckPoint;

import java.util.ArrayList;

public class HxAddPointDialog extends BaseActivity {
	/**
	 * -99 is the default passed to getIntExtra, so it marks an ID the caller did not supply.
	 */
	private int ItemID = -99;
	private int TaskID = -99;
	
	private ArrayList<HxCheckPoint>allPoints;
	private Hx_B_QualityPlan_Sql bSql;
	
	private EditText edtContent;
	private Button btnSave;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.a_hx_addpoint_dialog);
		edtContent = (EditText) findViewById(R.id.edtContent);
		btnSave = (Button) findViewById(R.id.btnSave);
		
		initData();
	}

	private void initData() {
		ItemID = getIntent().getIntExtra("ItemID", -99);
		TaskID = getIntent().getIntExtra("TaskID", -99);
		
		bSql = Hx_B_QualityPlan_Sql.getInstance(this);
		// This list is the only source for the duplicate check in the save handler, so points
		// added after this call are not seen.
		allPoints = bSql.getPointListByType("", 0, TaskID, ItemID, "", new ReturnCodeE());

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		edtContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// beforeTextChanged sees the text as it was before the edit, so the warning shows
				// once the field already holds 15 or more characters; typing is not blocked.
				if (s.length()>=15) {
					toastShow("检查点过长", Toast.LENGTH_SHORT);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		btnSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The name is trimmed, so " A " and "A" count as the same name in both the empty
				// check and the duplicate check.
				String pointName = edtContent.getText().toString().trim();
				if (pointName.equals("")) {
					toastShow("请输入检查点名称", Toast.LENGTH_SHORT);
					return;
				}
				
				for (HxCheckPoint item : allPoints) {
					// String.equals makes this an exact, case-sensitive match.
					if (item.CheckPointName.equals(pointName)) {
						toastShow("该检查点已存在", Toast.LENGTH_SHORT);
						return;
					}
				}
				
				Intent intent = new Intent();
				intent.putExtra("pointName", pointName);
				HxAddPointDialog.this.setResult(RESULT_OK, intent);
				HxAddPointDialog.this.finish();
				HxAddPointDialog.this.overridePendingTransition(R.anim.basic_push_bottom_out, 0);
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that reaches the activity closes it without calling setResult, so the caller
		// receives RESULT_CANCELED and no name.
		HxAddPointDialog.this.finish();
		super.finish();
		overridePendingTransition(R.anim.basic_push_bottom_out, 0);
		return true;
	}
}
