package com.brirador.wygljava.activity;

import android.widget.Toast;

import com.brirador.wygljava.agent.data.bean.userInfo.BAccountLogin;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.HttpTask;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.application.Constants;
import com.brirador.wygljava.application.GlobalApplication;

/**
 * Base of the module's screens. The title bar, HTTP task, loading HUD, toasts, confirm dialog
 * (with its OnDialogListener) and pull-to-refresh callbacks come from BaseActionBarActivity;
 * this adds the operation-result messages and the session logout.
 */
public class BaseActivity extends BaseActionBarActivity {

	/**
	 * Ends the session: tells the server (NWCode 2) when a task is given and clears the stored
	 * login. isNewLogin means the next login goes to another server, so the local databases of
	 * the old one are deleted too.
	 */
	public static void logout(boolean isNewLogin, HttpTask httpTask) {
		// The server is told only while a login is stored. The request is built before the local
		// logout below clears that login.
		if (httpTask != null && LocalStoreSingleton.getInstance().isLogin()) {
			BaseRequestBean<BAccountLogin> request = new BaseRequestBean<>();
			BAccountLogin bean = new BAccountLogin();
			request.t = bean;
			request.Data = bean.getLogoutReqData();
			httpTask.doRequest(request, false);
		}
		// Clears the stored login even without a task.
		LocalStoreSingleton.getInstance().logout();
		if (isNewLogin) {
			GlobalApplication app = GlobalApplication.getInstance();
			// Deletes every database file listed in ALL_Sqlite_DB, by name.
			for (String db : Constants.ALL_Sqlite_DB.values()) {
				app.deleteDatabase(db);
			}
		}
	}

	/** 操作失败提示 */
	public void showOpErr(ReturnCodeE code) {
		// Falls back to a generic message when there is no code or no summary.
		toastShow(code == null || code.Summary == null ? "操作失败" : code.Summary, Toast.LENGTH_SHORT);
	}

	/** 操作成功提示 */
	public void showOpSucc(String msg) {
		toastShow(msg, Toast.LENGTH_SHORT);
	}
}
