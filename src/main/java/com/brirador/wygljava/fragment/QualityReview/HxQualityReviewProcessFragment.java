/*
 * Shows the progress timeline of one quality revise-and-review record as a list of steps, each
 * with its operator, date, remark and photos. onCreateView opens both database helpers and then
 * calls initView and initData in that order. initView reads the record ID from the host activity's
 * intent. initData loads the record, turns it into three or four step entries and attaches
 * FollowAdapter. The adapter draws each step from locally stored photos and shows a download icon
 * when some photos are missing. Tapping the icon clears the step's local photos and downloads them
 * through fileTask, whose success callback redraws the list.
 */
package com.brirador.wygljava.fragment.QualityReview;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.adapter.GridImageAdapter;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.bean.qualityReCheck.Hx_B_QualityPlanReview_Sql;
import com.brirador.wygljava.agent.data.bean.qualityRevise.HX_B_QualityReviseAndReview;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.quality.HxReviseAndReviewProcessE;
import com.brirador.wygljava.agent.helper.FileTask;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.fragment.BaseFragment;
import com.brirador.wygljava.views.basic_views.MediaTakerGridView;

import java.util.ArrayList;
import java.util.List;

public class HxQualityReviewProcessFragment extends BaseFragment {

	/**
	 * Pull-to-refresh list that holds one row per process step.
	 */
	private PullToRefreshListView lsvFollow;
	private FollowAdapter adp;
	
	/**
	 * Record ID from the intent extra "ID", or -1 when the extra is absent; initData passes it to
	 * the plan query.
	 */
	private int ID;

	private ReturnCodeE rc = new ReturnCodeE();
	private Hx_B_QualityPlanReview_Sql bSql;
	/**
	 * The adapter reads this field on every call, so the new list built by addListData is what it
	 * shows.
	 */
	private List<HxReviseAndReviewProcessE> listE = new ArrayList<HxReviseAndReviewProcessE>();

	/**
	 * The loaded record; every step entry copies its dates, names, remarks and file IDs from here.
	 */
	private HX_B_QualityReviseAndReview hx_b_qualityRevise = new HX_B_QualityReviseAndReview();

