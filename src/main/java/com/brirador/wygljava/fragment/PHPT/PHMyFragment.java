/*
 * Shows the logged-in member's profile: name, first shop with role, and avatar, all read from the
 * stored login in LocalStoreSingleton. Pull-to-refresh sends an account-info request through the
 * inherited mHttpTask, and replies come back to onHttpSuccess with a flag string. Only flag
 * "4010", a version record, is handled here. Logout asks for confirmation, clears the stored
 * session, keeps a per-member copy of the head picture, finishes the app's activities and opens
 * the login screen.
 */
package com.brirador.wygljava.fragment.PHPT;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jaeger.library.StatusBarUtil;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.PKMainActivity;
import com.brirador.wygljava.activity.userInfo.LoginActivity;
import com.brirador.wygljava.agent.data.bean.my.BVersionInfo;
import com.brirador.wygljava.agent.data.bean.userInfo.BAccountInfo;
import com.brirador.wygljava.agent.data.bean.userInfo.BAccountLogin;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.ColorHeadPhotoUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.Constants;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.fragment.BaseFragment;
import com.brirador.wygljava.views.basic_views.CircleImageView;

import java.io.File;

public class PHMyFragment extends BaseFragment {
    private final String TAG = "MyFragment";

    private TextView user_name, user_department;


    private RelativeLayout user_my_menu_change_psd;
    private RelativeLayout user_my_menu_logout;
    private RelativeLayout user_my_menu_complaint;

    /**
     * Replaced in initData by the stored login; updateHeadImg and gotoLogin read this field
     * afterwards.
     */
    private BAccountLogin bAccountLogin = new BAccountLogin();

    private CircleImageView imvPhoto;
    private String headPicName;
    private BVersionInfo vInfo;
    private ColorHeadPhotoUtils colorHeadPhotoUtils;


    /**
     * Order matters: initView binds the views, initData fills bAccountLogin and the labels,
     * initListener needs the bound views, and updateHeadImg needs bAccountLogin from initData.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_phmy, container, false);
        StatusBarUtil.setTransparentForImageViewInFragment(getActivity(), null);

        initView(view);
        initData();
        initListener();

        updateHeadImg();

        return view;
    }

    private void initView(View v) {
        // mRefreshLayout is not declared in this class, so it is the field inherited from
        // BaseFragment.
        mRefreshLayout = (PullToRefreshScrollView) v.findViewById(R.id.my_pull_refresh_scrollview);
        user_my_menu_change_psd = (RelativeLayout) v.findViewById(R.id.user_my_menu_change_psd);
        user_my_menu_logout = (RelativeLayout) v.findViewById(R.id.user_my_menu_logout);
        user_my_menu_complaint = (RelativeLayout) v.findViewById(R.id.user_my_menu_complaint);

        user_name = (TextView) v.findViewById(R.id.name);
        user_department = (TextView) v.findViewById(R.id.department);

        imvPhoto = (CircleImageView) v.findViewById(R.id.imvPhoto);

        colorHeadPhotoUtils = new ColorHeadPhotoUtils();
    }

    private void initData() {
        // The code that follows reads memberName, shops and role without checks, so it relies on
        // the stored login and its shops list being non-null.
        bAccountLogin = LocalStoreSingleton.getInstance().getPHLogin();

        // Concatenating with "" turns a null memberName into the text "null" instead of throwing.
        user_name.setText("" + bAccountLogin.memberName);

        // With shops present the label is the first shop's name, two spaces, then the role (shop
        // "A" with role "B" gives "A  B"); with an empty list only the role is shown.
        if (bAccountLogin.shops.size() > 0) {
            user_department.setText(bAccountLogin.shops.get(0).shopName + "  "
                + bAccountLogin.role);
        } else {
            user_department.setText(bAccountLogin.role);
        }

    }

    private void initListener() {
        mRefreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A pull gesture only sends the request; the response arrives later through
                // onHttpSuccess.
                runRunnable();
            }
        });

        user_my_menu_change_psd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the change-password and complaint entries currently only show a short
                // toast.
                toastShow("开发中,敬请期待",Toast.LENGTH_SHORT);
            }
        });

        user_my_menu_complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toastShow("开发中,敬请期待",Toast.LENGTH_SHORT);
            }
        });

        user_my_menu_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("提示");
                builder.setMessage("退出当前账号");
                // A null listener on the cancel button just dismisses the dialog; only the confirm
                // button logs out.
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                gotoLogin();
                            }
                        });
                builder.show();
            }
        });

        imvPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    void updateHeadImg() {
        // Glide ties the image load to the activity's lifecycle and loads whatever
        // bAccountLogin.img holds.
        Glide.with(getActivity()).load(bAccountLogin.img).into(imvPhoto);
    }

    private void runRunnable() {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        BAccountInfo t = new BAccountInfo();

        baseRequestBean.t = t;
        // The request body comes from BAccountInfo.getReqData using the stored user id, and the
        // same bean is attached as t.
        baseRequestBean.Data = t.getReqData(LocalStoreSingleton.getInstance().getUserId());
        mHttpTask.doRequest(baseRequestBean, false);
    }

    @Override
    public void onHttpSuccess(BaseResponseData rspData, String flag) {
        super.onHttpSuccess(rspData, flag);

        // Replies with any other flag are left to the superclass handler.
        if (flag.equals("4010")) {
            vInfo = (BVersionInfo) rspData.record;
            // Stays -1 when the reply has no record; otherwise the host activity compares
            // versions, so the host must be a PKMainActivity or the cast throws.
            int compReslt = -1;
            if (vInfo != null) {
                compReslt = ((PKMainActivity) getActivity()).compareVersion(getActivity(), vInfo, null);
            } else {
                compReslt = -1;
            }
            // A result of 0 or less shows the "already latest" toast with the local version
            // number; a positive result shows nothing from this method.
            if (compReslt <= 0) {

                toastShow("当前为最新版本:V" + Utils.getVersion(getActivity()), Toast.LENGTH_SHORT);
            }
            return;

        }
    }


    @Override
    public void onMainAction() {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Order: clear the session, reset the stored check date to 0, copy the head picture, finish
     * the app's activities, then start the login screen and finish this fragment's activity.
     */
    private void gotoLogin() {
        LocalStoreSingleton.getInstance().logout();
        LocalStoreSingleton.getInstance().storeNeeddoCheck_Date(0);

        //临时存储一份头像用于切换账号
        File headPic = new File(Constants.Head_PIC + "/head.jpg");
        try {
            // For memberId 42 the copy is "head_42.jpg" in the same folder; any failure is only
            // printed, so logout still goes ahead.
            Utils.copyFile(Constants.Head_PIC + "/head.jpg", Constants.Head_PIC + "/head_" + bAccountLogin.memberId + ".jpg");
        } catch (Exception e) {
            e.printStackTrace();
        }
        GlobalApplication.getInstance().finish();
        Intent i = new Intent();
        i.setClass(getActivity(), LoginActivity.class);
        startActivity(i);
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
