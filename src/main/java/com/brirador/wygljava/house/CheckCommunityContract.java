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
         * The implementation receives the stage number as the first argument and 1 (random) or 2
         * as the second.
         */
        void loadTotalCommunity(String mode, int orderOrRandom);
    }
}
