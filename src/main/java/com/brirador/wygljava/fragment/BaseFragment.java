/*
 * Each fragment gets the application instance in onAttach and, in onCreate, an HttpTask bound to
 * its activity with the fragment itself as callback, so requests can start only after onCreate. A
 * failure closes the loading HUD and toasts the server's error message. onHttpFinish ends any
 * pull-to-refresh and closes the HUD 500 ms later through mHandler. Subclasses override
 * onHttpSuccess, which does nothing here.
 */
package com.brirador.wygljava.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.HttpTask;
import com.brirador.wygljava.application.GlobalApplication;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import info.wangchen.simplehud.SimpleHUD;

/**
 * Base of the module's fragments: the fragment counterpart of activity.BaseActivity, with its
 * own HTTP task, loading HUD, toasts and confirm dialog.
 */
public class BaseFragment extends Fragment implements HttpTask.HttpTaskImplements {

	/**
	 * Created with the looper of the thread that constructs the fragment; the delayed runnables
	 * below run on it.
	 */
	public Handler mHandler = new Handler();
	/** 程序全局实例 */
	public GlobalApplication mApplication;
	/** HTTP请求类 */
	public HttpTask mHttpTask;
	/** 下拉刷新控件 */
	public PullToRefreshScrollView mRefreshLayout;

	private Toast toast;
	private OnDialogListener mOnDialogListener;

	/** 确认框回调 */
	public interface OnDialogListener {
		void confirm();

		void cancel();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mApplication = GlobalApplication.getInstance();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getActivity() is available here because onCreate follows onAttach.
		mHttpTask = new HttpTask(getActivity(), this);
	}

	@Override
	public void onHttpSuccess(BaseResponseData responseData, String appCode) {
	}

	@Override
	public void onHttpFailure(BaseResponseData responseData, String appCode) {
		dialogDismiss();
		// Falls back to a generic message when there is no response or no NWErrMsg.
		toastShow(responseData != null && responseData.NWErrMsg != null ? responseData.NWErrMsg : "请求失败!~",
				Toast.LENGTH_SHORT);
	}

	@Override
	public void onHttpFinish() {
		if (mRefreshLayout != null) {
			// The 500 ms delay lets the refresh indicator and the HUD close shortly after the
			// request ends rather than at once.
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
		}, 500);
	}

	/** 可连续弹出的Toast提示信息 */
	protected void toastShow(String msg, int duration) {
		// Messages of one character or fewer are dropped, as are calls made while the fragment is
		// detached.
		if (msg == null || msg.length() <= 1 || getActivity() == null) {
			return;
		}
		// Reusing a single Toast replaces the text of one already showing; only the first call's
		// duration is used, because only that call creates the Toast.
		if (toast != null) {
			toast.setText(msg);
		} else {
			toast = Toast.makeText(getActivity(), msg, duration);
		}
		toast.show();
	}

	public void showLoadingMessage() {
		SimpleHUD.showLoadingMessage(getActivity(), "请求中,请稍候...", false, false);
	}

	public void showLoadingMessage(String message, boolean cancelable, boolean canceledOnTouchOutside) {
		// An empty message gets the English default text.
		SimpleHUD.showLoadingMessage(getActivity(), message.length() == 0 ? "loading data, please wait..." : message, cancelable, canceledOnTouchOutside);
	}

	public void dialogDismiss() {
		SimpleHUD.dismiss();
	}

	public void showConfirmDialog(String title, String message, OnDialogListener listener) {
		showConfirmDialog(title, message, "确定", "取消", listener);
	}

	public void showConfirmDialog(String title, String positive, String negative, OnDialogListener listener) {
		// This overload shows no message; its second argument is the positive button text.
		showConfirmDialog(title, null, positive, negative, listener);
	}

	private void showConfirmDialog(String title, String message, String positive, String negative, OnDialogListener listener) {
		// Kept in a field, so opening a second dialog before the first is answered sends the first
		// dialog's button presses to the newer listener.
		mOnDialogListener = listener;
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		if (title != null) builder.setTitle(title);
		if (message != null) builder.setMessage(message);
		builder.setPositiveButton(positive, (dialog, which) -> {
			dialog.dismiss();
			if (mOnDialogListener != null) mOnDialogListener.confirm();
		});
		builder.setNegativeButton(negative, (dialog, which) -> {
			dialog.dismiss();
			if (mOnDialogListener != null) mOnDialogListener.cancel();
		});
		builder.show();
	}
}
