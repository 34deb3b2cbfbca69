/*
 * Describes one attached file by id and url, with name and size tagged NoSqlField;
 * CheckProblemBean and CheckProblemProgressBean hold lists of these, and fileId here is a long,
 * unlike FileImageBean's int.
 */
package com.brirador.delegate.bean.check_house;

import com.brirador.delegate.bean.annotation.NoSqlField;

import java.io.Serializable;

public class FileResultBean implements Serializable {
    /**
     * fileId : 12594
     */

    public long fileId;
    public String fileUrl;
    @NoSqlField
    public String fileName;
    @NoSqlField
    public long fileSize;


    @Override
    public String toString() {
        return "FileResultBean{" +
                "fileId=" + fileId +
                ", fileName='" + fileName + '\'' +
                ", fileSize=" + fileSize +
                ", fileUrl='" + fileUrl + '\'' +
                '}';
    }
}
