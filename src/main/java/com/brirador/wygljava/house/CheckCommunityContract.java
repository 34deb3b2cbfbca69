/*
 * Declares the two sides of the community picker: the presenter loads communities for a stage code
 * and check type, and the view receives the resulting list.
 */
package com.brirador.wygljava.house;

import com.brirador.delegate.base.BaseView;
import com.brirador.delegate.bean.check_house.CommunityBean;

import java.util.List;

public class CheckCommunityContract {
    public interface View extends BaseView{
        void notifyData(List<CommunityBean> list);
    }

    public interface Presenter{
        /**
         * orderOrRandom is 1 for a random check and 2 otherwise.
         */
        void loadTotalCommunity(String checkStage, int orderOrRandom);
    }
}
