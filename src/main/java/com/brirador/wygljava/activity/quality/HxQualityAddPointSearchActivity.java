/*
 * Searches check points by keyword and lets the user change the selection passed in from the
 * picker, returning it under "Point". The adapter starts with the caller's selection and an empty
 * list. Each editor action with a non-empty keyword queries the store and replaces the shown list.
 * Save returns the adapter's current selection with RESULT_OK; cancel clears the field, hides the
 * keyboard and finishes without a result.
 */
package com.brirador.wygljava.activity.quality;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.adapter.HxAddPointRightListAdapter;
import com.brirador.wygljava.agent.data.bean.quality.Hx_B_QualityPlan_Sql;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.quality.HxCheckPoint;
import com.brirador.wygljava.agent.util.PublicFunction;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.SearchView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HxQualityAddPointSearchActivity extends BaseActivity {
	private HomeTitleBar title_lay;
	private SearchView search_content;
	private TextView search_cancel;
	private ListView listView;
	private HxAddPointRightListAdapter rightListAdapter;
	private Hx_B_QualityPlan_Sql bSql;
	private Button btnSave;
	
	// right checkpoint
	private List<HxCheckPoint> checkRightList = new ArrayList<HxCheckPoint>();
	private String KeyWord = "";
	/**
	 * Never assigned in this class, so every query passes its default of 0.
	 */
	private int PointType;
	
	// from other
	private boolean isMultiSelect = false;
	private List<HxCheckPoint> lstSelect;
	/**
	 * Defaults to 0 here, unlike the other IDs, which default to -99.
	 */
	private int PrecinctID = 0;
	private int ItemID = -99;
	private int CheckContentID = -99;
	private int QualityTaskID = -99;
    private String existPointGuids = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_hx_quality_add_searchpoint);
		bSql = Hx_B_QualityPlan_Sql.getInstance(this);
		initView();
	}

	void initView() {
		isMultiSelect = getIntent().getBooleanExtra("IsMultiSelect",false);
		// Read from the "LstSelect" extra and handed to the adapter, so earlier choices stay
		// marked in search results.
		lstSelect = (List<HxCheckPoint>)getIntent().getSerializableExtra("LstSelect");
		ItemID = getIntent().getIntExtra("ItemID", -99);
		CheckContentID = getIntent().getIntExtra("CheckContentID", -99);
		QualityTaskID = getIntent().getIntExtra("ID", -99);
		PrecinctID = getIntent().getIntExtra("PrecinctID", 0);
        existPointGuids = getIntent().getStringExtra("existPointGuids");

		title_lay = findViewById(R.id.title_lay);
		title_lay.setLeftBtnVisibleFH(View.VISIBLE);
		title_lay.setCenterTitle("选择检查点");

		search_content = findViewById(R.id.search_content);
		search_content.setCursorVisible(true);
		search_content.setHint("请输入搜索关键字 ");

        search_content.setFocusable(true);
        search_content.setFocusableInTouchMode(true);
        // The field is made focusable and focused before showSoftInput, so the keyboard can open
        // straight away.
        search_content.requestFocus();

        InputMethodManager inputManager = (InputMethodManager) search_content.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(search_content,0);
		search_cancel = findViewById(R.id.search_cancel);
		search_cancel.setVisibility(View.VISIBLE);
		
		btnSave = findViewById(R.id.btnSave);

        listView  = findViewById(R.id.listview);
        rightListAdapter = new HxAddPointRightListAdapter(this,checkRightList, isMultiSelect);
		rightListAdapter.setSelect(lstSelect);
        listView.setAdapter(rightListAdapter);
	}

    /**
     * Replaces checkRightList with the query result so that item clicks index the new rows, then
     * closes the keyboard.
     */
    void runRunnable(String KeyWord) {
		ReturnCodeE returnCodeE = new ReturnCodeE();
        checkRightList = bSql.getPointListByType(KeyWord, PointType, QualityTaskID, ItemID, existPointGuids, returnCodeE);
		rightListAdapter.update(checkRightList);
		PublicFunction.closeKeyBoard(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String strkeyword = search_content.getText().toString().trim();
                // A blank keyword only shows a warning and leaves the list unchanged. Returning
                // true consumes the action in both cases.
                if (strkeyword.isEmpty()) {
                    toastShow("请输入关键字", Toast.LENGTH_SHORT);
                }else {
                    KeyWord = strkeyword;
                    runRunnable(KeyWord);
                }
                return true;
			}
		});
		
		search_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing without setResult means the picker receives no RESULT_OK and keeps its
				// own selection.
				search_content.setText("");
				search_content.setCursorVisible(false);
				((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(search_content.getWindowToken(), 0);
                search_cancel.setVisibility(View.GONE);
				finish();
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes the latest results list, which is the one the adapter
				// shows.
				rightListAdapter.setSelect(checkRightList.get(position));
				rightListAdapter.notifyDataSetChanged();
			}
		});
		
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// The picker reads this "Point" key only when the result is RESULT_OK.
				bundle.putSerializable("Point",(Serializable) rightListAdapter.getSelect());
				intent.putExtras(bundle);
				HxQualityAddPointSearchActivity.this.setResult(RESULT_OK, intent);
				HxQualityAddPointSearchActivity.this.finish();
			}
		});
	}
}
