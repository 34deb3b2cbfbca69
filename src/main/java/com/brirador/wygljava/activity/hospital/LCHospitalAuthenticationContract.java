/*
 * Pairs the screen callbacks with the two presenter requests for checking and requesting hospital
 * authorization.
 */
package com.brirador.wygljava.activity.hospital;

import com.brirador.delegate.base.BaseView;

public class LCHospitalAuthenticationContract {
    public interface View extends BaseView {

        /**
         * The activity treats a state of 1 as granted.
         */
        void onGetAuthSuccess(int state);

        void onGetAuthFailure();

        void onRequestAuthSuccess(int state);
    }

    public interface Presenter {
        void getLcHospitalAuth(String companyId, int userId);

        void requestLcHospitalAuth(String companyId, int userId);
    }
}
