/*
 * Describes an uploaded system file. getExtensionName derives the extension from FileName.
 */
package com.brirador.wygljava.agent.data.entity.common;

import java.util.Date;

/**
 * 文件E
 * "ID":1,"FileID":1,"FileSize":31699,
 * "URL":"http:\/\/192.168.0.31:9092\/SystemFile\/FileDownload.aspx?filetype=4&filetemppath=\/16&filename=_股票分析.txt&id=4&objectid=1",
 * "FileName":"_股票分析.txt","DateTime":"2015\/9\/21 9:34:01",
 * "CreateUserID":1
 */
public class SystemFileE {
    public long ID;
    public long FileID;
    public int FileSize;
    public String URL;
    public String FileName;
    public Date DateTime;
    public long CreateUserID;

    /**
     * Returns the text after the last dot, so "a.b.txt" gives "txt". When there is no dot or the
     * name ends with one, as in "readme" or "a.", the whole FileName comes back, and null stays
     * null.
     */
    public String getExtensionName() {
        if ((FileName != null) && (FileName.length() > 0)) {
            int dot = FileName.lastIndexOf('.');
            if ((dot >-1) && (dot < (FileName.length() - 1))) {
                return FileName.substring(dot + 1);
            }
        }
        return FileName;
    }
}
