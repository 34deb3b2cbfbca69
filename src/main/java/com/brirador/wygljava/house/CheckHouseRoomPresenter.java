/*
 * Drives a house-inspection room screen, moving batch, building, room and problem data between the
 * server, a local CheckHouseDb store and the view. Online calls go through the model's
 * HttpObserver callbacks. Offline reads and writes run as RxJava chains that do database work on
 * the io scheduler and deliver results to the view on the Android main thread. Downloading offline
 * data runs in a fixed order: fetch the parameters, store them, then download the listed images
 * one at a time through the shared mImages queue before the view hears of success. Uploading
 * gathers several local lists first, uploads receipt files if there are any, and then hands
 * everything to the model in one batch call.
 */
package com.brirador.wygljava.house;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.brirador.core.http.observer.HttpObserver;
import com.brirador.core.utils.LogUtil;
import com.brirador.core.utils.PathUtil;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.delegate.bean.check_house.BatchBean;
import com.brirador.delegate.bean.check_house.BuildingBean;
import com.brirador.delegate.bean.check_house.CheckProblemBean;
import com.brirador.delegate.bean.check_house.CheckProblemProgressBean;
import com.brirador.delegate.bean.check_house.CheckProblemTargetBean;
import com.brirador.delegate.bean.check_house.CustomInfoBean;
import com.brirador.delegate.bean.check_house.FileImageBean;
import com.brirador.delegate.bean.check_house.FileResultBean;
import com.brirador.delegate.bean.check_house.HouseStateBean;
import com.brirador.delegate.bean.check_house.ReportClassBean;
import com.brirador.delegate.bean.check_house.ResponseDepartmentBean;
import com.brirador.delegate.bean.check_house.RoomBean;
import com.brirador.delegate.bean.check_house.RoomPartBean;
import com.brirador.delegate.bean.check_house.RoomProblemBean;
import com.brirador.delegate.bean.check_house.RoomResultBean;
import com.brirador.delegate.globle.LocalManager;
import com.brirador.delegate.http.download.DownloadManager;
import com.brirador.delegate.http.download.DownloadModel;
import com.brirador.delegate.http.download.DownloadObserver;
import com.brirador.delegate.http.upload.UploadManager;
import com.brirador.delegate.http.upload.UploadObserver;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.house.db.CheckHouseDb;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * Serves both the main presenter contract and the visit contract, so updateVisitState reports
 * through a separate callback rather than a view method.
 */
public class CheckHouseRoomPresenter extends BasePresenter<CheckHouseRoomContract.View, HouseModel> implements CheckHouseRoomContract.Presenter, CheckHouseRoomContract.VisitPresenter {

    /**
     * Queue of images still waiting to be fetched. saveLocalData refills it on the main thread,
     * and downloadImage takes entries from the front until it is empty. Entries left over after a
     * failed download stay here until the next saveLocalData call clears them.
     */
    private List<FileImageBean> mImages;

    public CheckHouseRoomPresenter() {
        mImages = new ArrayList<>();
    }

