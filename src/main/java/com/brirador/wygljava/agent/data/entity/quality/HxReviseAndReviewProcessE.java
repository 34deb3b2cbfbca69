/*
 * One record in a revision and review process: id, file kind, file id and count, date, name, type,
 * mark and title.
 */
package com.brirador.wygljava.agent.data.entity.quality;

/**
 * 整改复批过程记录
 */
public class HxReviseAndReviewProcessE {

    public int ID;

    public short FILE_KIND;

    public String date;

    public String name;

    public String type;

    public long FileID;

    public String mark;

    public String title;

    public int FileCount;
}
