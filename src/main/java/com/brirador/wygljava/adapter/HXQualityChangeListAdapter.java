/*
 * Binds each rectification item to a freshly inflated row showing its point name, check content,
 * state label, revise schedule, deadline, remark, a check mark and a photo grid. Taps on the row
 * body and on the check mark go to an OnItemClickListener with the row position. The listener
 * decides what selection means and can redraw the mark through setCheckBoxChecked. Photos come
 * first from a local photo table. When the local count differs from the item's FileCount, a
 * download button fetches files through FileTask and appends them to the grid. update and the
 * constructor keep the caller's list reference itself, not a copy.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.bean.quality.HX_B_QualityChange;
import com.brirador.wygljava.agent.helper.FileTask;
import com.brirador.wygljava.agent.helper.HttpTask;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.views.basic_views.ClickableGridView;
import com.brirador.wygljava.views.basic_views.popupMenu.PhotoShowViewActivity;

import java.util.ArrayList;
import java.util.List;

public class HXQualityChangeListAdapter extends BaseAdapter {

	/**
	 * The constructor and update replace this with the caller's own list, so later changes to that
	 * list show after the adapter is notified.
	 */
	private List<HX_B_QualityChange> list = new ArrayList<>();

	private LayoutInflater inflater;
	private Context context;
	private HttpTask httpTask;
	private OnItemClickListener listener;

	/**
	 * The same kind value goes to both the local photo lookup and the download, so both address
	 * the same set of files.
	 */
	private final short FILE_KIND = 60;
	private GridHttpImgAdapter imgAdapter;

	public HXQualityChangeListAdapter(Context context, HttpTask httpTask, List<HX_B_QualityChange> tasks) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.httpTask = httpTask;
		this.list = tasks;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflates a new row on every call and ignores convertView, so each row's views and listeners
	 * start from the layout defaults and capture only this position.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder = new ViewHolder();
		final View view = inflater.inflate(R.layout.a_hx_quality_change_listview_item, null);

		holder.img_check = (ImageView) view.findViewById(R.id.img_check);
		holder.gvPhotos = (ClickableGridView) view.findViewById(R.id.gvPhotos);
		holder.imgDown = (ImageButton) view.findViewById(R.id.imgDown);
		holder.name = (TextView) view.findViewById(R.id.name);
		holder.CheckChontent = (TextView) view.findViewById(R.id.CheckChontent);
		holder.type = (TextView) view.findViewById(R.id.type);
		holder.SchduleRule = (TextView) view.findViewById(R.id.SchduleRule);
		holder.ReviseLimit = (TextView) view.findViewById(R.id.ReviseLimit);
		holder.CheckRemark = (TextView) view.findViewById(R.id.CheckRemark);
		holder.item_LL = (LinearLayout) view.findViewById(R.id.item_LL);

		HX_B_QualityChange checks = list.get(position);
		// Items with IsImprove 1 show the revise limit as a yyyyMMdd date and a fixed gray check
		// mark that ignores isNeedupLoad. All other items show a day count instead (DeadlineDays 3
		// gives 3天) and a mark drawn from isNeedupLoad.
		if (list.get(position).IsImprove == 1) {
			
			holder.ReviseLimit.setText(DataUtils.getDateTimeFormatCustom(checks.ReviseLimit,"yyyyMMdd"));
			holder.img_check.setImageResource(R.drawable.service_chooseuser_checkbox_on_gray);
			
		} else {

			holder.ReviseLimit.setText(checks.DeadlineDays+"天");
			setCheckBoxChecked(holder.img_check, list.get(position).isNeedupLoad);
		}
		
		setImageGridView(holder, position, checks);

		holder.name.setText(checks.PointName);
		
		holder.CheckChontent.setText(checks.CheckContent);
		holder.type.setText(checks.ReviseStateStr);
		// An empty state string hides the label entirely instead of leaving a blank gap, and the
		// remark below is handled the same way.
		holder.type.setVisibility(TextUtils.isEmpty(checks.ReviseStateStr)?View.GONE:View.VISIBLE);
		
		// ReviseType 1, 2 and 3 each map to a label; any other value leaves the layout's own text,
		// since the row was just inflated.
		switch (checks.ReviseType) {
			
		case 1:
			
			holder.SchduleRule.setText("即刻");
			break;

		case 2:
			
			holder.SchduleRule.setText("限期");
			break;

		case 3:
			
			holder.SchduleRule.setText("系统");
			break;

		}
		
		holder.CheckRemark.setText(checks.CheckRemark);
		holder.CheckRemark.setVisibility(TextUtils.isEmpty(checks.CheckRemark)?View.GONE:View.VISIBLE);
		
		holder.item_LL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClick(position);
				}

			}
		});

		// Passes the ImageView itself so the listener can redraw that exact mark without a full
		// list refresh.
		holder.img_check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onCheckChanged(holder.img_check, position);
				}

			}
		});

		return view;
	}

	/**
	 * Swaps in the caller's list and redraws the visible rows through getView.
	 */
	public void update(List<HX_B_QualityChange> checks) {
		this.list = checks;
		notifyDataSetChanged();
	}

	/**
	 * onItemClick fires for taps on the row body and on blank grid area. onCheckChanged fires for
	 * taps on the check mark, which this adapter never toggles by itself.
	 */
	public interface OnItemClickListener {
		void onItemClick(int pos);

		void onCheckChanged(ImageView chk, int pos);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Only changes the icon and touches no item data, so unless the listener also updates
	 * isNeedupLoad, the next getView redraws the old state.
	 */
	public void setCheckBoxChecked(ImageView chk, boolean active) {
		if (active) {
			chk.setImageResource(R.drawable.service_chooseuser_checkbox_on);
		} else {
			chk.setImageResource(R.drawable.service_chooseuser_checkbox_off);
		}
	}

	private static class ViewHolder {

		ImageView img_check;
		ClickableGridView gvPhotos;
		ImageButton imgDown;
		TextView name;
		TextView CheckChontent;
		TextView type;
		TextView SchduleRule;
		TextView ReviseLimit;
		TextView CheckRemark;
		LinearLayout item_LL;

	}

	/**
	 * Loads locally saved photo names for the item, then uses their count against FileCount to
	 * choose between the grid and the download button.
	 */
	private void setImageGridView(final ViewHolder holder, final int position,
			final HX_B_QualityChange checks) {

		final List<String> fileNames = new B_Photo_Sql(context)
				.GetPhotoNameList(checks.ID, checks.Guid, FILE_KIND);
		final GridImageAdapter gridAdapter = new GridImageAdapter(context,
				fileNames, new ArrayList<>());
		holder.gvPhotos.setAdapter(gridAdapter);
		
		// FileCount 0 hides both views. A local count that differs, for example 1 of 3 files,
		// shows only the download button. An exact match shows only the grid.
		if(checks.FileCount==0)
		{
			holder.imgDown.setVisibility(View.GONE);
			holder.gvPhotos.setVisibility(View.GONE);
		}
		else if (fileNames.size() != checks.FileCount) {
			holder.imgDown.setVisibility(View.VISIBLE);
			holder.gvPhotos.setVisibility(View.GONE);			
		} else {
			holder.imgDown.setVisibility(View.GONE);
			holder.gvPhotos.setVisibility(View.VISIBLE);
		}

		holder.imgDown.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// On success the downloaded names are appended to this row's grid adapter, and the
				// grid replaces the button. This happens even when the result is empty, in which
				// case a short toast is shown first.
				FileTask downImgTask = new FileTask(context, httpTask,
						new FileTask.OnSuccListener() {
							@Override
							public void onSucc(List<String> fileNames) {
								if (fileNames.size() == 0) {
									Toast.makeText(context, "数据为空",
											Toast.LENGTH_SHORT).show();
								}
								gridAdapter.addItems(fileNames);
								gridAdapter.notifyDataSetChanged();
								holder.imgDown.setVisibility(View.GONE);
								holder.gvPhotos.setVisibility(View.VISIBLE);
							}
						}, null);
				downImgTask.downloadByFileID(checks.ID, checks.Guid, checks.FileID.longValue(), FILE_KIND);
			}
		});

		holder.gvPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Here position is the tapped photo's index within the grid, not the row position.
				// The path is handed over through a static setter before the activity starts.
				PhotoShowViewActivity.setPaperSource((String) gridAdapter
						.getFileNames().get(position));
				Intent intent = new Intent(context,
						PhotoShowViewActivity.class);
				context.startActivity(intent);
			}
		});

		// Taps on empty grid area are reported as a tap on the whole row, using the row position.
		holder.gvPhotos
				.setOnTouchBlankPositionListener(new ClickableGridView.OnTouchBlankPositionListener() {
					@Override
					public void onTouchBlank(MotionEvent event) {
						if (listener != null) {
							listener.onItemClick(position);
						}
					}
				});

	}
}