    /**
     * Fetches child batches of a parent batch and turns each HouseStateBean into a BatchBean
     * tagged with the parent id and check stage. The view gets the list through
     * onLoadChildBatchListSuccess. A request failure closes the loading indicator and passes on
     * the server's error code.
     */
    @Override
    public void loadChildBatchList(final int parentBatchId, final int checkStage, final boolean cacheBatch) {
        getModel().getChildBatchList(parentBatchId, new HttpObserver<List<HouseStateBean>>() {
            @Override
            public void onSuccess(List<HouseStateBean> houseStateBeans) {
                // The list is final so that the anonymous observer in the cacheBatch branch can
                // capture it.
                final List<BatchBean> batchList = new ArrayList<>();
                for (final HouseStateBean bean : houseStateBeans) {
                    final BatchBean batchBean = new BatchBean();
                    batchBean.id = bean.id;
                    batchBean.checkLeader = bean.checkLeader;
                    batchBean.checkLeaderid = bean.checkLeaderid;
                    batchBean.batchName = bean.batchName;
                    batchBean.parentId = parentBatchId;
                    batchBean.checkStage = checkStage;
                    // The project and phase fields come from LocalManager keyed by checkStage, not
                    // from the server response, so every batch in one call shares the same project
                    // data.
                    batchBean.projectId = LocalManager.getInstance().getCommunityId(checkStage);
                    batchBean.projectName = LocalManager.getInstance().getCommunityName(checkStage);
                    batchBean.projectPhaseId = LocalManager.getInstance().getCommunityPhaseId(checkStage);
                    batchBean.projectPhaseIdName = LocalManager.getInstance().getCommunityPhaseName(checkStage);
                    batchList.add(batchBean);
                }
                // Without caching, the list goes to the view straight away on the current
                // callback. With caching, it first passes through an io-to-main-thread hop before
                // the same view method is called.
                if (!cacheBatch) {
                    getView().onLoadChildBatchListSuccess(batchList);
                } else {
                    Observable.create(new ObservableOnSubscribe<Boolean>() {
                        @Override
                        public void subscribe(@NonNull ObservableEmitter<Boolean> e) throws Exception {
                            e.onNext(true);
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Boolean>() {

                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(Boolean next) {
                                    if (next) {
                                        getView().onLoadChildBatchListSuccess(batchList);
                                    } else {
                                        getView().closeLoading();
                                        getView().showErrorMsg("-3", "缓存批次信息失败");
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Any error in the hop closes the loading indicator and is
                                    // shown with code "-3", the same code the false branch uses.
                                    getView().closeLoading();
                                    getView().showErrorMsg("-3", e.getMessage());
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                }
            }

            @Override
            public void onFailure(String errorCode, Throwable e) {
                // Network or server failures close the loading indicator and show the model's
                // error code and message.
                getView().closeLoading();
                getView().showErrorMsg(errorCode, e.getMessage());
            }
        });
    }

    /**
     * Online building lookup. On success the list goes straight to the view without closing the
     * loading indicator, so the caller keeps it up for the next step. On failure the indicator is
     * closed.
     */
    @Override
    public void loadBuildingList(int projectId, int batchId, int checkStage, int isRandomCheck) {
        getModel().getBuildingList(projectId, batchId, checkStage, isRandomCheck, new HttpObserver<List<BuildingBean>>() {
            @Override
            public void onSuccess(List<BuildingBean> buildingBeans) {
                getView().onGetBuildingSuccess(buildingBeans);
            }

            @Override
            public void onFailure(String errorCode, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(errorCode, e.getMessage());
            }
        });
    }

    /**
     * Online room lookup for one building. Both outcomes close the loading indicator before the
     * view is notified.
     */
    @Override
    public void loadRoomList(int projectId, int batchId, int houseId, int isRandomCheck) {
        getModel().getRoomList(projectId, batchId, houseId, isRandomCheck, new HttpObserver<RoomResultBean>() {
            @Override
            public void onSuccess(RoomResultBean roomResultBean) {
                getView().closeLoading();
                getView().onGetRoomSuccess(roomResultBean);
            }

            @Override
            public void onFailure(String errorCode, Throwable throwable) {
                getView().closeLoading();
                getView().showErrorMsg(errorCode, throwable.getMessage());
            }
        });
    }


    /**
     * Starts offline preparation for a batch. It reads the house ids already stored for the batch
     * on the io thread, then on the main thread asks the model for the public parameters and
     * per-house problem data. Both the requested houseIds and the stored ids are passed. On
     * success it moves to saveLocalData, which stores everything and downloads the images.
     */
    @Override
    public void loadOfflinePublicParamAndProblemList(final int projectId, final int batchId, final List<Integer> houseIds, final int checkStage) {
        Observable
                .create(new ObservableOnSubscribe<List<Integer>>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<List<Integer>> e) throws Exception {
                        // Runs on the io scheduler because of subscribeOn below. The list it reads
                        // may differ from the houseIds the caller asked for.
                        List<Integer> roomHouseIds = CheckHouseDb.getInstance().getHouseIdsByBatchId(batchId);
                        e.onNext(roomHouseIds);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Integer>>() {
                    // Runs on the main thread, so the model call and its callbacks start from
                    // there.
                    @Override
                    public void accept(List<Integer> roomHouseIds) throws Exception {
                        ((HouseModel) getModel()).getOfflinePublicParamAndProblemList(projectId, batchId, houseIds, roomHouseIds, new HttpObserver<List<Object>>() {
                            @Override
                            public void onSuccess(List<Object> objects) {
                                // The model's result is expected in a fixed position: index 0
                                // holds the public parameter object and index 1 the array of
                                // per-house problem entries. Any other shape fails on these casts.
                                JsonObject publicParam = (JsonObject) objects.get(0);
                                JsonArray problemList = (JsonArray) objects.get(1);

                                // Switches the loading text before parsing begins. The indicator
                                // stays up until the image downloads finish or something fails.
                                getView().showLoading("解析数据...");
                                saveLocalData(publicParam, problemList, batchId, projectId, houseIds, checkStage);
                            }

                            @Override
                            public void onFailure(String errorCode, Throwable e) {
                                getView().closeLoading();
                                getView().showErrorMsg(e.getMessage());
                            }
                        });
                    }
                });
    }

    /**
     * Stores the downloaded data in two io-thread stages, then downloads images on the main
     * thread. Stage one writes targets, report classes, units, positions and image records, and
     * emits the image list. Stage two replaces the stored problem detail for the batch and fills
     * the three per-house maps. The maps are created here and captured by both stages and the
     * subscriber, so the view gets them filled once the whole chain has run.
     */
    private void saveLocalData(final JsonObject publicParam, final JsonArray problemList, final int batchId, final int projectId, final List<Integer> houseIds, final int checkStage) {
        // These three maps are keyed by houseId. When a house appears twice in the problem data,
        // the later entry overwrites the earlier one.
        final Map<Integer, CustomInfoBean> customInfoMap = new HashMap<>();
        final Map<Integer, String> checkUnitIdMap = new HashMap<>();
        final Map<Integer, String> mendUnitIdMap = new HashMap<>();

        // Any exception thrown inside this create block, such as a missing array key, goes to the
        // error handler at the end of the chain. That handler reports
        // onDownloadPublicParamFailure.
        Observable.create(new ObservableOnSubscribe<List<FileImageBean>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<FileImageBean>> e) throws Exception {
                // One Gson instance is reused for every element parsed in this stage.
                final Gson gson = new Gson();

                // 保存验收标准
                if (publicParam.has("targetList") && !publicParam.get("targetList").isJsonNull()) {
                    // targetList is the only section checked for being absent or JSON null. The
                    // other sections are read with getAsJsonArray and are assumed to be present.
                    JsonArray targetList = publicParam.getAsJsonArray("targetList");
                    List<CheckProblemTargetBean> targetBeans = new ArrayList<>();
                    for (JsonElement element : targetList) {
                        CheckProblemTargetBean bean = gson.fromJson(element, CheckProblemTargetBean.class);
                        bean.batchId = batchId;
                        targetBeans.add(bean);
                    }
                    // Each save call is given the batch, stage or project id, which scopes the
                    // rows it writes.
                    CheckHouseDb.getInstance().saveTarget(targetBeans, batchId);
                }

                // 保存整改类型
                JsonArray problemList = publicParam.getAsJsonArray("problemList");
                // This local problemList holds report classes from the public parameters. It
                // shadows the method parameter of the same name, which holds per-house problems
                // and is used only in the flatMap stage.
                List<ReportClassBean> classBeans = new ArrayList<>();
                for (JsonElement element : problemList) {
                    ReportClassBean bean = gson.fromJson(element, ReportClassBean.class);
                    // Builds a comma-wrapped id string so that every id sits between two commas.
                    // For example, positionIds [3, 12] gives ",3,12," and a null list gives ",".
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append(",");
                    if (bean.positionIds != null) {
                        for (Integer id : bean.positionIds) {
                            stringBuffer.append(id + ",");
                        }
                    }
                    bean.positionIdsStr = stringBuffer.toString();
                    classBeans.add(bean);
                }
                CheckHouseDb.getInstance().saveReportClass(classBeans, checkStage);

                // 保存责任单位
                JsonArray unitList = publicParam.getAsJsonArray("unitList");
                List<ResponseDepartmentBean> departmentBeans = new ArrayList<>();
                for (JsonElement element : unitList) {
                    // convertFromJson runs after Gson has filled the bean and before the project
                    // id is set. It finishes whatever the bean's own conversion needs.
                    ResponseDepartmentBean departmentBean = gson.fromJson(element.getAsJsonObject(), ResponseDepartmentBean.class);
                    departmentBean.convertFromJson();
                    departmentBean.projectId = projectId;
                    departmentBeans.add(departmentBean);
                }
                CheckHouseDb.getInstance().saveUnit(departmentBeans, projectId);

                // 保存部位缺陷
                JsonArray positionList = publicParam.getAsJsonArray("positionList");
                // Position records are tagged with both batch and check stage. Only the batch id
                // is passed to savePart.
                List<RoomPartBean> partBeans = new ArrayList<>();
                for (JsonElement element : positionList) {
                    RoomPartBean partBean = gson.fromJson(element, RoomPartBean.class);
                    partBean.batchID = batchId;
                    partBean.checkStage = checkStage;
                    partBeans.add(partBean);
                }
                CheckHouseDb.getInstance().savePart(partBeans, batchId);

                // 隐患图片地址
                List<FileImageBean> imageBeans = new ArrayList<>();
                // Problem images and summary images both go into the same imageBeans list. One
                // saveFileImage call stores them, and the same list later becomes the download
                // queue.
                JsonArray imageList = publicParam.getAsJsonArray("imgList");
                for (JsonElement element : imageList) {
                    FileImageBean imgBean = gson.fromJson(element, FileImageBean.class);
                    imgBean.batchId = batchId;
                    // The local file name is built only from fileId. Two records with the same
                    // fileId map to one file, and once it has been downloaded later records with
                    // that id are skipped by the exists check in downloadImage.
                    imgBean.localPath = PathUtil.getExternalStoragePath() + File.separator + "BriraDor" + File.separator + "image" + File.separator + imgBean.fileId + ".jpg";
                    imageBeans.add(imgBean);
                }

                // 小结图片地址
                JsonArray fileList = publicParam.getAsJsonArray("fileList");
                for (JsonElement element : fileList) {
                    FileImageBean imgBean = gson.fromJson(element, FileImageBean.class);
                    imgBean.batchId = batchId;
                    imgBean.localPath = PathUtil.getExternalStoragePath() + File.separator + "BriraDor" + File.separator + "image" + File.separator + imgBean.fileId + ".jpg";
                    // Summary files carry their address in fileUrl. It is copied into url because
                    // downloadImage reads only url.
                    imgBean.url = imgBean.fileUrl;
                    imageBeans.add(imgBean);
                }
                // The image records are saved before any file is downloaded. The stored rows do
                // not depend on whether the downloads succeed.
                CheckHouseDb.getInstance().saveFileImage(imageBeans, batchId);

                // The image list is the only value passed to the next stage. Everything else stage
                // two needs comes from the captured parameters and maps.
                e.onNext(imageBeans);
            }
        })
                .flatMap(new Function<List<FileImageBean>, ObservableSource<List<FileImageBean>>>() {
                    // Runs on the io thread after stage one. It first calls
                    // deleteProblemDetailInfo for the batch, so the saves below replace the
                    // batch's earlier problem, process and position rows instead of adding to
                    // them.
                    @Override
                    public ObservableSource<List<FileImageBean>> apply(List<FileImageBean> problemImages) throws Exception {

                        //下载问题列表
                        List<CheckProblemBean> problemBeans;
                        //下载问题流转
                        List<CheckProblemProgressBean> processBeans;
                        //下载问题部位
                        List<RoomProblemBean> partBeans;

                        // 先删除历史缓存
                        CheckHouseDb.getInstance().deleteProblemDetailInfo(batchId);

                        final Gson gson = new Gson();
                        problemBeans = new ArrayList<>();
                        processBeans = new ArrayList<>();

                        partBeans = new ArrayList<>();
                        // The maps are emptied before the loop, so they hold only what this pass
                        // parses.
                        customInfoMap.clear();
                        checkUnitIdMap.clear();
                        mendUnitIdMap.clear();
                        // Each element stands for one house. houseId is read with getAsInt, so
                        // every element must carry a numeric houseId.
                        for (JsonElement element : problemList) {
                            int houseId = element.getAsJsonObject().get("houseId").getAsInt();

                            // Check and mend unit ids are optional. A missing key or a JSON null
                            // simply leaves that house out of the map.
                            if (element.getAsJsonObject().has("checkUnitIds") && !element.getAsJsonObject().get("checkUnitIds").isJsonNull()) {
                                String mCheckUnitIds = element.getAsJsonObject().get("checkUnitIds").getAsString();
                                checkUnitIdMap.put(houseId, mCheckUnitIds);
                            }
                            if (element.getAsJsonObject().has("mendUnitIds") && !element.getAsJsonObject().get("mendUnitIds").isJsonNull()) {
                                String mMendUnitIds = element.getAsJsonObject().get("mendUnitIds").getAsString();
                                mendUnitIdMap.put(houseId, mMendUnitIds);
                            }

                            //客户信息
                            if (!element.getAsJsonObject().get("customerId").isJsonNull()) {
                                // customerId, customerName and customerPhone are read with get(),
                                // so each key must exist in the element. A JSON null customerId
                                // skips the whole customer entry. A JSON null name or phone leaves
                                // that field unset.
                                CustomInfoBean customInfoBean = new CustomInfoBean();
                                customInfoBean.houseId = houseId;
                                customInfoBean.customerId = element.getAsJsonObject().get("customerId").getAsInt();
                                if (!element.getAsJsonObject().get("customerName").isJsonNull()) {
                                    customInfoBean.customerName = element.getAsJsonObject().get("customerName").getAsString();
                                }
                                if (!element.getAsJsonObject().get("customerPhone").isJsonNull()) {
                                    customInfoBean.customerPhone = element.getAsJsonObject().get("customerPhone").getAsString();
                                }
                                LogUtil.d("--==>" + customInfoBean.toString());
                                customInfoMap.put(houseId, customInfoBean);
                            }

                            // 问题列表
                            JsonArray problemArray = element.getAsJsonObject().get("problemList").getAsJsonArray();
                            // Problems from every house are collected into one flat list, each
                            // stamped with the batch id.
                            for (JsonElement problemElement : problemArray) {
                                CheckProblemBean problemBean = gson.fromJson(problemElement, CheckProblemBean.class);
                                problemBean.batchId = batchId;

                                problemBeans.add(problemBean);
                            }
                            // 问题流转列表
                            JsonArray processArray = element.getAsJsonObject().get("processList").getAsJsonArray();
                            // Process entries are collected the same way, across all houses, into
                            // one list for a single saveProcessList call.
                            for (JsonElement processElement : processArray) {
                                CheckProblemProgressBean progressBean = gson.fromJson(processElement, CheckProblemProgressBean.class);
                                progressBean.batchId = batchId;

                                processBeans.add(progressBean);
                            }
                            // 问题图片部位
                            JsonArray partArray = element.getAsJsonObject().get("problemXYList").getAsJsonArray();
                            // The whole house element is parsed as a RoomProblemBean. Its
                            // problemXYList array is stored separately as a JSON string in
                            // problemXYListJson.
                            RoomProblemBean partBean = gson.fromJson(element, RoomProblemBean.class);
                            partBean.problemXYListJson = gson.toJson(partArray);
                            partBean.batchId = batchId;
                            partBeans.add(partBean);
                        }
                        LogUtil.d(problemBeans.toString());

                        // 保存数据
                        CheckHouseDb.getInstance().saveProblemList(problemBeans);
                        // The three lists are written only after every house has been parsed. A
                        // parse error in any house therefore stops all three writes, after the
                        // delete above has already run.
                        CheckHouseDb.getInstance().saveProcessList(processBeans);
                        CheckHouseDb.getInstance().saveProblemInfoList(partBeans);

                        // fromArray with this single argument emits one item, the whole image
                        // list, not one item per image.
                        return Observable.fromArray(problemImages);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<FileImageBean>>() {
                    // Runs on the main thread. With no images, the view gets success at once,
                    // after the loading indicator is closed. Otherwise the queue is refilled and
                    // the sequential download starts.
                    @Override
                    public void accept(List<FileImageBean> fileImageBeans) throws Exception {
                        // 下载图片
                        if (fileImageBeans == null || fileImageBeans.isEmpty()) {
                            getView().closeLoading();
                            getView().onDownloadPublicParamSuccess(houseIds, customInfoMap, checkUnitIdMap, mendUnitIdMap);
                        } else {
                            // Clearing first drops any entries left by an earlier failed run, so
                            // the queue holds exactly this batch's images.
                            mImages.clear();
                            mImages.addAll(fileImageBeans);
                            downloadImage(houseIds, customInfoMap, checkUnitIdMap, mendUnitIdMap);
                        }
                    }
                }, throwable -> {
                    // Reports failures from either io stage, including JSON shape errors and
                    // database exceptions.
                    getView().closeLoading();
                    getView().onDownloadPublicParamFailure(throwable.getMessage());
                });
    }

    /**
     * Downloads the queued images one after another. Each call takes the head of mImages, and the
     * next call starts only after the current one finishes. It must be called only while mImages
     * is non-empty, because the first step removes index 0. Success is reported once, when the
     * queue runs empty. The first failure stops the chain.
     */
    private void downloadImage(final List<Integer> houseIds, final Map<Integer, CustomInfoBean> customInfoBeanMap, final Map<Integer, String> checkUnitMap, final Map<Integer, String> mendUnitMap) {
        getView().showLoading("下载图片...");
        // Removing before downloading means a failed image is not retried on this run. The entries
        // still queued are left in mImages.
        FileImageBean imageBean = mImages.remove(0);
        // A file already on disk counts as done. With three queued images where only the second
        // exists, the first is downloaded, the second is skipped in a direct recursive call, and
        // the third is downloaded before success is reported.
        if (new File(imageBean.localPath).exists()) {
            //文件已存在，不需要再添加到下载队列中
            if (mImages.isEmpty()) {
                LogUtil.d("下载成功");
                getView().onDownloadPublicParamSuccess(houseIds, customInfoBeanMap, checkUnitMap, mendUnitMap);
            } else {
                downloadImage(houseIds, customInfoBeanMap, checkUnitMap, mendUnitMap);
            }
        } else {
            // RE_DOWNLOAD is passed for every file that is not already present. Progress is only
            // logged.
            DownloadManager.getInstance().download(imageBean.url, imageBean.localPath, DownloadModel.RE_DOWNLOAD, new DownloadObserver() {
                @Override
                public void onProgress(long downloadSize, long totalSize, boolean done) {
                    LogUtil.d("download--->" + downloadSize + "  " + totalSize);
                }

                @Override
                public void onSuccess(String fileName) {
                    // Success is checked against the queue, not against fileName, so the last
                    // completed download is what triggers onDownloadPublicParamSuccess.
                    if (mImages.isEmpty()) {
                        LogUtil.d("下载成功");
                        getView().onDownloadPublicParamSuccess(houseIds, customInfoBeanMap, checkUnitMap, mendUnitMap);
                    } else {
                        downloadImage(houseIds, customInfoBeanMap, checkUnitMap, mendUnitMap);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    // The view gets only the message of the failed download. Images still in
                    // mImages are not attempted.
                    getView().closeLoading();
                    getView().onDownloadPublicParamFailure(e.getMessage());
                    LogUtil.d("下载失败" + e.getMessage());
                }
            });
        }
    }

    /**
     * Saves the chosen buildings and rooms for a batch and then the batch itself, on the io
     * thread. Buildings with no room in roomList are removed from the caller's buildingList before
     * saving. The view receives the combined boolean.
     */
    @Override
    public void saveRoomInfo(Context context, final int batchId, final List<BuildingBean> buildingList, final List<RoomBean> roomList, final BatchBean batchBean, final List<Integer> houseIds) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> e) throws Exception {
                // Iterating from the end lets remove(i) drop a building without shifting the
                // indices still to be visited. For example, with buildings A, B, C and rooms only
                // in A and C, B is removed and A and C remain.
                for (int i = buildingList.size() - 1; i >= 0; i--) {
                    boolean isAdd = false;
                    for (RoomBean room : roomList) {
                        if (room.buildingId == buildingList.get(i).houseId) {
                            isAdd = true;
                            break;
                        }
                    }
                    if (!isAdd) {
                        buildingList.remove(i);
                    }
                }
                // saveHouseInfo receives the already filtered building list together with the
                // unfiltered room list.
                boolean result = CheckHouseDb.getInstance().saveHouseInfo(batchId, buildingList, roomList);
                e.onNext(result);
            }
        }).map(new Function<Boolean, Boolean>() {
            @Override
            public Boolean apply(Boolean result) throws Exception {
                // saveBatch runs only when the house save returned true. A false from either step
                // reaches the view as false.
                if (result) {
                    result = CheckHouseDb.getInstance().saveBatch(batchBean.parentId, batchBean);
                }
                return result;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) throws Exception {
                        // The view closes its loading indicator and receives the result in both
                        // cases, so it decides how to react to false.
                        getView().closeLoading();
                        getView().onSaveRoomInfoSuccess(result);
                    }
                });
    }

    /**
     * Reads stored buildings for a batch on the io thread and hands them to the same view method
     * as the online lookup.
     */
    @Override
    public void loadOfflineBuildingList(Context context, final int batchId) {
        Observable.create(new ObservableOnSubscribe<List<BuildingBean>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<BuildingBean>> e) throws Exception {
                List<BuildingBean> buildingBeans = CheckHouseDb.getInstance().getBuildingByBatchId(batchId);
                e.onNext(buildingBeans);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BuildingBean>>() {
                    @Override
                    public void accept(List<BuildingBean> buildingBeans) throws Exception {
                        getView().onGetBuildingSuccess(buildingBeans);
                    }
                });
    }

    /**
     * Reads stored child batches under a parent batch and hands them to the same view callback as
     * the online batch lookup.
     */
    @Override
    public void loadOfflineBatchList(final int parentBatchId) {
        Observable.create(new ObservableOnSubscribe<List<BatchBean>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<BatchBean>> e) throws Exception {
                List<BatchBean> batchBeans = CheckHouseDb.getInstance().getBatchList(parentBatchId);
                e.onNext(batchBeans);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BatchBean>>() {
                    @Override
                    public void accept(List<BatchBean> batchBeans) throws Exception {
                        getView().onLoadChildBatchListSuccess(batchBeans);
                    }
                });
    }

    /**
     * Reads stored rooms for one building and recalculates the display state of every room whose
     * checkstate is 1 from its locally stored problems. The result is wrapped in a RoomResultBean
     * with only houselist set, so the view handles it like an online result.
     */
    @Override
    public void loadOfflineRoomList(Context context, final int batchId, final int buildingId) {
        Observable.create(new ObservableOnSubscribe<List<RoomBean>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<RoomBean>> e) throws Exception {
                List<RoomBean> roomBeans = CheckHouseDb.getInstance().getRoomList(batchId, buildingId);
                e.onNext(roomBeans);
            }
        }).map(new Function<List<RoomBean>, List<RoomBean>>() {
            @Override
            public List<RoomBean> apply(List<RoomBean> roomBeans) throws Exception {
                for (RoomBean roomBean : roomBeans) {
                    // Rooms with any other checkstate keep the checkHouseState they were loaded
                    // with.
                    if (roomBean.checkstate == 1) {
                        //该房间是已验房的状态的才需要计算
                        List<CheckProblemBean> problemBeans = CheckHouseDb.getInstance().getLocalHouseProblemList(batchId, roomBean.houseId);
                        // total counts every problem, including states that fall into no counter,
                        // such as 6.
                        int total = problemBeans.size();
                        int receiveCount = 0;
                        int closeCount = 0;
                        int waitingCount = 0;
                        int newState = 1;
                        for (CheckProblemBean problemBean : problemBeans) {
                            // States 1 to 3 count as received, 4 as waiting for re-inspection, and
                            // 5 and 7 as closed. Any other state adds only to total.
                            switch (problemBean.problemState) {
                                case 1:
                                case 2:
                                case 3:
                                    receiveCount += 1;
                                    break;
                                case 4:
                                    //待复验
                                    waitingCount += 1;
                                    break;
                                case 5:
                                case 7:
                                    closeCount += 1;
                                    break;
                            }
                        }
                        // Later checks override earlier ones, so the priority is waiting (3), then
                        // received (2), then all closed (4), then 1. For example, five problems in
                        // states 5, 5, 2, 4 and 6 give closed 2 out of 5, received 1 and waiting
                        // 1, so the state is 3. A room with no problems has closeCount 0 equal to
                        // total 0 and gets 4.
                        if (closeCount == total) {
                            newState = 4;
                        }
                        if (receiveCount > 0) {
                            newState = 2;
                        }
                        if (waitingCount > 0) {
                            newState = 3;
                        }

                        roomBean.checkHouseState = newState;
                    }
                }
                return roomBeans;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<RoomBean>>() {
                    @Override
                    public void accept(List<RoomBean> roomBeans) throws Exception {
                        getView().closeLoading();
                        // Called on the main thread after the state pass has updated the beans in
                        // place.
                        RoomResultBean roomResultBean = new RoomResultBean();
                        roomResultBean.houselist = roomBeans;
                        getView().onGetRoomSuccess(roomResultBean);
                    }
                });
    }

    /**
     * Counts pending local changes for a batch as the sum of five database counts, added one map
     * step at a time on the io thread. The counts are new problems, process entries, completed
     * houses, received houses and houses with a visit time. For example, 3 + 2 + 1 + 0 + 4 gives
     * 10.
     */
    @Override
    public void loadNeedUploadCount(final int batchId) {
        Observable
                .create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Integer> e) throws Exception {
                        int localProblemCount = CheckHouseDb.getInstance().getLocalProblemCount(batchId);
                        e.onNext(localProblemCount);
                    }
                })
                .map(new Function<Integer, Integer>() {
                    @Override
                    public Integer apply(Integer integer) throws Exception {
                        int localProcessCount = CheckHouseDb.getInstance().getLocalProblemProcessCount(batchId);
                        return integer + localProcessCount;
                    }
                })
                .map(new Function<Integer, Integer>() {
                    @Override
                    public Integer apply(Integer integer) throws Exception {
                        int localCheckHouseCount = CheckHouseDb.getInstance().getLocalCompleteHouseCount(batchId);
                        return integer + localCheckHouseCount;
                    }
                })
                .map(new Function<Integer, Integer>() {
                    @Override
                    public Integer apply(Integer integer) throws Exception {
                        int localReceiveHouseCount = CheckHouseDb.getInstance().getLocalReceiveHouseCount(batchId);
                        return integer + localReceiveHouseCount;
                    }
                })
        .map(new Function<Integer, Integer>() {
            @Override
            public Integer apply(Integer integer) throws Exception {
                // This last term covers visits recorded offline by updateVisitState.
                int localVisitHouseCount = CheckHouseDb.getInstance().getLocalVisitTimeHouseCount(batchId);
                return integer + localVisitHouseCount;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        getView().onGetNeedUploadCountSuccess(integer);
                    }
                });
    }

