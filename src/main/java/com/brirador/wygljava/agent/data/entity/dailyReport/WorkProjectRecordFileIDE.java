package com.brirador.wygljava.agent.data.entity.dailyReport;

public class WorkProjectRecordFileIDE {

    /**
     * Send -1 before upload; the server assigns the real ID.
     */
    public int ID;//系统文件信息ID 上传前 ID 给予-1 后台会自动生成上传文件
}
