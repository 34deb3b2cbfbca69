/*
 * Lists the inspection types. Each constant pairs a numeric type code with a display name.
 */
package com.brirador.wygljava.house.type;

public enum  CheckType {
    measuredRealQuantity(1,"实测实量"),
    visualInspection(2,"观感查验"),
    functionalInspection(3,"功能查验");

    private int mType;
    private String mTypeName;
    CheckType(int type,String typeName){
        this.mType = type;
        this.mTypeName = typeName;
    }

    public int getType() {
        return mType;
    }

    public String getTypeName() {
        return mTypeName;
    }
}
