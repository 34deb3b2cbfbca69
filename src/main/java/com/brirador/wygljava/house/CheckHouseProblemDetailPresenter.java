/*
 * Loads one checked-house problem and records actions taken on it, choosing between the local
 * database and the model's HTTP calls. loadProblemDetail reads from CheckHouseDb on an IO thread
 * when LocalManager reports offline mode, attaching image records looked up from '#'-separated
 * file id strings; otherwise it asks the model. Either way the view gets
 * onGetProblemDetailSuccess. The three online submit methods differ only in the model call they
 * make. processOfflineProblem saves the process record, then updates the problem's status, and
 * reports through onProcessSuccess or an error message.
 */
package com.brirador.wygljava.house;

import android.text.TextUtils;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.delegate.bean.check_house.CheckProblemBean;
import com.brirador.delegate.bean.check_house.CheckProblemProgressBean;
import com.brirador.delegate.globle.LocalManager;
import com.brirador.wygljava.house.db.CheckHouseDb;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CheckHouseProblemDetailPresenter extends BasePresenter<CheckHouseProblemDetailContract.View, HouseModel>
    implements CheckHouseProblemDetailContract.Presenter {

  @Override
  public void loadProblemDetail(final int problemId) {
    // The offline flag is read on each call, so a mode switch takes effect on the next load.
    if (LocalManager.getInstance().isCheckHouseOffline()) {
      Observable.create(new ObservableOnSubscribe<CheckProblemBean>() {
        @Override
        public void subscribe(ObservableEmitter<CheckProblemBean> emitter) throws Exception {
          // 从本地获取数据
          CheckProblemBean bean = CheckHouseDb.getInstance().getProblemById(problemId);
          // 问题图片
          if (!TextUtils.isEmpty(bean.checkFileid)) {
            // Problem image ids come from checkFileid, e.g. "12#15" gives [12, 15]. A non-numeric
            // piece ends the loop through the caught exception and keeps the ids parsed before it,
            // so "12# 15" gives [12] because " 15" is not trimmed here.
            List<Integer> fileIdList = new ArrayList<>();
            String[] fileIds = bean.checkFileid.split("#");
            try {
              for (String checkFileid : fileIds) {
                fileIdList.add(Integer.valueOf(checkFileid));
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
            // Images are looked up only when at least one id was parsed; otherwise fileList is
            // left untouched.
            if (!fileIdList.isEmpty()) {
              bean.fileList = CheckHouseDb.getInstance().getLocalImageByFileIds(fileIdList);
            }
          }
          // 问题处理进度
          bean.checkresultProcessList = CheckHouseDb.getInstance().getProblemProcess(bean.id);
          // A null or empty process list means no progress entries get images attached.
          if (bean.checkresultProcessList != null && !bean.checkresultProcessList.isEmpty()) {
            CheckProblemProgressBean progressBean;
            for (int i = 0; i < bean.checkresultProcessList.size(); i++) {
              progressBean = bean.checkresultProcessList.get(i);
              String imgs = progressBean.processFileid;
              if (!TextUtils.isEmpty(imgs)) {
                List<Integer> fileIdList = new ArrayList<>();
                // Unlike the problem ids above, empty pieces are skipped and each piece is
                // trimmed, so "3# 4##5" gives [3, 4, 5].
                String[] imgIds = imgs.split("#");
                try {
                  for (String imgId : imgIds) {
                    if (!TextUtils.isEmpty(imgId)) {
                      fileIdList.add(Integer.valueOf(imgId.trim()));
                    }
                  }
                } catch (Exception e) {
                  e.printStackTrace();
                }
                if (!fileIdList.isEmpty()) {
                  progressBean.fileList = CheckHouseDb.getInstance().getLocalImageByFileIds(fileIdList);
                }
              }
            }
          }
          LogUtil.d("offline--->");
          // Only onNext is emitted, never onComplete; an exception thrown in this block, other
          // than the caught parse errors, reaches onError instead.
          emitter.onNext(bean);
        }
      }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CheckProblemBean>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(CheckProblemBean bean) {
          getView().onGetProblemDetailSuccess(bean);
        }

        @Override
        public void onError(Throwable e) {
          // Loading is closed here on failure, but not in onNext; on success the view is left to
          // close it.
          getView().closeLoading();
          getView().showErrorMsg(e.getMessage());
        }

        @Override
        public void onComplete() {

        }
      });
    } else {
      // The online path delegates fetching to the model; its callbacks follow the same contract as
      // the offline observer.
      getModel().getCheckProblemById(problemId, new HttpObserver<CheckProblemBean>() {

        @Override
        public void onSuccess(CheckProblemBean o) {
          // As offline, success hands the bean straight to the view without closing loading.
          getView().onGetProblemDetailSuccess(o);
        }

        @Override
        public void onFailure(String code, Throwable error) {
          getView().closeLoading();
          getView().showErrorMsg(code, error.getMessage());
        }
      });
    }
  }

  @Override
  public void processProblem(int checkresultId, String description, String imgs, int processResult) {
    // Loading is closed on both outcomes before the view is told of success or shown the error
    // code and message.
    getModel().processProblem(checkresultId, description, imgs, processResult, new HttpObserver<Integer>() {

      @Override
      public void onSuccess(Integer response) {
        getView().closeLoading();
        getView().onProcessSuccess();
      }

      @Override
      public void onFailure(String code, Throwable error) {
        getView().closeLoading();
        getView().showErrorMsg(code, error.getMessage());
      }
    });
  }

  @Override
  public void recheckProblem(int checkresultId, String description, String imgs, int processResult) {
    // Same callback handling as processProblem; only the model request differs.
    getModel().recheckProblem(checkresultId, description, imgs, processResult, new HttpObserver<Integer>() {

      @Override
      public void onSuccess(Integer integer) {
        getView().closeLoading();
        getView().onProcessSuccess();
      }

      @Override
      public void onFailure(String code, Throwable error) {
        getView().closeLoading();
        getView().showErrorMsg(code, error.getMessage());
      }
    });
  }

  @Override
  public void randomCheckProblem(int checkresultId, String description, String imgs, int processResult) {
    // Same callback handling as processProblem, again through a different model request.
    getModel().randomCheckProblem(checkresultId, description, imgs, processResult, new HttpObserver<Integer>() {

      @Override
      public void onSuccess(Integer integer) {
        getView().closeLoading();
        getView().onProcessSuccess();
      }

      @Override
      public void onFailure(String code, Throwable error) {
        getView().closeLoading();
        getView().showErrorMsg(code, error.getMessage());
      }
    });
  }

  @Override
  public void processOfflineProblem(final CheckProblemProgressBean bean, final int problemStatus, final int houseID, final boolean isRandomCheck) {
    Observable.create(new ObservableOnSubscribe<Boolean>() {
      @Override
      public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
        // The process record is saved before the status update, and its result decides whether
        // that update runs at all.
        boolean success = CheckHouseDb.getInstance().saveProblemOfflineProcess(bean);    // 先记录
        emitter.onNext(success);
      }
    }).map(new Function<Boolean, Boolean>() {
      @Override
      public Boolean apply(Boolean s) throws Exception { // 更新至本地
        // Only processType 3 passes processResult on; e.g. processType 3 with processResult 2
        // sends 2, while processType 1 sends 0.
        int checkResult = 0;
        if (bean.processType == 3) {
          checkResult = bean.processResult;
        }
        // When the save failed, false passes through unchanged and the status is not updated.
        return s ? CheckHouseDb.getInstance().updateProblemStatus(bean.checkresultId, problemStatus, checkResult, bean.processType, houseID, isRandomCheck)
            : s;
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
      @Override
      public void onSubscribe(Disposable d) {

      }

      @Override
      public void onNext(Boolean success) {
        // Loading is closed before either branch, so the view never stays in its loading state
        // after a result.
        getView().closeLoading();
        if (success) {
          getView().onProcessSuccess();
        } else {
          // A false result from either database step ends here with the error code "-1".
          getView().showErrorMsg("-1", "本地操作缓存失败");
        }
      }

      @Override
      public void onError(Throwable e) {
        getView().closeLoading();
        // An exception from either database step also closes loading and is shown with code "-1".
        getView().showErrorMsg("-1", e.getMessage());
      }

      @Override
      public void onComplete() {

      }
    });
  }
}
