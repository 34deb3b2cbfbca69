/*
 * Summarises a room's inspection problems: three state counts and a total, a state code, the
 * problems themselves, and their marks on floor-plan images. The marks nest in levels: this bean
 * holds FloorPlanBean images, each holding CoordinatesSummaryBean problems, each holding
 * CoordinatesBean points, and toString walks that tree because List.toString calls each element's
 * toString. The same marks can also travel as text in problemXYListJson, and nothing here converts
 * between the two forms.
 */
package com.brirador.delegate.bean.check_house;

import com.brirador.delegate.bean.annotation.NoSqlField;

import java.io.Serializable;
import java.util.List;

/**
 * The four counts are stored as given; no code here checks that totalCount equals the sum of the
 * other three.
 */
public class RoomProblemBean implements Serializable {
    //未整改
    @NoSqlField(false)
    public int waitRepairCount;
    //已关闭
    @NoSqlField(false)
    public int hasclosedCount;
    //已整改
    @NoSqlField(false)
    public int hasRepairedCount;
    //问题总数量
    @NoSqlField(false)
    public int totalCount;
    //0:待整改 1:已整改 2:已关闭 3: 验收中
    public int checkState;
    //平面图问题坐标集合
    @NoSqlField(false)
    public List<FloorPlanBean> problemXYList;
    //问题详情集合
    @NoSqlField(false)
    public List<CheckProblemBean> problemList;
    //xy坐标集合
    public String problemXYListJson;
    public String houseFullName;
    public int houseId;
    //验房状态名称
    public String checkStateName;

    public int batchId;

    @Override
    public String toString() {
        return "RoomProblemBean{" +
                "waitRepairCount=" + waitRepairCount +
                ", hasclosedCount=" + hasclosedCount +
                ", hasRepairedCount=" + hasRepairedCount +
                ", totalCount=" + totalCount +
                ", checkState=" + checkState +
                ", problemXYList=" + problemXYList +
                ", problemList=" + problemList +
                ", problemXYListJson='" + problemXYListJson + '\'' +
                ", houseFullName='" + houseFullName + '\'' +
                ", houseId=" + houseId +
                ", checkStateName='" + checkStateName + '\'' +
                '}';
    }

    /**
     * One floor-plan image with the problems marked on it; layoutImgId and layoutImgUrl mirror the
     * fields of RoomModelBean.
     */
    public static class FloorPlanBean implements Serializable {
        //户型图id
        public int layoutImgId;
        //模板地址
        public String layoutImgUrl;
        //问题标记的平面图
        public List<CoordinatesSummaryBean> layoutProblemXy;

        @Override
        public String toString() {
            return "FloorPlanBean{" +
                    "layoutImgId=" + layoutImgId +
                    ", layoutImgUrl='" + layoutImgUrl + '\'' +
                    ", layoutProblemXy=" + layoutProblemXy +
                    '}';
        }

        /**
         * Code 3 here means continued rectification, while RoomProblemBean.checkState uses 3 for
         * under acceptance, so the two state fields cannot share one mapping.
         */
        public static class CoordinatesSummaryBean implements Serializable {
            //0:待整改 1:已整改 2:已关闭 3 继续整改
            public int problemState;
            //验房问题ID
            public int checkResultId;
            //xy坐标点集合
            public List<CoordinatesBean> xyList;

            @Override
            public String toString() {
                return "CoordinatesSummaryBean{" +
                        "problemState=" + problemState +
                        ", checkResultId=" + checkResultId +
                        ", xyList=" + xyList +
                        '}';
            }

            /**
             * One point of a mark; both coordinates default to 0.0 when unset.
             */
            public static class CoordinatesBean implements Serializable {
                //x坐标点
                public double xnumber;
                //y坐标点
                public double ynumber;

                @Override
                public String toString() {
                    return "CoordinatesBean{" +
                            "xnumber=" + xnumber +
                            ", ynumber=" + ynumber +
                            '}';
                }
            }
        }
    }
}
