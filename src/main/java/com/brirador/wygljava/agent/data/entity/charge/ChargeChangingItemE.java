/*
 * A named numeric value with an ID, one row in the summary lists of ChargeChangingItemSumE; the
 * constructor sets all three fields.
 */
package com.brirador.wygljava.agent.data.entity.charge;

public class ChargeChangingItemE {
	public long ID;
	public String Name;
	public double Value;
	
	public ChargeChangingItemE(long id, String name, double value){
		this.ID = id;
		this.Name = name;
		this.Value = value;
	}
}
