/*
 * Shows a drop-down menu of charge actions that each open a payment screen. The constructor
 * inflates the layout, sets the popup window properties and then wires the entries. App settings
 * 29, 30 and 51 decide which entries are visible, and setting 56 decides which of two screen
 * variants each add entry starts. showPopupWindow toggles the menu open or shut. An entry click
 * starts its screen at once and closes the menu half a second later through a handler.
 */
package com.brirador.wygljava.activity.charge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.Utils;

public class ChargeMenuAddPopWindow extends PopupWindow {

	private Activity context;
	/**
	 * Created in the constructor, so delayed dismissals run on the thread that built the popup.
	 */
	private Handler handler;
	private View conentView;

	private LinearLayout lnlWindow, lnlMenu;

	private RelativeLayout rllAddDeposit, rllAddTemp, rllAddPre, rllSyncPay;

	public ChargeMenuAddPopWindow(Activity context) {
		conentView = LayoutInflater.from(context).inflate(R.layout.basic_pop_window_charge_menu_add, null);
		this.context = context;
		this.handler = new Handler();

		initWindow();
		initView();
	}

	private void initWindow() {
		setContentView(conentView);

		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		// With clipping off, the popup may extend past the screen edges.
		setClippingEnabled(false);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setFocusable(true);
		setOutsideTouchable(true);
		// The transparent background lets outside touches dismiss a focusable popup on older
		// platforms, which need a background drawable for this.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setAnimationStyle(R.style.anim_pop_window);
	}

	private void initView() {
		lnlWindow = (LinearLayout) conentView.findViewById(R.id.lnlWindow);
		lnlMenu = (LinearLayout) conentView.findViewById(R.id.lnlMenu);
		rllAddDeposit = (RelativeLayout) conentView.findViewById(R.id.rllAddDeposit);
		rllAddTemp = (RelativeLayout) conentView.findViewById(R.id.rllAddTemp);
		rllAddPre = (RelativeLayout) conentView.findViewById(R.id.rllAddPre);
		rllSyncPay = (RelativeLayout) conentView.findViewById(R.id.rllSyncPay);

		// Settings 29 and 30 show their entries only when 0. Setting 51 works the other way: the
		// sync-pay entry appears only when it is nonzero. The temp entry is always visible.
		rllAddDeposit.setVisibility(LocalStoreSingleton.getInstance().getAppSettingByIndex(29) == 0 ? View.VISIBLE : View.GONE);
		rllAddPre.setVisibility(LocalStoreSingleton.getInstance().getAppSettingByIndex(30) == 0 ? View.VISIBLE : View.GONE);
		rllSyncPay.setVisibility(LocalStoreSingleton.getInstance().getAppSettingByIndex(51) == 0 ? View.GONE : View.VISIBLE);

		// lnlWindow fills the popup's content, so a tap on it outside the menu items closes the
		// window.
		lnlWindow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissPopupWindow();
			}
		});

		rllAddDeposit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The activity starts right away, while the menu stays visible for 500 ms before
				// it closes.
				dismissPopupWindowDelay();
				// Setting 56 equal to 1 picks the New screen, and any other value picks the older
				// one.
				Intent intent = LocalStoreSingleton.getInstance().getAppSettingByIndex(56) == 1 ? new Intent(context, ChargeDepositPayNewActivity.class) : new Intent(context, ChargeDepositPayActivity.class);
				context.startActivity(intent);
			}
		});

		rllAddTemp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismissPopupWindowDelay();
				Intent intent = LocalStoreSingleton.getInstance().getAppSettingByIndex(56) == 1 ? new Intent(context, ChargeTempPayNewActivity.class) : new Intent(context, ChargeTempPayActivity.class);
				context.startActivity(intent);
			}
		});

		rllAddPre.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismissPopupWindowDelay();
				Intent intent = LocalStoreSingleton.getInstance().getAppSettingByIndex(56) == 1 ? new Intent(context, ChargePrePayNewActivity.class) : new Intent(context, ChargePrePayActivity.class);
				context.startActivity(intent);
			}
		});

		rllSyncPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissPopupWindowDelay();
				Intent intent = new Intent(context, ChargeSyncPayActivity.class);
				context.startActivity(intent);
			}
		});
		
	}

	public void showPopupWindow(View parent) {
		// Calling the method again while the menu is open closes it, so one button can toggle the
		// menu.
		if (!isShowing())
		{
			// Shifts the menu up by 5 dp so it overlaps the bottom of the anchor.
			this.showAsDropDown(parent, 0, - Utils.dp2px(context, 5));
		} else {
			dismiss();
		}
	}

	public void dismissPopupWindow() {
		dismiss();
	}

	private void dismissPopupWindowDelay() {
		handler.postDelayed(new Runnable() {
			public void run() {
				dismissPopupWindow();
			}
		}, 500);
	}
}
