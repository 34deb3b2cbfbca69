/*
 * Builds the request map for start page information, sending the category as a string under
 * Category. PID, FileID, Title, StartDate and EndDate are public fields declared beside it and not
 * set here.
 */
package com.brirador.wygljava.agent.data.bean.system;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

public class B_StartHomePageInfo extends BBase {

	/**
	 * 主键
	 */
	public int PID;
	/**
	 * 图片ID
	 */
	public long FileID;
	/**
	 * 标题
	 */
	public String Title;
	/**
	 * 广告开始时间
	 */
	public String StartDate;
	/**
	 * 广告结束时间
	 */
	public String EndDate;

    /**
     * 获取启动页信息
     *
     * @param category
     * @return
     */
    public HashMap<String, String> getPageInfo(int category) {
        APICode = "2544";
        HashMap<String, String> result = super.getReqData();
        result.put("Category", category+"");
        return result;
    }
}
