/*
 * Loads one building maintenance plan from the local recheck tables and copies it into the
 * equipment plan entity that the inherited detail screen displays. The plan row is read first,
 * then its items and materials are read by MaintainPlanID. All three queries share one return-code
 * object.
 */
package com.brirador.wygljava.activity.equipBuild;

import com.brirador.wygljava.activity.equip.EquipMaintainPlanDetail;
import com.brirador.wygljava.agent.data.bean.equipBuild.B_MaintainPlanRecheck_Sql;
import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.equip.MaintainPlanE;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼栋维保抽查 - 计划详情: the done building maintenance plan (extra ID) under check, read-only,
 * from the downloaded recheck data, shown by the equipment plan detail screen.
 */
public class EquipBuildMaintainRecheckDetail_PlanDetail extends EquipMaintainPlanDetail {

    @Override
    protected MaintainPlanE loadPlan() {
        // Cleared before any lookup, so it stays false even when no plan is found.
        isCanCheck = false;
        // A missing extra yields 0, which goes into the query text unchanged.
        long id = getIntent().getLongExtra("ID", 0);
        B_MaintainPlanRecheck_Sql bll = new B_MaintainPlanRecheck_Sql(this);
        ReturnCodeE rc = new ReturnCodeE();
        List<com.brirador.wygljava.agent.data.entity.equipBuild.MaintainPlanE> list =
                bll.getByQuery(new GetListByQueryE(" and a.ID=" + id), rc);
        // When no row matches, null is returned; rc is not inspected.
        if (list.isEmpty()) {
            return null;
        }
        com.brirador.wygljava.agent.data.entity.equipBuild.MaintainPlanE build = list.get(0);
        MaintainPlanE plan = new MaintainPlanE();
        plan.ID = build.ID;
        // The building's name and code fill the equipment name and code fields.
        plan.EquipName = build.BuildName;
        plan.EquipCode = build.BuildCode;
        plan.PlanName = build.PlanName;
        plan.ClassCycName = build.ClassCycName;
        plan.AncestorName = build.AncestorName;
        plan.Location = build.Location;
        plan.BeginDate = build.BeginDate;
        plan.ChargeUserName = build.ChargeUserName;
        plan.Status = build.Status;
        plan.FinishStatus = build.FinishStatus;
        plan.UnusualFinishReason = build.UnusualFinishReason;
        plan.ManHour = build.ManHour;
        plan.MaintainContent = build.MaintainContent;
        GetListByQueryE byPlan = new GetListByQueryE(" and a.MaintainPlanID=" + id);
        // Items and materials use the same MaintainPlanID filter and are copied into new
        // ArrayLists for the equipment entity.
        plan.ItemList = new ArrayList<>(bll.getByQuery_Item(byPlan, rc));
        plan.MaterialList = new ArrayList<>(bll.getByQuery_Material(byPlan, rc));
        return plan;
    }
}
