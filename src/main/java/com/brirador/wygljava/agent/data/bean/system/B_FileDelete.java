/*
 * Builds the request map for deleting a stored file by its ID: it sets APICode, takes the base
 * parameters from getReqData and adds the ID as a string.
 */
package com.brirador.wygljava.agent.data.bean.system;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

/**
 * 文件操作
 */

public class B_FileDelete extends BBase {

    /**
     * 根据ID删除文件
     *
     * @param ID
     * @return
     */
    public HashMap<String, String> deleteFileByID(long ID) {
        APICode = "HR_JobSeekerService_deleteSystemFileById";

        HashMap<String, String> result = super.getReqData();
        result.put("ID", ID + "");
        return result;
    }
}
