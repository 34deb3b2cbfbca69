/*
 * Full-screen popup whose bottom panel offers three upgrade choices to the hosting screen. The
 * constructor inflates the layout, sizes the window to fill the screen, reads the display size,
 * and then wires the clicks and builds the slide animations. Each choice dismisses the popup and
 * passes type 1, 2 or 3 to the UpgradeImplements callback, while the close icon and the window
 * area only dismiss it. Showing slides the panel in, and dismissing slides it out before the
 * window is removed after a delay.
 */
package com.brirador.wygljava.activity.service;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.util.Utils;

public class ServiceUpgradePopWindow extends PopupWindow {
	private Activity context;
	private View conentView;//PopupWindow 展示界面的 view
	private int height;
	private int width;
	/**
	 * Created on the constructing thread and used only to delay the actual dismiss.
	 */
	private Handler handler = new Handler();
	/**
	 * Milliseconds for both slides; the dismiss waits this plus 50, which is 250 ms.
	 */
	private int animDuration = 200;
	private TranslateAnimation tblIn;//显示时执行的移入动画
	private TranslateAnimation tblOut;//关闭时执行的移出动画
	private UpgradeImplements upgradeImplements;
	public ServiceUpgradePopWindow(Activity activity,UpgradeImplements u) {
		//在构造函数中完成基本数据的初始化
		//加载要展示的布局
		conentView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.basic_pop_window_service_upgrade, null);
		context=activity;
		upgradeImplements = u;
		//客户端高
		Display display = activity.getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		// Height is read here because initAnimation uses it for the slide-out distance, so it must
		// be set before that call.
		height = display.getHeight();
		
		//配置 view、大小,以及其它属性和事件
		setContentView(conentView);
		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		// With clipping off, the window may extend past the screen edges.
		setClippingEnabled(false);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//首先是设置模式，这里设置的是这个 PopupWindow View 顶起来
		// Focusable so the popup takes input and the soft-input mode above applies, and
		// outside-touchable so touches beyond it reach the popup.
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		update();
		
		ColorDrawable cd = new ColorDrawable(0x0000);
		setAnimationStyle(R.style.anim_pop_window);
		
		initView();
		initAnimation();
	}
	
	/**
	 * ====初始化控件
	 */
	private ImageView imvClose;
	private LinearLayout lnlUpgrade, lnlWindow;
	private LinearLayout lnlUpgradeType1, lnlUpgradeType2, lnlUpgradeType3;
	private void initView() {
		imvClose = (ImageView) conentView.findViewById(R.id.imvClose);
		
		lnlUpgrade = (LinearLayout) conentView.findViewById(R.id.lnlUpgrade);
		lnlWindow = (LinearLayout) conentView.findViewById(R.id.lnlWindow);
		
		lnlUpgradeType1 = (LinearLayout) conentView.findViewById(R.id.lnlUpgradeType1);
		lnlUpgradeType2 = (LinearLayout) conentView.findViewById(R.id.lnlUpgradeType2);
		lnlUpgradeType3 = (LinearLayout) conentView.findViewById(R.id.lnlUpgradeType3);
			
		/**
		 * ====关闭视图
		 */
		 imvClose.setOnClickListener(new OnClickListener() {  
            @Override  
            public void onClick(View v) {  
            	dismissPopupWindow();
            }  
        }); 
		 
		// 窗口区域
		lnlWindow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissPopupWindow();
			}
		});
		
		lnlUpgradeType1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissPopupWindow();
				// The callback runs at once, while the panel is still sliding out.
				upgradeImplements.runRunnableUpgrade(1);
			}
		});
		
		lnlUpgradeType2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissPopupWindow();
				upgradeImplements.runRunnableUpgrade(2);
			}
		});
		
		lnlUpgradeType3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissPopupWindow();
				upgradeImplements.runRunnableUpgrade(3);
			}
		});
	}
	
	/**
	 * ====初始化动画
	 */
	private void initAnimation() {
		// The panel starts 50 pixels below its place and slides up into position.
		tblIn = new TranslateAnimation(0, 0, 50, 0);
		tblIn.setDuration(animDuration);
		tblIn.setFillAfter(true);
		
		// The panel slides down by the full screen height; setFillAfter keeps it off-screen until
		// the delayed dismiss removes the window.
		tblOut = new TranslateAnimation(0, 0, 0, height);
		tblOut.setDuration(animDuration);
		tblOut.setFillAfter(true);
	}
	
	/**
	 * ====== 显示/取消PopupWindow布局
	 */
	
	public void showPopupWindow(View parent) {
		// Acts as a toggle: calling it while the popup is showing dismisses it at once, without
		// the slide-out.
		if (!this.isShowing()) {
		    // On devices with a navigation bar, the y offset of its height keeps the
		    // bottom-anchored panel above the bar.
		    if(Utils.checkDeviceHasNavigationBar(context)) {
                this.showAtLocation(parent, Gravity.BOTTOM, 0, Utils.getNavigationBarHeight(context));
            } else {
                this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            }
			lnlUpgrade.startAnimation(tblIn);
		} else {
			dismiss();
		}
	}
	
	public void dismissPopupWindow() {
		if (this.isShowing()) {
			lnlUpgrade.startAnimation(tblOut);
			// The delay lets the 200 ms slide-out finish before the window disappears, so the
			// animation is not cut off.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					ServiceUpgradePopWindow.this.dismiss();
				}
			}, animDuration + 50);
		}
	}
	
	/**
	 * Implemented by the host; type is 1, 2 or 3 according to the row tapped.
	 */
	public interface UpgradeImplements {
		public void runRunnableUpgrade(int type);
	}
}
