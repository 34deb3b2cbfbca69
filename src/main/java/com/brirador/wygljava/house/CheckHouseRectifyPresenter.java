/*
 * Loads the house tree for the rectify screen and downloads problem details, their process records
 * and attachment images for chosen houses into local storage. The tree request passes the parsed
 * house list and total count to the view. The download is one RxJava chain that carries a single
 * map with three lists. The first stages fill the lists from one server response. Later stages
 * delete old local problems and then save problems, process records and file records, each waiting
 * on the last. The final stage fetches the images one at a time, and any failure ends the chain
 * with an error message on the view.
 */
package com.brirador.wygljava.house;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brirador.core.http.observer.HttpObserver;
import com.brirador.core.utils.LogUtil;
import com.brirador.core.utils.PathUtil;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.delegate.bean.check_house.CheckHouseRectifyBean;
import com.brirador.delegate.bean.check_house.CheckProblemBean;
import com.brirador.delegate.bean.check_house.FileImageBean;
import com.brirador.delegate.http.download.DownloadManager;
import com.brirador.delegate.http.download.DownloadModel;
import com.brirador.delegate.http.download.DownloadObserver;
import com.brirador.wygljava.house.db.CheckHouseDb;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckHouseRectifyPresenter extends BasePresenter<CheckHouseRectifyContract.View, HouseModel>
        implements CheckHouseRectifyContract.Presenter{

    /**
     * Keys into the map that travels through the download chain; each key names one list that
     * later stages fill or read.
     */
    private static final String PROBLEM_List="problem_list";

    private static final String FILE_LIST="file_list";

    private static final String PROCESS_LIST="process_list";

    @Override
    public void getHouseTreeByUserId(int checkStage, String houseName) {
        getModel().getHouseTreeByUserId(checkStage, houseName, new HttpObserver<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                getView().closeLoading();
                // Falls back to 50 when the response carries no totalCount.
                int totalCount=50;
                if(data.containsKey("totalCount")){
                    totalCount=data.getIntValue("totalCount");
                }
                // Without a houseList key the view receives an empty list instead of null.
                List<CheckHouseRectifyBean> houseList=new ArrayList<>();
                if(data.containsKey("houseList")){
                    JSONArray houseJson=data.getJSONArray("houseList");
                    houseList=JSONArray.parseArray(houseJson.toJSONString(), CheckHouseRectifyBean.class);
                }
                getView().onLoadTreeSuccess(houseList, totalCount);
            }

            @Override
            public void onFailure(String code, Throwable t) {
                getView().closeLoading();
                getView().showErrorMsg(code, t.getMessage());
            }

            @Override
            public void onFinish() {
                // The base onFinish runs before the view is told the request is over.
                super.onFinish();
                getView().onHttpFinish();
            }
        });
    }

    @Override
    public void download(int checkStage, List<Long> houseIds) {
        // Seeds empty lists under the three keys; every later stage mutates these same list
        // objects, so the one map holds all state for the chain.
        Observable.<Map<String,List>>create(e->{
            Map<String,List> map_temp=new HashMap<>();
            map_temp.put(PROBLEM_List,new ArrayList());
            map_temp.put(FILE_LIST,new ArrayList());
            map_temp.put(PROCESS_LIST,new ArrayList());
            e.onNext(map_temp);
        }).flatMap(map->{
            return Observable.<Map<String,List>>create(e->{
                // This inner observable emits only from the HTTP callback, so the chain waits here
                // until the server answers or fails.
                getModel().getCheckHouseProblemListForDown(checkStage, houseIds, new HttpObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        List<CheckProblemBean> list_problem=(List<CheckProblemBean>)map.get(PROBLEM_List);
                        List list_process=map.get(PROCESS_LIST);
                        if(data.containsKey("problemList")){
                            JSONArray problemJson=data.getJSONArray("problemList");
                            List<CheckProblemBean> listTemp=JSONArray.parseArray(problemJson.toJSONString(), CheckProblemBean.class);
                            if(listTemp!=null){
                                list_problem.addAll(listTemp);
                            }
                            // Flattens each problem's checkresultProcessList into one process list
                            // so the records can be saved in their own stage later.
                            for(CheckProblemBean temp:listTemp){
                                if(temp.checkresultProcessList!=null&&!temp.checkresultProcessList.isEmpty()){
                                    list_process.addAll(temp.checkresultProcessList);
                                }
                            }
                        }
                        List<FileImageBean> list_file=(List<FileImageBean>)map.get(FILE_LIST);
                        if(data.containsKey("fileList")){
                            JSONArray fileJson=data.getJSONArray("fileList");
                            List<FileImageBean> listTemp=JSONArray.parseArray(fileJson.toJSONString(), FileImageBean.class);
                            if(listTemp!=null){
                                list_file.addAll(listTemp);
                            }
                        }
                        // The cache loading text appears once problems and files are collected and
                        // before the database stages start.
                        getView().showLoading("缓存中...");
                        e.onNext(map);
                    }

                    @Override
                    public void onFailure(String code, Throwable t) {
                        LogUtil.d("获取问题详情失败");
                        e.onError(t);
                    }
                });
            });
        }).flatMap(map->{
            return Observable.<Map<String,List>>create(e->{
                // Every problem gets batchId -9999, the same value later passed to
                // deleteProblemDetailInfo and saveFileImage.
                List<CheckProblemBean> list_add=(List<CheckProblemBean>)map.get(PROBLEM_List);
                for(CheckProblemBean temp:list_add){
                    temp.batchId=-9999;
                }
                List<Long> problemList=new ArrayList<>();
                for(CheckProblemBean problemBean:list_add){
                    problemList.add(Long.valueOf(problemBean.id));
                }
                //删除本地已有的问题详情
                boolean delete=CheckHouseDb.getInstance().deleteProblemDetailInfo(-9999, houseIds, problemList);
                // A false result from the delete ends the chain with an error, so no problem,
                // process or file is saved.
                if(delete){
                    e.onNext(map);
                }else{
                    e.onError(new Throwable("删除本地数据失败"));
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }).flatMap(map->{
            return Observable.<Map<String,List>>create(e->{
                //将问题详情缓存到本地
                List<CheckProblemBean> list_add=(List<CheckProblemBean>)map.get(PROBLEM_List);
                // Problems are saved before process records, and process records before files,
                // because each stage starts only after the previous one emits.
                boolean storageSuccess= CheckHouseDb.getInstance().saveProblemList(list_add);
                if(storageSuccess){
                    e.onNext(map);
                }else{
                    e.onError(new Throwable("更新问题信息失败"));
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }).flatMap(map->{
            return Observable.<Map<String,List>>create(e->{
                List list_add=map.get(PROCESS_LIST);
                //将处理过程缓存到本地
                boolean storageSuccess= CheckHouseDb.getInstance().saveProcessList(list_add);
                if(storageSuccess){
                    e.onNext(map);
                }else{
                    e.onError(new Throwable("更新处理过程信息失败"));
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }).flatMap(map->{
            return Observable.<Map<String,List>>create(e->{
                List<FileImageBean> list_add=(List<FileImageBean>)map.get(FILE_LIST);
                List<Long> fileList=new ArrayList<>();
                // The fileId list, the batchId and the local path are all set here, before saving,
                // because the download stage reads localPath from these same beans.
                for(FileImageBean fileBean:list_add){
                    fileList.add(Long.valueOf(fileBean.fileId));
                    fileBean.batchId=-9999;
                    // The local path is derived only from fileId, for example fileId 42 maps to
                    // .../BriraDor/image/42.jpg under external storage, so files with the same id
                    // share one path.
                    String uri = PathUtil.getExternalStoragePath() +  File.separator + "BriraDor" + File.separator + "image" + File.separator + fileBean.fileId + ".jpg";
                    fileBean.localPath=uri;
                }
                boolean success= CheckHouseDb.getInstance().saveFileImage(list_add, -9999, fileList);
                if(success){
                    e.onNext(map);
                }else{
                    e.onError(new Throwable("保存销项信息失败"));
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }).flatMap(map->{
            // Runs on the main thread, since the previous stage emits there.
            getView().showLoading("下载附件...");
            return Observable.<Map>create(e->{
                List<FileImageBean> list_file=(List<FileImageBean>)map.get(FILE_LIST);
                // downloadImage removes entries from list_file as it goes, so FILE_LIST in the map
                // is empty once this stage succeeds.
                downloadImage(list_file, e, map);
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }).subscribe(map->{
            getView().closeLoading();
            getView().onDownloadSuccess();
        },e->{
            getView().closeLoading();
            getView().showErrorMsg(((Throwable)e).getMessage());
        });
    }

    /**
     * Downloads images one after another by recursion. Each call removes the first entry, skips it
     * if a file already exists at its localPath, and otherwise starts a download that continues
     * from onSuccess. For three files where only the second is on disk, the first is downloaded,
     * the second is skipped and the third is downloaded, then the empty list emits the map. The
     * first failed download emits an error and the remaining files are not fetched.
     */
    private void downloadImage(List<FileImageBean> fileList, ObservableEmitter<Map> e,Map<String,List> map) {
        //下载图片
        if(fileList.isEmpty()){
            e.onNext(map);
            return;
        }
        FileImageBean temp=fileList.remove(0);
        // Copied because the download call below reads url, not fileUrl.
        temp.url=temp.fileUrl;
        if(new File(temp.localPath).exists()){
            downloadImage(fileList,e,map);
            return;
        }
        DownloadManager.getInstance().download(temp.url, temp.localPath, DownloadModel.RE_DOWNLOAD, new DownloadObserver() {

            @Override
            public void onProgress(long readLength, long contentLength, boolean isDone) {
                LogUtil.d("download--->"+readLength+"  "+contentLength);
            }

            @Override
            public void onSuccess(String filePath) {
                LogUtil.d("附件缓存成功: "+filePath);
                // After a success the chain either finishes or moves on to the next file; failures
                // take the onFailure path instead.
                if(fileList.isEmpty()){
                    e.onNext(map);
                }else{
                    downloadImage(fileList, e, map);
                }
            }

            @Override
            public void onFailure(Throwable e1) {
                LogUtil.d("下载失败"+e1.getMessage());
                e.onError(e1);
            }
        });
    }
}
