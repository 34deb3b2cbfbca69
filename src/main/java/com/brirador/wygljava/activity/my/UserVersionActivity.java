package com.brirador.wygljava.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.activity.PKMainActivity;
import com.brirador.wygljava.agent.data.bean.my.BVersionInfo;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

public class UserVersionActivity extends BaseActivity {

	private PKMainActivity pkMainActivity;
	private TextView m_aTC_version, m_aTC_versionFeature,tv_name,tv_name2;
	private ImageView imvInfo;

	private BVersionInfo vInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_user_version);
		initView();
		initData();
	}

	private void initData() {
		pkMainActivity = PKMainActivity.getInstance();
		runRunnable();
	}

	private void runRunnable() {
		PKMainActivity activity = pkMainActivity;
		// When no PKMainActivity instance is available, no request is sent and the feature text
		// keeps its layout value.
		if (activity != null) {
			activity.checkVersionandTime(mHttpTask,false);
		}
	}

	private void initView() {
		mTitleBar = (HomeTitleBar) findViewById(R.id.a_user_version_title);
		mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);// 返回键可见
		mTitleBar.setCenterTitle("版本说明");// 中间标题
		imvInfo = (ImageView) findViewById(R.id.imvInfo);//版权部分根据不同的包进行不同的显示
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name2 = (TextView) findViewById(R.id.tv_name2);
        // The three package checks are separate ifs, not else-ifs, so every check that matches
        // applies its own change.
        if (GlobalApplication.getInstance().isPackageYaZhuShou(UserVersionActivity.this)) {
            tv_name.setText("示例软件公司");
        }
        if(GlobalApplication.getInstance().isPackageHengDa(UserVersionActivity.this)){
            imvInfo.setVisibility( View.VISIBLE);
            tv_name.setVisibility(View.GONE);
            tv_name2.setVisibility(View.GONE);
        }
        if (GlobalApplication.getInstance().isPackageMD(UserVersionActivity.this)) {
            tv_name.setText("样例信息公司");
            tv_name2.setText("版权所有©2004-2019");
        }
		m_aTC_version = (TextView) findViewById(R.id.version);
		m_aTC_versionFeature = (TextView) findViewById(R.id.version_feature);

		m_aTC_version.setText("版本号：" + Utils.getVersion(this));
	}

	@Override
	public void onHttpSuccess(BaseResponseData responseData, String task) {
		super.onHttpSuccess(responseData, task);
		if (task.equals("4010")){
			vInfo = (BVersionInfo) responseData.record;
			PKMainActivity mainActivity = pkMainActivity;
			// Stays -1 when the record or the main activity is missing, which leads to the
			// up-to-date message below.
			int result = -1;
			if (vInfo!=null && mainActivity!=null){
				// The runnable keeps only the update notice. For "存在新版本X请升级！fixes", start is 0 and
				// end is the index of "请升级！" plus its 4 characters, which is 10. So content1 is
				// "存在新版本X请升级！".
				result = mainActivity.compareVersion(UserVersionActivity.this, vInfo , new Runnable(){
					@Override
					public void run() {
						String info = vInfo.getVersionFeature();
						try {
						    int start = info.indexOf("存在新版本");
						    int end = info.indexOf("请升级！")+4;
						    String content1 = info.substring(start, end);
						    String content2 = info.substring(end, info.length());
                            info = content1;
						}catch (Exception e){
							e.printStackTrace();
						}
						m_aTC_versionFeature.setText(info);
					}
				});
			}
			// A result of 0 shows the trimmed text after the notice, which is "fixes" in the
			// example above. A missing marker can make substring throw; the catch then leaves the
			// full text in place. A null text also ends in the catch and then reaches the empty
			// check.
			if (result == 0){
			    String info = vInfo.getVersionFeature();
                try {
                    int start = info.indexOf("存在新版本");
                    int end = info.indexOf("请升级！")+4;
                    String content1 = info.substring(start, end);
                    String content2 = info.substring(end, info.length());
                    info = content2;
                    info = info.trim();
                }catch (Exception e){
                    e.printStackTrace();
                }
                // An empty or null remainder falls back to the up-to-date message.
                if (TextUtils.isEmpty(info)){
                    info = "当前已是最新版本";
                    m_aTC_versionFeature.setText(info);
                }else {
                    m_aTC_versionFeature.setText(info);
                }
            }else if (result < 0){
				m_aTC_versionFeature.setText("当前已是最新版本");
			}
		}
	}

	@Override
	public void onHttpFailure(BaseResponseData responseData, String task) {
		super.onHttpFailure(responseData, task);
		// Only a failed "4010" request replaces the feature text with the retry message.
		if (task.equals("4010")){
			m_aTC_versionFeature.setText("获取版本信息失败，请重试！");
		}
	}
}
