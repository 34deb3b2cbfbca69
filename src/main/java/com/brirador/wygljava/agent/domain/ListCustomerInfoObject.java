/*
 * Holds one customer-info list row as public fields grouped by a numbered prefix, plus a plain int
 * type and a shared special text colour. Only the position has accessors; every other field is
 * read and written directly.
 */
package com.brirador.wygljava.agent.domain;

public class ListCustomerInfoObject {
    public int thisPosition;
    /**
     * Nothing in this class checks that type agrees with which numbered group of fields is filled.
     */
    public int type;

    public String type_1_title;
    public String type_1_detail;

    public String type_2_detail;

    public String type_3_title;
    public String type_3_right_top_detail;
    public String type_3_right_center_detail;
    public String type_3_right_bottom_detail;

    public String type_4_title;
    public String type_4_left_top_detail;
    public String type_4_left_center1_detail;
    public String type_4_left_center2_detail;
    public String type_4_left_bottom_detail;
    public String type_4_right_top_detail;
    public String type_4_right_center1_detail;
    public String type_4_right_center2_detail;
    public String type_4_right_bottom_detail;

    public int textSpecialColor;

    public String type_5_title;
    public String type_5_detail;

    public String type_6_title;
    public String type_6_detail;

    public String detailId;  //隐藏item id



    public int getThisPosition() {
        return thisPosition;
    }

    public ListCustomerInfoObject setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
        return this;
    }
}
