/*
 * Shows the charge home screen: a drawer that users can't swipe open, plus a container holding one
 * of two index fragments, chosen by whether the app is the charge-easy package. initView builds or
 * restores the fragment and tints the status bar for the drawer. initData records the package
 * flag, which onKeyDown later reads, and sets up and binds the printer device helper. Back first
 * closes an open drawer. In the charge-easy package, back then sends the task to the background
 * instead of leaving.
 */
package com.brirador.wygljava.activity.charge;

import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.jaeger.library.StatusBarUtil;
import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.util.Printer.CCBDeviceHelper;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.fragment.charge.ChargeIndexFragment;
import com.brirador.wygljava.fragment.charge.ChargeIndexMobileFragment;
import com.brirador.wygljava.fragment.charge.ChargeMyFragment;

public class ChargeMainActivity extends ChargeBaseActivity {

	public FrameLayout fl_container;
	public DrawerLayout drawerLayout;

	public ChargeIndexFragment chargeIndexFragment;
	public ChargeIndexMobileFragment chargeIndexMobileFragment;
	public ChargeMyFragment chargeMyFragment;

	/**
	 * Stays false until initData sets it, so before that back falls through to the default
	 * handling.
	 */
	private boolean isChargeEasy;

	@Override
	protected void initListener() {
	}

	@Override
	protected int getContentView() {
		return R.layout.a_charge_main;
	}

	@Override
	protected void initView() {
		drawerLayout = (DrawerLayout)findViewById(R.id.drawerLayout);
		// Locked closed, the drawer can't be opened by an edge swipe, though code can still open
		// it.
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Only one index fragment is created per launch, so the field for the other variant stays
		// null. A recreated screen keeps the one the fragment manager restored.
		Object restored = getSupportFragmentManager().findFragmentById(R.id.fl_container);
		if (restored instanceof ChargeIndexFragment) {
			chargeIndexFragment = (ChargeIndexFragment) restored;
		} else if (restored instanceof ChargeIndexMobileFragment) {
			chargeIndexMobileFragment = (ChargeIndexMobileFragment) restored;
		} else if (GlobalApplication.getInstance().isPackageChargeEasy(this)){
			chargeIndexFragment = new ChargeIndexFragment();
			transaction.add(R.id.fl_container, chargeIndexFragment);
		}else {
			chargeIndexMobileFragment = new ChargeIndexMobileFragment();
			transaction.add(R.id.fl_container, chargeIndexMobileFragment);
		}
		// Committed even when a restored fragment was found and nothing was added.
		transaction.commit();

		// The drawer's fragment is declared in the layout, so it is looked up, not created.
		chargeMyFragment = (ChargeMyFragment)getSupportFragmentManager().findFragmentById(R.id.chargeMyFragment);

		// Tints the status bar for the drawer layout with the main colour and alpha 0.
		StatusBarUtil.setColorForDrawerLayout(ChargeMainActivity.this, drawerLayout, getResources().getColor(R.color.MainColor), 0);
	}

	@Override
	protected void initData() {
		isChargeEasy = GlobalApplication.getInstance().isPackageChargeEasy(this);
		// The helper is given the activity before its service is bound.
		CCBDeviceHelper.getInstance().init(mActivity);
		CCBDeviceHelper.getInstance().bindService();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// An open drawer takes the back press first, so back never skips past it.
		if (drawerLayout.isDrawerOpen(Gravity.START) && keyCode == KeyEvent.KEYCODE_BACK){
			drawerLayout.closeDrawer(Gravity.START);
			return true;
		}
		if (isChargeEasy && keyCode == KeyEvent.KEYCODE_BACK){
			// The activity is not finished here, so its fragments and bound service stay alive.
			moveTaskToBack(false);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		ChargeMainActivity.registerActivity(this);
		super.onResume();
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Touches reach this method before any child view sees them, so every touch resets the
		// timer, even one a button consumes.
		ChargeMainActivity.resetTimer();
		return super.dispatchTouchEvent(ev);
	}

}
