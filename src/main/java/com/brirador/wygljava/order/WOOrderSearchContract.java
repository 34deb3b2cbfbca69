/*
 * Declares what the work-order search screen asks of its presenter and the callbacks it gets back:
 * paged order queries filtered by the given criteria, plus reading, clearing and adding keyword
 * search history.
 */
package com.brirador.wygljava.order;

import com.brirador.delegate.base.BaseView;
import com.brirador.wygljava.order.bean.WorkOrderBean;

import java.util.List;

class WOOrderSearchContract {

    public interface Presenter {
        /**
         * pageIndex and pageSize select one page, and the reply arrives through
         * onLoadOrderListSuccess with a list and a count.
         */
        void loadOrderList(int precinctId, String flowStyleId, String keyWord, int queryType, int stateType, String serviceLevel , String sources,
                           int pageIndex, int pageSize);

        /**
         * 查询搜索记录
         */
        void loadHistory();

        /**
         * 清空搜索记录
         */
        void clearHistory();

        /**
         * 添加搜索记录
         */
        void updateHistory(String keyword);
    }

    public interface View extends BaseView {

        /**
         * 加载工单列表成功
         */
        void onLoadOrderListSuccess(List<WorkOrderBean> list, int count);

        /**
         * 加载历史记录成功
         */
        void onLoadHistorySuccess(List<String> keywordList);

        /**
         * 清空历史记录成功
         */
        void onClearHistorySuccess();
    }
}
