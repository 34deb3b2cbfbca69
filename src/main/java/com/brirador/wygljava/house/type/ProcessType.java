/*
 * Lists the processing types, each keyed by a numeric code, and converts a code back into a
 * constant.
 */
package com.brirador.wygljava.house.type;

public enum ProcessType {
    RECTIFY(1),     //整改
    RECHECK(2),     //复检
    SAMPLING(3),    //抽验
    ROLLBACK(4);    //重验

    int mType;

    ProcessType(int type){
        mType = type;
    }

    /**
     * Unknown codes fall back to RECTIFY, so parseType(0) and parseType(1) return the same
     * constant.
     */
    public static ProcessType parseType(int type){
        for (ProcessType processType:values()
             ) {
            if (processType.mType == type){
                return processType;
            }
        }
        return RECTIFY;
    }
}
