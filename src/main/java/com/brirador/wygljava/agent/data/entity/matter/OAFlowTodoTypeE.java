/*
 * Holds a single process name string and has no logic.
 */
package com.brirador.wygljava.agent.data.entity.matter;

public class OAFlowTodoTypeE {
    public String ProcessName;
}
