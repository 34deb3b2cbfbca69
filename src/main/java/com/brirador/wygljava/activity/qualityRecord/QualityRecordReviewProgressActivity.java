/*
 * Shows the progress of one quality-record review as a three-row timeline: the check, the
 * rectification and the review. initData reads the QualityRecordReviewE extra, fills the header
 * texts and builds three ProgressE rows with type codes 1, 2 and 3, in that order. The inner
 * adapter renders every row from that single entity and picks a bind method by type code. It also
 * draws connectors so the first and last rows close the timeline. Each row's green done tag or
 * gray pending tag comes from the entity's quantities and its IsReview flag.
 */
package com.brirador.wygljava.activity.qualityRecord;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.entity.qualityRecord.QualityRecordReviewE;
import com.brirador.wygljava.agent.util.DataUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 整改复查进度
 */
public class  QualityRecordReviewProgressActivity extends BaseActivity {
    private LinearLayout lnlTopBack, lnlTopOp;
    private TextView txvTopTitle, txvDepartmentName, txvQualityCheckStandardName;
    private ListView lsvProgress;

    private QualityRecordReviewE qualityRecordReviewE;
    private QualityRecordReviewProgressAdapter adp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_qualityrecord_review_progress);
        initView();
        initData();
    }

    private void initView() {
        lnlTopBack = (LinearLayout) findViewById(R.id.lnlTopBack);
        lnlTopOp = (LinearLayout) findViewById(R.id.lnlTopOp);
        txvTopTitle = (TextView) findViewById(R.id.txvTopTitle);
        // INVISIBLE rather than GONE hides the top-right area but keeps its space in the bar.
        lnlTopOp.setVisibility(View.INVISIBLE);
        txvTopTitle.setText("整改复查");
        txvDepartmentName = (TextView) findViewById(R.id.txvDepartmentName);
        txvQualityCheckStandardName = (TextView) findViewById(R.id.txvQualityCheckStandardName);
        lsvProgress = (ListView) findViewById(R.id.lsvProgress);
    }

    private void initData() {
        // The extra is required, because the next two lines dereference it.
        qualityRecordReviewE = (QualityRecordReviewE) getIntent().getSerializableExtra("QualityRecordReviewE");
        txvDepartmentName.setText(qualityRecordReviewE.DepartmentName);
        txvQualityCheckStandardName.setText(qualityRecordReviewE.QualityCheckStandardName);
        List<ProgressE> lstProgressE = new ArrayList<>();
        // There are always exactly three rows, with the check first and the review last. The
        // connector logic in getView goes by position, not by type.
        for (int i = 1; i <= 3; i++) {
            ProgressE pe = new ProgressE();
            pe.type = i;
            lstProgressE.add(pe);
        }
        adp = new QualityRecordReviewProgressAdapter(this, lstProgressE, qualityRecordReviewE);
        lsvProgress.setAdapter(adp);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lnlTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Only a type code: 1 is the check, 2 is rectification, and anything else renders as the
     * review.
     */
    private class ProgressE {
        public int type;
    }

    public class QualityRecordReviewProgressAdapter extends ArrayAdapter<QualityRecordReviewProgressActivity.ProgressE> {
        private LayoutInflater INFLATER;
        private List<QualityRecordReviewProgressActivity.ProgressE> lst;
        /**
         * The one entity from which all three rows read their text and state.
         */
        private QualityRecordReviewE reviewE;

        public QualityRecordReviewProgressAdapter(Context context, List<QualityRecordReviewProgressActivity.ProgressE> objects, QualityRecordReviewE e) {
            // Resource id 0 is passed because getView inflates its own layout and never uses
            // ArrayAdapter's default view.
            super(context, 0, objects);
            lst = objects;
            reviewE = e;
            INFLATER = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            QualityRecordReviewProgressActivity.ProgressE progressE = getItem(position);
            if (convertView == null) {
                convertView = INFLATER.inflate(R.layout.basic_list_item_qualityrecord_review_progress, parent, false);
                holder = new ViewHolder();
                // The tag is keyed by the layout's resource id because setTag(int, Object) needs a
                // resource id as its key; the same key reads the holder back when a view is
                // recycled.
                convertView.setTag(R.layout.basic_list_item_qualityrecord_review_progress, holder);
                holder.txvTag = (TextView) convertView.findViewById(R.id.txvTag);
                holder.viewTag1 = convertView.findViewById(R.id.viewTag1);
                holder.viewTag2 = convertView.findViewById(R.id.viewTag2);
                holder.viewDivider = convertView.findViewById(R.id.viewDivider);
                holder.txvType = (TextView) convertView.findViewById(R.id.txvType);
                holder.txvDate = (TextView) convertView.findViewById(R.id.txvDate);
                holder.txvUserName = (TextView) convertView.findViewById(R.id.txvUserName);
                holder.txvInfo = (TextView) convertView.findViewById(R.id.txvInfo);
            } else {
                holder = (ViewHolder) convertView.getTag(R.layout.basic_list_item_qualityrecord_review_progress);
            }

            // With three rows, position 0 hides viewTag1 and position 2 hides viewTag2 and the
            // divider, so the line starts and ends at the outer rows. These are set on every call
            // because recycled views keep the previous row's visibility.
            holder.viewTag1.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
            holder.viewTag2.setVisibility(position == lst.size() - 1 ? View.INVISIBLE : View.VISIBLE);
            holder.viewDivider.setVisibility(position == lst.size() - 1 ? View.INVISIBLE : View.VISIBLE);

            switch (progressE.type) {
                case 1:
                    bindRecord(holder);
                    break;
                case 2:
                    bindRevised(holder);
                    break;
                case 3:
                // Type 3 and any unknown type both render as the review row. No break is needed
                // because this is the last case.
                default:
                    bindReview(holder);
            }
            return convertView;
        }

        /**
         * The row is done when IsReview is 1. Otherwise the gray tag shows "..." only once
         * rectification is finished, which marks review as the active step: with NoPassQuantity 4,
         * RevisedQuantity 4 gives "..." and RevisedQuantity 2 gives an empty tag.
         */
        private void bindReview(ViewHolder holder) {
            if (reviewE.IsReview == 1) {// 已复查
                holder.txvTag.setBackgroundResource(R.drawable.qualityrecord_review_progress_tag_green);
                // The text is cleared explicitly because a recycled tag may still hold "..." from
                // another row.
                holder.txvTag.setText("");
                holder.txvInfo.setText("不合格" + reviewE.NoPassQuantity + "项，已完成整改复查。");
            } else {// 未复查
                holder.txvTag.setBackgroundResource(R.drawable.qualityrecord_review_progress_tag_gray);
                holder.txvTag.setText(reviewE.RevisedQuantity >= reviewE.NoPassQuantity ? "..." : "");
                holder.txvInfo.setText("不合格" + reviewE.NoPassQuantity + "项，需要整改复查。");
            }
            holder.txvType.setText("复查");
            holder.txvDate.setVisibility(View.GONE);
            holder.txvUserName.setText(reviewE.CheckUserName);
            holder.txvUserName.setVisibility(View.VISIBLE);
        }

        /**
         * The step is pending while fewer items are revised than failed; for example, 2 of 4 shows
         * the gray "..." tag. When NoPassQuantity is 0 the row is already green and reports 0
         * items done. The date and user name are hidden because this step has neither.
         */
        private void bindRevised(ViewHolder holder) {
            if (reviewE.RevisedQuantity < reviewE.NoPassQuantity) {// 整改中
                holder.txvTag.setBackgroundResource(R.drawable.qualityrecord_review_progress_tag_gray);
                holder.txvTag.setText("...");
                holder.txvInfo.setText("整改中。");
            } else {// 整改完成
                holder.txvTag.setBackgroundResource(R.drawable.qualityrecord_review_progress_tag_green);
                holder.txvTag.setText("");
                holder.txvInfo.setText(reviewE.RevisedQuantity + "项已完成整改。");
            }
            holder.txvType.setText("整改");
            holder.txvDate.setVisibility(View.GONE);
            holder.txvUserName.setVisibility(View.GONE);
        }

        /**
         * The check step always shows as done, with the check date, the checking user and a
         * summary of the total, passed, not-involved and failed counts.
         */
        private void bindRecord(ViewHolder holder) {
            holder.txvTag.setBackgroundResource(R.drawable.qualityrecord_review_progress_tag_green);
            holder.txvTag.setText("");
            holder.txvType.setText("核查");
            holder.txvDate.setText(DataUtils.getDateTimeFormatShort(reviewE.CheckDate));
            holder.txvDate.setVisibility(View.VISIBLE);
            holder.txvUserName.setText(reviewE.CheckUserName);
            holder.txvUserName.setVisibility(View.VISIBLE);
            String info = "共核查" + reviewE.TotalQuantity + "项，合格" + reviewE.PassQuantity + "项，不涉及" + reviewE.NoInvolveQuantity + "项，不合格" + reviewE.NoPassQuantity + "项，不合格项需要整改。";
            holder.txvInfo.setText(info);
        }

        /**
         * Caches the row's child views so recycled rows skip findViewById.
         */
        private class ViewHolder {
            private TextView txvTag;
            private View viewTag1, viewTag2, viewDivider;
            private TextView txvType, txvDate, txvUserName, txvInfo;
        }


    }
}
