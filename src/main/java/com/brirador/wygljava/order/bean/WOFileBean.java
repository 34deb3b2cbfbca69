/*
 * Serializable record of one stored file by ID, name and URL; WOOrderListAdapter.getFileUrl falls
 * back to the ID when Url is empty or is not http.
 */
package com.brirador.wygljava.order.bean;

import java.io.Serializable;

public class WOFileBean implements Serializable{

    public long ID;
    public String FileName;
    public String Url;

    @Override
    public String toString() {
        return "WOFileBean{" +
                "ID=" + ID +
                ", FileName='" + FileName + '\'' +
                ", Url='" + Url + '\'' +
                '}';
    }
}
