/*
 * Generic wrapper pairing a RecordCount with a list of items in Data, which starts as an empty
 * list rather than null.
 */
package com.brirador.delegate.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WrapperRecordBean<T> implements Serializable {

    public int RecordCount;
    public List<T> Data = new ArrayList<>();

    @Override
    public String toString() {
        return "WrapperRecordBean{" +
                "RecordCount=" + RecordCount +
                ", Data=" + Data +
                '}';
    }
}
