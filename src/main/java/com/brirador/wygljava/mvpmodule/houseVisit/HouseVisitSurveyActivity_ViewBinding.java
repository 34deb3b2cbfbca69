/*
 * Binds HouseVisitSurveyActivity's view fields to views found by id in the given source view, and
 * each required lookup fails with the named field when its view is missing. Taps on tv_submit
 * reach onViewClicked through a debouncing listener. unbind clears all of this and may run only
 * once.
 */
package com.brirador.wygljava.mvpmodule.houseVisit;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;

public class HouseVisitSurveyActivity_ViewBinding<T extends HouseVisitSurveyActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can remove the click listener from the submit view.
     */
    private View submitView;

    public HouseVisitSurveyActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
        target.lvSurveyTopic = Utils.findRequiredViewAsType(source, R.id.lv_survey_topic, "field 'lvSurveyTopic'", ListView.class);
        target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
        target.tvMobilePhone = Utils.findRequiredViewAsType(source, R.id.tv_mobile_phone, "field 'tvMobilePhone'", TextView.class);
        target.tvHouseName = Utils.findRequiredViewAsType(source, R.id.tv_house_name, "field 'tvHouseName'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        submitView = view;
        // The debouncing listener drops rapid repeat clicks, so one tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleView = null;
        target.lvSurveyTopic = null;
        target.tvCustomerName = null;
        target.tvMobilePhone = null;
        target.tvHouseName = null;
        target.tvSubmit = null;

        submitView.setOnClickListener(null);
        submitView = null;

        this.target = null;
    }
}
