/*
 * Holds one system parameter option and builds requests for parameter lists. It also supplies
 * fixed option lists locally for negative pseudo type IDs. Request methods start from
 * BBase.getReqData and add ParamTypeID. The V8 and V9 variants also overwrite APICode first.
 * getNativeParamTypeList dispatches on the ID string to private builders. Each builder returns a
 * new ArrayList of fresh B_ParamType objects, so callers can change the isSelect flags without
 * affecting other lists.
 */
package com.brirador.wygljava.agent.data.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class B_ParamType extends BBase {
    /**
     * 系统参数
     */

    public String ParamTypeID;// 参数类型ID
    public String ParamFlag;// 参数标识
    public String ParamFlagName;// 参数名字
    public String ParamValue;// 参数值
    public String ParamValueName;// 参数值名称
    public int OrderID;// 排序字段

    public boolean isSelect = false;// 是否选中
    public boolean arrowNeedShow = true;// 是否右边显示图标


    public B_ParamType() {
        // Default API code for parameter requests. getReqDataV8 and getReqDataV9 overwrite it on
        // this instance.
        APICode = "14";
    }

    /**
     * Uses the APICode already set on this object, "14" unless a V8 or V9 call has changed it.
     */
    public HashMap<String, String> getReqData(String ParamTypeID) {
        HashMap<String, String> dataMap = super.getReqData();
        dataMap.put("ParamTypeID", ParamTypeID);
        return dataMap;
    }

    /**
     * Overwrites APICode before building the map. The change persists on this object, so a later
     * getReqData call also uses the new code.
     */
    public HashMap<String, String> getReqDataV9(String APIcode, String ParamTypeID) {
        APICode = APIcode;
        HashMap<String, String> dataMap = super.getReqData();
        dataMap.put("ParamTypeID", ParamTypeID);
        return dataMap;
    }

    /**
     * Same body as getReqDataV9: it sets APICode to the given code, then adds ParamTypeID to the
     * common map.
     */
    public HashMap<String, String> getReqDataV8(String APIcode, String ParamTypeID) {
        APICode = APIcode;
        HashMap<String, String> dataMap = super.getReqData();
        dataMap.put("ParamTypeID", ParamTypeID);
        return dataMap;
    }

    /**
     * Builds option lists in memory without any request. An ID not matched below returns an empty
     * list. A null ID throws NullPointerException at the first equals call.
     */
    public static List<B_ParamType> getNativeParamTypeList(String ParamTypeID) {
        List<B_ParamType> list = new ArrayList<B_ParamType>();
        // The IDs are matched as exact strings, so "-987" matches but "987" or " -987" fall
        // through to the empty list.
        if (ParamTypeID.equals("-987")) {
            list = getFirstVisiteWayParameList();
        } else if (ParamTypeID.equals("-986")) {
            list = getLoanType();
        } else if (ParamTypeID.equals("-985")) {
            list = getLoanPeriod();
        } else if (ParamTypeID.equals("-984")) {
            list = get984();
        } else if (ParamTypeID.equals("-983")) {
            list = get983();
        } else if (ParamTypeID.equals("-1024")) {
            list = get1024();
        } else if (ParamTypeID.equals("-1025")) {
            list = get1025();
        } else if (ParamTypeID.equals("-1026")) {
            list = get1026();
        } else if (ParamTypeID.equals("-1027")) {
            list = get1027();
        }
        return list;
    }


    /**
     * Loan periods in years, longest first.
     */
    private static List<B_ParamType> getLoanPeriod() {
        List<B_ParamType> list = new ArrayList<>();

        for (int i = 30; i > 0; i--) {
            B_ParamType bProgramMonth = new B_ParamType();
            bProgramMonth.ParamTypeID = "-985";
            // i counts down from 30 to 1. For example, i = 30 gives value "360" and name
            // 30年(360期), and i = 1 gives value "12" and name 1年(12期), for 30 entries in total.
            bProgramMonth.ParamValue = 12 * i + "";
            bProgramMonth.ParamValueName = i + "年(" + 12 * i + "期)";

            list.add(bProgramMonth);
        }

        return list;
    }


    /**
     * Two entries, with values "0" and "1". The values and names are the same as get1025, but the
     * type ID differs.
     */
    private static List<B_ParamType> get1027() {
        List<B_ParamType> list = new ArrayList<B_ParamType>();

        // The loop index only picks which fixed pair to set. Adding an option needs both a larger
        // loop bound and a new branch, or the extra entry has a null value and name.
        for (int i = 0; i < 2; i++) {
            B_ParamType data = new B_ParamType();
            data.ParamTypeID = "-1027";
            if (i == 0) {
                data.ParamValue = "0";
                data.ParamValueName = "本部";
            } else if (i == 1) {
                data.ParamValue = "1";
                data.ParamValueName = "项目";
            }
            list.add(data);
        }
        return list;
    }

    /**
     * Ten outbound categories. The values run 9201 to 9208, then skip to 9210 and 9211.
     */
    private static List<B_ParamType> get1026() {
        List<B_ParamType> list = new ArrayList<B_ParamType>();

        // The bound 10 must match the number of branches below, one per index from 0 to 9.
        for (int i = 0; i < 10; i++) {
            B_ParamType data = new B_ParamType();
            data.ParamTypeID = "-1026";
            if (i == 0) {
                data.ParamValue = "9201";
                data.ParamValueName = "客户服务类出库";
            } else if (i == 1) {
                data.ParamValue = "9202";
                data.ParamValueName = "秩序维护类出库";
            } else if (i == 2) {
                data.ParamValue = "9203";
                data.ParamValueName = "案场服务类出库";
            } else if (i == 3) {
                data.ParamValue = "9204";
                data.ParamValueName = "采购经营类出库";
            } else if (i == 4) {
                data.ParamValue = "9205";
                data.ParamValueName = "工程维护类出库";
            } else if (i == 5) {
                data.ParamValue = "9206";
                data.ParamValueName = "人事行政类出库";
            } else if (i == 6) {
                data.ParamValue = "9207";
                data.ParamValueName = "培训类出库";
            } else if (i == 7) {
                data.ParamValue = "9208";
                data.ParamValueName = "借用出库";
            } else if (i == 8) {
                data.ParamValue = "9210";
                data.ParamValueName = "维保修类";
            } else if (i == 9) {
                data.ParamValue = "9211";
                data.ParamValueName = "会所经营类";
            }
            list.add(data);
        }
        return list;
    }

    /**
     * Two entries, with values "0" and "1", tagged "-1025".
     */
    private static List<B_ParamType> get1025() {
        List<B_ParamType> list = new ArrayList<B_ParamType>();

        for (int i = 0; i < 2; i++) {
            B_ParamType data = new B_ParamType();
            data.ParamTypeID = "-1025";
            if (i == 0) {
                data.ParamValue = "0";
                data.ParamValueName = "本部";
            } else if (i == 1) {
                data.ParamValue = "1";
                data.ParamValueName = "项目";
            }
            list.add(data);
        }
        return list;
    }

    /**
     * Four inbound categories with values 9101 to 9104, in loop order.
     */
    private static List<B_ParamType> get1024() {
        List<B_ParamType> list = new ArrayList<B_ParamType>();

        for (int i = 0; i < 4; i++) {
            B_ParamType data = new B_ParamType();
            data.ParamTypeID = "-1024";
            if (i == 0) {
                data.ParamValue = "9101";
                data.ParamValueName = "赠品礼品入库";
            } else if (i == 1) {
                data.ParamValue = "9102";
                data.ParamValueName = "盘盈入库";
            } else if (i == 2) {
                data.ParamValue = "9103";
                data.ParamValueName = "自有资产入库";
            } else if (i == 3) {
                data.ParamValue = "9104";
                data.ParamValueName = "跨系统调拨入库";
            }
            list.add(data);
        }
        return list;
    }




    /**
     * Values are the index as a string, "1" to "3", paired with the three loan types.
     */
    private static List<B_ParamType> getLoanType() {
        List<B_ParamType> list = new ArrayList<B_ParamType>();

        for (int i = 1; i < 4; i++) {
            B_ParamType data = new B_ParamType();
            data.ParamTypeID = "-986";
            data.ParamValue = i + "";
            if (i == 1) {
                data.ParamValueName = "商业贷款";
            } else if (i == 2) {
                data.ParamValueName = "公积金贷款";
            } else if (i == 3) {
                data.ParamValueName = "组合贷款";
            }
            list.add(data);
        }

        return list;
    }

    /**
     * 首次来访方式
     */
    private static List<B_ParamType> getFirstVisiteWayParameList() {
        List<B_ParamType> list = new ArrayList<B_ParamType>();

        // As in getLoanType, i starts at 1, so the values are "1" to "3" rather than starting at
        // zero.
        for (int i = 1; i < 4; i++) {
            B_ParamType data = new B_ParamType();
            data.ParamTypeID = "-987";
            data.ParamValue = i + "";
            if (i == 1) {
                data.ParamValueName = "来电";
            } else if (i == 2) {
                data.ParamValueName = "来访";
            } else if (i == 3) {
                data.ParamValueName = "其他";
            }
            list.add(data);
        }

        return list;
    }

    /**
     * 其他
     */
    private static List<B_ParamType> get984() {
        List<B_ParamType> list = new ArrayList<B_ParamType>();

        // The loop runs once (i = 1 only), giving a single entry with value "1".
        for (int i = 1; i < 2; i++) {
            B_ParamType data = new B_ParamType();
            data.ParamTypeID = "-984";
            data.ParamValue = i + "";
            if (i == 1) {
                data.ParamValueName = "其他";
            }
            list.add(data);
        }

        return list;
    }

    /**
     * 是否方式
     */
    private static List<B_ParamType> get983() {
        List<B_ParamType> list = new ArrayList<B_ParamType>();

        // Two entries: value "1" for 是 and "2" for 否.
        for (int i = 1; i < 3; i++) {
            B_ParamType data = new B_ParamType();
            // Both entries carry the type ID string set here.
            data.ParamTypeID = "-984";
            data.ParamValue = i + "";
            if (i == 1) {
                data.ParamValueName = "是";
            } else if (i == 2) {
                data.ParamValueName = "否";
            }
            list.add(data);
        }

        return list;
    }


}