	/**
	 * Created in initData; its success listener refreshes the adapter after a photo download.
	 */
	private FileTask fileTask;
	private B_Photo_Sql bPhotoDB;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.a_hx_fragment_revise_process, container, false);
		// Both helpers must exist before initData runs, since it queries bSql at once and getView
		// reads bPhotoDB for each row.
		bSql = Hx_B_QualityPlanReview_Sql.getInstance(getActivity());
		bPhotoDB = new B_Photo_Sql(getActivity());
		initView(view);
		initData();
		return view;
	}

	private void initView(View view) {
		lsvFollow = (PullToRefreshListView) view.findViewById(R.id.lsvFollow);

		// ID must be set here before initData, which uses it in the query.
		ID = getActivity().getIntent().getIntExtra("ID", -1);
	}

	/**
	 * Reloads the record, rebuilds the step list, creates a new adapter and a new FileTask;
	 * onHiddenChanged calls it again, so the whole list is rebuilt each time.
	 */
	public void initData() {
		hx_b_qualityRevise = bSql.GetRevisePlanByQueryID(ID, rc);

		addListData();
		adp = new FollowAdapter();
		lsvFollow.setAdapter(adp);

		fileTask = new FileTask(getActivity(), mHttpTask,
				new FileTask.OnSuccListener() {
					@Override
					public void onSucc(List<String> files) {
						// An empty result shows a toast, but the list is still refreshed, so
						// getView re-reads the local photos and switches each row between the
						// download icon and the grid.
						if (files.size() == 0)
							toastShow("数据为空", Toast.LENGTH_SHORT);
						adp.notifyDataSetChanged();
					}
				}, null);
	}

	/**
	 * Adds steps in a fixed order; for example, ReviewStatus 1 yields three rows and ReviewStatus
	 * 2 yields four.
	 */
	void addListData() {
		listE = new ArrayList<>();

		HxReviseAndReviewProcessE tempE = new HxReviseAndReviewProcessE();
		tempE.title = "完成检查";
		tempE.type = "已检查";
		tempE.date = hx_b_qualityRevise.CheckDate;
		tempE.name = hx_b_qualityRevise.CheckUserName;
		tempE.mark = hx_b_qualityRevise.CheckRemark;
		// FILE_KIND together with ID keys the local photo lookup and the delete in getView; the
		// first two steps share kind 60 and the record's FileID.
		tempE.FILE_KIND = 60;
		tempE.ID = hx_b_qualityRevise.ID;
		tempE.FileID = hx_b_qualityRevise.FileID;
		tempE.FileCount = hx_b_qualityRevise.FileCount;
		listE.add(tempE);

		tempE = new HxReviseAndReviewProcessE();
		tempE.title = "提交整改";
		tempE.type = "待整改";
		tempE.date = hx_b_qualityRevise.ImproveDate;
		tempE.name = hx_b_qualityRevise.CheckUserName;
		tempE.mark = "";
		tempE.FILE_KIND = 60;
		tempE.ID = hx_b_qualityRevise.ID;
		tempE.FileID = hx_b_qualityRevise.FileID;
		// A FileCount of 0 makes getView hide this step's photo area entirely.
		tempE.FileCount = 0;
		listE.add(tempE);

		tempE = new HxReviseAndReviewProcessE();
		tempE.title = "完成整改";
		tempE.type = "待复核";
		tempE.date = hx_b_qualityRevise.ReviseDate;
		tempE.name = hx_b_qualityRevise.ReviseUserName;
		tempE.mark = hx_b_qualityRevise.ReviseAction;
		tempE.FILE_KIND = 96;
		tempE.ID = hx_b_qualityRevise.ID;
		tempE.FileID = hx_b_qualityRevise.ReviseFileID;
		tempE.FileCount = hx_b_qualityRevise.ReviseFileCount;
		listE.add(tempE);

		// The review step is added only when ReviewStatus equals 2.
		if (hx_b_qualityRevise.ReviewStatus == 2) {
			tempE = new HxReviseAndReviewProcessE();
			tempE.title = "完成复核";
			tempE.type = "已复核";
			tempE.date = hx_b_qualityRevise.ReviewDate;
			tempE.name = hx_b_qualityRevise.ReviewUserName;
			tempE.mark = hx_b_qualityRevise.ReviewResult;
			tempE.FILE_KIND = 97;
			tempE.ID = hx_b_qualityRevise.ID;
			tempE.FileID = hx_b_qualityRevise.ReviewFileID;
			tempE.FileCount = hx_b_qualityRevise.ReviewFileCount;
			listE.add(tempE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Runs on both hide and show, reloading the record from the database each time.
		initData();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Draws one timeline row per entry in listE, with step text, a numbered tag, connectors and a
	 * photo area.
	 */
	public class FollowAdapter extends BaseAdapter {
		private LayoutInflater INFLATER = LayoutInflater
				.from(getActivity());

		@Override
		public int getCount() {
			return listE.size();
		}

		@Override
		public Object getItem(int arg0) {
			return listE.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int pos, View convertView, ViewGroup arg2) {
			// Each call inflates a new row and looks up all its views again.
			final HxReviseAndReviewProcessE t = listE.get(pos);

			convertView = INFLATER.inflate(
					R.layout.basic_list_item_hx_revise_step, arg2, false);

			ViewHolder vh = new ViewHolder();
			vh.fmlItem = (FrameLayout) convertView.findViewById(R.id.fmlItem);
			vh.txvStepName = (TextView) convertView
					.findViewById(R.id.txvStepName);
			vh.txvStepStatusName = (TextView) convertView
					.findViewById(R.id.txvStepStatusName);
			vh.txvOpDate = (TextView) convertView.findViewById(R.id.txvOpDate);
			vh.txvOpUserName = (TextView) convertView
					.findViewById(R.id.txvOpUserName);
			vh.txvOpRemark = (TextView) convertView
					.findViewById(R.id.txvOpRemark);
			vh.imgDown = (ImageView) convertView.findViewById(R.id.imgDown);
			vh.gvPhotos = (MediaTakerGridView) convertView
					.findViewById(R.id.gvPhotos);
			vh.txvTag = (TextView) convertView.findViewById(R.id.txvTag);
			vh.viewTag1 = convertView.findViewById(R.id.viewTag1);
			vh.viewTag2 = convertView.findViewById(R.id.viewTag2);
			vh.viewDivider = convertView.findViewById(R.id.viewDivider);
			vh.viewTop = convertView.findViewById(R.id.viewTop);

			vh.txvStepName.setText(t.title);
			vh.txvStepStatusName.setText(t.type);
			vh.txvOpDate.setText(DataUtils.getDateTimeFormatNormal(t.date));
			vh.txvOpUserName.setText(t.name);
			vh.txvOpRemark.setText(t.mark);

			// Photo names stored locally for this step, looked up by record ID and file kind.
			List<String> list = bPhotoDB.GetPhotoNameList(t.ID, t.FILE_KIND);
			final GridImageAdapter adp = new GridImageAdapter(getActivity(),
					list, new ArrayList<String>());

			// FileCount 0 hides the icon and the grid; fewer local photos than FileCount shows the
			// icon; otherwise the grid shows. For example, FileCount 3 with 2 local photos shows
			// the download icon.
			if (t.FileCount == 0) {
				vh.imgDown.setVisibility(View.GONE);
				vh.gvPhotos.setVisibility(View.INVISIBLE);
			} else {
				if (list.size() == 0 || list.size() < t.FileCount) {
					vh.imgDown.setVisibility(View.VISIBLE);
					vh.gvPhotos.setVisibility(View.GONE);
				} else {
					vh.imgDown.setVisibility(View.GONE);
					vh.gvPhotos.setVisibility(View.VISIBLE);
				}

				// The grid gets its adapter whenever FileCount is non-zero, even while the icon is
				// shown instead of the grid.
				vh.gvPhotos.setMeidaAdapter(getActivity(), false, false, false,
						false, 9, adp, true);
			}

			vh.imgDown.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clears the step's old local photos and the grid first so the download does
					// not mix with stale entries; completion comes back through fileTask's success
					// listener.
					bPhotoDB.delete(t.ID, t.FILE_KIND, new ReturnCodeE());
					adp.RemoveAll();

					fileTask.downloadByFileID(t.ID, t.FileID, t.FILE_KIND);
				}
			});

			// With four rows, position 3 is last: its tag reads "4" and is green, the lower
			// connector is hidden and the divider has no left margin.
			boolean isLast = pos == listE.size() - 1;

			vh.txvTag.setText("" + (pos + 1));
			vh.txvTag
					.setBackgroundResource(isLast ? R.drawable.fitment_reorganize_follow_tag_green
							: R.drawable.fitment_reorganize_follow_tag_gray);
			vh.viewTag1.setVisibility(pos == 0 ? View.INVISIBLE : View.VISIBLE);
			vh.viewTag2.setVisibility(isLast ? View.INVISIBLE : View.VISIBLE);

			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) vh.viewDivider
					.getLayoutParams();
			// Converts the 40dp left margin to pixels for the current screen; the last row uses 0.
			lp.setMargins(Utils.dp2px(getActivity(), isLast ? 0 : 40), 0, 0, 0);
			vh.viewDivider.setLayoutParams(lp);

			// Only the first row shows the top view and hides the upper connector.
			vh.viewTop.setVisibility(pos == 0 ? View.VISIBLE : View.GONE);

			return convertView;
		}

		private class ViewHolder {
			public FrameLayout fmlItem;
			public TextView txvStepName;
			public TextView txvStepStatusName;
			public TextView txvOpDate;
			public TextView txvOpUserName;
			public TextView txvOpRemark;
			public ImageView imgDown;
			public MediaTakerGridView gvPhotos;
			public TextView txvTag;
			public View viewTag1;
			public View viewTag2;
			public View viewDivider;
			public View viewTop;
		}
	}
}
