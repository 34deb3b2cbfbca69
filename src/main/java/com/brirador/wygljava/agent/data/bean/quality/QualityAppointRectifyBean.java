/*
 * Lists the rectify assignments for a quality record (code 6320) and builds the rows that change
 * the rectify user (code 6321). One instance makes the calls, while other instances serve as list
 * items whose isCheck flag marks which rows take part.
 */
package com.brirador.wygljava.agent.data.bean.quality;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QualityAppointRectifyBean extends BBase {

    public int ID;
    public int ReviseUserID;
    public int ParentID;
    public String ItemName;
    public String ReviseUserName;
    public String AncestorName;
    /**
     * Selection flag read by updateRectifyUser; only beans with it set to true become rows.
     */
    public boolean isCheck;


    /**
     * Sends the record ID as its decimal string; it is a long, so large values are kept whole.
     */
    public HashMap<String, String> getAppointRectify(long QualityRecordID) {
        APICode = "6320";
        HashMap<String, String> map = super.getReqData();

        map.put("QualityRecordID", QualityRecordID + "");

        return map;
    }


    /**
     * Returns a list of rows instead of a single map, one row per checked bean, each giving that
     * bean's ID, the record ID and the new ReviseUserID as strings. With three beans and only the
     * second checked, the result holds one row.
     */
    public List<Map<String, Object>> updateRectifyUser(List<QualityAppointRectifyBean> uploadList, long QualityRecordID, int ReviseUserID) {
        APICode = "6321";
        List<Map<String, Object>> map = new ArrayList<>();
        for (QualityAppointRectifyBean bean : uploadList) {
            // Unchecked beans are skipped, so an empty or all-unchecked list gives an empty
            // result; a null list throws NullPointerException at the loop.
            if (!bean.isCheck) continue;
            Map<String, Object> insetMap = new HashMap<>();
            insetMap.put("ID", bean.ID + "");
            insetMap.put("QualityRecordID", QualityRecordID + "");
            insetMap.put("ReviseUserID", ReviseUserID + "");
            map.add(insetMap);
        }
        return map;
    }

}
