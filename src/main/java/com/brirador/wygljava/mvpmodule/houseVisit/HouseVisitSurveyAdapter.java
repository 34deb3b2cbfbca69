/*
 * Binds one survey question per row of a list. Questions of kind 1 or 2 get a nested answer-option
 * list, and every other kind gets a text box whose typed text is stored in the question's first
 * answer entry. Each row shows its item, group and question titles, then hides the item and group
 * titles when they repeat the row above, so rows appear grouped. Call setSurveyStatus before rows
 * are bound, because convert reads that status on every bind and passes it to each answer adapter.
 */
package com.brirador.wygljava.mvpmodule.houseVisit;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import com.brirador.delegate.adapter.SimpleListAdapter;
import com.brirador.delegate.adapter.ViewHolder;
import com.brirador.delegate.bean.house_visit.HouseVisitTopicBean;
import com.brirador.wygljava.R;

import java.util.List;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

public class HouseVisitSurveyAdapter extends SimpleListAdapter<HouseVisitTopicBean.QuestionDetailListBean> {
    /**
     * Replaced on every convert call, so it only ever refers to the answer adapter of the row
     * bound most recently.
     */
    private HouseVisitAnswerAdapter mAdapter;
    /**
     * Handed to every answer adapter; when it equals "已拜访", convert also stops the text box from
     * taking focus.
     */
    private String SurveyStatus;

    public HouseVisitSurveyAdapter(Context context, List<HouseVisitTopicBean.QuestionDetailListBean> mDataList, int layoutId) {
        super(context, mDataList, layoutId);
    }

    public void setSurveyStatus(String surveyStatus) {
        SurveyStatus = surveyStatus;
    }

    @Override
    public void convert(ViewHolder holder, HouseVisitTopicBean.QuestionDetailListBean item, int position) {
        ListView lv_answer_Detail = holder.getView(R.id.lv_answer_detail);
        final EditText et_input = holder.getView(R.id.et_input);
        // A new answer adapter is built for each bind and given both the row's answer list and the
        // question itself.
        mAdapter = new HouseVisitAnswerAdapter(mContext, item.getAnswerDetailList(), item, R.layout.item_question_single);
        //是否拜访
        mAdapter.setSurveyStatus(SurveyStatus);
        lv_answer_Detail.setAdapter(mAdapter);
        // Kinds 1 and 2 use the option list; any other kind value falls through to the text box.
        if (item.getQuestionKind() == 1 || item.getQuestionKind() == 2) {
            //选项列表
            holder.setVisible(R.id.lv_answer_detail, VISIBLE);
            holder.setVisible(R.id.et_input, GONE);
        } else {
            //文本框
            holder.setVisible(R.id.et_input, VISIBLE);
            holder.setVisible(R.id.lv_answer_detail, GONE);
            // The watcher reads the question from the tag rather than from the captured item, so a
            // reused text box writes into whichever question it currently shows.
            et_input.setTag(item);
            et_input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Only writes while the box has focus, so the setText calls below, made while
                    // binding, do not copy text back into the data.
                    if (et_input.isFocused()) {
                        ((HouseVisitTopicBean.QuestionDetailListBean) et_input.getTag()).getAnswerDetailList().get(0).setResultAnswerValue(s.toString());
                    }
                }
            });
            // A text question is expected to hold at least one answer entry, and entry 0 holds its
            // text. A null value clears the box so a reused row does not keep the previous
            // question's text.
            if (item.getAnswerDetailList().get(0).getResultAnswerValue() != null) {
                et_input.setText((String) item.getAnswerDetailList().get(0).getResultAnswerValue());
            } else {
                et_input.setText("");
            }
        }
        holder.setText(R.id.tv_item_name, item.getSurveyItemName());
        // Every title and divider is made visible again first, because a reused row may still have
        // parts hidden from its last bind.
        holder.setVisible(R.id.view_divider_top, VISIBLE);
        holder.setVisible(R.id.view_divider_bottom, VISIBLE);
        holder.setVisible(R.id.tv_item_name, VISIBLE);
        holder.setVisible(R.id.tv_group_name, VISIBLE);
        // 题目 ：字体颜色红色
        if ("无".equals(item.getQuestionGroupName())) {
            holder.setVisible(R.id.tv_question_name, GONE);
            if (item.getIsNeedRed()) {
                holder.setTextColor(R.id.tv_group_name, Color.RED);
            } else {
                holder.setTextColor(R.id.tv_group_name, Color.BLACK);
            }
            holder.setText(R.id.tv_group_name, item.getQuestionName());
        } else {
            holder.setVisible(R.id.tv_question_name, VISIBLE);
            if (item.getIsNeedRed()) {
                holder.setTextColor(R.id.tv_question_name, Color.RED);
            } else {
                holder.setTextColor(R.id.tv_question_name, Color.BLACK);
            }
            holder.setText(R.id.tv_group_name, item.getQuestionGroupName());
            holder.setText(R.id.tv_question_name, item.getQuestionName());
        }
        // position != 0
        if (position > 0) {
            // 大类 小类判断
            if (item.getSurveyItemName().equals(mDataList.get(position - 1).getSurveyItemName())) {
                //大类 同上
                holder.setVisible(R.id.view_divider_top, GONE);
                holder.setVisible(R.id.view_divider_bottom, GONE);
                holder.setVisible(R.id.tv_item_name, GONE);

                if (!"无".equals(item.getQuestionGroupName())) {
                    if (item.getQuestionGroupName().equals(mDataList.get(position - 1).getQuestionGroupName())) {
                        //小类 同上
                        holder.setVisible(R.id.tv_group_name, GONE);
                    }
                }
            }
        }
        // With focus blocked the watcher's focus check never passes, so stored answers cannot be
        // changed.
        if ("已拜访".equals(SurveyStatus)) {
            //判断是否拜访，设置不能编辑
            et_input.setFocusable(false);
        }
    }
}
