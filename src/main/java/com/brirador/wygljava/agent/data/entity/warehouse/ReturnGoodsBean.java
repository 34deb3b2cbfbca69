/*
 * Holds one material line of a return: ID, batch, amounts, price, balance and the material's code,
 * name, spec, brand and unit, with toString listing every field.
 */
package com.brirador.wygljava.agent.data.entity.warehouse;

public class ReturnGoodsBean
{

    /**
     * ID : 651
     * BatchNo : null
     * Amount : 0
     * Price : 150.0000
     * Remark : 1111
     * Balance : 150.000
     * MaterialCode : 1800000005
     * MaterialName : 常开触点磁控
     * Spec : CK402/10W
     * Brand : ABMD
     * UnitName : 只
     * ReturnenfAmount : 0
     * fAmount : 0
     */

    public int ID;
    public String BatchNo;
    public int Amount;
    /**
     * Price and Balance are float, so a sample value like 150.0000 parses to 150.0 and drops its
     * trailing zeros, and longer decimals can round.
     */
    public float Price;
    public String Remark;
    public float Balance;
    public String MaterialCode;
    public String MaterialName;
    public String Spec;
    public String Brand;
    public String UnitName;
    public int ReturnenfAmount;
    public int fAmount;

    @Override
    public String toString()
    {
        // Numeric fields print unquoted and string fields in single quotes, so a null BatchNo
        // appears as 'null'.
        return "ReturnGoodsBean{" +
                "ID=" + ID +
                ", BatchNo='" + BatchNo + '\'' +
                ", Amount=" + Amount +
                ", Price=" + Price +
                ", Remark='" + Remark + '\'' +
                ", Balance=" + Balance +
                ", MaterialCode='" + MaterialCode + '\'' +
                ", MaterialName='" + MaterialName + '\'' +
                ", Spec='" + Spec + '\'' +
                ", Brand='" + Brand + '\'' +
                ", UnitName='" + UnitName + '\'' +
                ", ReturnenfAmount=" + ReturnenfAmount +
                ", fAmount=" + fAmount +
                '}';
    }
}
