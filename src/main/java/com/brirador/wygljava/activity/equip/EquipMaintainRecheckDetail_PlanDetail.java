/*
 * Loads the plan for the detail screen from the recheck tables instead of the plan tables, with
 * checking turned off, and attaches its items and materials.
 */
package com.brirador.wygljava.activity.equip;

import com.brirador.wygljava.agent.data.bean.equip.B_MaintainPlanRecheck_Sql;
import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.equip.MaintainPlanE;

import java.util.ArrayList;
import java.util.List;

/**
 * 维保抽查 - 计划详情: the done maintenance plan (extra ID) under check, read-only, from the
 * downloaded recheck data.
 */
public class EquipMaintainRecheckDetail_PlanDetail extends EquipMaintainPlanDetail {

    @Override
    protected MaintainPlanE loadPlan() {
        // Checking is always off here, whatever the intent carries.
        isCanCheck = false;
        // A missing extra reads as 0.
        long id = getIntent().getLongExtra("ID", 0);
        B_MaintainPlanRecheck_Sql bll = new B_MaintainPlanRecheck_Sql(this);
        ReturnCodeE rc = new ReturnCodeE();
        List<MaintainPlanE> list = bll.getByQuery(new GetListByQueryE(" and a.ID=" + id), rc);
        // An ID with no recheck row gives null.
        if (list.isEmpty()) {
            return null;
        }
        MaintainPlanE plan = list.get(0);
        // Items and materials are read by the same ID; for example, ID 7 gives " and
        // a.MaintainPlanID=7".
        GetListByQueryE byPlan = new GetListByQueryE(" and a.MaintainPlanID=" + id);
        plan.ItemList = new ArrayList<>(bll.getByQuery_Item(byPlan, rc));
        plan.MaterialList = new ArrayList<>(bll.getByQuery_Material(byPlan, rc));
        return plan;
    }
}
