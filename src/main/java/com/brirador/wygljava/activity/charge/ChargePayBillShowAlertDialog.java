/*
 * Runs the screen that pages through a list of bills one at a time, showing each bill's QR code
 * and number and offering print and view actions. show stores the list, ignores null or empty
 * input, then shows the dialog and has setDialogView fill the inflated layout for the requested
 * index. Previous and next call setDialogView again on the same view with a neighbouring index,
 * which rebinds every field and replaces every click listener. The print button picks one print
 * path by checking installed packages in a fixed order, then the stored company ID, and falls back
 * to a built-in print.
 */
package com.brirador.wygljava.activity.charge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderBillE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.BitmapUtils;
import com.brirador.wygljava.agent.util.Pay.ThirdQingDongPayUtils;
import com.brirador.wygljava.agent.util.Pay.ThirdYiShengPayUtils;
import com.brirador.wygljava.agent.util.Pay.ThirdYinLianPayUtils;
import com.brirador.wygljava.agent.util.Printer.PrinterTemplate;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.WebViewActivity;

import info.wangchen.simplehud.SimpleHUD;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChargePayBillShowAlertDialog extends AlertDialog {

	/**
	 * Context used for inflation, package checks, printing, QR sizing and starting the web view.
	 */
	private Activity activity;

	/**
	 * Replaced by each show call and read again inside click handlers when they run, so later
	 * clicks print from whatever list is stored then.
	 */
	private List<ChargePayOrderBillE> lstBill;
	
	public ChargePayBillShowAlertDialog(Activity activity) {
		super(activity, AlertDialog.THEME_TRADITIONAL);
		this.activity = activity;
	}

	/**
	 * index must lie in 0 to size-1, because setDialogView reads lstBill.get(index) without a
	 * range check.
	 */
	public void show(List<ChargePayOrderBillE> _lstBill, int index) {
		lstBill = _lstBill;
		if (lstBill == null || lstBill.isEmpty())
			return;
		
		// The dialog is shown first; the inflated layout then replaces its content and the
		// bottom-in animation is set on its window.
		show();
		View view = LayoutInflater.from(activity).inflate(
				R.layout.basic_dialog_charge_pay_show_bill, null);
		setDialogView(view, index);
		setContentView(view);
		Window window = getWindow();
		window.setWindowAnimations(R.style.PopupMenuAnimBottomInBottomOut);
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
	}
	
	private void setDialogView(final View view, final int index) {
		final ChargePayOrderBillE item = lstBill.get(index);
		
		final TextView txvPayDescribe = (TextView) view.findViewById(R.id.txvPayDescribe);
		final RelativeLayout rllQrCode = (RelativeLayout) view.findViewById(R.id.rllQrCode);
		ImageView imvQrCode = (ImageView) view.findViewById(R.id.imvQrCode);
		TextView txvInfo = (TextView) view.findViewById(R.id.txvInfo);
		TextView txvClose = (TextView) view.findViewById(R.id.txvClose);

		final Button btnConfirm = (Button) view.findViewById(R.id.btnConfirm);
		final Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
		LinearLayout lnlPage = (LinearLayout) view.findViewById(R.id.lnlPage);
		Button btnPage = (Button) view.findViewById(R.id.btnPage);
		Button btnLast = (Button) view.findViewById(R.id.btnLast);
		Button btnNext = (Button) view.findViewById(R.id.btnNext);
		
		// With a non-empty image URL the QR code, description and both action buttons are shown;
		// without one only the bill number text stays visible.
		if (!TextUtils.isEmpty(item.BillJPGUrl)) {
			setQrCode(imvQrCode, item.BillJPGUrl);
			rllQrCode.setVisibility(View.VISIBLE);
			txvPayDescribe.setVisibility(View.VISIBLE);
			btnConfirm.setVisibility(View.VISIBLE);
			btnCancel.setVisibility(View.VISIBLE);
		} else {
			setQrCode(imvQrCode, item.BillNum);
			rllQrCode.setVisibility(View.GONE);
			txvPayDescribe.setVisibility(View.INVISIBLE);
			btnConfirm.setVisibility(View.GONE);
			btnCancel.setVisibility(View.GONE);
		}
		txvInfo.setText("发票号码：" + item.BillNum);
		// The page bar appears only for two or more bills; the label is 1-based, e.g. index 0 of 3
		// bills reads "1/3".
		lnlPage.setVisibility(lstBill.size() > 1 ? View.VISIBLE : View.GONE);
		btnPage.setText((index + 1) + "/" + lstBill.size());
		
		txvClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Branches are tried in order and the first match wins, so the company ID check is
				// reached only when none of the three packages is installed.
				if(Utils.checkPackage(activity,"com.ums.tss.mastercontrol")){
					SimpleHUD.showLoadingMessage(activity, "打印中", false, false);
					Bitmap bitmap = PrinterTemplate.printDigitalBillByYinLian(activity, lstBill.get(index).lstOrder);
					ThirdYinLianPayUtils.customPrint(activity, bitmap);
					// The loading HUD is closed after a fixed 3000 ms, whether or not printing has
					// finished.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							SimpleHUD.dismiss();
						}
					}, 3000);
				}
				else if(Utils.checkPackage(activity,"com.allinpay.usdk")){
					SimpleHUD.showLoadingMessage(activity, "打印中", false, false);
					// Printing runs on a new background thread, while the HUD dismissal is still
					// posted from the click thread.
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							PrinterTemplate.printDigitalBillByTongLian(activity, lstBill.get(index).lstOrder);
						}
					}).start();

					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							SimpleHUD.dismiss();
						}
					}, 3000);
					
				}
				else if(Utils.checkPackage(activity,"net.worthtech.worthcasher")){
					SimpleHUD.showLoadingMessage(activity, "打印中", false, false);
					
					// The print text is built and the print activity is started from a background
					// thread, with a "print" option and the built text as parameters.
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							String printStr = PrinterTemplate.printDigitalBillByYiSheng(activity, lstBill.get(index).lstOrder);
							
							Map<String, String> params = new HashMap<String, String>();
							params.put("option", "print");
							params.put("content", printStr);
							
							new ThirdYiShengPayUtils(activity);
							ThirdYiShengPayUtils.startYiShengActivity(activity, params, 0x49);
						}
					}).start();

					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							SimpleHUD.dismiss();
						}
					}, 3000);
				}
				else if ("132".equals(LocalStoreSingleton.getInstance().getCompanyID())) {
					//青动小票
					ThirdQingDongPayUtils.printBill(activity, lstBill.get(index).lstOrder.get(0));
				}
				else {
					//内置打印
					ThirdQingDongPayUtils.CustomPrintDataE pe = new ThirdQingDongPayUtils.CustomPrintDataE();
					// The built-in path sends the orders' print text together with the bound
					// bill's image URL as the QR string.
					String printMsg = PrinterTemplate.printDigitalBillByQingDong(lstBill.get(index).lstOrder);
					pe.PrintMsg = printMsg;
					pe.QrCodeStr = item.BillJPGUrl;
					ThirdQingDongPayUtils.customPrint(activity, pe);
				}
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the in-app web view titled with the fixed label and pointed at this bill's
				// image URL; the button is only visible when that URL is non-empty.
				Intent intent = new Intent(activity, WebViewActivity.class);
				intent.putExtra("matterTitle", "电子发票");
				intent.putExtra("matterUrl", item.BillJPGUrl);
				activity.startActivity(intent);
			}
		});
		btnLast.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// On the first page this does nothing; otherwise the same view is rebound one bill
				// earlier.
				if (index > 0) {
					setDialogView(view, index - 1);
				}
			}
		});
		btnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// On the last page this does nothing, e.g. with 3 bills index 2 stays at 2.
				if (index < lstBill.size() - 1) {
					setDialogView(view, index + 1);
				}
			}
		});

	}

	/**
	 * Renders the string as a QR bitmap 210 dp wide, converted to pixels; if no bitmap comes back
	 * the image view keeps what it showed before, which can be the previous page's code.
	 */
	private void setQrCode(ImageView imvQrCode, String qrCodeStr) {
		Bitmap bitmap = BitmapUtils.getBitmapFromQrCodeStr(qrCodeStr, Utils.dp2px(activity, 210));
		if (bitmap != null) {
			imvQrCode.setImageBitmap(bitmap);
		}
	}

}
