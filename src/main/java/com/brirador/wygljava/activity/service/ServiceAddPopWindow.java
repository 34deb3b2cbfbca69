/*
 * Shows a full-screen popup menu for starting a new service record or opening offline saves. The
 * constructor inflates the layout and configures the window, then wires the buttons and builds
 * slide animations from the display height. showPopupWindow toggles: it shows the window at the
 * bottom, slides the table group in and refreshes the pending-upload count, or dismisses the
 * window if it is already showing. Each menu button first runs dismissPopupWindow, which slides
 * the group out and dismisses after the animation. It then starts ServiceAddFlowstyleW.getCls()
 * with a FlowStyleID, or the offline list, for a result.
 */
package com.brirador.wygljava.activity.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.service.B_Service_Sql;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.GlobalApplication;

public class ServiceAddPopWindow extends PopupWindow {
    private View conentView;
    private ImageView imvClose, imvFlowstyleW, imvFlowstyle8, imvFlowstyleK, imvFlowstyleJ, iv_offline;//iv_offline 离线保存按钮
    private TableRow tr_zxandfw;
    private TableLayout tblGroup;
    /**
     * Display size read in the constructor; only height is used, as the slide distance.
     */
    private int height, width;
    private int animDuration = 200;
    private Activity context;
    private Handler handler = new Handler();//延时使用
    private TranslateAnimation tblIn, tblOut;
    private TextView tv_Flowstyle8, tv_FlowstyleW, UnUpCount, tvService;//UnUpCount 待上传的个数
    /**
     * Local store used to count pending service records; it is recreated if found null.
     */
    private B_Service_Sql bll;

    public ServiceAddPopWindow(final Activity context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.basic_pop_window_service_add, null);

        this.context = context;
        bll = new B_Service_Sql(context);

        Display display = context.getWindowManager().getDefaultDisplay();
        width = display.getWidth();
        height = display.getHeight();
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        // With clipping off, the window may extend past the screen edges.
        this.setClippingEnabled(false);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // Together with focusable and a non-null background, this lets a touch outside the window
        // dismiss it.
        this.setOutsideTouchable(true);
        this.update();
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.anim_pop_window);

        // initView needs conentView and context set above, and initAnimation needs the height read
        // above.
        initView();
        initAnimation();
    }

    private void initView() {
        imvClose = (ImageView) conentView.findViewById(R.id.imvClose);
        tblGroup = (TableLayout) conentView.findViewById(R.id.tblGroup);
        imvFlowstyleW = (ImageView) conentView.findViewById(R.id.imvFlowstyleW);
        imvFlowstyle8 = (ImageView) conentView.findViewById(R.id.imvFlowstyle8);
        imvFlowstyleK = (ImageView) conentView.findViewById(R.id.imvFlowstyleK);
        imvFlowstyleJ = (ImageView) conentView.findViewById(R.id.imvFlowstyleJ);
        iv_offline = (ImageView) conentView.findViewById(R.id.iv_offline);
        UnUpCount = (TextView) conentView.findViewById(R.id.UnUpCount);

        tv_Flowstyle8 = (TextView) conentView.findViewById(R.id.tv_Flowstyle8);
        tv_FlowstyleW = (TextView) conentView.findViewById(R.id.tv_FlowstyleW);
        tr_zxandfw = (TableRow) conentView.findViewById(R.id.tr_zxandfw);

        // When isYangGuangCheng holds, the tv_service label is changed; otherwise tvService stays
        // null, since it is looked up only here.
        if (GlobalApplication.getInstance().isYangGuangCheng(context)) {
            tvService = (TextView) conentView.findViewById(R.id.tv_service);
            tvService.setText("表扬");
        }

        // Company ID "197" is compared as a string, with the literal first, so a null ID gives
        // false instead of throwing.
        if (GlobalApplication.getInstance().isPackageHengDa(context) || "197".equals(LocalStoreSingleton.getInstance().getCompanyID())) {
            // In this case the tr_zxandfw row is hidden and the two remaining entries are
            // relabelled.
            tr_zxandfw.setVisibility(View.GONE);
            tv_FlowstyleW.setText("报事报修");
            tv_Flowstyle8.setText("投诉建议");
        } else {
            tr_zxandfw.setVisibility(View.VISIBLE);
        }


        //关闭
        imvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopupWindow();
            }
        });

        //报事报修
        imvFlowstyleW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopupWindow();
                // Every flow button opens the same screen class and differs only in the
                // FlowStyleID extra ("w", "8", "k", "j"); all of them use request code 10.
                Intent intent = new Intent(context, ServiceAddFlowstyleW.getCls());
                intent.putExtra("FlowStyleID", "w");
                context.startActivityForResult(intent,10);
            }
        });

        //投诉建议
        imvFlowstyle8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopupWindow();
                Intent intent = new Intent(context, ServiceAddFlowstyleW.getCls());
                intent.putExtra("FlowStyleID", "8");
                context.startActivityForResult(intent,10);
            }
        });
        imvFlowstyleK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopupWindow();
                Intent intent = new Intent(context, ServiceAddFlowstyleW.getCls());
                intent.putExtra("FlowStyleID", "k");
                context.startActivityForResult(intent,10);
            }
        });
        imvFlowstyleJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopupWindow();
                Intent intent = new Intent(context, ServiceAddFlowstyleW.getCls());
                intent.putExtra("FlowStyleID", "j");
                context.startActivityForResult(intent,10);
            }
        });

        //离线保存
        iv_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopupWindow();
                Intent intent = new Intent(context, OffLineSaveListActivity.class);
                // Offline saves use request code 12, distinct from 10, so the activity's result
                // handler can tell the two apart.
                context.startActivityForResult(intent, 12);
            }

        });
    }

    private void initUnUpCountData() {
        if (bll == null) {
            bll = new B_Service_Sql(context);
        }
        // Counts every entry returned by getServiceCommitEList; with zero the badge is hidden, and
        // with 3 it shows "3".
        int count = bll.getServiceCommitEList().size();
        UnUpCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        UnUpCount.setText(count + "");
    }

    private void initAnimation() {
        // Slides in from one display height below to the resting place, and tblOut is the reverse;
        // fill-after keeps the end position after the 200 ms run.
        tblIn = new TranslateAnimation(0, 0, height, 0);
        tblIn.setDuration(animDuration);
        tblIn.setFillAfter(true);
        tblOut = new TranslateAnimation(0, 0, 0, height);
        tblOut.setDuration(animDuration);
        tblOut.setFillAfter(true);
    }

    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // Both branches call showAtLocation the same way, so the navigation bar check does not
            // change placement.
            if (Utils.checkDeviceHasNavigationBar(context)) {
                this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            } else {
                this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            }
            tblGroup.startAnimation(tblIn);

            //初始化待上传的数据
            initUnUpCountData();
        } else {
            // Calling this while the window is shown closes it at once, without the slide-out used
            // by dismissPopupWindow.
            this.dismiss();
        }
    }

    public void dismissPopupWindow() {
        if (this.isShowing()) {
            // Dismissal waits animDuration + 50 ms (250 ms by default) so the slide-out can finish
            // before the window disappears; nothing happens if the window is not showing.
            tblGroup.startAnimation(tblOut);
            //延时关闭popwindow
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ServiceAddPopWindow.this.dismiss();
                }
            }, animDuration + 50);
        }
    }

}
