/*
 * Loads problems for CheckHouseProblemListDownloadFragment from two sources and hands them to the
 * view through onLoadProblemSuccess. loadProblemForDown asks the server for the problems of chosen
 * houses, flattens each problem's process list into one list and parses the attachments.
 * loadOfflineProblem reads stored problems from CheckHouseDb on an io thread, and
 * loadAlreadyMendCount reads a count the same way; both deliver on the main thread.
 */
package com.brirador.wygljava.house.fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brirador.core.http.observer.HttpObserver;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.delegate.bean.check_house.CheckProblemBean;
import com.brirador.delegate.bean.check_house.CheckProblemProgressBean;
import com.brirador.delegate.bean.check_house.FileImageBean;
import com.brirador.wygljava.house.CheckHouseProblemActivity;
import com.brirador.wygljava.house.HouseModel;
import com.brirador.wygljava.house.db.CheckHouseDb;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Problems of the chosen rooms from the server for an offline download (with their processes and
 * attachments), and the problems already stored for offline rectification.
 */
public class CheckHouseProblemListDownloadPresenter extends BasePresenter<CheckHouseProblemListDownloadContract.View, HouseModel>
        implements CheckHouseProblemListDownloadContract.Presenter {

    @Override
    public void loadProblemForDown(int checkStage, List<Long> houseIds) {
        getModel().getCheckHouseProblemListForDown(checkStage, houseIds, new HttpObserver<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // Missing keys leave these empty, so the view always gets three non-null lists.
                List<CheckProblemBean> problemList = new ArrayList<>();
                List<CheckProblemProgressBean> progressList = new ArrayList<>();
                List<FileImageBean> fileList = new ArrayList<>();
                if (data.containsKey("problemList")) {
                    problemList.addAll(JSONArray.parseArray(data.getJSONArray("problemList").toJSONString(), CheckProblemBean.class));
                    // The processes travel inside each problem; they are gathered here into one
                    // flat list in problem order, skipping problems whose process list is null.
                    for (CheckProblemBean problem : problemList) {
                        if (problem.checkresultProcessList != null) {
                            progressList.addAll(problem.checkresultProcessList);
                        }
                    }
                }
                // Attachments arrive as a separate top-level list, not per problem.
                if (data.containsKey("fileList")) {
                    fileList.addAll(JSONArray.parseArray(data.getJSONArray("fileList").toJSONString(), FileImageBean.class));
                }
                // Loading is closed only after parsing, so a parse error thrown above leaves it
                // open.
                getView().closeLoading();
                getView().onLoadProblemSuccess(problemList, fileList, progressList);
            }

            @Override
            public void onFailure(String code, Throwable t) {
                getView().closeLoading();
                getView().showErrorMsg(code, t.getMessage());
            }
        });
    }

    @Override
    public void loadOfflineProblem(String houseName, String source, int problemState) {
        // The query always uses CheckHouseProblemActivity.MEND_BATCH_ID and a null second
        // argument; only the name, source and state come from the caller.
        Observable.create((ObservableOnSubscribe<List<CheckProblemBean>>) e -> e.onNext(CheckHouseDb.getInstance()
                .getLocalHouseProblemListByParam(CheckHouseProblemActivity.MEND_BATCH_ID, null, houseName, source, problemState)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    getView().closeLoading();
                    getView().onLoadProblemSuccess(list, new ArrayList<>(), new ArrayList<>());
                }, e -> {
                    getView().closeLoading();
                    // Database failures are reported with the code "-1", and loading is closed as
                    // well.
                    getView().showErrorMsg("-1", e.getMessage());
                });
    }

    @Override
    public void loadAlreadyMendCount(int checkStage) {
        // The count is read for the given stage on an io thread; any exception from the query goes
        // to the error handler.
        Observable.create((ObservableOnSubscribe<Integer>) e -> e.onNext(CheckHouseDb.getInstance().loadMendProcessCount(checkStage)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> getView().onLoadAlreadyMendCountSuccess(count),
                        e -> getView().showErrorMsg("-1", e.getMessage()));
    }
}
