/*
 * Groups cost check items under one cost class, which is identified by its code, class name and
 * ID.
 */
package com.brirador.wygljava.agent.data.entity.warehouse;

import java.util.List;

public class WarehouseCostConfirmE
{

    /**
     * Code : 110000
     * ClassName : 月度费用
     * ID : 2
     * CostCheckList : [{"ItemCode":"1100000002","ItemName":"维修项目","ID":1},{"ItemCode":"1100000003","ItemName":"蓄电池充电","ID":2},{"ItemCode":"1100000004","ItemName":"环卫维护","ID":3},{"ItemCode":"1100000005","ItemName":"电梯维修","ID":4},{"ItemCode":"1100000006","ItemName":"绿化护理","ID":5},{"ItemCode":"1100000007","ItemName":"更换及维护器材","ID":6},{"ItemCode":"1100000008","ItemName":"清洗水箱费","ID":7},{"ItemCode":"1100000009","ItemName":"消杀费","ID":8},{"ItemCode":"1100000010","ItemName":"工具类、电池、照明、灯管等费用","ID":9},{"ItemCode":"1100000011","ItemName":"防存费","ID":10},{"ItemCode":"1100000012","ItemName":"防损费","ID":11},{"ItemCode":"1100000013","ItemName":"非单业","ID":12},{"ItemCode":"1100000014","ItemName":"会所用品","ID":13},{"ItemCode":"1100000015","ItemName":"A仓物品","ID":14},{"ItemCode":"1100000016","ItemName":"B仓物品","ID":15},{"ItemCode":"11000000141","ItemName":"变电房用品","ID":16},{"ItemCode":"1100000017","ItemName":"C仓物品","ID":17},{"ItemCode":"11000000171","ItemName":"装饰装修费","ID":18},{"ItemCode":"11000000181","ItemName":"班组购买材料","ID":19},{"ItemCode":"11000000182","ItemName":"绿化手工","ID":20}]
     */

    public String Code;
    public String ClassName;
    public int ID;
    /**
     * No constructor creates this list, so it stays null until a parser or caller assigns it. Item
     * codes in the sample reach eleven digits, such as 11000000141, which is beyond int range, and
     * they are held as strings.
     */
    public List<WarehouseCostConfirmDetailE> CostCheckList;
}
