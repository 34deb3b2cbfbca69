/*
 * Holds the user's pending-item data, one MatterDetailE per category, plus the user ID. The
 * categories include quality checks, work orders, messages, news, documents, email, week plans and
 * mobile approvals. Its getReqData override only sets code 253201 and returns the base map, so the
 * request carries no category filter.
 */
package com.brirador.wygljava.agent.data.bean.matter;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.data.entity.matter.matterList.MatterDetailE;

import java.util.HashMap;

/**
 * 代办事项
 */
public class BMatterInfo extends BBase {

    /**
     * 质量巡检
     */
    public MatterDetailE myQCheck;

    /**
     * 质量通知单
     */
    public MatterDetailE myQReview;

    /**
     * 质量整改单
     */
    public MatterDetailE myQRevise;

    /**
     * 质量整改待复核
     */
    public MatterDetailE myQTask;

    /**
     * 待办工单
     */
    public MatterDetailE myWork;

    /**
     * 待办物业服务
     */
    public MatterDetailE myServices;

    /**
     * 未处理消息
     */
    public MatterDetailE message;

    /**
     * 新闻通知
     */
    public MatterDetailE news;

    /**
     * 通知通告
     */
    public MatterDetailE doc;

    /**
     * Unlike its neighbours this category has no description; like them it stays null until filled
     * from a response.
     */
    public MatterDetailE email;


    /**
     * 周计划
     */
    public MatterDetailE weekPlan;

    /**
     * 人员
     */
    public int UserID;


    /**
     * 移动审批
     */
    public MatterDetailE myMobileAudit;

    @Override
    public HashMap<String, String> getReqData() {
        APICode = "253201";
        HashMap<String, String> mapNewsRequest = super.getReqData();
        return mapNewsRequest;
    }

}
