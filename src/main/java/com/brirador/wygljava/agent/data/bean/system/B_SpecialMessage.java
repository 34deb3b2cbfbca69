/*
 * Builds request maps for a user's special-day data. getSpecialUrlByUserId asks for a URL and
 * getAnniversaryByUserId for anniversary information, both sending the id under the lowercase key
 * userId. URL, birthday and workdate are public fields this class never sets.
 */
package com.brirador.wygljava.agent.data.bean.system;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

public class B_SpecialMessage extends BBase {

	/**
	 * 获取URL
	 */
	public String URL;

    /**
     * 获得的生日信息
     */
    public String birthday;

    /**
     * 获得的周年信息
     */
    public String workdate;

	/**
	 * 获取特殊日子URL
	 */
	public HashMap<String, String> getSpecialUrlByUserId(long userId) {
		APICode = "90104065";
		HashMap<String, String> result = super.getReqData();
		result.put("userId", userId + "");
		return result;
	}

    /**
	 * 获取特殊日子信息
	 */
    public HashMap<String, String> getAnniversaryByUserId(long userId) {
        APICode = "HR_StaffSelfService_getAnniversaryByUserId";
        HashMap<String, String> result = super.getReqData();
        result.put("userId", userId + "");
        return result;
    }
}
