/*
 * Declares the view callbacks and presenter requests for looking up who receives a transferred
 * service record, and then for performing that transfer.
 */
package com.brirador.wygljava.service;

import com.brirador.delegate.base.BaseView;
import com.brirador.wygljava.service.bean.ServiceTransferUserBean;

public class ServiceTransferContract {
    public interface View extends BaseView {
        void onLoadServiceTransferUserSuccess(ServiceTransferUserBean user);

        /**
         * The presenter passes 0 here when the server returns no file id.
         */
        void onTransferServiceSuccess(long fileId);
    }

    public interface Presenter {
        void getServiceTransferUser(long businessId, int transferPlate);

        void transferService(long businessId, int transferPlate, String remarks);
    }
}
