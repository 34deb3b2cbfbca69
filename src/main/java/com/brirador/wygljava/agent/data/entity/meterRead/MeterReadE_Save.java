/*
 * Carries only the reader, the meter and the current value and date needed to save a reading.
 */
package com.brirador.wygljava.agent.data.entity.meterRead;

/**
 * 业务保存表 做业务保存用途
 */
public class MeterReadE_Save {
    public long MeterID;
    public long ReaderID;//抄表员ID
    public double CurrentReadDegree;
    public String CurrentReadDate;
}
