/*
 * Form for creating a plan. The caller supplies the allowed start and end dates, the operation
 * flag, the target user and the period kind; the user enters a title, picks a status and can turn
 * on a reminder. initView seeds the dates and reminder time, and onResume wires the listeners. On
 * submit the title is checked, the reminder is optionally scheduled through setClock, and
 * runCommitData sends the request. A success response with code "10051503" closes the screen. The
 * status comes back from MatterPlanStatusPicker through onActivityResult.
 */
package com.brirador.wygljava.activity.matter;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.matter.BMatterUpdateAndCreateWeekPlan;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.Calendar;
import java.util.Date;

public class MatterNewPlan extends BaseActivity {

	private HomeTitleBar titleBar;

	/**
	 * Passed through unchanged to the create request.
	 */
	private int OperationFlag;//操作标识

	/**
	 * When this differs from the logged-in user, the reminder toggle row is hidden.
	 */
	private int UserID;

	private TextView plan_start, plan_end, plan_reind, status, create_name;

	private String Topic;//计划标题

	/**
	 * BeginDate_Min and BeginDate_Max keep the caller's original range and bound the start-date
	 * picker. BeginDate and EndDate change as the user picks dates and are the values submitted.
	 */
	private Date BeginDate, BeginDate_Min, BeginDate_Max, EndDate;

	private ImageView img_type, img_remind;//计划状态图片，是否开启提醒图片

	private RelativeLayout plan_start_RL, plan_end_RL, remind_RL, isNeedRemind,
			status_RL;

	private EditText edit;
	private Calendar calendar;
	private DatePickerDialog datePickerDialog;
	/**
	 * Indexed by the "type" extra returned from the status picker.
	 */
	private int[] pic2 = { R.drawable.new_1, R.drawable.continue_2,
			R.drawable.insert_3, R.drawable.pause_5, R.drawable.other_8 };// 计划状态图片

	private String[] str1 = { "新建", "续前", "插入", "完成", "待续", "撤销", "延期", "其他" };// 修改时的计划状态

	private String[] str2 = { "新建", "续前", "插入", "待续", "其他" };// 新建时的计划状态

	/**
	 * Numeric status sent to the server. It defaults to 1, the same value onActivityResult assigns
	 * for "新建".
	 */
	private int Status = 1;

	/**
	 * Reminder moment, set in initView and by the reminder time picker. Submit checks it against
	 * the current time, and setClock schedules the alarm for it.
	 */
	private Date time;

	private boolean iSNeedRemind = false;

