/*
 * Left-hand entry of a two-level pick list that owns its right-hand HxPopRightE entries. It also
 * carries date ranges, a status, a house id and material ids.
 */
package com.brirador.wygljava.agent.data.entity.quality;

import java.util.ArrayList;
import java.util.List;

public class HxPopLeftE {
    public String name;
    public boolean isSelect = false;
    public int picId = -1;
    public int LeftItemId = -99;
    /**
     * Starts empty and stays non-null unless it is reassigned.
     */
    public List<HxPopRightE> rightEs = new ArrayList<>();

    public String StartDate;

    public String EndDate;

    public String StartDateFinish;

    public String EndDateFinish;

    public String SurveyStatus;

    public String HouseId;

    public String MaterialIDs;
}
