/*
 * Aggregates one registration form: its header fields plus five lists covering the user's and
 * relatives' jobs and investments. Each list starts empty, so entries can be added at once.
 */
package com.brirador.wygljava.agent.data.entity.FamilyReport;

import java.io.Serializable;
import java.util.ArrayList;

public class FamilyDetailAll implements Serializable{

    public String GUID;
    public String CreateDateTime;
    public int ID;
    public int CreateUserID;
    public String CreateUserName;
    public int DepartmentID;
    public String DepartmentName;

    /**
     * The lists are created along with the object, so they stay non-null unless something
     * reassigns them.
     */
    public ArrayList<FamilyDetailJobMeE> personalOutOfficeList = new ArrayList<FamilyDetailJobMeE>();//1.我的对外兼职情况
    public ArrayList<FamilyDetailInvestmentMeE> personalInvestList = new ArrayList<FamilyDetailInvestmentMeE>();//2.我的直接所投企情况
    public ArrayList<FamilyDetailJobFamilyE> familyInOfficeList = new ArrayList<FamilyDetailJobFamilyE>();  //3.亲属任职信息
    public ArrayList<FamilyDetailInvestmentFamilyE> familyInvestList = new ArrayList<FamilyDetailInvestmentFamilyE>();//4.我亲属直接所投企情况
    public ArrayList<FamilyDetailJobCompeteE> familyOutOfficeList = new ArrayList<FamilyDetailJobCompeteE>();//5.亲属兼职或与我司构成竞争情况
}