	/**
	 * If the extra is absent the field stays 0, the same as the week case. Any value above 0
	 * forces reminder times to 00:00.
	 */
	private int wihchstatus;// 0周 1月 2季度3年度

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_matter_new_weekplan);
		initView();
	}

	/**
	 * 初始化控件、数据
	 */
	void initView() {
		Intent it = getIntent();
		if (it.hasExtra("BeginDate")) {
			// The -1 default applies only if the extra has the wrong type. BeginDate and EndDate
			// are formatted right below, so the caller must pass both.
			BeginDate = new Date(it.getLongExtra("BeginDate", -1));
			BeginDate_Min = BeginDate;
		}
		if (it.hasExtra("EndDate")) {
			EndDate = new Date(it.getLongExtra("EndDate", -1));
			BeginDate_Max = EndDate;
		}
		if (it.hasExtra("OperationFlag"))
			OperationFlag = it.getIntExtra("OperationFlag", 0);
		if (it.hasExtra("UserID"))
			UserID = it.getIntExtra("UserID", 0);
		if (it.hasExtra("wihchstatus"))
			wihchstatus = it.getIntExtra("wihchstatus", -1);
		titleBar = (HomeTitleBar) this.findViewById(R.id.title_lay);
		titleBar.setCenterTitle("新建");
		titleBar.setLeftBtnVisibleFH(0);// 显示返回按钮
		titleBar.setRightBtnVisibleBC(0);// 显示保存按钮
		titleBar.setRightBtnBCText("提交");// 设置保存按钮的字符

		plan_start_RL = (RelativeLayout) findViewById(R.id.plan_start_RL);
		plan_end_RL = (RelativeLayout) findViewById(R.id.plan_end_RL);
		remind_RL = (RelativeLayout) findViewById(R.id.remind_RL);
		status_RL = (RelativeLayout) findViewById(R.id.status_RL);
		isNeedRemind = (RelativeLayout) findViewById(R.id.isNeedRemind);

		create_name = (TextView) findViewById(R.id.create_name);
		create_name.setText(LocalStoreSingleton.getInstance().getUserName());

		plan_start = (TextView) findViewById(R.id.plan_start);
		plan_start.setText(DataUtils.getDateStrFormat(BeginDate, "yyyy年MM月dd日"));

		plan_end = (TextView) findViewById(R.id.plan_end);
		plan_end.setText(DataUtils.getDateStrFormat(EndDate, "yyyy年MM月dd日"));

		status = (TextView) findViewById(R.id.status);

		plan_reind = (TextView) findViewById(R.id.plan_remind);
		// Shows BeginDate's day followed by either "00:00" (wihchstatus > 0) or the current hour
		// and minute, each zero-padded; at 9:05 the label ends "09:05".
		plan_reind.setText(DataUtils.getDateStrFormat(BeginDate, "yyyy/MM/dd ")
				+ (wihchstatus > 0 ? "00:00"
						: (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 10 ? "0"
								+ Calendar.getInstance().get(
										Calendar.HOUR_OF_DAY)
								: Calendar.getInstance()
										.get(Calendar.HOUR_OF_DAY))
								+ ":"
								+ (Calendar.getInstance()
										.get(Calendar.MINUTE) < 10 ? "0"
										+ Calendar.getInstance().get(
												Calendar.MINUTE) : Calendar
										.getInstance().get(Calendar.MINUTE))));

		Calendar remind = Calendar.getInstance();
		// The hour and minute are read before setTime, which would otherwise overwrite them with
		// BeginDate's clock. With wihchstatus 0 at 14:30, time becomes BeginDate's day at
		// 14:30:00.
		int remindHour = wihchstatus > 0 ? 0 : remind.get(Calendar.HOUR_OF_DAY);
		int remindMinute = wihchstatus > 0 ? 0 : remind.get(Calendar.MINUTE);
		remind.setTime(BeginDate);
		remind.set(Calendar.HOUR_OF_DAY, remindHour);
		remind.set(Calendar.MINUTE, remindMinute);
		remind.set(Calendar.SECOND, 0);
		time = remind.getTime();

		img_type = (ImageView) findViewById(R.id.img_type);
		img_remind = (ImageView) findViewById(R.id.img_remind);

		edit = (EditText) findViewById(R.id.edit);

		if (UserID != LocalStoreSingleton.getInstance().getUserId()) {
			isNeedRemind.setVisibility(View.GONE);
		}
	}

	/**
	 * 向服务器提交新计划
	 */
	void runCommitData() {
		showLoadingMessage();
		BaseRequestBean<BMatterUpdateAndCreateWeekPlan> reqData = new BaseRequestBean<BMatterUpdateAndCreateWeekPlan>();
		reqData.t = new BMatterUpdateAndCreateWeekPlan();
		// Both dates are sent as the text "/Date(<epoch millis>+0800)/"; a millis value of 1000
		// gives "/Date(1000+0800)/".
		reqData.Data = reqData.t.getCreateReqData(OperationFlag, Topic, Status,
				"/Date(" + BeginDate.getTime() + "+0800)/", "/Date("
						+ EndDate.getTime() + "+0800)/", UserID);
		mHttpTask.doRequest(reqData);
	}

	@Override
	protected void onResume() {
		super.onResume();
		titleBar.setCommonTopbarRightBtnListenerBC(new HomeTitleBar.CommonTopbarRightBtnListenerBC() {
			@Override
			public void onAction() {
				// An empty title stops the submit with a toast and sends nothing.
				if (edit.getText().toString().equals("")) {
					toastShow("计划标题必填!", Toast.LENGTH_SHORT);
				} else {
					Topic = edit.getText().toString();
					if (iSNeedRemind) {
						// The reminder must be strictly later than now. An equal or earlier time
						// returns before runCommitData, so the plan is not created either. A valid
						// reminder is scheduled before the request is sent.
						if (Calendar.getInstance().getTime().getTime() >= time
								.getTime()) {
							Toast.makeText(MatterNewPlan.this,
									"您设定的提醒时间早于现在", Toast.LENGTH_LONG).show();
							return;
						} else {
							setClock();
						}
					}
					runCommitData();
				}
			}
		});

		plan_start_RL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showtimePick(plan_start, 0);
			}
		});

		plan_end_RL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showtimePick(plan_end, 1);
			}
		});

		status_RL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent();
                it.setClass(MatterNewPlan.this, MatterPlanStatusPicker.class);
                it.putExtra("type", 2);
                it.putExtra("type_name", status.getText().toString());
				// Request code 1 is matched in onActivityResult. The current status label is
				// passed so the picker knows the present choice.
				startActivityForResult(it, 1);
			}
		});

		remind_RL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showtimePick(plan_reind, 2);
			}
		});

		img_remind.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap flips iSNeedRemind, swaps the toggle image and shows or hides the
				// reminder-time row.
				if (iSNeedRemind) {
					img_remind.setImageDrawable(getResources().getDrawable(
							R.drawable.toggle_line_off));
					iSNeedRemind = false;
					remind_RL.setVisibility(View.GONE);
				} else {
					remind_RL.setVisibility(View.VISIBLE);
					img_remind.setImageDrawable(getResources().getDrawable(
							R.drawable.toggle_line_on));
					iSNeedRemind = true;
				}
			}
		});
	}

	/**
	 * 自定义时间选择对话框
	 * 
	 * @param tv
	 * @param type
	 *            操作标识：0：计划开始时间 1：计划结束时间 2：提醒时间
	 */
	void showtimePick(final TextView tv, final int type) {
		// Start and reminder pickers open on BeginDate; the end picker opens on EndDate.
		calendar = Calendar.getInstance();
		if (type == 0 || type == 2)
			calendar.setTime(BeginDate);
		if (type == 1)
			calendar.setTime(EndDate);
		datePickerDialog = new DatePickerDialog(this, null,
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		if (type == 0) {
			// For the week case, the earliest start is Monday 00:00 of the current week. Sunday
			// (DAY_OF_WEEK 1) is first moved back a day. In a week that begins on Sunday, setting
			// DAY_OF_WEEK to 2 on a Sunday would land on the following day; the step back makes it
			// land on the Monday six days earlier.
			if (wihchstatus == 0) {
				Calendar calendar_min = Calendar.getInstance();
				calendar_min.set(calendar_min.get(Calendar.YEAR),
						calendar_min.get(Calendar.MONTH),
						calendar_min.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
				if (calendar_min.get(Calendar.DAY_OF_WEEK) == 1)
					calendar_min.add(Calendar.DAY_OF_WEEK, -1);
				calendar_min.set(Calendar.DAY_OF_WEEK, 2);
				Log.d("timemin",
						DataUtils.getDateStrFormat(calendar_min.getTime(),
								"yyyy年MM月dd日"));
				Log.d("timenow",
						DataUtils.getDateStrFormat(BeginDate, "yyyy年MM月dd日"));
				datePickerDialog.getDatePicker().setMinDate(
						calendar_min.getTime().getTime());
				
			} else {
				datePickerDialog.getDatePicker().setMinDate(
						BeginDate_Min.getTime());
			}
			// The latest start is the earlier of the caller's end bound and the currently chosen
			// EndDate, plus one millisecond.
			if(BeginDate_Max.getTime() >= EndDate.getTime()){
				datePickerDialog.getDatePicker().setMaxDate(EndDate.getTime()+1);
			}else{
				datePickerDialog.getDatePicker().setMaxDate(BeginDate_Max.getTime()+1);
			}
		}
			
		if (type == 1)
			datePickerDialog.getDatePicker().setMinDate(BeginDate.getTime());
		if (type == 2){
			// The reminder date cannot be before today at midnight.
			Calendar calendar_min = Calendar.getInstance();
			calendar_min.set(calendar_min.get(Calendar.YEAR),
					calendar_min.get(Calendar.MONTH),
					calendar_min.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
			datePickerDialog.getDatePicker().setMinDate(
					calendar_min.getTime().getTime());
		}
		// Start and end picks are stored as the chosen day at 00:00:00 and shown on the tapped
		// label.
		if (type == 0 || type == 1) {
			datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "完成",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							DatePicker datePicker = datePickerDialog
									.getDatePicker();
							int year = datePicker.getYear();
							int month = datePicker.getMonth(); // 得到月份，记得+1
							int dayOfMonth = datePicker.getDayOfMonth();// 得到日期
							String strDate = year + "年" + (month + 1) + "月"
									+ dayOfMonth + "日";
							Log.d("strDate", strDate);
							Calendar selected = Calendar.getInstance();
							selected.set(year, month, dayOfMonth, 0, 0, 0);
							if (type == 0) {
								BeginDate = selected.getTime();
							}
							if (type == 1) {
								EndDate = selected.getTime();
							}
							tv.setText(DataUtils.getDateStrFormat(
									selected.getTime(), "yyyy年MM月dd日"));
						}
					});
		} else {
			// The reminder needs a clock time too, so confirming the date opens a 24-hour
			// TimePickerDialog. It starts at 00:00 when wihchstatus > 0 and at the current time
			// otherwise, and its result sets time to the chosen date and time.
			datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "完成",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							DatePicker datePicker = datePickerDialog
									.getDatePicker();
							final int year = datePicker.getYear();
							final int month = datePicker.getMonth(); // 得到月份，记得+1
							final int day = datePicker.getDayOfMonth();// 得到日期
							TimePickerDialog pickerDialog = new TimePickerDialog(
									MatterNewPlan.this,
									new TimePickerDialog.OnTimeSetListener() {
										@Override
										public void onTimeSet(TimePicker view,
												int hourOfDay, int minute) {
											Calendar selected = Calendar.getInstance();
											selected.set(year, month, day,
													hourOfDay, minute, 0);
											time = selected.getTime();
											tv.setText(DataUtils
													.getDateStrFormat(
															time,
															"yyyy/MM/dd HH:mm"));
										}
									},
									wihchstatus > 0 ? 0 : Calendar
											.getInstance().get(
													Calendar.HOUR_OF_DAY),
									wihchstatus > 0 ? 0 : Calendar
											.getInstance().get(
													Calendar.MINUTE), true);
							pickerDialog.show();

						}
					});
		}
		datePickerDialog.show();
	}

	@Override
	public void logout(boolean result) {
		super.logout(result);
	}

	@Override
	public void onHttpSuccess(BaseResponseData result, String requestCode) {
		super.onHttpSuccess(result, requestCode);
		// Only the create response closes the screen. The loading dialog is dismissed first.
		if (requestCode.equals("10051503")) {
			dialogDismiss();
			Toast.makeText(MatterNewPlan.this, "创建成功", Toast.LENGTH_SHORT).show();
			MatterNewPlan.this.finish();
		}
	}

	@Override
	public void onHttpFailure(BaseResponseData result, String requestCode) {
		super.onHttpFailure(result, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picker reports a choice with result code 2. Its "type" index picks the icon,
		// defaulting to the first one. The name maps to Status as 新建 1, 续前 2, 插入 3, 待续 5 and 其他 8;
		// any other name leaves Status unchanged.
		if (requestCode == 1) {
			if (2 == resultCode) {
				status.setText(data.getStringExtra("type_name"));
				img_type.setImageDrawable(getResources().getDrawable(
						pic2[data.getIntExtra("type", 0)]));
				if(data.getStringExtra("type_name").equals("新建"))Status = 1;
				if(data.getStringExtra("type_name").equals("续前"))Status = 2;
				if(data.getStringExtra("type_name").equals("插入"))Status = 3;
				if(data.getStringExtra("type_name").equals("待续"))Status = 5;
				if(data.getStringExtra("type_name").equals("其他"))Status = 8;
			}
		}
	}
	void setClock(){
		Intent intent = new Intent(this, AlarmReceiver.class);
		intent.setAction("something");
		intent.setType("something");
		intent.setData(Uri.EMPTY);
		intent.addCategory("something");
        intent.setClass(this, AlarmReceiver.class);
        // The action, type, data, category, class and request code 99 stay the same on every call,
        // so getBroadcast returns a matching PendingIntent. AlarmManager.set then replaces the
        // earlier alarm instead of adding one, which keeps at most one reminder pending.
        PendingIntent sender = PendingIntent.getBroadcast(this, 99, intent, 0);

        AlarmManager am;  
        am =(AlarmManager)getSystemService(ALARM_SERVICE);  
        // RTC_WAKEUP treats time as wall-clock milliseconds and wakes the device when the alarm
        // fires.
        am.set(AlarmManager.RTC_WAKEUP, time.getTime(), sender);
	}
	/**
	 * A static nested receiver, so the system can create it from a broadcast without an
	 * instance of the outer activity.
	 */
	public static class AlarmReceiver extends BroadcastReceiver { 
		private NotificationManager manager;
		@Override
		  public void onReceive(Context context, Intent intent) {
			   // When the alarm broadcast arrives, the receiver looks up the NotificationManager
			   // and shows a short toast.
			   manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
			  Toast.makeText(context, "你好", Toast.LENGTH_SHORT).show();
		  }
		}
}
