/*
 * Three counters for the arrears reminder home screen: reminded, still needing a reminder, and
 * reminded today.
 */
package com.brirador.wygljava.agent.data.entity.arrears;

/**
 * 欠费催缴首页
 */

public class ArrearsRecordE {

    public int HasReminderNum;
    public int NeedReminderNum;
    public int HasReminderNumToday;

}
