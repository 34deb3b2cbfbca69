/*
 * Shows one quality revise-and-review record and lets the user record a pass/fail review with
 * photos, then save it locally. onCreateView creates the database helpers, and initView loads the
 * record for the activity's "ID" extra and fills every section through setData. After that,
 * initFileView builds one shared FileTask and three photo grids, and onResume wires the radio
 * group, the collapsible headers, the download buttons and Save. All of these share the loaded
 * record hx_b_qualityRevise: the radio group and Save change it, and the Type field tells the
 * single download callback which grid receives the files. Save writes the record first and the
 * review photos second, and finishes the activity only if the record save returns code 100.
 */
package com.brirador.wygljava.fragment.QualityReview;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.adapter.GridImageAdapter;
import com.brirador.wygljava.adapter.HXQualityProjectReviseListViewAdapter;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.bean.qualityReCheck.Hx_B_QualityPlanReview_Sql;
import com.brirador.wygljava.agent.data.bean.qualityRevise.HX_B_QualityReviseAndReview;
import com.brirador.wygljava.agent.data.entity.common.LocationE;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.helper.FileTask;
import com.brirador.wygljava.agent.helper.FileTask.OnSuccListener;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.fragment.BaseFragment;
import com.brirador.wygljava.views.basic_views.CustomRadioGroup;
import com.brirador.wygljava.views.basic_views.FullSizeListView;
import com.brirador.wygljava.views.basic_views.MediaTakerGridView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HxQualityReviewDetailFragment extends BaseFragment {
	/**
	 * Record key read from the launching intent; it is -1 when the extra is absent and is passed
	 * to the query unchanged.
	 */
	private int ID;
	HXQualityProjectReviseListViewAdapter adapter;
	/**
	 * One adapter per photo grid: adp for requirement photos, adpAction for action photos,
	 * adpReview for review photos. Each is rebuilt every time its init*IMG method runs.
	 */
	GridImageAdapter adp,adpAction,adpReview;
	FullSizeListView full_list;
	TextView txvHouse,txvProject,txvObject,txvLocation,edtContent,
			changeType,changeDate,changePeople,reCheckPeople,//整改要求
			reviseName,reviseDate,reviseReason,//问题分析 及业务管控
			solutionName,solutionDate,reviseSolution,//解決方案
			reviseActionName,reviseActionDate,reviseActionStr;//整改措施
	
	EditText edtReviewContent;
	Button btnSave;
	CustomRadioGroup reviewResult;
	private B_Photo_Sql bPhotoDB;//数据库中对象
	ImageButton imgDown,imgDownForAction,imgDownForReview;
	RelativeLayout problem_RL,chang_need_RL,reason_RL,revise_pRL,reviseAction_RL;
	LinearLayout problem_LL,chang_need_LL,reason_LL,solution_LL,reviseAction_LL;
	MediaTakerGridView gvPhotos,gvPhotosForAction,gvPhotosForReview;
	FileTask fileTask;
	/**
	 * Expanded state of each collapsible section. All start false, so the first tap on a header
	 * always sets its body VISIBLE.
	 */
	Boolean problemIsOpen =false;
	/**
	 * Local file names of the requirement photos; replaced by initCheckIMG.
	 */
	List<String> lst =new ArrayList<String>();
	Boolean changgeIsOpen =false;
	Boolean reviseIsOpen =false;
	Boolean revisePIsOpen =false;
	Boolean reviseActionIsOpen =false;
	List<String> lstAction =new ArrayList<String>();
	List<String> lstReview =new ArrayList<String>();
	
	/**
	 * Passed to the review grid. setData fills in the project name, function name and user name.
	 */
	private LocationE locationE =new LocationE();
	
	private Hx_B_QualityPlanReview_Sql bSql;
	
	/**
	 * Routes download results in the FileTask callback: 0 goes to the requirement grid, 1 to the
	 * action grid, 2 to the review grid. Each download button sets it before starting its
	 * download.
	 */
	private int Type =0;
	/**
	 * Shared by the record query and the record update; the update result replaces it.
	 */
	private ReturnCodeE rc = new ReturnCodeE();
	/**
	 * This placeholder instance is overwritten in initView by the query result.
	 */
	HX_B_QualityReviseAndReview hx_b_qualityRevise =new HX_B_QualityReviseAndReview();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Both helpers must exist before initView and initFileView, which query the record and the
		// photo table.
		bSql = Hx_B_QualityPlanReview_Sql.getInstance(getActivity());
		bPhotoDB = new B_Photo_Sql(getActivity());
		View parentView = inflater.inflate(
				R.layout.a_hx_fragment_project_review, container, false);
		initView(parentView);
		// Runs after initView because it reads the loaded record's ID and file counts.
		initFileView();
		return parentView;
	}

	void initView(View v) {
		ID =getActivity().getIntent().getIntExtra("ID", -1);
		// Every later step dereferences this result, so the query must return a record.
		hx_b_qualityRevise = bSql.GetRevisePlanByQueryID(ID,rc);
		
		// 头部
		txvHouse = (TextView) v.findViewById(R.id.txvHouse);
		txvProject = (TextView) v.findViewById(R.id.txvProject);
		txvObject = (TextView) v.findViewById(R.id.txvObject);
		txvLocation = (TextView) v.findViewById(R.id.txvLocation);
		problem_RL = (RelativeLayout) v.findViewById(R.id.problem_RL);
		problem_LL = (LinearLayout) v.findViewById(R.id.problem_LL);
		edtContent = (TextView) v.findViewById(R.id.edtContent);
		full_list = (FullSizeListView)v.findViewById(R.id.full_list);
		imgDown = (ImageButton) v.findViewById(R.id.imgDown);
		gvPhotos = (MediaTakerGridView) v.findViewById(R.id.gvPhotos);
		//整改要求
		chang_need_RL = (RelativeLayout) v.findViewById(R.id.chang_need_RL);
		chang_need_LL = (LinearLayout) v.findViewById(R.id.chang_need_LL);
		changeType = (TextView) v.findViewById(R.id.changeType);
		changeDate = (TextView) v.findViewById(R.id.changeDate);
		changePeople = (TextView) v.findViewById(R.id.changePeople);
		reCheckPeople = (TextView) v.findViewById(R.id.reCheckPeople);
		//问题分析
		reason_RL = (RelativeLayout) v.findViewById(R.id.reason_RL);
		reason_LL = (LinearLayout) v.findViewById(R.id.reason_LL);
		reviseName = (TextView) v.findViewById(R.id.reviseName);
		reviseDate = (TextView) v.findViewById(R.id.reviseDate);
		reviseReason = (TextView) v.findViewById(R.id.reviseReason);
		//解决方案
		revise_pRL = (RelativeLayout) v.findViewById(R.id.revise_pRL);
		solution_LL = (LinearLayout) v.findViewById(R.id.solution_LL);
		solutionName= (TextView) v.findViewById(R.id.solutionName);
		solutionDate = (TextView) v.findViewById(R.id.solutionDate);
		reviseSolution = (TextView) v.findViewById(R.id.reviseSolution);
		//整改措施
		reviseAction_RL = (RelativeLayout) v.findViewById(R.id.reviseAction_RL);
		reviseAction_LL = (LinearLayout) v.findViewById(R.id.reviseAction_LL);
		reviseActionName = (TextView) v.findViewById(R.id.reviseActionName);
		reviseActionDate= (TextView) v.findViewById(R.id.reviseActionDate);
		reviseActionStr = (TextView) v.findViewById(R.id.reviseActionStr);
		imgDownForAction = (ImageButton) v.findViewById(R.id.imgDownForAction);
		gvPhotosForAction= (MediaTakerGridView) v.findViewById(R.id.gvPhotosForAction);
		//审核结果
		imgDownForReview= (ImageButton) v.findViewById(R.id.imgDownForReview);
		gvPhotosForReview = (MediaTakerGridView) v.findViewById(R.id.gvPhotosForReview);
		edtReviewContent = (EditText) v.findViewById(R.id.edtReviewContent);
		reviewResult = (CustomRadioGroup) v.findViewById(R.id.reviewResult);
		// Position 0 is the pass option and position 1 is the fail option; the listener and Save
		// depend on this order.
		reviewResult.addButton(new String[] { "合格", "不合格" }, 13.0F,
				Color.parseColor("#333333"), Color.WHITE,
				R.drawable.hx_task_radio_button_bg);
		reviewResult.setButtonLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50, 8);
		// A ReviewStatus of 2 restores the saved choice, so IsReviewPass 0 selects position 1. Any
		// other status defaults to pass and sets IsReviewPass to 1, so Save records a pass even if
		// the radio group is never touched.
		if (hx_b_qualityRevise.ReviewStatus ==2) {//已审核
            if (hx_b_qualityRevise.IsReviewPass == 0) {//不合格
            	reviewResult.setChecked(1);
			}else {
				reviewResult.setChecked(0);
			}
		}else {
			reviewResult.setChecked(0);//默认合格
			hx_b_qualityRevise.IsReviewPass =1;
			edtReviewContent.setHint("合格描述...");
		}	
		btnSave = (Button) v.findViewById(R.id.btnSave);
		// Runs last because it needs every view, including btnSave, to be found.
		setData();
	}
	
	/**
	 * Copies the record's fields into the header and into the requirement, problem, analysis,
	 * action, review and solution sections.
	 */
	void setData(){
		txvHouse.setText(hx_b_qualityRevise.HouseName);
		txvProject.setText(hx_b_qualityRevise.CheckContent);
		txvObject.setText(hx_b_qualityRevise.PointName);
		txvLocation.setText(hx_b_qualityRevise.AddrStr);
		
		//系统记录  位置信息
		locationE.projectName =hx_b_qualityRevise.HouseName;
		locationE.functionName ="品质复核";
		locationE.Name=LocalStoreSingleton.getInstance().getUserName();
		
		//整改要求
		String type ="";
		// ReviseType values 1, 2 and 3 each map to a label; any other value leaves the type text
		// empty.
		switch (hx_b_qualityRevise.ReviseType) {
		case 1:
			type ="即刻";
			break;
		case 2:
			type ="限期";
			break;
		case 3:
			type ="系统";
			break;
		default:
			break;
		}
		changeType.setText(type);
		edtContent.setText(hx_b_qualityRevise.CheckRemark);
		// The revise limit shows only the day, while the revise dates below use the long format.
		changeDate.setText(DataUtils.getDateTimeFormatCustom(hx_b_qualityRevise.ReviseLimit, "yyyy-MM-dd"));
		changePeople.setText(hx_b_qualityRevise.ReviseUserName);
		reCheckPeople.setText(hx_b_qualityRevise.ReviewUserName);
		
		//问题归类及要求
		adapter = new HXQualityProjectReviseListViewAdapter(getActivity(), hx_b_qualityRevise.ItemProblemList,hx_b_qualityRevise.PlanProblemList);
		full_list.setAdapter(adapter);
		
		//问题分析
		reviseName.setText(hx_b_qualityRevise.ReviseUserName);
		reviseDate.setText(DataUtils.getDateTimeFormatLong(hx_b_qualityRevise.ReviseDate));
		// Formatted text built from the two reason groups; see getShowReviseReason.
		reviseReason.setText(getShowReviseReason());
        //整改措施
		reviseActionName.setText(hx_b_qualityRevise.ReviseUserName);
		reviseActionDate.setText(DataUtils.getDateTimeFormatLong(hx_b_qualityRevise.ReviseDate));
		reviseActionStr.setText(hx_b_qualityRevise.ReviseAction);
		//复核
		edtReviewContent.setText(hx_b_qualityRevise.ReviewResult);
		//解決方案
		solutionName.setText(hx_b_qualityRevise.ReviseUserName);
		solutionDate.setText(DataUtils.getDateTimeFormatLong(hx_b_qualityRevise.ReviseDate));
		reviseSolution.setText(hx_b_qualityRevise.ReviseSolution);
		
		btnSave.setVisibility(View.VISIBLE);
	}
	
	public void initFileView() {
		// One callback serves all three grids and uses Type to pick the target. The result names
		// are appended to that grid's adapter, which the button handler cleared beforehand.
		fileTask = new FileTask(getActivity(), mHttpTask, new OnSuccListener() {
			@Override
			public void onSucc(List<String> result) {
				// An empty result only shows a toast; the matching grid is still shown, with
				// nothing added.
				if (result.size()==0) {
					toastShow("数据为空", Toast.LENGTH_SHORT);
				}
				// Type holds one value at a time, so only one of these three blocks runs.
				if(Type==0){
				    adp.addItems(result);
				    adp.notifyDataSetChanged();
					imgDown.setVisibility(View.GONE);
					gvPhotos.setVisibility(View.VISIBLE);
				}if(Type==1){
					adpAction.addItems(result);
					adpAction.notifyDataSetChanged();
					imgDownForAction.setVisibility(View.GONE);
					gvPhotosForAction.setVisibility(View.VISIBLE);
				}
				if (Type==2) {
					adpReview.addItems(result);
					adpReview.notifyDataSetChanged();
					imgDownForReview.setVisibility(View.GONE);
					gvPhotosForReview.setVisibility(View.VISIBLE);
				}
			}
		}, null);
		// Each method replaces its list and adapter, so calling this again rebuilds all three
		// grids.
		initCheckIMG();
		initReviseIMG();
		initReviewIMG();
	}
	/**
	 * 查看要求图片
	 */
	void initCheckIMG() {
		// Looks up the names of photos already stored locally for this record under kind 60.
		lst =bPhotoDB.GetPhotoNameList(hx_b_qualityRevise.ID,
						FILE_KIND_CHECK);
		// FileCount 0 hides both the button and the grid. Fewer local photos than FileCount shows
		// the download button; for example, FileCount 3 with 1 local photo shows the button.
		// Otherwise the grid is shown.
		if(hx_b_qualityRevise.FileCount == 0){
			imgDown.setVisibility(View.GONE);
			gvPhotos.setVisibility(View.GONE);
		} else if (lst.size() == 0 || lst.size() < hx_b_qualityRevise.FileCount) {
			imgDown.setVisibility(View.VISIBLE);
			gvPhotos.setVisibility(View.GONE);
		} else {
			imgDown.setVisibility(View.GONE);
			gvPhotos.setVisibility(View.VISIBLE);
		}
	          // The adapter is created even while its grid is hidden, so that a later download can
	          // add items to it.
	          adp = new GridImageAdapter(getActivity(), lst, new ArrayList<String>());
		// Read-only grid holding at most 9 items.
		gvPhotos.setMeidaAdapter(getActivity(), false, false, false, false, 9,
				adp, true);
	}
	/**
	 * 整改措施
	 */
	void initReviseIMG(){
		// Same three-way rule as the requirement photos, using kind 96 and ReviseFileCount.
		lstAction =bPhotoDB.GetPhotoNameList(hx_b_qualityRevise.ID,
		FILE_KIND_REVISE);
		if(hx_b_qualityRevise.ReviseFileCount == 0){
			imgDownForAction.setVisibility(View.GONE);
			gvPhotosForAction.setVisibility(View.GONE);
		} else if (lstAction.size() == 0 || lstAction.size() < hx_b_qualityRevise.ReviseFileCount) {
			imgDownForAction.setVisibility(View.VISIBLE);
			gvPhotosForAction.setVisibility(View.GONE);
		} else {
			imgDownForAction.setVisibility(View.GONE);
			gvPhotosForAction.setVisibility(View.VISIBLE);
		}
		adpAction= new GridImageAdapter(getActivity(),lstAction, new ArrayList<String>());
		gvPhotosForAction.setMeidaAdapter(getActivity(), false, false, false, false, 9,	adpAction, true);		
	}
	/**
	 * 审核结果
	 */
	void initReviewIMG(){
		lstReview =bPhotoDB.GetPhotoNameList(hx_b_qualityRevise.ID,
				FILE_KIND_REVIEW);
		// The review grid is editable and always visible when the record is waiting for upload
		// (IsNeedUpLoad 1) or not yet reviewed (ReviewStatus 0). The add button appears only when
		// app setting 13 equals 0.
		if(hx_b_qualityRevise.IsNeedUpLoad== 1||hx_b_qualityRevise.ReviewStatus ==0){
			adpReview = new GridImageAdapter(
					getActivity(),lstReview);
			imgDownForReview.setVisibility(View.GONE);
			gvPhotosForReview.setVisibility(View.VISIBLE);
			boolean showAddBtn =LocalStoreSingleton.getInstance().getAppSettingByIndex(13) == 0;
			gvPhotosForReview.setMeidaAdapter(getActivity(), true, showAddBtn, false, false,
					9, adpReview, 1,locationE,true);
		}else {
			// Unlike the other two grids, a count of 0 with no local photos gives 0 < 0, which is
			// false, so the empty grid is shown instead of being hidden.
			if (lstReview.size() < hx_b_qualityRevise.ReviewFileCount) {
				imgDownForReview.setVisibility(View.VISIBLE);
				gvPhotosForReview.setVisibility(View.GONE);
			} else {
				imgDownForReview.setVisibility(View.GONE);
				gvPhotosForReview.setVisibility(View.VISIBLE);
			}
			// Both branches configure the grid the same way; they differ only in visibility.
			adpReview = new GridImageAdapter(getActivity(),lstReview);
			boolean showAddBtn =LocalStoreSingleton.getInstance().getAppSettingByIndex(13) == 0;
			gvPhotosForReview.setMeidaAdapter(getActivity(), true, showAddBtn, false, false,
					9, adpReview, 1,locationE,true);
		}		
	}
	//返回时  再处理
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		initFileView();
	}
	
	/**
	 * File-kind codes used both as the local photo-table key and as the download kind.
	 */
	private final short FILE_KIND_CHECK = 60;//检查要求文件类型
	private final short FILE_KIND_REVISE = 96;//整改措施
	private final short FILE_KIND_REVIEW = 97;//审核结果

	/**
	 * Builds the title, then "\n" plus a first-level label and reason, then "\n" plus a
	 * second-level label and reason; any empty part is skipped. If both reasons are empty the
	 * result is empty, even when a title is given. For example, a 4-character title with reason
	 * "abc" gives title 0–4, label 4–10 (a 6-character "\n" plus label) and reason 10–13.
	 */
	private SpannableStringBuilder getFormatReviseReason(String title, String reason, String reason2nd) {

		SpannableStringBuilder sbBuilderAll = new SpannableStringBuilder();
		if (!TextUtils.isEmpty(reason) || !TextUtils.isEmpty(reason2nd)) {
			int titleStart = 0, titleEnd = 0;
			if (!TextUtils.isEmpty(title)) {
				titleStart = sbBuilderAll.length();
				sbBuilderAll.append(title);
				titleEnd = sbBuilderAll.length();
			}
			int reasonStart = 0, reasonEnd = 0;
			if (!TextUtils.isEmpty(reason)) {
				reasonStart = sbBuilderAll.length();
				sbBuilderAll.append("\n").append("一级原因：");
				reasonEnd = sbBuilderAll.length();
				sbBuilderAll.append(reason);
			}
			int reason2ndStart = 0, reason2ndEnd = 0;
			if (!TextUtils.isEmpty(reason2nd)) {
				reason2ndStart = sbBuilderAll.length();
				sbBuilderAll.append("\n").append("二级原因：");
				reason2ndEnd = sbBuilderAll.length();
				sbBuilderAll.append(reason2nd);
			}

			// The title is styled in MainColor, bold, at 15dp; the labels are black and bold. A
			// missing part keeps offsets 0..0, so its span covers nothing.
			sbBuilderAll.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.MainColor)), titleStart, titleEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			sbBuilderAll.setSpan(new StyleSpan(Typeface.BOLD), titleStart, titleEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			sbBuilderAll.setSpan(new AbsoluteSizeSpan(15, true), titleStart, titleEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			sbBuilderAll.setSpan(new ForegroundColorSpan(Color.BLACK), reasonStart, reasonEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			sbBuilderAll.setSpan(new StyleSpan(Typeface.BOLD), reasonStart, reasonEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			sbBuilderAll.setSpan(new ForegroundColorSpan(Color.BLACK), reason2ndStart, reason2ndEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			sbBuilderAll.setSpan(new StyleSpan(Typeface.BOLD), reason2ndStart, reason2ndEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return sbBuilderAll;
	}

	/**
	 * Joins the control-system group and the business-difficulty group with a newline and skips
	 * empty groups. If both are empty, the reason text is empty.
	 */
	private SpannableStringBuilder getShowReviseReason() {

		List<SpannableStringBuilder> sbList = new ArrayList<>();
		sbList.add(getFormatReviseReason("管控体系",hx_b_qualityRevise.ReviseReason, hx_b_qualityRevise.Revise2ndReason));
		sbList.add(getFormatReviseReason("业务难点",hx_b_qualityRevise.ReviseReason1, hx_b_qualityRevise.Revise2ndReason1));

		SpannableStringBuilder sbBuilderAll = new SpannableStringBuilder();
		for (SpannableStringBuilder sbBuilder : sbList) {
			if (sbBuilder.length() > 0) {
				if (sbBuilderAll.length() > 0) {
					sbBuilderAll.append("\n");
				}
				sbBuilderAll.append(sbBuilder);
			}
		}
		return sbBuilderAll;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Keeps IsReviewPass in step with the selection and swaps the hint between pass and fail
		// descriptions; Save reads IsReviewPass.
		reviewResult
		.setOnCheckedChangeListenerReturnPosition(new CustomRadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(int position) {
				if (position==0) {
					reviewResult.setChecked(0);
					hx_b_qualityRevise.IsReviewPass=1;
					edtReviewContent.setHint("合格描述...");
				}else {
					hx_b_qualityRevise.IsReviewPass=0;
					edtReviewContent.setHint("不合格描述...");

				}
			}
		});
		
		 //---------问题歸類--------------------------------------------------------------	
        problem_RL.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (problemIsOpen) {
					problem_LL.setVisibility(View.GONE);
					problemIsOpen=false;
				}else {
					problem_LL.setVisibility(View.VISIBLE);
					problemIsOpen=true;
				}
			}
		});
   
      //---------整改要求--------------------------------------------------------------	
        chang_need_RL.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (changgeIsOpen) {
					chang_need_LL.setVisibility(View.GONE);
					changgeIsOpen=false;
				}else {
					chang_need_LL.setVisibility(View.VISIBLE);
					changgeIsOpen=true;
				}
			}
		});

      //---------問題分析--------------------------------------------------------------	
        reason_RL.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (reviseIsOpen) {
					reason_LL.setVisibility(View.GONE);
					reviseIsOpen=false;
				}else {
					reason_LL.setVisibility(View.VISIBLE);
					reviseIsOpen=true;
				}
			}
		});
        
      //---------解决方案--------------------------------------------------------------	
        revise_pRL.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (revisePIsOpen) {
					solution_LL.setVisibility(View.GONE);
					revisePIsOpen=false;
				}else {
					solution_LL.setVisibility(View.VISIBLE);
					revisePIsOpen=true;
				}
			}
		});
   
        //---------整改措施--------------------------------------------------------------	
        reviseAction_RL.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (reviseActionIsOpen) {
					reviseAction_LL.setVisibility(View.GONE);
					reviseActionIsOpen=false;
				}else {
					reviseAction_LL.setVisibility(View.VISIBLE);
					reviseActionIsOpen=true;
				}
			}
		});

        //---------下载-检查要求图片--------------------------------------------------------------	
        imgDown.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sets Type first so the callback fills this grid. The stored rows for this kind
				// are deleted and the adapter cleared, so the download replaces the photos rather
				// than duplicating them.
				Type=0;
				bPhotoDB.delete(hx_b_qualityRevise.ID, FILE_KIND_CHECK,new ReturnCodeE());
				adp.RemoveAll();
				// Downloads by the record's server file ID for this kind.
				fileTask.downloadByFileID(hx_b_qualityRevise.ID,
						hx_b_qualityRevise.FileID,FILE_KIND_CHECK);
			}
		});
        //---------下载-整改措施图片-------------------------------------------------------------	
        imgDownForAction.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Type=1;
				bPhotoDB.delete(hx_b_qualityRevise.ID, FILE_KIND_REVISE,new ReturnCodeE());
				adpAction.RemoveAll();
				fileTask.downloadByFileID(hx_b_qualityRevise.ID,
						hx_b_qualityRevise.ReviseFileID,FILE_KIND_REVISE);
			}
		});
        //---------下载-审核结果图片-------------------------------------------------------------	
        imgDownForReview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Type =2;
				bPhotoDB.delete(hx_b_qualityRevise.ID, FILE_KIND_REVIEW,new ReturnCodeE());
				adpReview.RemoveAll();
				fileTask.downloadByFileID(hx_b_qualityRevise.ID,
						hx_b_qualityRevise.ReviewFileID,FILE_KIND_REVIEW);
			}
		});
        
        //---------保存--------------------------------------------------------------	
        btnSave.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			  // A fail result requires non-blank review text; a pass allows empty text.
			  if (hx_b_qualityRevise.IsReviewPass==0) {
				  String reason =edtReviewContent.getText().toString().trim();
				  if (reason.equals("")) {
					toastShow("请填写复核不合格原因", Toast.LENGTH_SHORT);
					return;
				}
			}
			  
			    Date date = new Date();//取时间  
				Calendar calendar = Calendar.getInstance();  
				calendar.setTime(date);
				// Builds a "/Date(ms+0800)/" timestamp from the current epoch milliseconds; 1000
				// ms gives "/Date(1000+0800)/".
				String dateStr ="/Date("+calendar.getTime().getTime()+"+0800)/";			
				hx_b_qualityRevise.ReviewDate =	dateStr;
				// IsNeedUpLoad 1 marks the record as pending upload; initReviewIMG also reads it
				// to keep the review grid editable on reopen.
				hx_b_qualityRevise.IsNeedUpLoad =	1;
				hx_b_qualityRevise.ReviewStatus = 2;//已复核
				hx_b_qualityRevise.ReviewResult =	edtReviewContent.getText().toString().trim();	
				hx_b_qualityRevise.ReviewUserID = LocalStoreSingleton.getInstance().getUserId();
				// The stored count is the number of file names currently in the review grid.
				hx_b_qualityRevise.ReviewFileCount =	adpReview.getFileNames().size();
				rc = bSql.updateHX_B_QualityRevise(hx_b_qualityRevise, rc);	
				// On code 100 the review photos are saved as kind 97 with IsUpLoad 0, and both
				// table IDs are set to the record ID. The activity finishes even if the photo save
				// returns a negative code. Code -100 keeps the screen open, and any other code
				// gives no feedback.
				if(rc.Code==100){
					toastShow("保存成功", Toast.LENGTH_SHORT);
					PhotoE photoE = new PhotoE();
					photoE.ClientTableID = hx_b_qualityRevise.ID;
					photoE.ServerTableID = hx_b_qualityRevise.ID;
					photoE.IsUpLoad = 0;
					photoE.FileKind = FILE_KIND_REVIEW;
					ReturnCodeE rcPhoto = bPhotoDB.Save(photoE, adpReview.getFileNames());
					if (rcPhoto.Code < 0) {
						toastShow("附件保存失败", Toast.LENGTH_SHORT);
					} else {
						toastShow("保存成功", Toast.LENGTH_SHORT);
					}
					getActivity().finish();
				}
				if(rc.Code==-100){
					toastShow("保存失败，请重试", Toast.LENGTH_SHORT);
				}	
			}
		});
	}
	
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Forwards capture and picker results only to the review grid, the one grid that can
            // add photos.
            gvPhotosForReview.getMeidaPath(requestCode, resultCode, data);
    }

}
