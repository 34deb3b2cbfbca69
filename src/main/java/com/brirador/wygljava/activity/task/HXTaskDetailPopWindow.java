/*
 * A full-screen transparent popup that shows one task record's fields in a detail panel, which
 * slides up from the bottom when shown and slides down before the window closes. The constructor
 * inflates the layout, records the display size, configures the window, builds both slide
 * animations from the screen height and binds the views. showPopupWindow acts as a toggle and
 * fills the fields, and dismissPopupWindow plays the slide-out before removing the window. The
 * Handler posts to the looper of the thread that builds this popup.
 */
package com.brirador.wygljava.activity.task;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.task.HXTaskDetailE;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;

/**
 * 任务单详情弹窗
 */
public class HXTaskDetailPopWindow extends PopupWindow {

	private View conentView;
	private int width;
	private int height;
	private Activity context;

	private LinearLayout lnlDetail;
	private LinearLayout lnlWindow;
	private TextView txvClose;
	
	private TextView txvClassType;
	private TextView txvTaskTag;
	private TextView txvTaskLayer;
	private TextView txvEndDate;
	private TextView txvFollowUserName;
	private TextView txvCreateUserName;
	private TextView txvCreateDate;
	private TextView txvLocation;
	
	private TranslateAnimation tblIn;
	private TranslateAnimation tblOut;
	private int animDuration = 200;
	private Handler handler = new Handler();

	public HXTaskDetailPopWindow(Activity context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.basic_pop_window_hx_task_detail,
				null);

		this.context = context;
		Display display = context.getWindowManager().getDefaultDisplay();
		this.width = display.getWidth();
		// The full display height is the slide distance, so the panel starts and ends completely
		// below the screen.
		this.height = display.getHeight();

		// 设置弹出窗体的View
		this.setContentView(conentView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.MATCH_PARENT);
		// 允许弹出窗体超出屏幕边界
		this.setClippingEnabled(false);
		// 软键盘弹出时调整窗体大小
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// 设置弹出窗体可获得焦点
		this.setFocusable(true);
		// 设置点击外部可关闭
		this.setOutsideTouchable(true);
		this.update();
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		this.setAnimationStyle(R.style.anim_pop_window);

		initAnimation();

		initView();
	}

	private void initAnimation() {
		// Moves from a y offset equal to the screen height up to 0, and fillAfter keeps the panel
		// at its final position after the 200 ms run.
		tblIn = new TranslateAnimation(0, 0, height, 0);
		tblIn.setDuration(animDuration);
		tblIn.setFillAfter(true);
		
		// This is the exact reverse of the slide-in, so the panel stays off-screen once it
		// finishes.
		tblOut = new TranslateAnimation(0, 0, 0, height);
		tblOut.setDuration(animDuration);
		tblOut.setFillAfter(true);
	}
	
	private void initView() {
		txvClose = (TextView) conentView.findViewById(R.id.txvClose);
		txvClose.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismissPopupWindow();
			}
		});

		lnlWindow = (LinearLayout) conentView.findViewById(R.id.lnlWindow);
		// Tapping the backdrop around the panel uses the same animated close as the close button.
		lnlWindow.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismissPopupWindow();
			}
		});
		lnlDetail = (LinearLayout) conentView.findViewById(R.id.lnlDetail);
		txvClassType = (TextView) conentView.findViewById(R.id.txvClassType);
		txvTaskTag = (TextView) conentView.findViewById(R.id.txvTaskTag);
		txvTaskLayer = (TextView) conentView.findViewById(R.id.txvTaskLayer);
		txvEndDate = (TextView) conentView.findViewById(R.id.txvEndDate);
		txvFollowUserName = (TextView) conentView.findViewById(R.id.txvFollowUserName);
		txvCreateUserName = (TextView) conentView.findViewById(R.id.txvCreateUserName);
		txvCreateDate = (TextView) conentView.findViewById(R.id.txvCreateDate);
		txvLocation = (TextView) conentView.findViewById(R.id.txvLocation);
	}

	/**
	 * With null data nothing is written, so the views keep whatever text they showed before.
	 */
	private void initData(HXTaskDetailE data) {
		if(data != null) {
			txvClassType.setText(data.ClassTypeName);
			String[] taskTags = new String[]{"", "一般", "重要", "紧急"};
			// Only TaskTag values 1 to 3 select a label. Any other value, for example 0 or 5,
			// falls back to index 0, the empty string.
			txvTaskTag.setText(taskTags[data.TaskTag > 0 && data.TaskTag <= 3 ? data.TaskTag : 0]);
			txvTaskLayer.setText(data.TaskLayerName);
			txvEndDate.setText(DataUtils.getDateTimeFormatShort(data.EndDate));
			txvFollowUserName.setText(data.FollowUserName);
			txvCreateUserName.setText(data.CreateUserName);
			txvCreateDate.setText(DataUtils.getDateTimeFormatNormal(data.CreateDate));
			// A null or empty address is shown as a placeholder instead of blank text.
			txvLocation.setText(TextUtils.isEmpty(data.AddrStr) ? "无" : data.AddrStr);
		}
	}
	
	/**
	 * When the window is already showing, this call closes it instead of refreshing the data.
	 */
	public void showPopupWindow(View parent, HXTaskDetailE data) {
		if (!this.isShowing()) {
			if(Utils.checkDeviceHasNavigationBar(context)) {
				// The y offset lifts the window above the navigation bar so that the bottom of the
				// panel is not hidden behind it.
				this.showAtLocation(parent, Gravity.BOTTOM, 0, Utils.getNavigationBarHeight(context));
			} else {
				this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			}
			lnlDetail.startAnimation(tblIn);
			initData(data);
		} else {
			// This path closes the window at once, without the slide-out that dismissPopupWindow
			// plays.
			this.dismiss();
		}
	}
	
	public void dismissPopupWindow() {
		if (this.isShowing()) {
			lnlDetail.startAnimation(tblOut);
			// The delay is 200 + 50 = 250 ms, so the slide-out finishes before the window is
			// removed. A shorter delay would cut the panel off mid-slide.
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					dismiss();
				}
			}, animDuration + 50);
		}
	}
	
}
