/*
 * Models one node of the property hierarchy and builds the request that fetches it by project and
 * level. Nodes are linked into a tree through addChild, which creates the children list on first
 * use. The children list therefore stays null for a node that never had a child added.
 */
package com.brirador.wygljava.agent.data.bean.saleAndControl;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BHouse extends BBase {
    public int BelongFloor;
    public String HouseName;
    public int HasChildren;
    public int Reskind;
    public int HouseID;
    public int Layer;
    public int ParentID;
    public String AncestorName;

    public static final int NONE = -1;


    public List<BHouse> children; //楼栋对应的单元，用以包括所有的楼栋和单元层次

    /**
     * 楼盘分层结构类型
     */
    public enum HOUSE_TYPE {
        /**
         * Ordinals follow declaration order, so COMMUNITY is 0 and ROOM is 4 as the notes say;
         * inserting or reordering constants shifts every later ordinal.
         */
        COMMUNITY, //0
        GROUP,     //1组团
        BUILDING,  //2楼栋
        UNIT,      //3单元
        ROOM,      //4
        VILLA,      //Villa别墅
        LINEROOM,  //直排
        STOREROOM, //门面
        LOT,       //地块
        PARK,      //车位
        CARAREA,   //停车场
        EMPTY,     //空亭
        BIKEAREA,  //车库
        ADAREA,    //广告位
        TV         //电视台
    }

    public BHouse() {
        APICode = "6";  //接口6：获取楼盘信息
    }

    public HashMap<String, String> getReqData(String projectId, int level) {
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("ProjectID", "" + projectId);//项目ID
        reqData.put("Level", String.format("%d", level));

        return reqData;
    }

    public void addChild(BHouse h) {
        if (children == null) {
            children = new ArrayList<BHouse>();
        }
        children.add(h);
    }
}
