/*
 * Hosts a work order screen as a ViewPager of fragments kept in step with a TabLayout. The first
 * page is ServiceDetailFragmentYGC or ServiceDetailFragment, depending on isYangGuangCheng.
 * Progress and follow pages come next, then charge and materiel pages, but only when their app
 * settings equal 1. The service id, a B_Service_Sql and a network flag are held in public fields,
 * and getters expose fragments and the detail entity. Leaving is refused while the first fragment
 * is the YGC variant with upload state 1, and activity results are passed on to every page.
 */
package com.brirador.wygljava.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActionBarActivity;
import com.brirador.wygljava.adapter.CommonFragmentPagerAdapter;
import com.brirador.wygljava.agent.data.bean.service.B_Service_Sql;
import com.brirador.wygljava.agent.data.entity.service.ServiceDetailE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.PublicFunction;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.fragment.Service.ServiceChargeFragment;
import com.brirador.wygljava.fragment.Service.ServiceDetailFragment;
import com.brirador.wygljava.fragment.Service.ServiceDetailFragmentYGC;
import com.brirador.wygljava.fragment.Service.ServiceFollowFragment;
import com.brirador.wygljava.fragment.Service.ServiceMaterielFragment;
import com.brirador.wygljava.fragment.Service.ServiceProgressFragment;

import java.util.ArrayList;

/**
 * @desc: 工单详情
 */
public class ServiceDetail extends BaseActionBarActivity {
    /**
     * When present, this extra takes priority over the plain ServiceID extra in initData.
     */
    public static final String EXTRA_TASK_ID = "extra_task_id";

    public static final String EXTRA_TASK_CODE = "extra_task_code";

    public static final String EXTRA_FROM_TOTAL = "extra_from_total";

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<Fragment> lstFragment;
    private ServiceDetailFragment serviceDetailFragment;
    private ServiceProgressFragment serviceProgressFragment;
    private ServiceFollowFragment serviceFollowFragment;
    private ServiceChargeFragment serviceChargeFragment;
    private ServiceMaterielFragment serviceMaterielFragment;
    private ServiceDetailFragmentYGC mServiceDetailFragmentYGC;

    private LinearLayout lnlTopBack;

    /**
     * Read from EXTRA_TASK_ID when that extra exists, else from ServiceID, with 0 as the default.
     */
    public long ServiceID;
    /**
     * bllOff and isOnLine are both set at the end of initData; the network state is measured once
     * there and not updated later in this class.
     */
    public B_Service_Sql bllOff;
    /**
     * 标记网络是否在线
     */
    public boolean isOnLine;

    /**
     * 传给ServiceDetailFragmentYGC的isFromTotal标记
     */
    private boolean isFromTotal = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // isFromTotal must be read before initData, which hands it to the YGC fragment; it stays
        // false when the extra is absent.
        setContentView(R.layout.a_service_detail);

        //这里接收参数
        isFromTotal = getIntent().getBooleanExtra(EXTRA_FROM_TOTAL, isFromTotal);
        //初始化视图
        initView();
        //初始化数据
        initData();
        //初始化监听器
        initListener();

