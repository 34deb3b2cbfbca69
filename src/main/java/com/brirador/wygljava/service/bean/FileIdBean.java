/*
 * Serializable holder for the file id that the transfer request returns, read by the presenter.
 */
package com.brirador.wygljava.service.bean;

import java.io.Serializable;

public class FileIdBean implements Serializable{
    public long FileId;

    @Override
    public String toString() {
        return "FileIdBean{" +
                "FileId=" + FileId +
                '}';
    }
}
