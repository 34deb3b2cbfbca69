/*
 * Links a file to a layout and a batch, keeping its id, a url, a fileUrl and a localPath side by
 * side.
 */
package com.brirador.delegate.bean.check_house;

import java.io.Serializable;

public class FileImageBean implements Serializable{
    /**
     * id : 1
     * layoutId : 58
     * fileId : 12594
     * batchId : 74
     * localPath :
     */

    public int id;
    public int layoutId;
    public int fileId;
    public String url;
    public int batchId;
    public String localPath;
    public String fileUrl;


    /**
     * fileUrl is left out of this output, so only url and localPath show in printed logs.
     */
    @Override
    public String toString() {
        return "FileImageBean{" +
                "id=" + id +
                ", layoutId=" + layoutId +
                ", fileId=" + fileId +
                ", url='" + url + '\'' +
                ", batchId=" + batchId +
                ", localPath='" + localPath + '\'' +
                '}';
    }
}
