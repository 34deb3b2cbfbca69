/*
 * Shows one visit's survey questions, lets the user answer them through HouseVisitSurveyAdapter,
 * and on submit packs every answer into one string sent with the visit id and location text.
 * initData reads the visit id and status from the intent, starts a location callback, hides submit
 * for a visit whose status is "已拜访", and asks the presenter for the topics. The topics come back
 * in loadSurveyTopicList. onViewClicked, wired by the view binding, either flags missing answers
 * and scrolls to the first one, or submits; finishSubmitTopic then closes with RESULT_OK.
 */
package com.brirador.wygljava.mvpmodule.houseVisit;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.bean.house_visit.HouseVisitTopicBean;
import com.brirador.delegate.dialog.AlertDialog;
import com.brirador.delegate.dialog.DialogManager;
import com.brirador.delegate.dialog.listener.OnDialogClickListener;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.application.GlobalApplication;

import java.util.ArrayList;
import java.util.List;

public class HouseVisitSurveyActivity extends BaseActivity implements HouseVisitSurveyContract.View {


    @InjectPresenter
    HouseVisitSurveyPresenter mPresenter;

    CommonTitleView titleView;
    ListView lvSurveyTopic;
    TextView tvCustomerName;
    TextView tvMobilePhone;
    TextView tvHouseName;
    TextView tvSubmit;

    private List<HouseVisitTopicBean.QuestionDetailListBean> mTopicList;
    private HouseVisitSurveyAdapter mAdapter;

    private int noQuestionCheckNum = 0;//问题未选择数量
    private int firstNoCheckPosition = 0;//滚动的位置
    /**
     * Rebuilt on every submit press, so earlier presses leave nothing behind.
     */
    private StringBuilder mBuilder;//存储答案的可变字符串
    private int SurveyObjectID;//当前拜访id
    private String SurveyStatus;//当前拜访状态
    private String AnswerInfo;//拜访答案，题目与答案用￡隔开，同一题多个答案用§隔开，每题以￥结尾
    /**
     * Filled from the callback's city argument; SurveyLng takes the district.
     */
    private String SurveyLat;//纬度
    private String SurveyLng;//经度
    private String SurveyLocation;//地址
    private boolean isQuestionCheck;//当前题是否被选中

    @Override
    protected int getLayoutId() {
        return R.layout.activity_house_visit_survey;
    }

    @Override
    protected void initView() {
        mTopicList = new ArrayList<>();
        // The adapter holds this same list object, so loadSurveyTopicList refills it in place
        // instead of replacing it.
        mAdapter = new HouseVisitSurveyAdapter(mContext, mTopicList, R.layout.item_house_visit_survey_group);
        lvSurveyTopic.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        /* 获取拜访地址信息 */
        getLocation();
        // Falls back to -1 when the intent lacks the extra, and the topics are still requested
        // with that id.
        SurveyObjectID = getIntent().getIntExtra("SurveyObjectID", -1);
        SurveyStatus = getIntent().getStringExtra("SurveyStatus");
        // Set before the topics arrive, so the first bound rows already know whether to be
        // read-only.
        mAdapter.setSurveyStatus(SurveyStatus);
        if("已拜访".equals(SurveyStatus)){
            tvSubmit.setVisibility(View.GONE);
        }
        showLoading();
        mPresenter.getSurveyTopicList(SurveyObjectID);
    }


    /**
     * 获取当前拜访地址信息
     */
    private void getLocation() {
        LocationClient mLocationClient = GlobalApplication.getInstance().getLocationClient();
        GlobalApplication.getInstance().setMyLocationListenerCallBack(new GlobalApplication.MyLocationListenerCallBack() {
            @Override
            public void myLocationCallBack(BDLocation bdLocation, String city, String district, String errMsg) {
                // The client stops after the first callback. The three fields are kept only when
                // there is no error and the address is not empty; otherwise they stay null and are
                // submitted as null.
                mLocationClient.stop();
                if (TextUtils.isEmpty(errMsg) && !TextUtils.isEmpty(bdLocation.getAddrStr())) {
                    SurveyLat = city;
                    SurveyLng = district;
                    SurveyLocation = bdLocation.getAddrStr();
                }
            }
        });
    }


