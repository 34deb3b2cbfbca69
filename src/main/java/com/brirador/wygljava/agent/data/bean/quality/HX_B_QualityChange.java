/*
 * Holds one checked item of a quality task, with its check content, timing, score, ReviseLimit and
 * photo list. It also builds the paged request under code 6126 that lists these items for a task.
 */
package com.brirador.wygljava.agent.data.bean.quality;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;

import java.util.ArrayList;
import java.util.HashMap;

public class HX_B_QualityChange extends BBase {

    public int ID;
    public int IsImprove;
    public int IsPass;
    public String CheckContent;
    public int CheckContentID;
    public String CheckEnd;
    public String CheckRemark;
    public String CheckScore;
    public String CheckStart;
    public int DeadlineDays;
    public int FileCount;
    public Long FileID;
    public String Guid;

    public int ItemID;
    public String PointName;
    public int PointID;

    public String ReviseLimit;
    public int ReviseType;



    public String SchduleRule;

    public int QualityTaskID;
    public int PlanID;



    public String ReviseStateStr;
    /**
     * isNeedupLoad starts false and FileList starts empty, so photos can be added without a null
     * check.
     */
    public boolean isNeedupLoad = false;
    public ArrayList<PhotoE> FileList = new ArrayList<>();



    public HashMap<String, String> getReqData(int TaskID, int pageSize, int pageIndex) {
        APICode = "6126";
        HashMap<String, String> hashMap = super.getReqData();
        // The task ID is sent under the key "ID", while pageSize and pageIndex go through
        // unchanged.
        hashMap.put("ID", "" + TaskID);
        hashMap.put("PageSize", "" + pageSize);
        hashMap.put("PageIndex", "" + pageIndex);
        return hashMap;
    }
}
