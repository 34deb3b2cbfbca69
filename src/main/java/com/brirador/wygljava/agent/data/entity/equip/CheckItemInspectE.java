/*
 * Plain data record for one inspection check item, joining the operator's result, value, remark
 * and photo file with recheck details and the equipment, precinct and plan it belongs to; it has
 * no behaviour.
 */
package com.brirador.wygljava.agent.data.entity.equip;

/**
 * 巡检点对象
 */
public class CheckItemInspectE {
	/**
	 * Non-static inner class, so an instance can only be created through an existing
	 * CheckItemInspectE object.
	 */
	public class CheckItemInspectE_IsReprot {
		public long ID;
		public long ServicesID;
		public int IsReport;
	}
    public long ClientID;
    public String ImageUrl;
    public String ItemName;
    public String ItemRemark;
    public short ItemResult;
    public float ItemValue;
    public String OpDate;
    public long OpUserID;
    public String Location;
    public long PrecinctID;
    public String PrecinctName;
    public String RecheckDate;
    public String RecheckRemark;
    public short RecheckStatus;
    public long RecheckUserID;

    public String EquipCode;
    public String EquipName;
    public String ItemContent;
    public long CheckItemID;
    public short InputType;
    public String MaxValue;
    public String MinValue;
    public short IsUpLoad;
    public long ServicesID;
    public short IsReport;
    public long ID;

    public String ItemStrValue;
    public String ValueUnit;

    public long FileID;
    public long RecheckFileID;

    public long EquipID;

    public String OpUserName;

    public long InspectPlanID;
}
