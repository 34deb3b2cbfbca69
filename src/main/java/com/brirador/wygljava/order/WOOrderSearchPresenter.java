/*
 * Serves the work-order search screen: order pages come from WOCommonModel through an
 * HttpObserver, while keyword history lives in the local database reached through
 * DaoSupportFactory. Each history method wraps its database work in Observable.create, runs it on
 * the io scheduler and handles the result on the Android main thread, where the view is touched.
 * loadHistory and clearHistory close the view's loading state on both success and error, whereas
 * updateHistory reports nothing to the view.
 */
package com.brirador.wygljava.order;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.delegate.bean.HistoryRecordBean;
import com.brirador.delegate.bean.WrapperRecordBean;
import com.brirador.delegate.db.DaoSupport;
import com.brirador.delegate.db.DaoSupportFactory;
import com.brirador.wygljava.order.bean.WorkOrderBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class WOOrderSearchPresenter extends BasePresenter<WOOrderSearchContract.View, WOCommonModel>
    implements WOOrderSearchContract.Presenter {

  @Override
  public void loadOrderList(int precinctId, String flowStyleId, String keyWord, int queryType, int stateType, String serviceLevel, String sources,
      int pageIndex, int pageSize) {
    getModel().loadOrderList(precinctId, flowStyleId, keyWord, queryType, stateType, serviceLevel, sources,
        pageIndex, pageSize, new HttpObserver<WrapperRecordBean<WorkOrderBean>>() {
          @Override
          public void onSuccess(WrapperRecordBean<WorkOrderBean> wrapperRecordBean) {
            // A null Data list is swapped for an empty one so the view never receives null;
            // RecordCount is forwarded unchanged.
            if (wrapperRecordBean.Data == null){
              wrapperRecordBean.Data = new ArrayList<>();
            }
            getView().onLoadOrderListSuccess(wrapperRecordBean.Data, wrapperRecordBean.RecordCount);
          }

          @Override
          public void onFailure(String erroCode, Throwable e) {
            // This callback leaves the loading state alone; onFinish is the callback in this
            // request that closes it.
            getView().showErrorMsg(erroCode, e.getMessage());
          }

          @Override
          public void onFinish() {
            getView().closeLoading();
            getView().onHttpFinish();
          }
        });
  }

  @Override
  public void loadHistory() {
    Observable.create(new ObservableOnSubscribe<List<String>>() {
      @Override
      public void subscribe(ObservableEmitter<List<String>> e) throws Exception {
        // Each stored record contributes its Record text, in the order the select returns the
        // records.
        List<HistoryRecordBean> list =
            DaoSupportFactory.getInstance().getDao(HistoryRecordBean.class).select(HistoryRecordBean.SQL_SELECT_WORK_ORDER_SEARCH);
        List<String> stringList = new ArrayList<>();
        for (HistoryRecordBean bean : list) {
          stringList.add(bean.Record);
        }
        // Only one onNext is emitted and onComplete is never called; Observable.create routes an
        // exception thrown by the query to onError instead.
        e.onNext(stringList);
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<String>>() {
      @Override
      public void onSubscribe(Disposable d) {

      }

      @Override
      public void onNext(List<String> stringList) {
        getView().closeLoading();
        getView().onLoadHistorySuccess(stringList);
      }

      @Override
      public void onError(Throwable e) {
        getView().closeLoading();
        getView().showErrorMsg(e.getMessage());
      }

      @Override
      public void onComplete() {

      }
    });
  }

  @Override
  public void clearHistory() {
    Observable.create(new ObservableOnSubscribe<Boolean>() {
      @Override
      public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
        // The fixed delete statement removes the work-order search history, and true is emitted
        // only after the delete returns.
        DaoSupportFactory.getInstance()
            .getDao(HistoryRecordBean.class)
            .delete(HistoryRecordBean.SQL_DELETE_WORK_ORDER_SEARCH);
        e.onNext(true);
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
      @Override
      public void onSubscribe(Disposable d) {

      }

      @Override
      public void onNext(Boolean aBoolean) {
        getView().closeLoading();
        getView().onClearHistorySuccess();
      }

      @Override
      public void onError(Throwable e) {
        getView().closeLoading();
        getView().showErrorMsg(e.getMessage());
      }

      @Override
      public void onComplete() {

      }
    });
  }

  @Override
  public void updateHistory(String keyword) {
    Observable.create(new ObservableOnSubscribe<Boolean>() {
      @Override
      public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
        // Deleting any row with the same keyword before inserting keeps one entry per keyword, so
        // a repeated search becomes a fresh record instead of a duplicate.
        DaoSupport<HistoryRecordBean> dao = DaoSupportFactory.getInstance().getDao(HistoryRecordBean.class);
        // escape quotes so the keyword cannot break out of the SQL string literal
        String safeKeyword = keyword == null ? null : keyword.replace("'", "''");
        // With the quotes doubled, a keyword a'b is written into the delete statement as a''b.
        dao.delete(String.format(HistoryRecordBean.SQL_DELETE_WORK_ORDER_SEARCH_BY_KEYWORD, safeKeyword));
        // The insert takes the raw keyword, since it does not go through the SQL format string.
        dao.insert(new HistoryRecordBean(3, keyword, keyword));
        e.onNext(true);
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
      @Override
      public void onSubscribe(Disposable d) {

      }

      @Override
      public void onNext(Boolean aBoolean) {
        LogUtil.d("---->更新数据库成功");
      }

      // Errors stop here, so a failed history update gives the user no message and writes no log.
      @Override
      public void onError(Throwable e) {

      }

      @Override
      public void onComplete() {

      }
    });
  }
}
