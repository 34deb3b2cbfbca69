/*
 * Renders each answer option of one survey question as a RadioButton whose checked state mirrors
 * the answer's isChecked flag. Taps are written back into that flag and the whole list is redrawn.
 * For question kind 1, mCurrPos tracks the checked row, so a new tap clears the old answer and
 * gives single choice. Any other kind toggles each answer on its own.
 */
package com.brirador.wygljava.mvpmodule.houseVisit;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

import com.brirador.delegate.adapter.ViewHolder;
import com.brirador.delegate.bean.house_visit.HouseVisitTopicBean;
import com.brirador.wygljava.R;

import java.util.List;

public class HouseVisitAnswerAdapter extends MultiCommonAdapter<HouseVisitTopicBean.QuestionDetailListBean.AnswerDetailListBean> {
    /**
     * Stays -1 until a checked row is bound or tapped. For example, with row 0 checked, a tap on
     * row 2 clears row 0, sets this to 2 and redraws.
     */
    private int mCurrPos = -1;
    private HouseVisitTopicBean.QuestionDetailListBean mWrapperData;
    private String SurveyStatus;

    public HouseVisitAnswerAdapter(Context mContext, List<HouseVisitTopicBean.QuestionDetailListBean.AnswerDetailListBean> mData, HouseVisitTopicBean.QuestionDetailListBean wrapperData, int... layoutIds) {
        super(mContext, mData, layoutIds);
        this.mWrapperData = wrapperData;
    }

    @Override
    public int getLayoutIndex(HouseVisitTopicBean.QuestionDetailListBean.AnswerDetailListBean answerDetailListBean) {
        return 0;
    }

    @Override
    public void convert(ViewHolder holder, final HouseVisitTopicBean.QuestionDetailListBean.AnswerDetailListBean entity, final int position, int viewType) {
        RadioButton cbQuestion = holder.getView(R.id.rb_single);

        // Both branches set the state, so a reused row view cannot keep a check left over from
        // another answer.
        if (entity.getIsChecked() == 1) {
            cbQuestion.setChecked(true);
            mCurrPos = position;
        } else {
            cbQuestion.setChecked(false);
        }

        if (mWrapperData.getQuestionKind() == 1) {//单选
            cbQuestion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mCurrPos != -1) {
                        data.get(mCurrPos).setIsChecked(0);
                    }
                    mCurrPos = position;
                    entity.setIsChecked(1);
                    notifyDataSetChanged();
                }
            });
        } else {
            cbQuestion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In this branch a tap toggles the flag between 0 and 1.
                    entity.setIsChecked(entity.getIsChecked() == 1 ? 0 : 1);
                    notifyDataSetChanged();
                }
            });
        }

        holder.setText(R.id.rb_single, entity.getAnswerName());

        /* 当前拜访是否完成 */
        if ("已拜访".equals(SurveyStatus)) {
            cbQuestion.setClickable(false);
        }


    }

    /**
     * Must be called before rows are bound, because convert reads it on every bind.
     */
    public void setSurveyStatus(String SurveyStatus) {
        this.SurveyStatus = SurveyStatus;
    }
}
