/*
 * Carries a project with its list of phases, each phase an id and a name, plus an isExpend flag;
 * both levels are Serializable and toString prints the phase list through each phase's own
 * toString.
 */
package com.brirador.delegate.bean.check_house;

import java.io.Serializable;
import java.util.List;

public class CommunityBean implements Serializable{
    /**
     * projectId : 63048
     * projectPhaseList : [{"phaseName":"11111111111","phaseId":68650},{"phaseName":"1","phaseId":68176}]
     */

    public int projectId;
    public String projectName;
    public List<ProjectPhaseListBean> projectPhaseList;
    /**
     * isExpend starts false and is not part of toString, so it never shows in printed output.
     */
    public boolean isExpend;

    /**
     * This nested class implements Serializable, so a CommunityBean with phases in its list
     * can be serialized.
     */
    public static class ProjectPhaseListBean implements Serializable {
        /**
         * phaseName : 11111111111
         * phaseId : 68650
         */

        public int phaseId;
        public String phaseName;

        /**
         * Prints both fields of one phase; CommunityBean's toString calls this once per list
         * entry.
         */
        @Override
        public String toString() {
            return "ProjectPhaseListBean{" +
                    "phaseName=" + phaseName +
                    ", phaseId='" + phaseId + '\'' +
                    '}';
        }
    }
    @Override
    public String toString() {
        return "CommunityBean{" +
                "projectId='" + projectId + '\'' +
                ", projectName='" + projectName + '\'' +
                ", projectPhaseList=" + projectPhaseList +
                '}';
    }
}
