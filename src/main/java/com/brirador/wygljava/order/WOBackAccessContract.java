package com.brirador.wygljava.order;

import com.brirador.delegate.base.BaseView;

/**
 * Contract between the follow-up visit screen and its presenter.
 */
class WOBackAccessContract {
    public interface View extends BaseView {

        /**
         * Called only when the server's first result entry reports success.
         */
        void onBackAccessOrderSuccess();
    }

    public interface Presenter {

        /**
         * @param businessId        业务ID
         * @param currentStep       操作步骤
         * @param feedBackStatus    回访状态 1:成功回访 2:不成功回访 3:无需回访
         * @param respond30Minutes  30分钟响应情况 -1:未设置 0:否 1:是
         * @param visit2Hours       2小时到场情况 -1:未设置 0:否 1:是
         * @param callResponse      电话按时接听接听情况 -1:未设置 0:否 1:是
         * @param productProtect    产品保护情况 -1:未设置 0:否 1:是
         * @param satisfaction      客户满意度 1：很不满意，2：不满意，3：一般，4：满意，5：很满意
         * @param describe          回访说明
         * @param specialLinkCardId 特殊环节ID
         */
        void backAccessOrder(long businessId, int currentStep, int feedBackStatus,
                             Integer respond30Minutes, Integer visit2Hours, Integer callResponse,
                             Integer productProtect, Integer satisfaction, String describe, Long specialLinkCardId);

        /**
         * Variant with no feed-back status that takes a free-text remark in place of a special
         * link card id.
         */
        void backAccessOrder(long businessId, int currentStep, Integer respond30Minutes, Integer visit2Hours,
                             Integer callResponse, Integer productProtect, Integer satisfaction, String describe, String remark);
    }
}
