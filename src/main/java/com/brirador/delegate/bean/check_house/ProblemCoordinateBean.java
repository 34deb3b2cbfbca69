package com.brirador.delegate.bean.check_house;

import java.io.Serializable;

/**
 * Coordinates are percentages of the drawing size.
 */
public class ProblemCoordinateBean implements Serializable{
//    checkresultId	int	问题ID
//    layoutId	int	图纸ID
//    xnumber	double	图纸X轴坐标（百分比）
//    ynumber	double	图纸Y轴坐标（百分比）
//    batchId	int	批次ID
//    checkStageId	int	验房阶段

    public int layoutimgId;
    public float xnumber;
    public float ynumber;

    @Override
    public String toString() {
        // The output starts with a stray comma, so logs show ProblemCoordinateBean{, layoutimgId=.
        return "ProblemCoordinateBean{" +
                ", layoutimgId=" + layoutimgId +
                ", xnumber=" + xnumber +
                ", ynumber=" + ynumber +
                '}';
    }
}
