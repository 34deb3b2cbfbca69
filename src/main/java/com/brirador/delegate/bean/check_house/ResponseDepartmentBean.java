/*
 * Describes a responsible unit of a project and keeps its problem ids and house ids twice, as
 * Lists tagged NoSqlField(false) and as comma-joined strings. convertFromJson fills the strings
 * from the lists and convertFromDb rebuilds the lists from the strings, so the side just loaded
 * decides which one to call.
 */
package com.brirador.delegate.bean.check_house;

import android.text.TextUtils;

import com.brirador.delegate.bean.annotation.NoSqlField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResponseDepartmentBean implements Serializable {


    public int id;
    public String unitName;
    public int unitType;
    public int projectId;
    @NoSqlField(false)
    public List<Integer> problemIdList;
    public String problemIdListStr;
    @NoSqlField(false)
    public List<Integer> houseIds;
    public String houseIdsStr;
    public int isThird;

    /**
     * Each id is appended with a trailing comma and the last comma is cut, so [3, 17, 42] becomes
     * 3,17,42; a null or empty list leaves an empty string, overwriting any earlier value.
     */
    public void convertFromJson() {
        problemIdListStr="";
        if (problemIdList!=null && !problemIdList.isEmpty()){
            for (Integer integer : problemIdList) {
                problemIdListStr += integer + ",";
            }
            // The non-empty check above guarantees a trailing comma to cut, so length - 1 never
            // drops below zero.
            problemIdListStr = problemIdListStr.substring(0, problemIdListStr.length() - 1);
        }

        houseIdsStr="";
        if (houseIds!=null && !houseIds.isEmpty()){
            for (Integer integer : houseIds) {
                houseIdsStr += integer + ",";
            }
            houseIdsStr = houseIdsStr.substring(0, houseIdsStr.length() - 1);
        }
    }

    /**
     * Always assigns fresh lists, which stay empty when a string is null; empty pieces are
     * skipped, so 3,,17 gives [3, 17], and a non-numeric piece throws NumberFormatException.
     */
    public void convertFromDb() {
        problemIdList = new ArrayList<>();
        if(problemIdListStr!=null) {
            for (String s : problemIdListStr.split(",")) {
                if (!TextUtils.isEmpty(s)) {
                    problemIdList.add(Integer.valueOf(s));
                }
            }
        }
        houseIds = new ArrayList<>();
        if(houseIdsStr!=null) {
            for (String s : houseIdsStr.split(",")) {
                if (!TextUtils.isEmpty(s)) {
                    houseIds.add(Integer.valueOf(s));
                }
            }
        }
    }

    @Override
    public String toString() {
        return "ResponseDepartmentBean{" +
                "id=" + id +
                ", unitName='" + unitName + '\'' +
                ", unitType=" + unitType +
                ", projectId=" + projectId +
                ", problemIdList=" + problemIdList +
                ", problemIdListStr='" + problemIdListStr + '\'' +
                ", houseIds=" + houseIds +
                ", houseIdsStr='" + houseIdsStr + '\'' +
                ", isThird=" + isThird +
                '}';
    }

}
