/*
 * Serves as a base AppCompat activity that gives each subclass shared setup, HTTP callbacks and
 * message helpers. onCreate adds the activity to the application's activity list, which onDestroy
 * undoes. It also hides any action bar and creates an HttpTask that reports to this activity, and
 * onHttpFinish and onHttpFailure use those reports to close the SimpleHUD overlay and stop
 * pull-to-refresh. Failures show a toast, and response code -111 logs the user out and opens the
 * login page. On Android 8.0, translucent or floating windows have their orientation cleared by
 * reflection and later orientation requests ignored.
 */
package com.brirador.wygljava.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brirador.wygljava.activity.userInfo.LoginActivity;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.HttpTask;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import info.wangchen.simplehud.SimpleHUD;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**activity基类*/
public class BaseActionBarActivity extends AppCompatActivity implements HttpTask.HttpTaskImplements, PullToRefreshBase.OnRefreshListener2<ScrollView> {

	/**
	 * Bound to the thread that creates the activity, so the runnables that onHttpFinish posts with
	 * a 500 ms delay run there.
	 */
	public Handler mHandler = new Handler();
	/** 上下文对象 */
	protected Context mContext;
	/** 程序全局实例 */
	public GlobalApplication mApplication;
	/** 头部标题栏控件 */
	public HomeTitleBar mTitleBar;
	/** 确认框回调 */
	private OnDialogListener mOnDialogListener;

	/** 图片加载器 */
	public ImageLoader mImageLoader;
    /** 图片缓存的配置参数 */
    public DisplayImageOptions mDefaultLoadImageOptions;

	/** HTTP请求类 */
	public HttpTask mHttpTask;
	/** 下拉刷新控件 */
	public PullToRefreshScrollView mRefreshLayout;

	/** Toast消息提示 */
	private Toast toast = null;

