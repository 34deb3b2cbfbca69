/*
 * Loads the house owner and submits a house receive record for CheckHouseRecordMeterActivity.
 * Customer info always comes from the model's HTTP call. LocalManager's offline flag chooses
 * between two submission paths. Offline, the record is written to CheckHouseDb on an IO thread and
 * the result is delivered on the main thread. Online, the photo, if any, is uploaded first and its
 * file id is then sent with the readings to the model. Each path closes the view's loading
 * indicator before it reports success or an error.
 */
package com.brirador.wygljava.house;

import android.text.TextUtils;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.delegate.bean.check_house.CustomInfoBean;
import com.brirador.delegate.bean.check_house.FileResultBean;
import com.brirador.delegate.globle.LocalManager;
import com.brirador.delegate.http.upload.UploadManager;
import com.brirador.delegate.http.upload.UploadObserver;
import com.brirador.wygljava.house.db.CheckHouseDb;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CheckHouseRecordMeterPresenter extends BasePresenter<CheckHouseRecordMeterContract.View, HouseModel>
        implements CheckHouseRecordMeterContract.Presenter {
    @Override
    public void getHouseCustomInfo(int houseId, int batchID) {
        getModel().getHouseCustomInfo(houseId, batchID, new HttpObserver<CustomInfoBean>() {
            @Override
            public void onSuccess(CustomInfoBean result) {
                getView().closeLoading();
                getView().onLoadHouseCustomInfoSuccess(result);
            }

            @Override
            public void onFailure(String errorCode, Throwable throwable) {
                getView().closeLoading();
                getView().showErrorMsg(errorCode, throwable.getMessage());
            }
        });

    }

    @Override
    public void receiveHouse(int projectId, int batchId, int houseId, String photoIds, Double electricMeterNumber,
                             Double waterMeterNumber, Double naturalGasMeterNumber,
                             String date, String remark, int receiveStatus) {
        if (LocalManager.getInstance().isCheckHouseOffline()) {
            // completeReceiveHouse reports a boolean; false is shown as a caching failure, and
            // thrown exceptions reach the error consumer.
            Observable.create((ObservableOnSubscribe<Boolean>) e -> {
               e.onNext(CheckHouseDb.getInstance().completeReceiveHouse(houseId, date,photoIds,
                       electricMeterNumber, waterMeterNumber,naturalGasMeterNumber,remark,receiveStatus));
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aBoolean -> {
                        getView().closeLoading();
                        if (aBoolean){
                            getView().onReceiveHouseSuccess(1);
                        }else{
                            getView().showErrorMsg("缓存收房信息失败");
                        }
                    }, throwable -> {
                        getView().closeLoading();
                        getView().showErrorMsg(throwable.getMessage());
                    });
        } else {
            // Emits one photo id: 0 when no photo was chosen, otherwise the first uploaded file's
            // id. Upload failures and empty results become onError, which is handled by the error
            // consumer below.
            Observable.create((ObservableOnSubscribe<Long>) emitter -> {
                if (TextUtils.isEmpty(photoIds)) {
                    //未选择照片
                    emitter.onNext(0L);
                } else {
                    //有照片
                    String url = CheckHouseUploadPresenter.getFileUploadUrl();
                    LogUtil.e(url);
                    // Uploads under the form field "file"; photoIds here is the single file name
                    // the activity passed.
                    UploadManager.getInstance()
                            .setFormName("file")
                            .rawImage()
                            .upload(url, photoIds, new UploadObserver<FileResultBean>() {
                                @Override
                                public void onProgress(long totalUploadSize, long uploadedSize, int totalFilesCount, int currUploadFilePos, boolean
                                        isDone) {
                                    LogUtil.d("---> totalProgress = " + totalUploadSize
                                            + ", progress = " + uploadedSize
                                            + ", totalCount = " + totalFilesCount
                                            + ", currUploadPos = " + currUploadFilePos
                                            + ", isDone = " + isDone);
                                }

                                @Override
                                public void onSuccess(List<FileResultBean> fileResultBeans) {
                                    LogUtil.d(String.valueOf(fileResultBeans));
                                    if (fileResultBeans != null && !fileResultBeans.isEmpty()) {
                                        // Only the first result's id is used, which matches the
                                        // screen's one-photo limit.
                                        emitter.onNext(fileResultBeans.get(0).fileId);
                                    } else {
                                        emitter.onError(new Throwable("上传附件失败"));
                                    }
                                }

                                @Override
                                public void onFailure(Throwable e) {
                                    emitter.onError(e);
                                }
                            });
                }
            }).subscribe(photoId -> {
                // A photo id of 0 is mapped to null, so no id is sent when no photo was chosen;
                // the other null arguments are the same on every call.
                getModel().receiveHouse(projectId, batchId, houseId,
                        photoId == 0 ? null : photoId,
                        null, electricMeterNumber,
                        null, waterMeterNumber, null,
                        naturalGasMeterNumber,
                        date, remark, receiveStatus, new HttpObserver<Integer>() {
                            @Override
                            public void onSuccess(Integer result) {
                                getView().closeLoading();
                                // Forwards the server's integer result, whereas the offline path
                                // always reports 1.
                                getView().onReceiveHouseSuccess(result);
                            }

                            @Override
                            public void onFailure(String errorCode, Throwable throwable) {
                                getView().closeLoading();
                                getView().showErrorMsg(errorCode, throwable.getMessage());
                            }
                        });
            }, throwable -> {
                getView().closeLoading();
                getView().showErrorMsg(throwable.getMessage());
            });
        }
    }
}
