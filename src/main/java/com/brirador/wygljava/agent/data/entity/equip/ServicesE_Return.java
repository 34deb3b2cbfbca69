/*
 * Reply returned after a service ticket is created: the ServicesID string, the business and
 * precinct IDs, and long IDs for the photo and form attachments.
 */
package com.brirador.wygljava.agent.data.entity.equip;

/**
 * 客户维保工单生成
 */
public class ServicesE_Return {
	public long AcceptancePhoto;
	public long BusinessID;
	public long ConfirmationForm;
	public long DealPhoto;
	public long PhotoAnnexID;
	public long PrecinctID;
	public long ReportPhoto;
	public String ServicesID;
	public long ThirdUnitPhoto;
}
