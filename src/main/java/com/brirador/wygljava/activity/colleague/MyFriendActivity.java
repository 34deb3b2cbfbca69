/*
 * Shows a "我的好友" screen with a back button and a pull-to-refresh list view from the layout. Only
 * the title bar and the list view lookup are set up here. The data lists and the adapter field are
 * declared but never filled or attached in this class.
 */
package com.brirador.wygljava.activity.colleague;

import android.os.Bundle;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.adapter.ListColleagueStructureAdapter;
import com.brirador.wygljava.agent.data.bean.colleague.BColleagueInfo;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyFriendActivity extends BaseActivity{
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	private List<BColleagueInfo> bInfoListAll = new ArrayList<BColleagueInfo>();
	private PullToRefreshListView friendlist;
	private ListColleagueStructureAdapter listFriendsStructureAdapter;
	
	private HomeTitleBar title_lay;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_colleague_friends);
		initView();
	}
	
	/**
	 * Looks up the title bar and the list view from the layout set in onCreate, so it must run
	 * after setContentView.
	 */
	void initView(){
		title_lay = (HomeTitleBar) findViewById(R.id.title_lay);
		title_lay.setLeftBtnVisibleFH(View.VISIBLE);
		title_lay.setCenterTitle("我的好友");
		friendlist = (PullToRefreshListView) findViewById(R.id.friendlist);
	}
	
	
}
