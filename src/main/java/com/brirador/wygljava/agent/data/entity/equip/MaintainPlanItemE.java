/*
 * Serializable checklist entry within a maintenance plan, tied to it by MaintainPlanID, recording
 * who completed it and when; IsChecked counts any non-zero value as selected.
 */
package com.brirador.wygljava.agent.data.entity.equip;

import java.io.Serializable;

public class MaintainPlanItemE implements Serializable {
    public long ID;
    public long MaintainPlanID;
    public long ItemOrderID;
    public String ItemName;
    public long ProjectCompletor;
    public String ProjectCompletorName;
    public String ProjectCompletTime;
    public int IsChecked;  //0未选中， 非0选中
}
