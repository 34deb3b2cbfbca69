/*
 * Holds one room's check-in record: handover and inspection state, meter readings, owner details,
 * project and building location, and acceptance and visit data. Every field is public and mutable
 * with no validation, so callers read and write them directly, and toString prints each of them
 * for logging.
 */
package com.brirador.delegate.bean.check_house;

import com.brirador.delegate.bean.annotation.NoSqlField;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java derives one from the class shape, so adding, removing or
 * retyping a field makes earlier serialized RoomBean data fail to load.
 */
public class RoomBean implements Serializable {
    //主要
    public String houseName;//房间名称
    public int houseId;//房间主键ID
    /**
     * Unset int fields stay 0, so a fresh bean reads as not handed over here, as not random in
     * isRandom and as a formal inspection in deilverType.
     */
    public int takeHouseState;//房间交房状态 0:未交 1:已交
    public int checkstate;//房间验房状态
    public int checkHouseState;
    public int layoutId;//模板id
    public int isRandom;//0:否 1:是
    public int deilverType;//0:正式验房 1:临时验房
    public int batchID;
    public String batchName;

    //表数与备注
    public String takehouseMemo;//房间交房备注
    /**
     * Readings are doubles, so fractional meter values are kept; a meter that was never read shows
     * as 0.0 rather than as absent.
     */
    public double electricMeterNum;//电表数
    public double waterMeterNum;//水表数
    public double naturalGasNum;//燃气表数

    //业主信息
    public String customerName;//业主姓名
    public String customerPhone;//业主手机号
    public int customId;//业主编号

    //项目信息
    public int projectId;//项目Id
    public String projectName;//项目名称
    public int buildingId;//楼栋Id
    public String buildingName;//楼栋名称
    public String houseFullName;//房间全称
    public String checkTime;//验房时间

    public String receiveTime;//受理时间

    /**
     * receiveFileId is a long, while houseId, customId, projectId, buildingId and layoutId are
     * int.
     */
    @NoSqlField
    public long receiveFileId;//受理附件Id
	public String receiveFilePath;//受理附件实例
    public String checkUnitIds;//维修或整改单元

    public String mendUnitIds;//任务维修或改造单元
    public String visitTime;//上门时间
    //是否更新过上门

    public int isVisitUpdate;

    @Override
    public String toString() {
        // Prints every field, grouped in a different order from the declarations; null strings
        // appear as the text null.
        return "RoomBean{" +
                "houseName='" + houseName + '\'' +
                ", houseId=" + houseId +
                ", takeHouseState=" + takeHouseState +
                ", checkstate=" + checkstate +
                ", checkHouseState=" + checkHouseState +
                ", layoutId=" + layoutId +
                ", isRandom=" + isRandom +
                ", deilverType=" + deilverType +
                ", batchID=" + batchID +
                ", batchName='" + batchName + '\'' +
                ", projectId=" + projectId +
                ", projectName='" + projectName + '\'' +
                ", buildingId=" + buildingId +
                ", buildingName='" + buildingName + '\'' +
                ", houseFullName='" + houseFullName + '\'' +
                ", checkTime='" + checkTime + '\'' +
                ", customerName='" + customerName + '\'' +
                ", customerPhone='" + customerPhone + '\'' +
                ", customId=" + customId +
                ", receiveTime='" + receiveTime + '\'' +
                ", receiveFilePath='" + receiveFilePath + '\'' +
                ", receiveFileId=" + receiveFileId +
                ", electricMeterNum=" + electricMeterNum +
                ", waterMeterNum=" + waterMeterNum +
                ", naturalGasNum=" + naturalGasNum +
                ", takehouseMemo='" + takehouseMemo + '\'' +
                ", checkUnitIds='" + checkUnitIds + '\'' +
                ", mendUnitIds='" + mendUnitIds + '\'' +
                ", visitTime='" + visitTime + '\'' +
                ", isVisitUpdate='" + isVisitUpdate + '\'' +
                '}';
    }
}
