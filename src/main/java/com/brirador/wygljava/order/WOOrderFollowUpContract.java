/*
 * Contract for the follow-up screen: the view receives the type flag and the saved follow-up
 * record; the presenter loads types and submits a follow-up.
 */
package com.brirador.wygljava.order;

import com.brirador.delegate.base.BaseView;
import com.brirador.wygljava.agent.data.entity.service.ServiceFollowE;

class WOOrderFollowUpContract {
    public interface View extends BaseView {
        void onLoadFollowTypeSuccess(boolean needResponseUnit);
        void onAddOrderFollowSuccess(ServiceFollowE bean);
    }

    public interface Presenter {
        void loadFollowType();

        void addOrderFollow(long OrderGuid, String FollwType, Long CompanyID, String CreateTime, String FollowCustomer,
                            String FollowPhone, String FollowRemarks);
    }
}
