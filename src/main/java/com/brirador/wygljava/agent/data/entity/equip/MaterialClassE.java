/*
 * Material catalogue entry with IDs, name, class name and full ancestor class path, unit and code.
 */
package com.brirador.wygljava.agent.data.entity.equip;

public class MaterialClassE {
	public long ID;      
	public long MaterialClassID;
	public String MaterialName;
	public String AncestorClassName;
	public String ClassName;
	public String UnitName;
	public String MaterialCode;
}
