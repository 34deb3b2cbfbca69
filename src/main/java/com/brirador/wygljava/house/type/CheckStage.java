/*
 * Lists the check stages. Each constant pairs a numeric stage code with a display name, and a name
 * can be looked up from a code.
 */
package com.brirador.wygljava.house.type;

public enum  CheckStage {
    CheckTheDetails(1,"细部检查"),
    CheckAdvanceDelivery(2,"预交付"),
    CheckFocusOnDelivering(3,"正式交付");

    private int mStage;
    private String mName;

    CheckStage(int stage,String name){
        this.mStage = stage;
        this.mName = name;
    }

    public int getStage() {
        return mStage;
    }

    public String getName() {
        return mName;
    }

    /**
     * Scans the constants in declaration order and returns the first name whose code matches. A
     * code with no match, such as 4, yields an empty string.
     */
    public static String getNameByStage(int stage){
        for (CheckStage checkStage:CheckStage.values()
             ) {
            if(checkStage.mStage == stage){
                return checkStage.getName();
            }
        }
        return "";
    }
}
