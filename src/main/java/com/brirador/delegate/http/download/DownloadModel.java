/*
 * Chooses how DownloadManager treats a file already at the target path; DownloadSubscribe switches
 * on it.
 */
package com.brirador.delegate.http.download;

public enum DownloadModel {
    /**
     * 覆盖原文件(总字节不相等或已完成)
     */
    RE_DOWNLOAD,
    /**
     * 相同文件名不下载(总字节相等)
     */
    ONLY_NO_REPEAT,
    /**
     * 相同文件名重下载[默认](总字节不相等)
     */
    BREAKPOINT_REPEAT,
    /**
     * 相同文件名不重复下载(总字节不相等)
     */
    BREAKPOINT_ONLY_NO_REPEAT
    ,
}