    /**
     * Builds one list holding the batch's new local problems followed by one wrapper bean per
     * local process entry, and sends it to the view.
     */
    @Override
    public void getLocalProblemListAndProcessList(final int batchId) {
        Observable.create(new ObservableOnSubscribe<List<CheckProblemBean>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<CheckProblemBean>> e) throws Exception {
                List<CheckProblemBean> problemBeans = CheckHouseDb.getInstance().getLocalNewProblemList(batchId);
                e.onNext(problemBeans);
            }
        }).map(new Function<List<CheckProblemBean>, List<CheckProblemBean>>() {
            @Override
            public List<CheckProblemBean> apply(List<CheckProblemBean> problemBeans) throws Exception {
                // Process entries are appended after the new problems, so the list keeps problems
                // first and process wrappers after them.
                List<CheckProblemProgressBean> progressBeans = CheckHouseDb.getInstance().getLocalProblemProcessList(batchId);
                for (CheckProblemProgressBean progressBean : progressBeans) {
                    CheckProblemBean problemBean = new CheckProblemBean();
                    // Each wrapper sets only id, taken from the process's checkresultId, and
                    // cehckresultProcess. Every other field keeps its default value.
                    problemBean.id = progressBean.checkresultId;
                    problemBean.cehckresultProcess = progressBean;
                    problemBeans.add(problemBean);
                }
                return problemBeans;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<CheckProblemBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<CheckProblemBean> problemBeans) {
                        // onError closes the loading indicator, but a success leaves it open for
                        // the view's next step.
                        getView().onGetLocalProblemAndProcessSuccess(problemBeans);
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

    /**
     * Uploads the batch's offline work. On the io thread it gathers stored house ids, completed
     * houses, visited houses and received houses into lists that the lambdas capture. If any
     * received house has a receipt file, the files are uploaded first and the returned file ids
     * are written onto those rooms. Then, on the main thread, everything goes to the model's
     * batchCreateProblem.
     */
    @Override
    public void batchCreateProblem(final List<CheckProblemBean> problemBeans, final int batchId, final int checkStage) {

        // These lists are filled by the stages below in order. They are read only in the final
        // subscriber, after all of those stages have run.
        final List<Integer> houseIds = new ArrayList<>();
        final List<RoomBean> checkHouseList = new ArrayList<>();
        final List<RoomBean> receiveHouseList = new ArrayList<>();
        final List<RoomBean> visitHouseList = new ArrayList<>();
        Observable
                .create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                        // The boolean that travels through the chain only carries the signal
                        // along. The data travels in the captured lists.
                        houseIds.addAll(CheckHouseDb.getInstance().getHouseIdsByBatchId(batchId));
                        e.onNext(true);
                    }
                }).map(new Function<Boolean, Boolean>() {
            @Override
            public Boolean apply(Boolean aBoolean) throws Exception {
                checkHouseList.addAll(CheckHouseDb.getInstance().getLocalCompleteHouse(batchId));
                return aBoolean;
            }
        }).map(new Function<Boolean, Boolean>() {
            @Override
            public Boolean apply(Boolean aBoolean) throws Exception {
                visitHouseList.addAll(CheckHouseDb.getInstance().getLocalVisitHouseList(batchId));
                LogUtil.d("visitHouseList = " + visitHouseList);
                return aBoolean;
            }
        }).flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(final Boolean aBoolean) throws Exception {
                        // With no received houses, the chain moves straight on with the same value
                        // and no upload happens.
                        receiveHouseList.addAll(CheckHouseDb.getInstance().getLocalReceiveHouse(batchId));
                        if (receiveHouseList.isEmpty()) {
                            return Observable.just(aBoolean);
                        } else {
                            LogUtil.d("---->收房完成数据 " + receiveHouseList.toString());
                            return Observable
                                    .create(new ObservableOnSubscribe<Boolean>() {
                                        @Override
                                        public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
                                            // The map links each receipt file path to its room, so
                                            // upload results can be written back onto the matching
                                            // room bean.
                                            Map<String, RoomBean> roomBeanMap = new HashMap<>();
                                            //去除图片为空的对应房间信息
                                            final List<String> fileList = new ArrayList<>();
                                            // Rooms with an empty or null receiveFilePath are kept
                                            // in receiveHouseList but get no file upload.
                                            for (RoomBean bean : receiveHouseList) {
                                                if (!TextUtils.isEmpty(bean.receiveFilePath)) {
                                                    roomBeanMap.put(bean.receiveFilePath, bean);
                                                    fileList.add(bean.receiveFilePath);
                                                }
                                            }

                                            // When no received house has a file, this emits
                                            // straight away without calling the upload service.
                                            if (fileList.isEmpty()) {
                                                emitter.onNext(aBoolean);
                                            } else {
                                                // The files are sent as multipart form field "file"
                                                // to the address built by getFileUploadUrl, not to
                                                // the model's server paths.
                                                UploadManager
                                                        .getInstance()
                                                        .setFormName("file")
                                                        .upload(getFileUploadUrl(), fileList, new UploadObserver<FileResultBean>() {
                                                            @Override
                                                            public void onSuccess(List<FileResultBean> list) {
                                                                LogUtil.d("---------->收房完成图片上传成功信息 " + list.toString());
                                                                LogUtil.d("---------->收房完成房间信息 " + receiveHouseList.toString());
                                                                // Results are matched to files by position, so the
                                                                // result list must have one entry per path in
                                                                // fileList, in the same order. For example, fileList
                                                                // [p0, p1] with results [r0, r1] sets p0's room to
                                                                // r0.fileId and p1's room to r1.fileId.
                                                                for (int i = 0; i < fileList.size(); i++) {
                                                                    if (roomBeanMap.get(fileList.get(i)) != null) {
                                                                        roomBeanMap.get(fileList.get(i)).receiveFileId = list.get(i).fileId;
                                                                    }
                                                                }
                                                                LogUtil.d("---------->收房完成房间信息 " + receiveHouseList.toString());
                                                                // The rooms in receiveHouseList are updated in place
                                                                // through the map, so the model receives them with
                                                                // receiveFileId filled.
                                                                emitter.onNext(aBoolean);
                                                            }

                                                            @Override
                                                            public void onProgress(long set, long count, int index, int total, boolean done) {
                                                            }

                                                            @Override
                                                            public void onFailure(Throwable throwable) {
                                                                // An upload failure goes to onError. The subscriber
                                                                // below reports it, and batchCreateProblem
                                                                // on the model is not called.
                                                                emitter.onError(throwable);
                                                            }
                                                        });
                                            }
                                        }
                                    });
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // Runs on the main thread once all lists are ready. Problems, house ids,
                        // completed, received and visited houses all go in one model request.
                        getModel().batchCreateProblem(problemBeans, houseIds, checkHouseList, receiveHouseList, batchId, checkStage, visitHouseList, new HttpObserver<Integer>() {
                            @Override
                            public void onSuccess(Integer integer) {
                                // A result of -1 shows a notice message. Any other value switches
                                // the loading text. In both cases onBatchCreateProblemSuccess is
                                // called.
                                if (integer == -1) {
                                    getView().showErrorMsg("您的工作已被移交，请勿重复操作");
                                } else {
                                    getView().showLoading("上传成功");
                                }
                                getView().onBatchCreateProblemSuccess();
                            }

                            @Override
                            public void onFailure(String errorCode, Throwable e) {
                                getView().closeLoading();
                                getView().showErrorMsg(errorCode, e.getMessage());
                            }
                        });
                    }
                }, throwable -> {
                    getView().closeLoading();
                    getView().showErrorMsg(throwable.getMessage());
                });
    }

    @NonNull
    private String getFileUploadUrl() {
        HttpUrl parse = HttpUrl.parse(LocalStoreSingleton.getInstance().getServerUrl());
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(parse.scheme());
        stringBuffer.append("://");
        stringBuffer.append(parse.host());
        int port = parse.port();
        boolean portOnly = port != 80 && port != 443;
        if (portOnly) {
            stringBuffer.append(':');
            stringBuffer.append(port);
        }
        stringBuffer.append("/api/checkhouse/file/upload");
        return stringBuffer.toString();
    }

    /**
     * Removes a batch's offline data in four steps: local problems, local process entries,
     * buildings and rooms, then the batch row. Each step runs only if the one before returned
     * true, so a false stops the later deletions.
     */
    @Override
    public void deleteLocalProblem(final int batchId) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> e) throws Exception {
                boolean isSuccess = CheckHouseDb.getInstance().deleteLocalProblem(batchId);
                e.onNext(isSuccess);
            }
        }).map(new Function<Boolean, Boolean>() {
            @Override
            public Boolean apply(Boolean isSuccess) throws Exception {
                if (isSuccess) {
                    isSuccess = CheckHouseDb.getInstance().deleteLocalProcess(batchId);
                }
                return isSuccess;
            }
        }).map(new Function<Boolean, Boolean>() {
            @Override
            public Boolean apply(Boolean isSuccess) throws Exception {
                if (isSuccess) {
                    isSuccess = CheckHouseDb.getInstance().deleteBuildingAndRoomByBatchId(batchId);
                }
                return isSuccess;
            }
        }).map(new Function<Boolean, Boolean>() {
            @Override
            public Boolean apply(Boolean isSuccess) throws Exception {
                if (isSuccess) {
                    isSuccess = CheckHouseDb.getInstance().deleteBatchById(batchId);
                }
                return isSuccess;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Reached with the final boolean whatever its value. Only a thrown
                        // exception takes the onError path.
                        getView().closeLoading();
                        getView().onDeleteLocalProblemSuccess();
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

    /**
     * Asks the server to lock the given houses for the batch. On failure the server message is
     * prefixed with a fixed notice line.
     */
    @Override
    public void batchLocalHouse(final int batchId, List<Integer> houseIds) {
        ((HouseModel) getModel()).batchLockRoom(batchId, houseIds, new HttpObserver<Object>() {
            @Override
            public void onSuccess(Object object) {
                getView().closeLoading();
                getView().onBatchLockHouseSuccess();
            }

            @Override
            public void onFailure(String errorCode, Throwable e) {
                getView().closeLoading();
                // The model's error code is passed through, and the message text is extended with
                // the prefix.
                getView().showErrorMsg(errorCode, "房间校验失败\n" + e.getMessage());
            }
        });
    }

    /**
     * Unlocks every house stored locally for the batch. The ids are read on the io thread, then
     * the model is called on the main thread. On success the view gets the same
     * onBatchCreateProblemSuccess callback that the upload uses.
     */
    @Override
    public void batchUnlockHouse(final int batchId) {
        Observable.create(new ObservableOnSubscribe<List<Integer>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<Integer>> e) throws Exception {
                List<Integer> houseIds = CheckHouseDb.getInstance().getHouseIdsByBatchId(batchId);
                e.onNext(houseIds);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Integer>>() {
                    @Override
                    public void accept(List<Integer> houseIds) throws Exception {
                        ((HouseModel) getModel()).batchUnlockRoom(batchId, houseIds, new HttpObserver<Object>() {
                            @Override
                            public void onSuccess(Object object) {
                                // The loading indicator is left to the view here. Only the failure
                                // path closes it.
                                getView().onBatchCreateProblemSuccess();
                            }

                            @Override
                            public void onFailure(String errorCode, Throwable e) {
                                getView().closeLoading();
                                getView().showErrorMsg(errorCode, "解锁房间失败" + e.getMessage());
                            }
                        });
                    }
                });
    }

    /**
     * Records a visit for one house. In offline mode it writes the visit time to the database on
     * the io thread. Otherwise it calls the server. Either way the result goes to the given
     * callback, not to a view method.
     */
    @Override
    public void updateVisitState(int batchId, int projectId, int houseId, final CheckHouseRoomContract.VisitCallback callback) {
        // The mode is read from LocalManager on each call, so the branch follows the current
        // offline setting.
        if (LocalManager.getInstance().isCheckHouseOffline()) {
            //离线
            Observable.create(new ObservableOnSubscribe<Boolean>() {
                        @Override
                        public void subscribe(@NonNull ObservableEmitter<Boolean> e) throws Exception {
                            // Visit times written here are what getLocalVisitTimeHouseCount later
                            // counts in loadNeedUploadCount.
                            boolean result = CheckHouseDb.getInstance().updateVisitTime(batchId, projectId, houseId);
                            e.onNext(result);
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(b -> {
                        getView().closeLoading();
                        if (b) {
                            callback.onVisitSuccess();
                        } else {
                            callback.onVisitFailure("更新数据库失败");
                        }
                    }, e -> {
                        getView().closeLoading();
                        callback.onVisitFailure(e.getMessage());
                    });
        } else {
            //在线
            getModel().updateVisitTime(batchId, projectId, houseId, new HttpObserver() {
                @Override
                public void onSuccess(Object o) {
                    // The online callbacks check for a missing view before using it, so a reply
                    // that arrives after the view is gone does nothing, and the callback is not
                    // invoked either.
                    if (getView() != null) {
                        getView().closeLoading();
                        callback.onVisitSuccess();
                    }
                }

                @Override
                public void onFailure(String errorCode, Throwable e) {
                    if (getView() != null) {
                        getView().closeLoading();
                        callback.onVisitFailure("errorCode = " + errorCode + ", " + e.getMessage());
                    }
                }
            });
        }
    }

}