    @Override
    public void loadSurveyTopicList(HouseVisitTopicBean bean) {
        mTopicList.clear();
        mTopicList.addAll(bean.getQuestionDetailList());

        titleView.setTitle(bean.getSurveyPlanName());
        tvCustomerName.setText(bean.getCustomerName());
        tvMobilePhone.setText(bean.getMobilePhone());
        tvHouseName.setText(bean.getHouseName());

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void finishSubmitTopic() {
        DialogManager.getInstance().showConfirmNoTitleDialog(mContext, "提交完成",
                new OnDialogClickListener() {
                    @Override
                    public void onClick(final AlertDialog dialog, View view) {
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    public void onViewClicked() {
        mBuilder = new StringBuilder("");
        noQuestionCheckNum = 0;
        for (HouseVisitTopicBean.QuestionDetailListBean questionDetailListBean : mTopicList) {
            isQuestionCheck = false;
            // Every question starts its segment with its id and ￡, even when it turns out
            // unanswered.
            mBuilder.append(questionDetailListBean.getQuestionID()+"￡");
            for (HouseVisitTopicBean.QuestionDetailListBean.AnswerDetailListBean answerDetailListBean : questionDetailListBean.getAnswerDetailList()) {
                // Kind 1 is single choice, kind 2 is multiple choice, and every other kind, kind 6
                // included, goes down the text branch.
                if (questionDetailListBean.getQuestionKind() != 1) {
                    //判断多选
                    if (questionDetailListBean.getQuestionKind() == 2) {
                        if(answerDetailListBean.getIsChecked()==1){
                            mBuilder.append(answerDetailListBean.getAnswerID() + "§");
                            questionDetailListBean.setIsNeedRed(false);
                            isQuestionCheck = true;
                        }
                    } else {//文本题
                        // Text answers are always added, even when empty, and set isQuestionCheck
                        // only when filled in, so an unanswered text question counts as missing unless
                        // it is kind 6.
                        mBuilder.append(answerDetailListBean.getAnswerID() + "￡");
                        //判断是否为空
                        if(answerDetailListBean.getResultAnswerValue()==null){
                            mBuilder.append("￥");
                        }else {
                            mBuilder.append(answerDetailListBean.getResultAnswerValue()+"￥");
                            if (!TextUtils.isEmpty(answerDetailListBean.getResultAnswerValue().toString())) {
                                questionDetailListBean.setIsNeedRed(false);
                                isQuestionCheck = true;
                            }
                        }

                    }

                    continue;
                }

                //判断单选
                if (answerDetailListBean.getIsChecked() != 1) {
                    continue;
                }
                // Only the first checked answer is written. For question 1 with answer 5 this
                // gives "1￡5￡￥", and break skips the remaining answers.
                mBuilder.append(answerDetailListBean.getAnswerID() + "￡");
                mBuilder.append("￥");
                questionDetailListBean.setIsNeedRed(false);
                isQuestionCheck = true;
                break;
            }

            // Turns the trailing § into the question's closing marks. With answers 7 and 9 checked
            // on question 3, "3￡7§9§" becomes "3￡7§9￡￥". With none checked, only "3￡" stays and
            // the question counts as missing.
            if(questionDetailListBean.getQuestionKind() == 2 && isQuestionCheck){
                mBuilder.deleteCharAt(mBuilder.length()-1);
                mBuilder.append("￡");
                mBuilder.append("￥");
            }


            /**
             * 判断时候有将问题答案选中来决定提交/跟新与否
             */
            if (!isQuestionCheck && questionDetailListBean.getQuestionKind() != 6) {
                noQuestionCheckNum++;//统计个数
                questionDetailListBean.setIsNeedRed(true);
                if (noQuestionCheckNum == 1) {
                    firstNoCheckPosition = questionDetailListBean.getQuestionID()-1;
                }
            }

        }
        if (noQuestionCheckNum != 0) {
            DialogManager.getInstance().showConfirmNoCancelAndTitleDialog(mContext, "还有" + noQuestionCheckNum + "项未选择，请继续完成", new OnDialogClickListener() {
                @Override
                public void onClick(AlertDialog dialog, View view) {
                    // The redraw shows the red flags set above before the list scrolls to the
                    // first missing question.
                    lvSurveyTopic.post(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.notifyDataSetChanged();
                            lvSurveyTopic.smoothScrollToPosition(firstNoCheckPosition);
                        }
                    });
                    dialog.dismiss();
                }
            });
        } else {
            //去掉末尾的分隔符
            if (mBuilder.length() > 0) {
                mBuilder.deleteCharAt(mBuilder.length()-1);
            }
            AnswerInfo = mBuilder.toString();
            mPresenter.submitSurveyTopicList(SurveyObjectID,AnswerInfo,SurveyLat,SurveyLng,SurveyLocation);
        }
    }
}
