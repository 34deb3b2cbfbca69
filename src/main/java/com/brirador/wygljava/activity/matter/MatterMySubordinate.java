/*
 * Shows the current user's subordinates for one month and week, loaded from the server, and hands
 * the chosen person back to the calling activity as its result. initView reads the period from the
 * intent, attaches the adapter to the shared list and starts the request; onHttpSuccess fills the
 * list when the response arrives. Tapping a list row or the separate own-plan row ends the
 * activity with RESULT_OK and a BMatterGetMySubordinate bean under the key
 * "BMatterGetMySubordinate".
 */
package com.brirador.wygljava.activity.matter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.adapter.MatterMySubordinateADapter;
import com.brirador.wygljava.agent.data.bean.matter.BMatterGetMySubordinate;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.views.basic_views.FullSizeListView;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 事务---下属计划
 *
 */
public class MatterMySubordinate extends BaseActivity implements MatterMySubordinateADapter.OnListListener{


	private HomeTitleBar matter_my_subbordinate_title_lay;
	
	private RelativeLayout my_plan_RL;
	
	private FullSizeListView listView;
	
	private MatterMySubordinateADapter aDapter;
	
	/**
	 * Starts empty so the adapter has a list before the response arrives; a successful response
	 * replaces it outright rather than appending.
	 */
	private List<BMatterGetMySubordinate> list = new ArrayList<BMatterGetMySubordinate>();
	
	private int week;
	
	private int month;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_matter_mysubbordinate);
		initView();
	}
	 /**
     * 初始化控件，数据
     */
	void initView(){
		Intent it = getIntent();
		// Both period values fall back to 1 when the caller omits them, and they go unchanged into
		// the request.
		week = it.getIntExtra("week", 1);
		month = it.getIntExtra("month", 1);
		matter_my_subbordinate_title_lay = (HomeTitleBar)findViewById(R.id.matter_my_subbordinate_title_lay);
		matter_my_subbordinate_title_lay.setLeftBtnVisibleQX(0);
		matter_my_subbordinate_title_lay.setCenterTitle("我的下属");
		
		my_plan_RL = (RelativeLayout)findViewById(R.id.my_plan_RL);
		
		listView = (FullSizeListView)this.findViewById(R.id.list);
		// Passing this activity as the listener routes row taps back to onListAction.
		aDapter = new MatterMySubordinateADapter(this,list, this);
		listView.setAdapter(aDapter);
		// The request is sent only after the adapter is attached, so onHttpSuccess can call
		// aDapter.update safely.
		rundata();
	}
	/**
	 * 访问服务器
	 */
	void rundata(){
		showLoadingMessage();
		BaseRequestBean<BMatterGetMySubordinate> reqData = new BaseRequestBean<BMatterGetMySubordinate>();
		reqData.t = new BMatterGetMySubordinate();
		reqData.Data = reqData.t.getReqData(LocalStoreSingleton.getInstance().getUserId(),month,week);
		mHttpTask.doRequest(reqData);
	}
	@Override
	public void onListAction(BMatterGetMySubordinate bean) {
		Intent it = new Intent();
		it.putExtra("BMatterGetMySubordinate", bean);
		setResult(Activity.RESULT_OK , it);
		this.finish();
	}
	 /**
     * 
     * <p>获取服务器数据回调方法</p>
     *
     * @param result
     * @param requestCode
     */
    @Override
    public void onHttpSuccess(BaseResponseData result, String requestCode) {
        super.onHttpSuccess(result, requestCode);
        // Responses with any other request code are left to the base class alone.
        if (requestCode.equals("10051505")) {
        	list = result.records;
        	aDapter.update(list);
        }
    }
    /**
     * 服务器返回失败
     * @param result
     * @param requestCode
     */
    @Override
	public void onHttpFailure(BaseResponseData result, String requestCode) {
		super.onHttpFailure(result, requestCode);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The listener is reassigned on every resume. It builds a bean for the logged-in user
		// labelled "我" and returns it in the same form as a list selection, so the caller handles
		// both cases alike.
		my_plan_RL.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BMatterGetMySubordinate bean = new BMatterGetMySubordinate();
				bean.UserName = "我";
				bean.UserID = LocalStoreSingleton.getInstance().getUserId();
				Intent it = new Intent();
				it.putExtra("BMatterGetMySubordinate", bean);
				setResult(Activity.RESULT_OK , it);
				MatterMySubordinate.this.finish();
			}
		});
	}
}
