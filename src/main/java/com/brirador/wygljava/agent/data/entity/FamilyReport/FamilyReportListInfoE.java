/*
 * Holds one summary row from a list of registration forms.
 */
package com.brirador.wygljava.agent.data.entity.FamilyReport;

import android.text.TextUtils;

public class FamilyReportListInfoE {

    public Long ID;
    public String GUID;
    public String CreateUserName;
    public Long CreateUserID;
    public Long DepartmentID;
    public String DepartmentName;
    public String CreateDateTime;

    /**
     * TextUtils.isEmpty treats null and "" alike, so only a non-empty GUID returns true.
     */
    public boolean getIsLocalStore(){return !TextUtils.isEmpty(GUID); }

}
