package com.brirador.wygljava.mvpmodule.houseVisit;

import com.brirador.delegate.base.BaseView;
import com.brirador.delegate.bean.house_visit.HouseVisitBean;

import java.util.List;

public class HouseVisitContract {

    /**
     * The date arguments are sent together or not at all;
     * HouseVisitSliderViewFragment.ISAllPickDate checks this before a query.
     */
    public interface Presenter {

        /**
         * @param orgId         小区id
         * @param houseId       房屋id
         * @param startDate     开始时间
         * @param endDate       结束时间
         * @param pageIndex     当前页
         * @param surveyStatus  拜访状态
         */
        void loadHouseCustomerList(String orgId, String houseId, String startDate, String endDate, String surveyStatus, int pageIndex);
    }

    /**
     * Receives the customer list for one page.
     */
    public interface View extends BaseView {

        /**
         * 获取房屋拜访客户列表
         */
        void onGetHouseCustomerList(List<HouseVisitBean> beanList);

    }
}
