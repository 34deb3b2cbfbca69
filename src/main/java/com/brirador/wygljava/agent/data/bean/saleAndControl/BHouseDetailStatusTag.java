/*
 * Plain holder for one room status: its name, its count, the total room count and a color stored
 * as an int.
 */
package com.brirador.wygljava.agent.data.bean.saleAndControl;

public class BHouseDetailStatusTag {

    //房屋状态
    public String RoomStatus;
    //房屋状态名
    public String RoomStatusName;
    //数量
    public int RoomCount;
    //所有房间数
    public int AllRoomCount;
    //颜色
    public int RoomStatusColor;

}
