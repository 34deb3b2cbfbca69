/*
 * Full-screen popup for choosing a date range, either from a grid of preset ranges or, when custom
 * editing is enabled, by picking begin and end dates in a wheel picker. The begin and end
 * TextViews hold the current range: a preset selection writes them through setDate, and
 * getSelectedDate parses them back, with "-" meaning no date. Confirming saves the range in the
 * lastSelected fields and hands the preset name and dates to the listener; reopening matches the
 * saved dates against the presets again so the matching toggle is checked.
 */
package com.brirador.wygljava.views.basic_views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentActivity;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.DateTimerWheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RecentDatePopWindow extends Solve7PopupWindow {
	private Activity context;
	private View contentView;
	private LinearLayout lnlWindow, lnlContent;
	private TextView txvAction, txvName, txvBeginDate, txvEndDate;
	private FullSizeGridView gvDate;

	private DateAdapter adpDate;
	private List<RecentDateE> lstDate;

	private String dateName;
	private boolean isCanCustom;
	private OnConfirmListener listener;

	private Date lastSelectedBeginDate;
	private Date lastSelectedEndDate;

	public RecentDatePopWindow(Activity act, String _dateName) {
		super(act);
		init(act, _dateName, false);
	}

	public RecentDatePopWindow(Activity act, String _dateName, boolean _isCanCustom) {
		super(act);
		init(act, _dateName, _isCanCustom);
	}

	/**
	 * Order matters: initView reads contentView, dateName and isCanCustom, and initData needs the
	 * gvDate found by initView.
	 */
	private void init(Activity act, String _dateName, boolean _isCanCustom) {
		contentView = LayoutInflater.from(act).inflate(R.layout.basic_pop_window_recent_date, null);
		context = act;
		dateName = _dateName;
		isCanCustom = _isCanCustom;

		initPopWindow();
		initView();
		initData();
	}

	/**
	 * Works as a toggle: calling it while shown dismisses. On show, the saved range is matched
	 * again so the grid reflects the last confirmed choice.
	 */
	public void showPopupWindow(View parent) {
		if (!isShowing()) {
			showAsDropDown(parent);
			matchSelected(lastSelectedBeginDate, lastSelectedEndDate);

		} else {
			this.dismiss();
		}
	}

	public void dismissPopupWindow() {
		if (isShowing()) {
			this.dismiss();
		}
	}

	public void setSelectedPosition(int position) {
		if (adpDate != null) {
			adpDate.setSelected(position);
			// Read back from the TextViews that setSelected just filled, so the saved range is
			// exactly what is displayed.
			lastSelectedBeginDate = getSelectedDate(0);
			lastSelectedEndDate = getSelectedDate(1);
		}
	}

	/**
	 * Compares at day precision through yyyy-MM-dd strings, so a preset ending one second before
	 * midnight still matches a day picked in the wheel. When no preset matches, the dates are
	 * written straight to the TextViews.
	 */
	public void matchSelected(Date beginDate, Date endDate) {
		int matchPosition = -1;

		for (int i = 0; i < lstDate.size(); i++) {
			if (getDateStr(lstDate.get(i).BeginDate).equals(getDateStr(beginDate)) &&
					getDateStr(lstDate.get(i).EndDate).equals(getDateStr(endDate))) {
				matchPosition = i;
				break;
			}
		}

		if (matchPosition < 0) {
			setDate(beginDate, endDate);
		} else {
			setSelectedPosition(matchPosition);
		}
	}

	public Date getSelectedDate(int position) {
		TextView textView = position == 0 ? txvBeginDate : txvEndDate;
		String temp = textView.getText().toString().trim();

		// The "-" placeholder maps back to null; other text is parsed with the same pattern
		// getDateStr writes.
		return "-".equals(temp) ? null : DataUtils.getDate(temp, "yyyy-MM-dd");
	}

	public String getSelectedName() {
		int temp = adpDate.getSelectedPosition();

		// Null when no preset is selected (position -1), so a custom range is reported without a
		// name.
		return temp >= 0 && temp < lstDate.size() ? lstDate.get(temp).Name : null;
	}

	public void setOnConfirmListener(OnConfirmListener _listener) {
		listener = _listener;
	}

	private void initPopWindow() {
		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setClippingEnabled(false);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setFocusable(true);
		setOutsideTouchable(true);
		update();

		ColorDrawable dw = new ColorDrawable(0);
		setBackgroundDrawable(dw);

		setAnimationStyle(R.style.anim_pop_window);
	}

	private void initView() {
		lnlWindow = (LinearLayout) contentView.findViewById(R.id.lnlWindow);
		lnlContent = (LinearLayout) contentView.findViewById(R.id.lnlContent);
		txvAction = (TextView) contentView.findViewById(R.id.txvAction);
		txvName = (TextView) contentView.findViewById(R.id.txvName);
		txvBeginDate = (TextView) contentView.findViewById(R.id.txvBeginDate);
		txvEndDate = (TextView) contentView.findViewById(R.id.txvEndDate);
		gvDate = (FullSizeGridView) contentView.findViewById(R.id.gvDate);

		txvName.setVisibility(TextUtils.isEmpty(dateName) ? View.GONE : View.VISIBLE);
		txvName.setText(dateName + ": ");

		// Without custom editing the date fields lose their background, and their click handlers
		// below do nothing.
		if (!isCanCustom) {
			txvBeginDate.setBackgroundResource(0);
			txvEndDate.setBackgroundResource(0);
		}

		txvBeginDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isCanCustom) {
					selectCustomDate(true);
				}
			}
		});

		txvEndDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isCanCustom) {
					selectCustomDate(false);
				}
			}
		});

		txvAction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The range is saved only here; closing through lnlWindow keeps the previous saved
				// range, which the next showPopupWindow restores.
				lastSelectedBeginDate = getSelectedDate(0);
				lastSelectedEndDate = getSelectedDate(1);
				if (listener != null) {
					listener.confirm(getSelectedName(), lastSelectedBeginDate, lastSelectedEndDate);
				}
				dismissPopupWindow();
			}
		});

		lnlWindow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissPopupWindow();
			}
		});
	}

	private void initData() {
		lstDate = new ArrayList<>();
		addRecentDateByDays("今日", 0);
		addRecentDateByDays("1周内", 7);
		addRecentDateByMonths("1个月内", 1);
		addRecentDateByMonths("3个月内", 3);
		addRecentDateByMonths("6个月内", 6);
		addRecentDateByMonths("12个月内", 12);
		// One second is taken off each end point, so an end given as the first instant of the
		// following period formats as the last day of this one.
		addRecentDateByRange("本月", DataUtils.getTimesMonthmorning(), new Date(DataUtils.getTimesMonthnight().getTime() - 1000));
		addRecentDateByRange("本年", DataUtils.getCurrentYearStartTime(), new Date(DataUtils.getCurrentYearEndTime().getTime() - 1000));
		addRecentDateByRange("次年", DataUtils.getCurrentYearEndTime(), new Date(DataUtils.getNextYearEndTime().getTime() - 1000));
		// A null begin shows as "-", leaving the range open towards the past, up to just before
		// this year started.
		addRecentDateByRange("历年", null, new Date(DataUtils.getCurrentYearStartTime().getTime() - 1000));

		adpDate = new DateAdapter(context, lstDate);
		gvDate.setAdapter(adpDate);
	}

	private void addRecentDateByDays(String name, int days) {
		// Today is rebuilt from its yyyy-MM-dd string to drop the time of day, so presets compare
		// equal to picked days.
		Date temp = DataUtils.getDate(DataUtils.getNowToFormatShort(), "yyyy-MM-dd");
		RecentDateE item = new RecentDateE();
		item.Name = name;
		item.BeginDate = DataUtils.getDateBefore(temp, days);
		item.EndDate = temp;
		lstDate.add(item);
	}

	private void addRecentDateByMonths(String name, int months) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(DataUtils.getDate(DataUtils.getNowToFormatShort(), "yyyy-MM-dd"));
		RecentDateE item = new RecentDateE();
		item.Name = name;
		item.EndDate = calendar.getTime();
		// Calendar clamps the day when the target month is shorter; March 31 minus one month gives
		// the last day of February.
		calendar.add(Calendar.MONTH, -months);
		item.BeginDate = calendar.getTime();
		lstDate.add(item);
	}

	private void addRecentDateByRange(String name, Date beginDate, Date endDate) {
		RecentDateE item = new RecentDateE();
		item.Name = name;
		item.BeginDate = beginDate;
		item.EndDate = endDate;
		lstDate.add(item);
	}

	private void selectCustomDate(boolean isBeginDate) {
		// Starts from now when the field being edited shows "-".
		long selectDate = new Date().getTime();
		final Date beginDate = getSelectedDate(0);
		final Date endDate = getSelectedDate(1);

		// A bound stays 0 when the other field has no date: the begin pick is limited only by the
		// end date, the end pick only by the begin date.
		long maxData = 0;
		long minData = 0;

		if (isBeginDate) {
			selectDate = beginDate == null ? selectDate : beginDate.getTime();
			maxData = endDate == null ? maxData : endDate.getTime();
		} else {
			selectDate = endDate == null ? selectDate : endDate.getTime();
			minData = beginDate == null ? minData : beginDate.getTime();
		}

		DateTimerWheelPicker.showDatePicker(
				(FragmentActivity) context,
				isBeginDate ? "开始时间" : "结束时间",
				selectDate,
				minData,
				maxData,
				new OnDateSetListener() {
					@Override
					public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
						// Clearing the preset first leaves nothing selected when the custom range
						// matches no preset; matchSelected selects one again if it does. The other
						// end comes from the value captured when the picker opened.
						adpDate.setSelected(-1);
						if (isBeginDate) {
							matchSelected(new Date(millseconds), endDate);
						} else {
							matchSelected(beginDate, new Date(millseconds));
						}
					}
				});
	}


	public void setDate(Date beginDate, Date endDate) {
		txvBeginDate.setText(beginDate == null ? "-" : getDateStr(beginDate));
		txvEndDate.setText(endDate == null ? "-" : getDateStr(endDate));
	}


	private String getDateStr(Date date) {
		return DataUtils.getDateStrFormat(date, "yyyy-MM-dd");
	}

	public interface OnConfirmListener {
		public void confirm(String filterName, Date beginDate, Date endDate);
	}

	private class RecentDateE {
		public String Name;
		public Date BeginDate;
		public Date EndDate;
	}


	private class DateAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private Context context;
		private List<RecentDateE> list;
		/**
		 * -1 means no preset is chosen.
		 */
		private int selectPosition = -1;

		public DateAdapter(Context context, List<RecentDateE> lstDate) {
			this.inflater = LayoutInflater.from(context);
			this.context = context;
			this.list = lstDate;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view;
			ViewHolder viewHolder;
			RecentDateE dateE = list.get(position);
			if (convertView == null) {
				viewHolder = new ViewHolder();
				view = inflater.inflate(R.layout.basic_list_item_recent_date, null);
				viewHolder.tgbValue = (ToggleButton) view.findViewById(R.id.tgbValue);
				view.setTag(viewHolder);
			} else {
				view = convertView;
				viewHolder = (ViewHolder) view.getTag();
			}

			viewHolder.tgbValue.setTextOn(dateE.Name);
			viewHolder.tgbValue.setTextOff(dateE.Name);
			viewHolder.tgbValue.setTextColor(selectPosition == position? Color.WHITE : Color.parseColor("#666666"));
			viewHolder.tgbValue.setChecked(selectPosition == position);
			viewHolder.tgbValue.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the selected preset again deselects it and shows "-" in both fields.
					if (position == selectPosition) {
						setSelected(-1);
					} else {
						setSelected(position);
					}
				}
			});

			return view;
		}

		public void setSelected(int position) {
			// Any out-of-range position, including -1, clears the selection and both date fields.
			if (position >= 0 && position < list.size()) {
				selectPosition = position;
				RecentDateE recentDate = list.get(position);
				setDate(recentDate.BeginDate, recentDate.EndDate);

			} else {
				selectPosition = -1;
				setDate(null, null);
			}
			// Redraws every cell so only the selected toggle is checked and white.
			notifyDataSetChanged();
		}

		public int getSelectedPosition() {
			return selectPosition;
		}

		private class ViewHolder {
			public ToggleButton tgbValue;
		}
	}
}
