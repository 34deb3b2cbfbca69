/*
 * Describes one inspected part of a room, tied to a template, batch, inspection type and stage, as
 * a serializable set of public fields.
 */
package com.brirador.delegate.bean.check_house;

import java.io.Serializable;

public class RoomPartBean implements Serializable {
    // 部位
    public int position;
    // 部位名称
    public String positionName;
    // 模板id
    public int layoutId;

    public int batchID;
    //deilverType=0:正式验房，deilverType=1:临时验房
    public int deilverType;
    // 验房阶段
    public int checkStage;

    public RoomPartBean() {
    }

    /**
     * Sets only the part code and name; layoutId, batchID, deilverType and checkStage stay 0, so
     * deilverType reads as formal inspection.
     */
    public RoomPartBean(int position, String positionName) {
        this.position = position;
        this.positionName = positionName;
    }

    @Override
    public String toString() {
        return "RoomPartBean{" +
                "position=" + position +
                ", positionName='" + positionName + '\'' +
                ", layoutId=" + layoutId +
                ", batchID=" + batchID +
                ", deilverType=" + deilverType +
                ", checkStage=" + checkStage +
                '}';
    }
}
