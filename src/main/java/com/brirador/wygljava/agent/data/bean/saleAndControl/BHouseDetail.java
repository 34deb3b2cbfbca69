/*
 * Carries the details of one room or house node and turns its RoomStatusColor text into an Android
 * color int. getReqData sends the given HouseID for the detail request. Both getCellColor methods
 * parse the text the same way: they strip the first and last characters, split the rest on commas
 * and require exactly four parts. One uses the parsed alpha and the other an alpha the caller
 * supplies.
 */
package com.brirador.wygljava.agent.data.bean.saleAndControl;

import android.graphics.Color;
import android.text.TextUtils;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BHouseDetail extends BBase {
    public int HouseID;
    public String HouseName;
    public String AncestorName;//部门名
    public int BelongFloor;
    public int Reskind;
    public String RoomStatus;//房屋状态
    public String RoomStatusName;//房屋状态名字
    public String RoomStatusColor;//房屋状态集合颜色
    public String ResName;//户型名
    public String FloorSpace;//建筑面积
    public String SalesArea;//销售面积
    public String TotalSum;//总价
    public String Owner;//业主，若为多个以逗号隔开
    public String HouseShortName;//房屋简称
    public String HousePrice;//单位均价
    public String BllId;//客户编号,若为多个以逗号隔开
    public String BllName;//客户名称，若为多个以逗号隔开
    public String DeepestNode;
    public String BllUserId;
    public String AncestorID;//房号对应的ID
    public String ContractID;//合同ID

    //占用计算楼层和同楼层的数据
    public List<Integer> belongFloorList = new ArrayList<>();//层次列表，一楼<-->最上层楼层
    public List<Integer> sameFloorRoomList = new ArrayList<>();//相同的层的房号数据

    public int SecDeepestNode;
    public String OrderStr;
    public String Level;
    public List<BHouseDetail> lsChild;//含有的房间信息

    public BHouseDetail() {
        APICode = "7";//房间信息
    }

    public HashMap<String, String> getReqData(int HouseID) {
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("HouseID", String.format("%d", HouseID));

        return reqData;
    }

    /**
     * 返回填充颜色
     */
    public int getCellColor() {
        // -1 is the ARGB value of opaque white, returned when the text is missing or does not
        // split into four parts.
        int cellColor = -1;
        if (RoomStatusColor == null || TextUtils.isEmpty(RoomStatusColor)) {
            return cellColor;
        }
        //RoomStatusColor格式(R,G,B,A)
        String colorStr = RoomStatusColor.substring(1, RoomStatusColor.length() - 1);
        // For "(255,0,0,128)" the brackets are dropped and the split yields four parts, giving
        // Color.argb(128, 255, 0, 0), a half-transparent red. A part containing spaces or letters
        // makes parseInt throw NumberFormatException, which is not caught here.
        String[] colorArray = colorStr.split(",");
        if (colorArray.length == 4) {
            int redColor = Integer.parseInt(colorArray[0]);
            int greenColor = Integer.parseInt(colorArray[1]);
            int blueColor = Integer.parseInt(colorArray[2]);
            int alphaColor = Integer.parseInt(colorArray[3]);

            cellColor = Color.argb(alphaColor, redColor, greenColor, blueColor);
        }
        return cellColor;
    }

    /**
     * 返回填充颜色
     */
    public int getCellColor(int alphaColor) {
        int cellColor = -1;
        if (RoomStatusColor == null || TextUtils.isEmpty(RoomStatusColor)) {
            return cellColor;
        }
        //RoomStatusColor格式(R,G,B,A)
        String colorStr = RoomStatusColor.substring(1, RoomStatusColor.length() - 1);
        String[] colorArray = colorStr.split(",");
        // Four parts are still required even though the fourth is never read; with alpha 100,
        // "(0,128,255,200)" becomes Color.argb(100, 0, 128, 255).
        if (colorArray.length == 4) {
            int redColor = Integer.parseInt(colorArray[0]);
            int greenColor = Integer.parseInt(colorArray[1]);
            int blueColor = Integer.parseInt(colorArray[2]);
            cellColor = Color.argb(alphaColor, redColor, greenColor, blueColor);
        }
        return cellColor;
    }
}
