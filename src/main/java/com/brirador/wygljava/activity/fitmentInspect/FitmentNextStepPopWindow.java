/*
 * Shows a full-screen bottom panel offering four step choices (cancel, done, stay on the current
 * step, go to the next step) and reports the chosen one to a caller-supplied OnClickListener. The
 * constructor inflates the layout, sizes the window to the whole screen, and prepares slide-in and
 * slide-out animations sized to the screen height. setOnItemClickListener must be called before
 * the rows respond to clicks. showPopupWindow slides the inner panel up from the bottom, and
 * dismissPopupWindow slides it down before closing. Choosing an action calls the matching callback
 * and then clickFinish, but does not close the window itself.
 */
package com.brirador.wygljava.activity.fitmentInspect;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.util.Utils;

public class FitmentNextStepPopWindow extends PopupWindow{
	private View conentView;
	private Activity context;
	/**
	 * Read once in the constructor; height also sets how far both animations travel.
	 */
	private int width = 0;//屏幕宽度
	private int height = 0;//屏幕高度
	
	private LinearLayout lnlWindow;
	private LinearLayout lnlNextStep;
	private LinearLayout lnlStayNowStep;
	private LinearLayout lnlGotoNextStep;
	private LinearLayout lnlCancelStep;
	private LinearLayout lnlDoneStep;
	private TextView txvClose;
	
	private TranslateAnimation tblIn;  
	private TranslateAnimation tblOut;  
	/**
	 * Length in ms of both slides; the animated dismiss waits this plus 50 ms before closing.
	 */
	private int animDuration = 200;
	
	/**
	 * Created on the constructing thread, so the delayed dismiss runs on that thread's looper.
	 */
	private Handler handler = new Handler();
	
	private OnClickListener onClickListener;
	
	/**
	 * Callbacks for the action rows; each row click calls its own method first and then
	 * clickFinish.
	 */
	public interface OnClickListener{
		//点击取消
		public void cancelStep();
		
		//点击完成
		public void doneStep();
		
		//点击停留在当前步骤
		public void stayNowStep();
		
		//点击去下一步
		public void gotoNextStep();

		/**
		 * Runs after every action callback; close-only taps on lnlWindow or txvClose call neither.
		 */
		public void clickFinish();
	}
	
	public FitmentNextStepPopWindow(Activity context){
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.basic_pop_window_fitment_next_step, null);
		
		this.context = context;
		//获取屏幕宽高
		Display defaultDisplay = context.getWindowManager().getDefaultDisplay();
		width = defaultDisplay.getWidth();
		height = defaultDisplay.getHeight();
        
		// 设置弹出窗体的View
        this.setContentView(conentView);
        
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.MATCH_PARENT);
        
        // Lets the full-screen window extend past the screen edges instead of being clipped to the
        // visible area.
        this.setClippingEnabled(false);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // 点back键和其他地方使其消失
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.anim_pop_window);
        
        initView();
        
        // Uses the height read above, so it must run after the display size is captured.
        initAnimation();
	}
	
	private void initView(){
		txvClose = (TextView)conentView.findViewById(R.id.txvClose);
		lnlWindow = (LinearLayout)conentView.findViewById(R.id.lnlWindow);
		lnlNextStep = (LinearLayout)conentView.findViewById(R.id.lnlNextStep);
		lnlStayNowStep = (LinearLayout)conentView.findViewById(R.id.lnlStayNowStep);
		lnlGotoNextStep = (LinearLayout)conentView.findViewById(R.id.lnlGotoNextStep);
		lnlCancelStep = (LinearLayout)conentView.findViewById(R.id.lnlCancelStep);
		lnlDoneStep = (LinearLayout)conentView.findViewById(R.id.lnlDoneStep);
		
		//隐藏 去下一步
		lnlGotoNextStep.setVisibility(View.GONE);
	}
	
	/**
	 * Stores the callback and wires every clickable view; until this runs none of them has a click
	 * handler.
	 */
	private void initData(final OnClickListener onClickListener){
		this.onClickListener = onClickListener;
		
		// Tapping lnlWindow or txvClose only closes the window with the slide-out; no callback
		// fires.
		lnlWindow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissPopupWindow(true);
			}
		});
		txvClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissPopupWindow(true);
			}
		});
		
		// Callback then clickFinish, in that order; the window stays open unless the caller
		// dismisses it.
		lnlStayNowStep.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickListener.stayNowStep();
				onClickListener.clickFinish();
			}
		});
		
		lnlGotoNextStep.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickListener.gotoNextStep();
				onClickListener.clickFinish();
			}
		});
		
		lnlCancelStep.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickListener.cancelStep();
				onClickListener.clickFinish();
			}
		});
		
		lnlDoneStep.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickListener.doneStep();
				onClickListener.clickFinish();
			}
		});
		
	}
	
	private void initAnimation(){
		// Slides the panel up from height pixels below to its place; fillAfter keeps the end
		// position after the animation ends.
		tblIn = new TranslateAnimation(0, 0, height, 0);   
	    tblIn.setDuration(animDuration);   
	    tblIn.setFillAfter(true);   
	    // Reverse slide ending off-screen; fillAfter keeps the panel hidden until the window is
	    // gone.
	    tblOut = new TranslateAnimation(0, 0, 0, height);   
	    tblOut.setDuration(animDuration);   
	    tblOut.setFillAfter(true);   
	}
	
	/**
	 * Must be called before the user picks an action, since it is what attaches the click
	 * handlers.
	 */
	public void setOnItemClickListener(OnClickListener onClickListener) {
        initData(onClickListener);
    }
	
	/** 
     * 显示popupWindow,以底部进入
     */  
    public void showPopupWindow(View parent){  
        // Acts as a toggle: a second call while shown closes the window at once, without the
        // slide-out.
        if (!this.isShowing()) { 
        	if (Utils.checkDeviceHasNavigationBar(context)){//支持虚拟按键的全面屏，做适配
                // Raises the window by the navigation bar height so the bottom panel sits above
                // the bar.
                this.showAtLocation(parent, Gravity.BOTTOM, 0, Utils.getNavigationBarHeight(context));
        	}else{
        		this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);  
        	}
        	
        	lnlNextStep.startAnimation(tblIn);
        	
        } else {  
            this.dismiss();  
        }  
    }  
  
    /** 
     * 关闭popupWindow 
     */  
    public void dismissPopupWindow(boolean animate){  
        // Does nothing if the window is not showing.
        if (this.isShowing()) {  
            if (animate) {  
            	// Starts the slide-out and closes 250 ms later (200 + 50), so the animation
            	// finishes before the window disappears.
            	lnlNextStep.startAnimation(tblOut);
	            // 延迟关闭popview  
	            handler.postDelayed(new Runnable() {  
	                  
	                @Override  
	                public void run() {  
						tryDismiss();
	                }  
	            }, animDuration + 50);  
            } else {  
                tryDismiss();  
            }  
        }  
    }  
    
    /**
     * 尝试关闭，防止异常
     */
    private void tryDismiss(){
    	// Any exception from dismiss is printed and swallowed, so a late delayed close does not
    	// propagate an error.
    	try {
            FitmentNextStepPopWindow.this.dismiss();  
    	}  
        catch (Exception e) {  
            e.printStackTrace();
        }
    }
}
