/*
 * Pairs a menu name with the number of records under it.
 */
package com.brirador.wygljava.agent.data.entity.audit;

public class AuditMainE {
	
	/**
     * int	记录数；
     */
    public int RecordCount;
    
	/**
     * 菜单名称
     */
    public String MenuName;
    
}
