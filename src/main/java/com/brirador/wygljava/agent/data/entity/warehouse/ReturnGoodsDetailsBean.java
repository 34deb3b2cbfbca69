/*
 * A Serializable per-line return record of ID, material code, batch number and returned quantity,
 * printed by toString.
 */
package com.brirador.wygljava.agent.data.entity.warehouse;

import java.io.Serializable;

public class ReturnGoodsDetailsBean implements Serializable {

    /**
     * ID : 651 栏位信息ID
     * BatchNo : 1231155 批次号
     * MaterialCode : 1800000005 物品编码
     * ReturnenfAmount : 4 归还数量
     */
    public int ID;
    public String MaterialCode;
    public String BatchNo;
    public long ReturnenfAmount;

    @Override
    public String toString()
    {
        // Unlike ID, ReturnenfAmount is wrapped in quotes in the output even though it is a long,
        // e.g. ReturnenfAmount='4'.
        return "ReturnGoodsDetailsBean{" +
                "ID=" + ID +
                ", MaterialCode='" + MaterialCode + '\'' +
                ", BatchNo='" + BatchNo + '\'' +
                ", ReturnenfAmount='" + ReturnenfAmount + '\'' +
                '}';
    }
}
