/*
 * Builds request parameter maps for the family relation report endpoints: a filtered, paged list
 * query, a fetch of one record by ID, and an add call that carries a full record with its five
 * detail lists. Each method first assigns the inherited APICode, so one instance always holds the
 * code of the last request built.
 */
package com.brirador.wygljava.agent.data.bean.familyReport;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.data.entity.FamilyReport.FamilyDetailAll;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.util.HashMap;

public class FamilyReportAbout extends BBase {
	public interface DataListener{
		void getData(int SN, int PageMaxCount, int RecordMaxCount);
	}
	/**
	 * 取得数据 CreateUserID  创建人ID 为-1时不作为搜索条件
	 *         DepartmentID  部门ID   为-1时不作为搜索条件
	 *         CreateDateTime  创建时间  为null时不作为搜索条件
	 *         CreatTimeOrder  时间排序
	 *         PageNum      页数
	 */
	public HashMap<String, String> getDataList(Long CreateUserID, Long DepartmentID,
			String CreateDateTime, int CreatTimeOrder,int PageNum) {
		APICode = "OA_getFamilyRelationByPage";
		HashMap<String, String> HPM = super.getReqData();

		// A value of -1 means no filter, so the key is left out of the map. For example,
		// CreateUserID -1 and DepartmentID 5 send only DepartmentID "5". Both IDs are Long and are
		// unboxed for this comparison, so passing null throws NullPointerException instead of
		// skipping the filter.
		if (CreateUserID != -1) {
			HPM.put("CreateUserID", "" + CreateUserID);
		}
		if (DepartmentID != -1) {
			HPM.put("DepartmentID", "" + DepartmentID);
		}
		if (CreateDateTime != null) {
			HPM.put("CreateDateTime", "" + CreateDateTime);
		}
		HPM.put("CreatTimeOrder", "" + CreatTimeOrder);
		HPM.put("PageNum", "" + PageNum);
		// Page size is not a parameter here; it always comes from
		// LocalStoreSingleton.Fetch_PageSize.
		HPM.put("PageSize", "" + LocalStoreSingleton.Fetch_PageSize);

		return HPM;
	}
	
	/**
	 * 取得选中的某条记录 FamilyRelationInfoID 是某条记录的ID
	 */
	public HashMap<String, String> getDataDetail(String FamilyRelationInfoID) {
		APICode = "OA_getFamilyRelationByID";
		HashMap<String, String> HPM = super.getReqData();
		HPM.put("ID", FamilyRelationInfoID);

		return HPM;
	}
	
	/**
	 * 存储记录
	 */
	public HashMap<String, Object> SaveDataDetail(FamilyDetailAll FDA) {
		APICode = "OA_addFamilyRelation";
		// Unlike the other two methods, this map starts empty instead of coming from getReqData.
		// It holds Object values, so the detail lists go in as lists while the ID fields are
		// turned into strings.
		HashMap<String, Object> HPM = new HashMap<>();
		HPM.put("CreateUserName",  FDA.CreateUserName);
		HPM.put("DepartmentName", FDA.DepartmentName);
		HPM.put("CreateUserID",  ""+FDA.CreateUserID);
		HPM.put("CreateDateTime", FDA.CreateDateTime);
		HPM.put("DepartmentID",  ""+FDA.DepartmentID);
		HPM.put("ID",  ""+FDA.ID);
		HPM.put("personalOutOfficeList", FDA.personalOutOfficeList);
		HPM.put("personalInvestList", FDA.personalInvestList);
		HPM.put("familyOutOfficeList", FDA.familyOutOfficeList);
		HPM.put("familyInvestList", FDA.familyInvestList);
		HPM.put("familyInOfficeList", FDA.familyInOfficeList);
		
		return HPM;
	}

}
