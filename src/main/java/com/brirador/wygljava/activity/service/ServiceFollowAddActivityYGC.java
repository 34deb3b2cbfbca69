package com.brirador.wygljava.activity.service;

import android.view.View;

import com.brirador.wygljava.agent.data.entity.service.ServiceFollowE;

/**
 * @desc: 新增跟进（YGC）
 * The follow-up form of the YGC build: the record also names the step of the order it was handled in
 * (TreatmentLink, which the quick follow-up of an order uses).
 */
public class ServiceFollowAddActivityYGC extends ServiceFollowAddActivity {

    @Override
    protected void initView() {
        super.initView();
        // This must come after super.initView(), which hides the row for the base form.
        lnlTreatmentLink.setVisibility(View.VISIBLE);
    }

    @Override
    protected ServiceFollowE buildFollow() {
        ServiceFollowE follow = super.buildFollow();
        // This field is not checked in submit; an empty field is sent as an empty string.
        follow.TreatmentLink = edtTreatmentLink.getText().toString().trim();
        return follow;
    }
}
