/*
 * Pairs the region-picking screen with its presenter: the view receives one level of regions, and
 * the presenter loads the children of a given parent ID.
 */
package com.brirador.wygljava.activity.service;

import com.brirador.delegate.base.BaseView;
import com.brirador.delegate.bean.FunRegionBean;

import java.util.List;

public class SelectFunRegionContract {

    public interface View extends BaseView {
        void onLoadFunRegionSuccess(List<FunRegionBean> funRegionList);
    }

    public interface Presenter {
        void loadFunRegion(long parentId);
    }
}
