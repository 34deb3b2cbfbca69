/*
 * Carries a result code and an optional summary. The no-argument constructor defaults to 100,
 * which marks failure.
 */
package com.brirador.wygljava.agent.data.entity.common;

public class ReturnCodeE {
	public int Code; //100 表示失败
	public String Summary;

    public ReturnCodeE(int pCode) {
        Code = pCode;
    }
    
	public ReturnCodeE(int pCode, String pSummary) {
        Code = pCode;
        Summary = pSummary;
    }
	
	public ReturnCodeE() {
		Code = 100;
    }
}
