/*
 * Lets the user choose a bill type before printing, then hands the orders to the print dialog.
 * show seeds the type list with a locally built electronic invoice entry, then either fetches more
 * types or, when app setting 47 is not 1, skips this dialog and opens the print dialog with that
 * entry. When fetching, the reply callback appends the server types and only then calls create,
 * which shows this dialog as a full-width bottom sheet. Picking a row opens the print dialog and
 * closes this one 100 ms later; dismissAll closes both.
 */
package com.brirador.wygljava.activity.charge;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;

import com.brirador.wygljava.R;
import com.brirador.wygljava.adapter.ChargePayBillTypeAdapter;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderDetailE;
import com.brirador.wygljava.agent.data.entity.common.ParamDicE;
import com.brirador.wygljava.agent.helper.HttpTask;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.helper.ParamDicTask;
import com.brirador.wygljava.views.basic_views.FullSizeListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 打印小票前选择发票类型
 *
 */
public class ChargePayBillTypeAlertDialog extends AlertDialog {

	/**
	 * Set as ParamFlag on the local entry, whose ParamValue is null, so it can be told apart from
	 * types returned by the server.
	 */
	public final static String FLAG_LOCAL_DIANZIFAPIAO = "LOCAL_DIANZIFAPIAO"; // 电子发票FLAG
	private Activity activity;
	
	private List<ChargePayOrderDetailE> lstOrder;
	/**
	 * Passed through unchanged to each print dialog this class opens.
	 */
	private ChargePayBillPrintAlertDialog.OnActionListener listener;
	private int billMode;
	
	private ParamDicE DianZiFaPiao;
	private List<ParamDicE> lstBillType; //小票类型
	/**
	 * The most recently opened print dialog, replaced on every selection and null until one is
	 * opened, hence the check in dismissAll.
	 */
	private ChargePayBillPrintAlertDialog billPrintAlertDialog;

	public ChargePayBillTypeAlertDialog(Activity activity) {
		super(activity, AlertDialog.THEME_TRADITIONAL);
		this.activity = activity;
	}

	public void show(List<ChargePayOrderDetailE> lstOrder, ChargePayBillPrintAlertDialog.OnActionListener listener, int billMode) {
		this.lstOrder = lstOrder;
		this.listener = listener;
		this.billMode = billMode;
		
		//将电子发票添加到小票类型列表中
		DianZiFaPiao = new ParamDicE();
		DianZiFaPiao.ParamValueName = "电子发票";
		DianZiFaPiao.ParamValue = null;
		DianZiFaPiao.ParamFlag = FLAG_LOCAL_DIANZIFAPIAO;
		lstBillType = new ArrayList<>();
		// The local entry is always added first, so it is row 0 of the list.
		lstBillType.add(DianZiFaPiao);
		
		if (LocalStoreSingleton.getInstance().getAppSettingByIndex(47) == 1) {
			getBillType();
		} else {
			//不用显示小票类型，直接进入打印页签
			showBillPrintAlertDialog(DianZiFaPiao);
		}
	}

	/**
	 * Shows the dialog and builds its content; here it is only called from the fetch callback,
	 * after the type list is complete.
	 */
	@Override
	public void create() {
		show();
		View view = LayoutInflater.from(activity).inflate(
				R.layout.basic_dialog_charge_pay_type_bill, null);
		setDialogView(view);
		setContentView(view);
		Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.PopupMenuAnimBottomInBottomOut);
		
		// The window width is set to the display width so the bottom-anchored sheet spans the
		// whole screen.
		Display d = activity.getWindowManager().getDefaultDisplay(); //Activity方法
		WindowManager.LayoutParams p = window.getAttributes(); //获取对话框当前的参数值
		p.width = d.getWidth(); //宽度设置为屏幕
		window.setAttributes(p); //设置生效
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}
	
	/**
	 * 延时关闭对话框
	 */
	public void dismissDelay() {
		// The close is posted on the current thread's looper, so the print dialog opened just
		// before appears while this one is still showing.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				ChargePayBillTypeAlertDialog.this.dismiss();
			}
		}, 100);
	}
	
	public void dismissAll(){
		dismiss();
		if(billPrintAlertDialog != null)
			billPrintAlertDialog.dismiss();
	}
	
	private void setDialogView(View view) {
		final Button btnClose = (Button) view.findViewById(R.id.btnClose);
		FullSizeListView lsvBillType = (FullSizeListView) view.findViewById(R.id.lsvBillType);
		lsvBillType.setAdapter(new ChargePayBillTypeAdapter(activity, lstBillType));
		
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChargePayBillTypeAlertDialog.this.dismiss();
			}
		});
		lsvBillType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row position indexes lstBillType directly, matching the adapter built from
				// the same list.
				showBillPrintAlertDialog(lstBillType.get(position));
				dismissDelay();
			}
		});
	}
	
	/**
	 * 获取小票类型
	 */
	private void getBillType() {
		ParamDicTask paramDicTask = new ParamDicTask(activity, new HttpTask(activity));
		paramDicTask.getParamList("30350005", new ParamDicTask.OnReceiveDataListener() {
			
			@Override
			public void onReceive(List<ParamDicE> result) {
				// Only types with IsApp equal to 1 are appended, in server order, after the local
				// entry.
				for (ParamDicE paramDicE : result) {
					if (paramDicE.IsApp == 1) {
						lstBillType.add(paramDicE);
					}
				}
				
				// show ListView
				ChargePayBillTypeAlertDialog.this.create();
			}
		}, true);
	}
	
	/**
	 * 显示小票打印页面
	 * @param billType
	 */
	private void showBillPrintAlertDialog(ParamDicE billType) {
		// A new print dialog is made on each call and given the stored orders, listener, bill mode
		// and the chosen type.
		billPrintAlertDialog = new ChargePayBillPrintAlertDialog(activity);
		billPrintAlertDialog.show(lstOrder, listener, billMode, billType);
	}
	
}
