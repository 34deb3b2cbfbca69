/*
 * MVP contract for the parameter picker: the view receives the loaded list, and the presenter
 * loads it by parameter code.
 */
package com.brirador.wygljava.order;

import com.brirador.delegate.base.BaseView;
import com.brirador.wygljava.order.bean.PublicParamBean;

import java.util.List;

class SelectParamContract {

    public interface View extends BaseView {
        void onLoadParamSuccess(List<PublicParamBean> data);
    }

    public interface Presenter {
        void loadParam(String paramCode);
    }
}
