/*
 * Holds the shared state of one sync job: context, HTTP task, result code, finish flag and
 * progress fields. It hands thread creation and teardown to mDataSyncTask, which must be assigned
 * before runnableSync or destroySync is called.
 */
package com.brirador.wygljava.agent.DataSync;

import android.content.Context;

import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.HttpTask;

/**
 * 任务同步 基类
 */
public class BaseDataSyncE implements HttpTask.HttpTaskImplements {
    public Context mContext;
    public HttpTask mHttpTask;
    public DataSyncTask mDataSyncTask;
    public ReturnCodeE rc = new ReturnCodeE();
    /**
     * Starts true and is set to false when runnableSync prepares a run; nothing in this class sets
     * it back.
     */
    public boolean isFinish = true;
    public String progressStatus = "待同步";
    public float progressValue = 0.0f;
    public String progressInfo = "";
    public String taskName;

    /**
     * 运行同步线程
     */
    public Thread runnableSync() {
        // Resets the progress fields before delegating, so a re-run starts from zero rather than
        // showing the previous run's state.
        isFinish = false;
        progressStatus = "同步中";
        progressValue = 0.0f;
        progressInfo = "";
        return mDataSyncTask.runnableSync();
    }

    /**
     * 结束线程
     */
    public void destroySync() {
        mDataSyncTask.destroyThread();
    }


    /**
     * The three HTTP callbacks do nothing here; a subclass must override them to react.
     */
    @Override
    public void onHttpSuccess(BaseResponseData _responseData, String Api) {

    }

    @Override
    public void onHttpFailure(BaseResponseData _responseData, String Api) {

    }

    @Override
    public void onHttpFinish() {

    }
}
