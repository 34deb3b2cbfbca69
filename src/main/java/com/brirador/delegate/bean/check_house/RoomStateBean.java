/*
 * Counts the rooms in one inspection state, with the state code held as a String such as "0" or
 * "4".
 */
package com.brirador.delegate.bean.check_house;

import java.io.Serializable;

public class RoomStateBean implements Serializable {
    //房间验房状态
    // 0：待验房 1：已验房 2：不合格 3：待复验 4：合格 5：待整改 6：复验合格 7: 待终检 8：终检合格 9：主体不合格 10：整改完成
    public String checkHouseState;
    //验房状态数量
    public int stateNum;
    //房间验房状态名称
    public String checkHouseStateName;

    public RoomStateBean() {
    }

    /**
     * Sets only the display name, leaving checkHouseState null and stateNum 0, so toString shows
     * checkHouseState='null'.
     */
    public RoomStateBean(String checkHouseStateName) {
        this.checkHouseStateName = checkHouseStateName;
    }

    @Override
    public String toString() {
        return "RoomStateBean{" +
                "checkHouseState='" + checkHouseState + '\'' +
                ", stateNum=" + stateNum +
                ", checkHouseStateName='" + checkHouseStateName + '\'' +
                '}';
    }
}
