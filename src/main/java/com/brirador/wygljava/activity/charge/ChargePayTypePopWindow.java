/*
 * Presents a bottom popup that lists ChargePayTypeE entries, marks the entry whose ID matches
 * currentPayType, and reports the tapped position to OnItemSelectListener. The constructor
 * inflates the layout and sets up a full-screen, transparent, focusable window. It then calls
 * initView to bind the adapter and cap the list height, and initAnimation to build the slide
 * animations. showPopupWindow toggles the window and slides the panel in, while the close button,
 * the lnlWindow backdrop and item taps all go through dismissPopupWindow. That method plays the
 * slide-out animation and removes the window after a delay.
 */
package com.brirador.wygljava.activity.charge;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayTypeE;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.FullSizeListView;

import java.util.ArrayList;
import java.util.List;

public class ChargePayTypePopWindow extends PopupWindow {
	private Activity context;
	private View conentView;
	private int width;
	private int height;
	private LinearLayout lnlWindow;
	private LinearLayout lnlPayType;
	private Button btnClose;
	private FullSizeListView lsvPayType;
	private TextView txvEmpty;
	private List<ChargePayTypeE> lstPayType;
	private ScrollView srvPayType;
	private ChargePayTypeE currentPayType;
	private OnItemSelectListener listener;

	private TranslateAnimation tblIn;
	private TranslateAnimation tblOut;
	/**
	 * In milliseconds, this one value sets both animation durations and the dismiss delay.
	 */
	private int animDuration = 200;
	/**
	 * Created in a field initializer, so it posts to the looper of the thread that builds the
	 * window.
	 */
	private Handler handler = new Handler();

	@SuppressWarnings("deprecation")
	public ChargePayTypePopWindow(Activity context,
			List<ChargePayTypeE> lstPayType, ChargePayTypeE currentPayType,
			OnItemSelectListener listener) {
		super();

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.basic_pop_window_charge_pay,
				null);

		this.context = context;
		this.lstPayType = lstPayType;
		this.currentPayType = currentPayType;
		this.listener = listener;

		// The display height in pixels sets how far tblOut slides the panel down.
		Display display = context.getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();

		setContentView(conentView);
		// The window fills the screen, so lnlWindow acts as a backdrop that catches taps around
		// the panel. Disabling clipping lets the window extend past the screen bounds.
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		setClippingEnabled(false);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setFocusable(true);
		setOutsideTouchable(true);
		update();

		// PopupWindow needs a non-null background drawable to react to outside touches and the
		// back key on older platform versions.
		setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		setAnimationStyle(R.style.anim_pop_window);