	/**
	 * 是否透明或浮动
	 * @return boolean true：透明或浮动  false:不是
	 */
	private boolean isTranslucentOrFloating() {
		// Stays false if any reflective step below throws, so on failure the window counts as
		// opaque and the orientation workaround is skipped.
		boolean result = false;
		try {
			// Reads the framework's internal Window styleable array by reflection, then resolves
			// those attributes against this activity's theme.
			int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
			final TypedArray ta = obtainStyledAttributes(styleableRes);
			// Calls the hidden ActivityInfo.isTranslucentOrFloating on the resolved attributes;
			// null is passed as the receiver because the method is static.
			Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
			m.setAccessible(true);
			result = (boolean) m.invoke(null, ta);
			m.setAccessible(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 通过反射将mActivityInfo.screenOrientation置为-1（未指定）
	 * @return boolean true：正常  false:异常
	 */
	private boolean fixOrientation() {
		try {
			// Reaches Activity's private mActivityInfo and sets screenOrientation to -1, the
			// platform's unspecified orientation; returns false if the field can't be found or
			// read.
			Field field = Activity.class.getDeclaredField("mActivityInfo");
			field.setAccessible(true);
			ActivityInfo o = (ActivityInfo) field.get(this);
			o.screenOrientation = -1;
			field.setAccessible(false);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Android 8.0 上透明或浮动的窗口不设置屏幕方向
	 * @param requestedOrientation 屏幕方向
	 */
	@Override
	public void setRequestedOrientation(int requestedOrientation) {
		// On Android 8.0 (API 26), a translucent or floating activity drops every orientation
		// request here instead of passing it to the framework.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O
				&& isTranslucentOrFloating()) {
			return;
		}

		super.setRequestedOrientation(requestedOrientation);
	}


	public void logout(boolean isNewLogin){
		// Hands this activity's HttpTask and the isNewLogin flag to the static
		// BaseActivity.logout.
		BaseActivity.logout(isNewLogin,mHttpTask);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Done before super.onCreate, so the platform's own onCreate already sees the unspecified
		// orientation for a translucent or floating window.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O
				&& isTranslucentOrFloating()) {
			fixOrientation();
		}

		//隐藏标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The no-title request must come before super.onCreate, because a window feature can't be
		// requested once the window content exists.
		super.onCreate(savedInstanceState);
		setTranslucentStatus();

		mContext = this;
		mApplication = (GlobalApplication) getApplication();
		// Each created activity is added here and removed in onDestroy, so the application's list
		// tracks instances from creation until they are destroyed.
		mApplication.mActivityList.add(this);
		// This activity is passed both as the context and as the HttpTaskImplements that receives
		// the request results.
		mHttpTask = new HttpTask(this, this);

		mImageLoader = ImageLoader.getInstance();

		//隐藏ActionBar对象
		if(getActionBar()!=null){
			getActionBar().hide();
		}
		// The support action bar is hidden as well as the platform one above, since the theme may
		// supply either.
		if(getSupportActionBar()!=null){
			getSupportActionBar().hide();
		}
		Log.d("BaseActivity", getClass().getName());
	}

	
	/**
	 * 沉浸式状态栏（当前未启用）
	 */
	private void setTranslucentStatus() {

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onDestroy() {
		// Removing the activity before super.onDestroy pairs with the add in onCreate.
		mApplication.mActivityList.remove(this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	* 可连续弹出的Toast提示信息
	* @param msg 提示文字
	* @param duration 显示时间
	 */
	protected void toastShow(String msg,int duration){
		// A null message, or one shorter than two characters, shows nothing; for example "!" is
		// ignored but "OK" is shown.
		if(msg!=null){
			if(msg.length()>1){
				// One Toast is reused. Later calls only change its text and show it again, so
				// duration takes effect only when the first toast is made.
				if(toast!=null){
					toast.setText(msg);
				}else{
					toast = Toast.makeText(this, msg, duration);
				}
				toast.show();
			}
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// 下拉
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// 上拉
	}

	@Override
	public void onHttpSuccess(BaseResponseData responseData, String appCode) {

	}

	@Override
	public void onHttpFinish() {
		// Both steps wait 500 ms after the request ends; the refresh spinner is stopped only when
		// a subclass has set mRefreshLayout.
		if (mRefreshLayout != null) {
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					mRefreshLayout.onRefreshComplete();
				}
			}, 500);
		}
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				dialogDismiss();
			}
		},500);
		
	}

	@Override
	public void onHttpFailure(BaseResponseData responseData, String appCode) {
		// The HUD is closed before the early return, so it goes away even when the error toast is
		// suppressed.
		dialogDismiss();
		// isPackagePH 时不提示错误
		if(GlobalApplication.getInstance().isPackagePH(getApplicationContext())){
			// Returning here also skips the -111 logout handling below.
			return ;
		}
		
		// The server's NWErrMsg is preferred; a null response or a null message falls back to a
		// fixed text.
		if (responseData != null && responseData.NWErrMsg != null) {
			toastShow(responseData.NWErrMsg, Toast.LENGTH_SHORT);
		} else {
			toastShow("请求失败!~", Toast.LENGTH_SHORT);
		}
		if (responseData != null && responseData.NWRespCode!=null && responseData.NWRespCode.equals("-111")) { //返回码-111时退出登录并跳转登录页
			// For code -111 the steps run in this order: the application's finish, clearing the
			// stored login, opening LoginActivity, then closing this page.
			mApplication.finish();
			LocalStoreSingleton.getInstance().logout();
			Intent intent=new Intent();
			intent.setClass(this,
					LoginActivity.class);
			startActivity(intent);
			finish();
		}
	}

	// ------------------------------ 对话框相关
	/**
	* 展示加载图标
	 */
	public void showLoadingMessage(){
		// Can't be cancelled by back or by an outside touch, so it stays until dialogDismiss runs,
		// for instance from onHttpFinish or onHttpFailure.
		SimpleHUD.showLoadingMessage(this, "请求中,请稍候...", false, false);
	}

	/**
	* 展示加载图标
	* @param message 需显示的提示语
	 */
	public void showLoadingMessage(String message, boolean cancelable, boolean canceledOnTouchOutside){
		// An empty message is replaced by a default text; the two flags go to SimpleHUD unchanged.
		SimpleHUD.showLoadingMessage(this, (message.length() == 0 ? "loading data, please wait..." : message), cancelable, canceledOnTouchOutside);
	}

	/**
	* 展示加载图标
	 */
	public void showLoadingMessage(String message, boolean cancelable, boolean canceledOnTouchOutside, boolean finishOnCancel) {
		// Works like the overload above, and also hands finishOnCancel to SimpleHUD.
		SimpleHUD.showLoadingMessage(this, (message.length() == 0 ? "loading data, please wait..." : message), cancelable, canceledOnTouchOutside, finishOnCancel);
	}

	/***
	* 显示提示信息
	* @param message 需显示的提示语
	 */
	public void showInfoMessage(String message){
		SimpleHUD.showInfoMessage(this, (message.length() == 0 ? "This is a info message." : message));
	}

	/**
	 * 显示提示信息
	 */
	public void showInfoMessage(String message, int duration, boolean cancelable){
		SimpleHUD.showInfoMessage(this, (message.length() == 0 ? "This is a info message." : message),
				duration, cancelable);
	}

	/**
	* 显示错误提示信息
	* @param message 需显示的提示语
	 */
	public void showErrorMessage(String message){
		if(message.length()== 0){
			message ="This ia a error message.";
		}
		// Messages longer than 20 characters switch to the long form with duration 18000 and
		// cancelable true. A 25-character message takes that path; a 12-character one gets the
		// short SimpleHUD call.
		if(message.length() > 20){
			showErrorMessage(message, 18000, true);
		}else{
			SimpleHUD.showErrorMessage(this, message);
		}
	}

	public void showErrorMessage(String message, int duration, boolean cancelable){
		SimpleHUD.showErrorMessage(this, (message.length() == 0 ? "This ia a error message." : message),
				duration, cancelable);
	}

	/**
	 * 显示成功信息
	 * @param message 需显示的提示语
	 */
	public void showSuccessMessage(String message){
		if(message.length()==0){
			message ="This a success message, and it's a long sentence!";
		}
		// The limit here is 30 characters, not the 20 used for errors; a 31-character message gets
		// duration 18000 and can be cancelled.
		if(message.length() > 30){
			showSuccessMessage(message, 18000, true);
		}else{
			SimpleHUD.showSuccessMessage(this, message);
		}
	}

	/**
	 * 显示成功提示信息
	 */
	public void showSuccessMessage(String message, int duration, boolean cancelable){
		SimpleHUD.showSuccessMessage(this, (message.length() == 0 ? "This a success message, and it's a long sentence!" : message),
				duration, cancelable);
	}

	/***
	 * 关闭对话框
	 */
	public void dialogDismiss(){
		// Closes whatever SimpleHUD overlay is showing. onHttpFinish calls this after 500 ms, and
		// onHttpFailure calls it at once.
		SimpleHUD.dismiss();
	}
	//------------------------------ 对话框相关



	//--------------------- 弹出框
	public interface OnDialogListener{
		
		/** 点击确定 */
		public void confirm();
		
		/** 点击取消 */
		public void cancel();
	}
	
	/**
	 * 弹出的确认框
	* @param title 标题
	* @param message 提示语
	* @param listener 回调方法
	 */
	public void showConfirmDialog(String title, String message, OnDialogListener listener){
		// Uses 确定 and 取消 as the button labels and leaves the dialog cancelable.
		showConfirmDialog(title, message, "确定", "取消", false, listener);
	}

	/**
	 * 弹出无提示语的确认框
	 * @param title 标题
	 * @param positive 确认按钮
	 * @param negative 取消按钮
	 * @param listener 回调方法
	 */
	public void showConfirmDialog(String title, String positive, String negative, OnDialogListener listener){
		// Passes a null message, so the dialog shows only a title and buttons.
		showConfirmDialog(title, null, positive, negative, false, listener);
	}

	/**
	* 弹出确认框
	* @param title 标题
	* @param message 需显示的提示信息
	* @param positive 确认按钮
	* @param negative 取消
	* @param cancel 为true时不可取消
	* @param listener 回调方法
	 */
	public void showConfirmDialog(String title, String message, String positive, String negative, boolean cancel, OnDialogListener listener){
		// The listener is kept in a single field and read at click time, so opening a second
		// dialog replaces the callback of one still showing.
		this.mOnDialogListener = listener;
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    if(title !=null)
	    	builder.setTitle(title);
	    if(message !=null)
	    	builder.setMessage(message);
	    // Only true makes the dialog non-cancelable; false keeps the builder's default.
	    if(cancel)
	    	builder.setCancelable(false);
	    // A null label leaves that button out. Each click closes the dialog before calling the
	    // listener, and with a null listener the click only closes it.
	    if(positive !=null)
	        builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	                dialog.dismiss();
	                if(null != mOnDialogListener)
	                	mOnDialogListener.confirm();
	            }
	        });
	    if(negative !=null)
	        builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	                dialog.dismiss();
					if(null != mOnDialogListener)
						mOnDialogListener.cancel();
	            }
	        });
	    builder.show();
	}

}
