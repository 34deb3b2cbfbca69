/*
 * Row type for a local history table, marked @SqlTable with @SqlField columns. The SQL constants
 * name the table after the class's simple name, so renaming the class changes the table they
 * target. Each record holds a type, a keyword, a payload string and a creation timestamp; the
 * constructor turns a non-string payload into JSON with fastjson, and getValue parses it back into
 * a given class. Only type 3, work order search, is declared.
 */
package com.brirador.delegate.bean;

import android.text.TextUtils;

import androidx.annotation.IntDef;

import com.alibaba.fastjson.JSONObject;
import com.brirador.delegate.db.annotation.SqlField;
import com.brirador.delegate.db.annotation.SqlTable;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.Date;

@SqlTable
public class HistoryRecordBean implements Serializable {
    public static final int TYPE_WORK_ORDER_SEARCH = 3;
    /**
     * Selects the newest ten search entries sorted by the Date text; the yyyy-MM-dd HH:mm:ss
     * format sorts lexically in time order.
     */
    public static final String SQL_SELECT_WORK_ORDER_SEARCH = "select * from " + HistoryRecordBean.class.getSimpleName() + " where HistoryType = " + TYPE_WORK_ORDER_SEARCH + " order by Date desc  limit 10 offset 0";
    /**
     * Holds a %s placeholder inside quotes for the keyword, to be filled with String.format before
     * the statement runs.
     */
    public static final String SQL_DELETE_WORK_ORDER_SEARCH_BY_KEYWORD = "delete from " + HistoryRecordBean.class.getSimpleName() + " where HistoryType = " + TYPE_WORK_ORDER_SEARCH + " and Keyword = '%s'";
    public static final String SQL_DELETE_WORK_ORDER_SEARCH = "delete from " + HistoryRecordBean.class.getSimpleName() + " where HistoryType = " + TYPE_WORK_ORDER_SEARCH;
    @SqlField
    public int HistoryType;
    @SqlField
    public String Keyword;
    @SqlField
    public String Record;
    @SqlField
    public String Date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

    public HistoryRecordBean() {
    }

    public HistoryRecordBean(@HistoryType int type, String keyword, Object record) {
        this();
        this.HistoryType = type;
        this.Keyword = keyword;
        // A null record leaves Record null; a String is stored as is, and any other object is
        // serialized to JSON.
        if (record != null) {
            if (record instanceof String) {
                this.Record = (String) record;
            } else {
                this.Record = JSONObject.toJSONString(record);
            }
        }
    }

    public <T> T getValue(Class<T> clazz) {
        // Returns null when Record is null or empty; otherwise fastjson parses it into clazz.
        if (!TextUtils.isEmpty(Record)) {
            return JSONObject.parseObject(Record, clazz);
        }
        return null;
    }

    @Override
    public String toString() {
        return "HistoryRecordBean{" +
                "HistoryType=" + HistoryType +
                ", Record='" + Record + '\'' +
                ", Date='" + Date + '\'' +
                '}';
    }

    /**
     * Source-only IntDef that lets lint restrict the type argument to the listed constants.
     */
    @IntDef({
            TYPE_WORK_ORDER_SEARCH
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface HistoryType {
    }

}