		// initView has to follow setContentView because it looks views up in conentView.
		// initAnimation has to follow the read of the display height.
		initView();
		initAnimation();
	}

	private void initView() {
		lnlWindow = (LinearLayout) conentView.findViewById(R.id.lnlWindow);
		lnlPayType = (LinearLayout) conentView.findViewById(R.id.lnlPayType);
		btnClose = (Button) conentView.findViewById(R.id.btnClose);
		lsvPayType = (FullSizeListView) conentView
				.findViewById(R.id.lsvPayType);
		txvEmpty = (TextView) conentView.findViewById(R.id.txvEmpty);
		srvPayType = (ScrollView) conentView.findViewById(R.id.srvPayType);

		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissPopupWindow();
			}
		});

		lnlWindow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissPopupWindow();
			}
		});

		lsvPayType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The slide-out starts first and then the position is reported. The position
				// indexes the list given to the constructor.
				dismissPopupWindow();
				if (listener != null)
					listener.select(position);
			}
		});

		// A null list is replaced by an empty one so the adapter always gets a list. txvEmpty is
		// shown when the list is null or empty.
		PayTypeAdapter adapter = new PayTypeAdapter(context,
				lstPayType != null ? lstPayType : new ArrayList<ChargePayTypeE>(),
				currentPayType);
		lsvPayType.setAdapter(adapter);
		txvEmpty.setVisibility((lstPayType != null && !lstPayType.isEmpty()) ? View.GONE
				: View.VISIBLE);
		// This runs after the adapter is set, so the measured height includes the rows.
		setWindowHeight(srvPayType);
	}

	private void initAnimation() {
		// tblIn slides the panel up from 50px below its place, and tblOut slides it down by the
		// full display height. fillAfter keeps each animation's end position.
		tblIn = new TranslateAnimation(0, 0, 50f, 0);
		tblIn.setDuration(animDuration);
		tblIn.setFillAfter(true);

		tblOut = new TranslateAnimation(0, 0, 0, height);
		tblOut.setDuration(animDuration);
		tblOut.setFillAfter(true);
	}

	private void setWindowHeight(View view) {
		int[] rect = Utils.getDisplayWidthAndHeight(context);
		// The cap is three quarters of the screen height, and the division happens first. For
		// 1918px, 1918/4 is 479 and 479*3 is 1437. A measured 1600 becomes 1437, and a measured
		// 1200 is left unchanged.
		int screenHeight = rect[1] / 4 * 3;

		int viewHeight = Utils.getMeasureWH(view)[1];
		if (viewHeight > screenHeight) {
			ViewGroup.LayoutParams params = view.getLayoutParams();
			params.height = screenHeight;
			view.setLayoutParams(params);
		}
	}

	/**
	 * This toggles: if the window is already showing, it is dismissed at once without the
	 * slide-out.
	 */
	public void showPopupWindow(View parent) {
		if (!this.isShowing()) {
			if (Utils.checkDeviceHasNavigationBar(context)) {
				// Offsetting by the navigation bar height keeps the bottom of the popup above the
				// bar.
				showAtLocation(parent, Gravity.BOTTOM, 0,
						Utils.getNavigationBarHeight(context));
			}else{
				showAtLocation(parent, Gravity.BOTTOM, 0,0);
			}
			lnlPayType.startAnimation(tblIn);
		} else {
			this.dismiss();
		}
	}

	public void dismissPopupWindow() {
		if (isShowing()) {
			lnlPayType.startAnimation(tblOut);

			// The delay is 250ms (200 + 50), so the slide-out finishes before the window is
			// removed.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					ChargePayTypePopWindow.this.dismiss();
				}
			}, animDuration + 50);
		}
	}

	private class PayTypeAdapter extends ArrayAdapter<ChargePayTypeE> {
		private LayoutInflater INFLATER;
		private Context context;
		private List<ChargePayTypeE> lstPayType;
		private ChargePayTypeE currentPayType;

		public PayTypeAdapter(Context context,
				List<ChargePayTypeE> lstPayType, ChargePayTypeE currentPayType) {
			super(context, 0, lstPayType);
			INFLATER = LayoutInflater.from(context);
			this.context = context;
			this.lstPayType = lstPayType;
			this.currentPayType = currentPayType;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows reuse their views through a ViewHolder stored as a tag keyed by the row layout
			// id.
			ChargePayTypeE payType = lstPayType.get(position);

			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = INFLATER.inflate(
						R.layout.basic_list_item_owner_pay_pop_window_type,
						parent, false);

				viewHolder = new ViewHolder();
				convertView
						.setTag(
								R.layout.basic_list_item_owner_pay_pop_window_type,
								viewHolder);

				viewHolder.imvLogo = (ImageView) convertView
						.findViewById(R.id.imvLogo);
				viewHolder.txvName = (TextView) convertView
						.findViewById(R.id.txvName);
				viewHolder.txvDescribe = (TextView) convertView
						.findViewById(R.id.txvDescribe);
				viewHolder.imvSelected = (ImageView) convertView
						.findViewById(R.id.imvSelected);
				viewHolder.viewTop = convertView.findViewById(R.id.viewTop);
			} else {
				viewHolder = (ViewHolder) convertView
						.getTag(R.layout.basic_list_item_owner_pay_pop_window_type);
			}

			viewHolder.imvLogo.setImageResource(payType.logo);
			viewHolder.txvName.setText(payType.name);
			viewHolder.txvDescribe.setText(payType.describe);
			// A row is marked when its ID equals currentPayType.ID, so a null currentPayType
			// leaves every row unmarked.
			viewHolder.imvSelected
					.setVisibility((currentPayType != null && payType.ID == currentPayType.ID) ? View.VISIBLE
							: View.GONE);
			// The top divider is hidden on the first row only. INVISIBLE keeps its space, so all
			// rows stay the same height.
			viewHolder.viewTop.setVisibility((position == 0) ? View.INVISIBLE
					: View.VISIBLE);
			return convertView;
		}

		private class ViewHolder {
			public ImageView imvLogo;
			public TextView txvName;
			public TextView txvDescribe;
			public ImageView imvSelected;
			public View viewTop;
		}
	}

	public interface OnItemSelectListener {
		void select(int position);
	}
}
