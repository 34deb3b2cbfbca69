/*
 * Shows the progress of one quality-revise record as a numbered step timeline in a pull-to-refresh
 * list, with per-step photos that can be downloaded. initData reloads the record by the intent's
 * "ID" extra. addListData then turns the record into two or three HxReviseAndReviewProcessE steps,
 * and FollowAdapter renders them. A single FileTask is shared by every row's download button; its
 * success callback refreshes the whole list. getView re-queries the local photo names on each
 * call, so a refresh rebuilds every row from the current local photo records. onHiddenChanged
 * repeats the whole load.
 */
package com.brirador.wygljava.fragment.QualtyRevise;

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
import com.brirador.wygljava.agent.data.bean.qualityRevise.HX_B_QualityReviseAndReview;
import com.brirador.wygljava.agent.data.bean.qualityRevise.Hx_B_QualityPlanRevise_Sql;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.quality.HxReviseAndReviewProcessE;
import com.brirador.wygljava.agent.helper.FileTask;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.fragment.BaseFragment;
import com.brirador.wygljava.views.basic_views.MediaTakerGridView;

import java.util.ArrayList;
import java.util.List;

public class HxQualityReviseProcessFragment extends BaseFragment {
    private Hx_B_QualityPlanRevise_Sql bSql;
    private B_Photo_Sql bPhotoDB;
    private PullToRefreshListView lsvFollow;
    private FollowAdapter adp;
    private ReturnCodeE rc = new ReturnCodeE();
    private HX_B_QualityReviseAndReview hx_b_qualityRevise = new HX_B_QualityReviseAndReview();
    /**
     * Step list rendered by FollowAdapter; replaced by addListData on each load.
     */
    private List<HxReviseAndReviewProcessE> listE = new ArrayList<>();
    private FileTask fileTask;
    private int ID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.a_hx_fragment_revise_process, container, false);
        bSql = Hx_B_QualityPlanRevise_Sql.getInstance(getActivity());
        bPhotoDB = new B_Photo_Sql(getActivity());
        initView(view);
        // initView must run first, because initData queries the database with the ID it reads.
        initData();
        return view;
    }

    private void initView(View v) {
        lsvFollow = (PullToRefreshListView) v.findViewById(R.id.lsvFollow);
        ID = getActivity().getIntent().getIntExtra("ID",-1);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void initData() {
        // The record is reloaded on each call, so the steps reflect the current database state.
        hx_b_qualityRevise = bSql.GetRevisePlanByQueryID(ID, rc);
        addListData();
        // A new adapter is set on each load instead of notifying the old one.
        adp = new FollowAdapter();
        lsvFollow.setAdapter(adp);
        // The callback only notifies the list adapter. The rows then re-read their photo names in
        // getView rather than receiving the downloaded names directly.
        fileTask = new FileTask(getActivity(), mHttpTask, new FileTask.OnSuccListener() {
            public void onSucc(List<String> map) {
                if (map.size() == 0) {
                    toastShow("数据为空", Toast.LENGTH_SHORT);
                }
                adp.notifyDataSetChanged();
            }
        }, null);

    }

    void addListData(){
        // Starts from an empty list, so repeated loads don't append duplicate steps.
        listE = new ArrayList<>();
        // Step 1 uses the check fields, photo kind 60, and the record's own FileID and FileCount.
        HxReviseAndReviewProcessE e1 = new HxReviseAndReviewProcessE();
        e1.title = "完成检查";
        e1.type = "已检查";
        e1.date = hx_b_qualityRevise.CheckDate;
        e1.name = hx_b_qualityRevise.CheckUserName;
        e1.mark = hx_b_qualityRevise.CheckRemark;
        e1.FILE_KIND = 60;
        e1.ID = hx_b_qualityRevise.ID;
        e1.FileID = hx_b_qualityRevise.FileID;
        e1.FileCount = hx_b_qualityRevise.FileCount;
        listE.add(e1);

        // Step 2 reuses the record's FileID, but its FileCount of 0 makes getView show no photo
        // area for it.
        HxReviseAndReviewProcessE e2 = new HxReviseAndReviewProcessE();
        e2.title = "提交整改";
        e2.type = "待整改";
        e2.date = hx_b_qualityRevise.ImproveDate;
        e2.name = hx_b_qualityRevise.CheckUserName;
        e2.mark = "";
        e2.FILE_KIND = 60;
        e2.ID = hx_b_qualityRevise.ID;
        e2.FileID = hx_b_qualityRevise.FileID;
        e2.FileCount = 0;
        listE.add(e2);

        // The third step exists only when ReviseStatus is 2. It uses kind 96 and the revise file
        // fields. Example: status 2 gives 3 rows, and any other status gives 2.
        if(2 == hx_b_qualityRevise.ReviseStatus){
            HxReviseAndReviewProcessE e3 = new HxReviseAndReviewProcessE();
            e3.title = "完成整改";
            e3.type = "待复核";
            e3.date = hx_b_qualityRevise.ReviseDate;
            e3.name = hx_b_qualityRevise.ReviseUserName;
            e3.mark = hx_b_qualityRevise.ReviseAction;
            e3.FILE_KIND = 96;
            e3.ID = hx_b_qualityRevise.ID;
            e3.FileID = hx_b_qualityRevise.ReviseFileID;
            e3.FileCount = hx_b_qualityRevise.ReviseFileCount;
            listE.add(e3);
        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads the record and rebuilds the steps and the adapter on each show or hide.
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public class FollowAdapter extends BaseAdapter {
        private LayoutInflater INFLATER = LayoutInflater.from(getActivity());

        public int getCount() {
            return listE.size();
        }

        public Object getItem(int position) {
            return listE.get(position);
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh row and a fresh holder; convertView is not reused.
            final HxReviseAndReviewProcessE step = listE.get(position);//根据位置去查数据源
            View view = INFLATER.inflate(R.layout.basic_list_item_hx_revise_step, parent,
                    false);
            ViewHolder holder = new ViewHolder();
            holder.fmlItem = (FrameLayout) view.findViewById(R.id.fmlItem);
            holder.txvStepName = (TextView) view.findViewById(R.id.txvStepName);
            holder.txvStepStatusName = (TextView) view.findViewById(R.id.txvStepStatusName);
            holder.txvOpDate = (TextView) view.findViewById(R.id.txvOpDate);
            holder.txvOpUserName = (TextView) view.findViewById(R.id.txvOpUserName);
            holder.txvOpRemark = (TextView) view.findViewById(R.id.txvOpRemark);
            holder.imgDown = (ImageView) view.findViewById(R.id.imgDown);
            holder.gvPhotos = (MediaTakerGridView) view.findViewById(R.id.gvPhotos);
            holder.txvTag = (TextView) view.findViewById(R.id.txvTag);
            holder.viewTag1 = (View) view.findViewById(R.id.viewTag1);
            holder.viewTag2 = view.findViewById(R.id.viewTag2);
            holder.viewDivider = view.findViewById(R.id.viewDivider);
            holder.viewTop = view.findViewById(R.id.viewTop);
            holder.txvStepName.setText(step.title);
            holder.txvStepStatusName.setText(step.type);
            holder.txvOpDate.setText(DataUtils.getDateTimeFormatNormal(step.date));
            holder.txvOpUserName.setText(step.name);
            holder.txvOpRemark.setText(step.mark);
            //本地图片少于服务器文件数时显示下载按钮
            List<String> lst = bPhotoDB.GetPhotoNameList(step.ID, step.FILE_KIND);
            // Each row gets its own grid adapter over that step's local photos, and the download
            // handler below clears that same adapter.
            final GridImageAdapter adp = new GridImageAdapter(getActivity(), lst,
                    new ArrayList());
            // With FileCount 0 the grid is INVISIBLE, so it still takes up layout space, and it is
            // never bound to the adapter.
            if(step.FileCount==0){
                holder.imgDown.setVisibility(View.GONE);
                holder.gvPhotos.setVisibility(View.INVISIBLE);
            }else{
                // The download button shows when there are fewer local photos than the stored
                // count. Example: FileCount 3 with 2 local names shows the button and hides the
                // grid; 3 or more names show the grid.
                if (lst.size() == 0 || lst.size() < step.FileCount) {
                    holder.imgDown.setVisibility(View.VISIBLE);
                    holder.gvPhotos.setVisibility(View.GONE);
                } else {
                    holder.imgDown.setVisibility(View.GONE);
                    holder.gvPhotos.setVisibility(View.VISIBLE);
                }
                holder.gvPhotos.setMeidaAdapter(getActivity(), false, false,
                        false, false, 9, adp, true);
            }
            holder.imgDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the step's own ID, FileID and kind, so step 3 downloads the revise
                    // files under kind 96.
                    bPhotoDB.delete(step.ID, step.FILE_KIND , new ReturnCodeE());
                    adp.RemoveAll();
                    fileTask.downloadByFileID(step.ID, step.FileID, step.FILE_KIND);
                }
            });
            // With 3 steps, only position 2 is last: it gets the green tag, a hidden lower
            // connector and a zero divider margin.
            boolean isLast = position == listE.size() - 1;
            // Tags are numbered from 1, so position 0 shows "1".
            holder.txvTag.setText(position + 1 + "");
            holder.txvTag.setBackgroundResource(isLast ? R.drawable.fitment_reorganize_follow_tag_green : R.drawable.fitment_reorganize_follow_tag_gray);

            // The first row hides its upper connector and the last row hides its lower one, so the
            // line runs only between tags.
            holder.viewTag1.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
            holder.viewTag2.setVisibility(isLast ? View.INVISIBLE : View.VISIBLE);

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.viewDivider.getLayoutParams();
            // Non-last rows indent the divider by 40 dp, converted to pixels; the last row's
            // divider starts at the left edge.
            layoutParams.setMargins(Utils.dp2px(getActivity(), isLast ? 0 : 40), 0, 0, 0);
            holder.viewDivider.setLayoutParams(layoutParams);

            // Only the first row shows the top spacer view.
            holder.viewTop.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            return view;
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
            public View viewTop;
            public TextView txvTag;
            public View viewTag1;
            public View viewTag2;
            public View viewDivider;
        }
    }

}
