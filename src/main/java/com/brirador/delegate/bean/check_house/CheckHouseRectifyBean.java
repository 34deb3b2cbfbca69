/*
 * Models a three-level tree for one project: the top bean holds a list of buildings, each building
 * holds a list of houses, and each house carries a resultCount. Every level is Serializable, so
 * the whole tree serializes with the top bean. Each toString prints its list through the list's
 * own toString, which calls each element's toString, so printing the top bean prints the whole
 * tree.
 */
package com.brirador.delegate.bean.check_house;

import java.io.Serializable;
import java.util.List;

public class CheckHouseRectifyBean implements Serializable {
    /**
     * projectId : 64608
     * houseList : [{"houseName":"1栋","projectId":64608,"buildingId":11103,"houseList":[{"projectId":64608,"buildingId":11103,"houseId":31871,"resultCount":3,"houseName":"111"},{"projectId":64608,"buildingId":11103,"houseId":31872,"resultCount":2,"houseName":"222"},{"projectId":64608,"buildingId":11103,"houseId":32440,"resultCount":1,"houseName":"333"}]},{"houseName":"3栋","projectId":64608,"buildingId":21287,"houseList":[{"projectId":64608,"buildingId":21287,"houseId":49266,"resultCount":15,"houseName":"101"},{"projectId":64608,"buildingId":21287,"houseId":49267,"resultCount":15,"houseName":"102"},{"projectId":64608,"buildingId":21287,"houseId":49268,"resultCount":15,"houseName":"103"},{"projectId":64608,"buildingId":21287,"houseId":49269,"resultCount":15,"houseName":"104"},{"projectId":64608,"buildingId":21287,"houseId":49270,"resultCount":15,"houseName":"105"},{"projectId":64608,"buildingId":21287,"houseId":49271,"resultCount":15,"houseName":"106"},{"projectId":64608,"buildingId":21287,"houseId":49272,"resultCount":15,"houseName":"107"},{"projectId":64608,"buildingId":21287,"houseId":49273,"resultCount":15,"houseName":"108"},{"projectId":64608,"buildingId":21287,"houseId":49274,"resultCount":15,"houseName":"109"},{"projectId":64608,"buildingId":21287,"houseId":49275,"resultCount":15,"houseName":"110"},{"projectId":64608,"buildingId":21287,"houseId":49276,"resultCount":15,"houseName":"111"},{"projectId":64608,"buildingId":21287,"houseId":49277,"resultCount":15,"houseName":"112"},{"projectId":64608,"buildingId":21287,"houseId":49278,"resultCount":13,"houseName":"113"}]}]
     */

    public String houseName;
    /**
     * projectId is a long here while BatchBean, BuildingBean and CheckProblemBean use int, so
     * copying between them needs a narrowing cast.
     */
    public long projectId;
    /**
     * Inside this file BuildingBean means the nested class below, which shadows the package-level
     * BuildingBean; in the sample, project 64608 holds two entries, building 11103 named 1栋 with
     * three houses and building 21287 named 3栋 with thirteen.
     */
    public List<BuildingBean> houseList;

    //含楼层信息
    public static class BuildingBean implements Serializable {
        /**
         * houseName : 1栋
         * projectId : 64608
         * buildingId : 11103
         * houseList : [{"projectId":64608,"buildingId":11103,"houseId":31871,"resultCount":3,"houseName":"111"},{"projectId":64608,"buildingId":11103,"houseId":31872,"resultCount":2,"houseName":"222"},{"projectId":64608,"buildingId":11103,"houseId":32440,"resultCount":1,"houseName":"333"}]
         */

        public String houseName;
        public long projectId;
        public long buildingId;
        /**
         * Same field name as the outer houseList but a different element type: here each entry is
         * one house, such as house 31871 with resultCount 3.
         */
        public List<HouseListBean> houseList;

        /**
         * Leaf of the tree; it repeats projectId and buildingId, so one house can be read without
         * its parent building.
         */
        public static class HouseListBean implements Serializable {
            /**
             * projectId : 64608
             * buildingId : 11103
             * houseId : 31871
             * resultCount : 3
             * houseName : 111
             */

            public long projectId;
            public long buildingId;
            public long houseId;
            public int resultCount;
            public String houseName;

            @Override
            public String toString() {
                return "HouseListBean{" +
                        "projectId=" + projectId +
                        ", buildingId=" + buildingId +
                        ", houseId=" + houseId +
                        ", resultCount=" + resultCount +
                        ", houseName='" + houseName + '\'' +
                        '}';
            }
        }

        @Override
        public String toString() {
            // A null houseList prints as null and an empty one as [], since string concatenation
            // handles both.
            return "BuildingBean{" +
                    "houseName='" + houseName + '\'' +
                    ", projectId=" + projectId +
                    ", buildingId=" + buildingId +
                    ", houseList=" + houseList +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "CheckHouseRectifyBean{" +
                "houseName='" + houseName + '\'' +
                ", projectId=" + projectId +
                ", houseList=" + houseList +
                '}';
    }
}
