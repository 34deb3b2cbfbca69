/*
 * Smaller check item record used when saving: result, value, remark, operator and recheck fields,
 * keyed by ID; InspectPlanE_Save gathers these in its lstCheck_Save list.
 */
package com.brirador.wygljava.agent.data.entity.equip;

/**
 * 巡检-保存要用的对象
 *
 */
public class CheckItemInspectE_Save {
    public long ClientID;
    public long FileID;
    public long ID;
    public String ItemRemark;
    public short ItemResult;
    public float ItemValue;
    public String OpDate;
    public long OpUserID;
    public String RecheckDate;
    public String RecheckRemark;
    public short RecheckStatus;
    public long RecheckUserID;
}
