/*
 * Models a selectable time-filter button whose title names a period, and turns that title into a
 * formatted time string for a query. getOtherValueAnalyze picks a DataUtils helper by matching the
 * title against fixed period labels, then formats the helper's result as year-month-day with
 * 24-hour time. The type argument chooses which set of helpers is used. The other members are
 * chaining setters and plain getters.
 */
package com.brirador.wygljava.agent.domain;

import com.brirador.wygljava.agent.util.DataUtils;

import java.text.SimpleDateFormat;

public class ListTitleBtn45dpObject {
    public int thisPosition;
    public int icon;
    public String iconUrl;
    public String title;
    public boolean isSelect;
    /**
     * Stored by setOtherValueAnalyze. getOtherValueAnalyze(int) does not read this field; it
     * computes its string from the title.
     */
    public String otherValueAnalyze;

    public int getThisPosition() {
        return thisPosition;
    }

    public ListTitleBtn45dpObject setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
        return this;
    }

    public int getIcon() {
        return icon;
    }

    public ListTitleBtn45dpObject setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public ListTitleBtn45dpObject setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public ListTitleBtn45dpObject setTitle(String title) {
        this.title = title;
        return this;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * 设置是否选中
     */
    public ListTitleBtn45dpObject setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
        return this;
    }

    public ListTitleBtn45dpObject setOtherValueAnalyze(String otherValueAnalyze) {
        this.otherValueAnalyze = otherValueAnalyze;
        return this;
    }


    /**
     * 不同时间刷选条件的解析得到用于查询的另外一个时间
     *
     * @param type ，10 小于某个时间, 20 大于某个时间
     */
    public String getOtherValueAnalyze(int type) {
        // Built on each call, so no formatter instance is shared between threads; it formats in
        // the JVM default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (type == 10) {   //小于


            // getTitle returns the raw field, so a null title makes equals throw
            // NullPointerException. A title that matches no label falls through to the final empty
            // return.
            if (getTitle().equals("今日")) {
                return sdf.format(DataUtils.getTimesmorning());
            } else if (getTitle().equals("本周")) {
                return sdf.format(DataUtils.getTimesWeekmorning());
            } else if (getTitle().equals("本月")) {
                return sdf.format(DataUtils.getTimesMonthmorning());
            } else if (getTitle().equals("本年")) {
                return sdf.format(DataUtils.getCurrentYearStartTime());
            } else if (getTitle().equals("去年")) {
                return sdf.format(DataUtils.getLastYearStartTime());
            } else if (getTitle().equals("昨日")) {
                return sdf.format(DataUtils.getYesterdaymorning());
            } else if (getTitle().equals("上周")) {
                return sdf.format(DataUtils.getTimesLastWeekmorning());
            } else if (getTitle().equals("上月")) {
                return sdf.format(DataUtils.getLastMonthStartMorning());
            } else if (getTitle().equals("3个月")) {
                return sdf.format(DataUtils.getThreeMonthStartMorning());
            } else if (getTitle().equals("6个月")) {
                return sdf.format(DataUtils.getSixMonthStartMorning());
            }
        } else if (type == 20) {  //大于

            // Some labels reuse helpers from the type 10 branch. Here 去年 calls
            // getCurrentYearStartTime, the same call 本年 makes with type 10, and 昨日 calls
            // getTimesmorning, which 今日 uses with type 10, so each of those pairs yields the same
            // string.
            if (getTitle().equals("今日")) {
                return sdf.format(DataUtils.getTimesnight());
            } else if (getTitle().equals("本周")) {
                return sdf.format(DataUtils.getTimesWeeknight());
            } else if (getTitle().equals("本月")) {
                return sdf.format(DataUtils.getTimesMonthnight());
            } else if (getTitle().equals("本年")) {
                return sdf.format(DataUtils.getCurrentYearEndTime());
            } else if (getTitle().equals("去年")) {
                return sdf.format(DataUtils.getCurrentYearStartTime());
            } else if (getTitle().equals("昨日")) {
                return sdf.format(DataUtils.getTimesmorning());
            } else if (getTitle().equals("上周")) {
                return sdf.format(DataUtils.getTimesWeekmorning());
            } else if (getTitle().equals("上月")) {
                return sdf.format(DataUtils.getTimesMonthmorning());
            } else if (getTitle().equals("3个月")) {
                // 3个月 and 6个月 both use the same getTimesnight call that 今日 uses in this branch, so
                // all three labels give identical strings.
                return sdf.format(DataUtils.getTimesnight());
            } else if (getTitle().equals("6个月")) {
                return sdf.format(DataUtils.getTimesnight());
            }

        }

        // Reached for any type other than 10 or 20, and for titles that match none of the labels,
        // so callers get an empty string rather than null.
        return "";
    }

}