        // This runs after initListener, so when the ViewPagerItem extra moves the pager off page
        // 0, onPageSelected selects the matching tab.
        viewPager.setCurrentItem(getIntent().getIntExtra("ViewPagerItem", 0));
    }

    public ServiceFollowFragment getServiceFollowFragment() {
        return serviceFollowFragment;
    }

    private void initView() {
        lnlTopBack = (LinearLayout) findViewById(R.id.lnlTopBack);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    private void initData() {
        lstFragment = new ArrayList<Fragment>();
        if (GlobalApplication.getInstance().isYangGuangCheng(mContext)) {
            mServiceDetailFragmentYGC = new ServiceDetailFragmentYGC();
            LogUtil.d("isFromTotal = " + isFromTotal);
            // The flag is set on the fragment field directly, before the fragment is added to the
            // pager.
            mServiceDetailFragmentYGC.isFromTotal = isFromTotal;
            lstFragment.add(mServiceDetailFragmentYGC);
        } else {
            serviceDetailFragment = new ServiceDetailFragment();
            lstFragment.add(serviceDetailFragment);
        }
        serviceProgressFragment = new ServiceProgressFragment();
        lstFragment.add(serviceProgressFragment);

        serviceFollowFragment = new ServiceFollowFragment();
        lstFragment.add(serviceFollowFragment);

        // 是否需要收费页
        if (LocalStoreSingleton.getInstance().getAppSettingByIndex(44) == 1) {
            // Fragment and tab are added together, so each optional page keeps the same position
            // in the pager and in the tabs.
            serviceChargeFragment = new ServiceChargeFragment();
            lstFragment.add(serviceChargeFragment);

            tabLayout.addTab(tabLayout.newTab().setText("收费"));
        }

        // 是否需要物料页
        if (LocalStoreSingleton.getInstance().getAppSettingByIndex(45) == 1) {
            serviceMaterielFragment = new ServiceMaterielFragment();
            lstFragment.add(serviceMaterielFragment);

            tabLayout.addTab(tabLayout.newTab().setText("物料"));
        }

        //预加载fragment
        viewPager.setOffscreenPageLimit(2);
        // An offscreen limit of 2 keeps up to two pages on each side of the current one alive; on
        // page 0, pages 1 and 2 stay loaded.
        viewPager.setAdapter(new CommonFragmentPagerAdapter(getSupportFragmentManager(),
                lstFragment));

        if (this.getIntent().hasExtra(EXTRA_TASK_ID)) {
            ServiceID = getIntent().getLongExtra(EXTRA_TASK_ID, 0);
        } else {
            ServiceID = getIntent().getLongExtra("ServiceID", 0);
        }

        bllOff = new B_Service_Sql(this);
        isOnLine = PublicFunction.IsNetworkEnabled(this);
    }


    @Override
    public void onBackPressed() {
        // Only the first page is checked, since the detail fragment sits there, and only the YGC
        // variant is guarded. Upload state 1 blocks the system back key with a toast; the top back
        // button repeats the same check before finish.
        if (!lstFragment.isEmpty()) {
            if (lstFragment.get(0) instanceof ServiceDetailFragmentYGC) {
                // 上传进行中时不允许关闭
                if (((ServiceDetailFragmentYGC) lstFragment.get(0)).mHttpUpload.mUploadState == 1) {
                    ToastUtil.show("正在提交数据,请勿关闭页面");
                    return;
                }
            }
        }
        super.onBackPressed();
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        lnlTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!lstFragment.isEmpty()) {
                    if (lstFragment.get(0) instanceof ServiceDetailFragmentYGC) {
                        if (((ServiceDetailFragmentYGC) lstFragment.get(0)).mHttpUpload.mUploadState == 1) {
                            ToastUtil.show("正在提交数据,请勿关闭页面");
                            return;
                        }
                    }
                }
                finish();
            }
        });

        tabLayout.addOnTabSelectedListener(mTabSelectedListener);
        // Pager swipes select the matching tab, and mTabSelectedListener moves the pager when a
        // tab is tapped, so the two stay on the same position.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

    }

    private TabLayout.OnTabSelectedListener mTabSelectedListener =
            new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            };

    public void refreshServiceProgress() {
        // Delegates to the progress fragment, which initData always creates.
        this.serviceProgressFragment.runRunnable_Process(false);
    }

    /**
     * 获取工单详情
     */
    public ServiceDetailE getServiceDetail() {
        // When the active detail fragment has not loaded sdE yet, a new empty ServiceDetailE is
        // returned instead of null.
        if (GlobalApplication.getInstance().isYangGuangCheng(mContext)) {
            return mServiceDetailFragmentYGC.sdE == null ? new ServiceDetailE()
                    : mServiceDetailFragmentYGC.sdE;
        } else {
            return serviceDetailFragment.sdE == null ? new ServiceDetailE() : serviceDetailFragment.sdE;
        }
    }

    /**
     * 是否需要拍照打标
     */
    public static boolean getIsNeedPhotoLabel() {
        // True only when the app setting at index 26 equals 1; it is static, so callers need no
        // activity instance.
        return (LocalStoreSingleton.getInstance().getAppSettingByIndex(26) == 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment in the pager receives every result, so each one also sees request codes
        // started by the others.
        for (Fragment tempFragment : lstFragment) {
            tempFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
