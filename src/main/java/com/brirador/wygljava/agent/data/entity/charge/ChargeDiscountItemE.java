/*
 * A discount type ID and name pair; the no-argument constructor leaves the ID at zero and the name
 * null.
 */
package com.brirador.wygljava.agent.data.entity.charge;

public class ChargeDiscountItemE {
	public long DiscountTypeID;
	public String DiscountTypeName;
	
	public ChargeDiscountItemE(){
	}
	
	public ChargeDiscountItemE(long typeID, String typeName){
		DiscountTypeID = typeID;
		DiscountTypeName = typeName;
	}
}
