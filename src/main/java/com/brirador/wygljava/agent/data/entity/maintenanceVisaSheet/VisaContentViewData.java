package com.brirador.wygljava.agent.data.entity.maintenanceVisaSheet;

/**
 * 签证项目
 */
public class VisaContentViewData {
    /**
     * Rows link to a sheet by RepairID and to a problem by ProblemID.
     */
    public long ID;
    public String Num;//序号编号，一般不会真正展示
    public String Content;//内容名称
    public String Remark;//备注，正常一般是空
    public long RepairID;//ID
    public long ProblemID;//问题编号id
}
