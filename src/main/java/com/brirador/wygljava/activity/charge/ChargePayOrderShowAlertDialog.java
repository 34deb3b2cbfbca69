/*
 * Shows a dialog that draws payUrl as a QR code and gives three actions: close, copy the link, or
 * confirm through an OnPrintListener callback. The whole layout is built in onCreate, and each
 * button gets its own click handler. The listener has to be registered with setOnPrintListener
 * before the confirm button is tapped, because the handler calls it directly.
 */
package com.brirador.wygljava.activity.charge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryDetailHouseE;
import com.brirador.wygljava.agent.util.BitmapUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.OnNoDoubleClickListener;

import java.util.List;

public class ChargePayOrderShowAlertDialog extends AlertDialog {
	private Activity activity;
	private List<ChargeQueryDetailHouseE> lstChargeGroup;

	private OnPrintListener listener;
	private String payUrl;

	public ChargePayOrderShowAlertDialog(Activity activity,
			List<ChargeQueryDetailHouseE> lstChargeGroup, String payUrl) {
		super(activity, 1);
		this.activity = activity;
		this.lstChargeGroup = lstChargeGroup;
		this.payUrl = payUrl;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The custom view is built here rather than in the constructor, so the inflate and
		// setContentView calls happen when the dialog is first created, which replaces the default
		// AlertDialog content.
		init();
	}

	private void init() {
		View dialogView = LayoutInflater.from(activity).inflate(
				R.layout.basic_dialog_charge_pay_show_order, null);
		ImageView imvQrCode = (ImageView) dialogView
				.findViewById(R.id.imvQrCode);
		TextView txvClose = (TextView) dialogView.findViewById(R.id.txvClose);
		Button btnConfirm = (Button) dialogView.findViewById(R.id.btnConfirm);
		Button btnCancel = (Button) dialogView.findViewById(R.id.btnCancel);

		setQrCode(imvQrCode, payUrl);
		setContentView(dialogView);

		txvClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChargePayOrderShowAlertDialog.this.dismiss();
			}
		});

		// Confirm goes through OnNoDoubleClickListener, and onNoDoubleClick forwards straight to
		// the registered listener without a null check.
		btnConfirm.setOnClickListener(new OnNoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				listener.onClick();
			}
		});

		// This button copies payUrl to the clipboard as plain text under the label "Label" and
		// shows a short toast. It leaves the dialog open.
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClipboardManager cmb = (ClipboardManager) activity
						.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setPrimaryClip(ClipData.newPlainText("Label", payUrl));
				Toast.makeText(activity, "已复制链接到剪贴板上",
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * The target size of 210dp is converted to pixels for the current density. If BitmapUtils
	 * returns null, the image view keeps whatever image its layout defines.
	 */
	private void setQrCode(ImageView imvQrCode, String payUrl) {
		Bitmap bitmapFromQrCodeStr = BitmapUtils.getBitmapFromQrCodeStr(payUrl, Utils.dp2px(activity, 210));
		if (bitmapFromQrCodeStr != null)
			imvQrCode.setImageBitmap(bitmapFromQrCodeStr);
	}

	public void setOnPrintListener(OnPrintListener listener) {
		this.listener = listener;
	}

	/**
	 * Package-private, so only classes in this package can supply the confirm callback.
	 */
	interface OnPrintListener {
		void onClick();
	}
}
