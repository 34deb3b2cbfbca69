package com.brirador.wygljava.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.activity.GuideActivity;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

public class UserAboutActivity extends BaseActivity implements
		View.OnClickListener {
	public TextView m_aTC_version;
	public ImageView imvInfo;
	public TextView tv_name;
	public TextView tv_name2;
	public RelativeLayout m_aTC_welcome;
	public RelativeLayout m_aTC_version_detail;
	private LinearLayout lnlItem;
	private LinearLayout lnlVersionInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_user_about);
		initView();
	}

	private void initView() {
		mTitleBar = (HomeTitleBar) findViewById(R.id.a_user_about_title);
		mTitleBar.setLeftBtnVisibleFH(0);
		mTitleBar.setCenterTitle("关于");
		imvInfo = (ImageView) findViewById(R.id.imvInfo);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_name2 = (TextView) findViewById(R.id.tv_name2);
		// The three package checks are separate ifs rather than else-ifs. If more than one
		// returned true, a later block would overwrite text or visibility set by an earlier one.
		if (GlobalApplication.getInstance().isPackageYaZhuShou(this)) {
			tv_name.setText("示例企业甲");
		}
		// This variant shows the image and hides both text name lines.
		if (GlobalApplication.getInstance().isPackageHengDa(this)) {
			imvInfo.setVisibility(View.VISIBLE);
			tv_name.setVisibility(View.GONE);
			tv_name2.setVisibility(View.GONE);
		}
		if (GlobalApplication.getInstance().isPackageMD(this)) {
			tv_name.setText("示例企业乙");
			tv_name2.setText("版权所有©2004-2019");
		}
		m_aTC_version = (TextView) findViewById(R.id.device_vers_text);
		m_aTC_welcome = (RelativeLayout) findViewById(R.id.my_setting_menu_welcome);
		m_aTC_version.setText("版本号：" + Utils.getVersion(this));
		m_aTC_welcome.setOnClickListener(this);
		m_aTC_version_detail = (RelativeLayout) findViewById(R.id.my_setting_menu_version);
		m_aTC_version_detail.setOnClickListener(this);
		lnlItem = (LinearLayout) findViewById(R.id.lnlItem);
		// The two extras have opposite defaults. The item section shows unless the caller passes
		// IsHideItem as true. The version info stays hidden unless the caller passes
		// IsHideVersionInfo as false.
		if (getIntent().getBooleanExtra("IsHideItem", false)) {
			lnlItem.setVisibility(View.GONE);
		}
		lnlVersionInfo = (LinearLayout) findViewById(R.id.lnlVersionInfo);
		if (getIntent().getBooleanExtra("IsHideVersionInfo", true)) {
			lnlVersionInfo.setVisibility(View.GONE);
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.my_setting_menu_welcome:
			// The guide is opened with the 2aboutus_flag extra set to true. finish() then ends
			// this screen, so pressing back from the guide does not return to About.
			Intent intent = new Intent(this, GuideActivity.class);
			intent.putExtra("2aboutus_flag", true);
			startActivity(intent);
			finish();
			
			break;
			case R.id.my_setting_menu_version:
			// Unlike the welcome row, this one leaves About open, so pressing back returns here.
			startActivity(new Intent(this, UserVersionActivity.class));
			break;
		default:
				break;
		}
	}
}
