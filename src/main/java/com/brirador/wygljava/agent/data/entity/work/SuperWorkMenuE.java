/*
 * Groups WorkMenuE entries under one module ID and name; the constructor creates an empty list, so
 * entries can be added to a new instance at once.
 */
package com.brirador.wygljava.agent.data.entity.work;

import java.util.ArrayList;
import java.util.List;

public class SuperWorkMenuE
{

    /**
     * ModuleID : workorder
     * ModuleName : 工单
     */

    public List<WorkMenuE> list;
    public String ModuleID;
    public String ModuleName;

    public SuperWorkMenuE()
    {
        list = new ArrayList<WorkMenuE>();
    }
}
