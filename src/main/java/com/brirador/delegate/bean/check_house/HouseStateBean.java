/*
 * Holds batch-level progress figures: room counts by state, problem counts by state, three
 * percentages and the check leader. Nothing here derives one figure from another, so totals, parts
 * and percentages agree only if whoever fills the bean makes them agree. toString prints the
 * fields in the sample block plus checkLeader.
 */
package com.brirador.delegate.bean.check_house;

import java.io.Serializable;

public class HouseStateBean implements Serializable {
    /**
     * id : 4
     * totalRoomCount : 5
     * finishedPercent : 0
     * passedPercent : 0
     * waitRoomCount : 5
     * mendingRoomCount : 0
     * passedRoomCount : 0
     * totalProblemCount : 5
     * waitMendProblemCount : 0
     * mendedProblemCount : 5
     * passedProblemCount : 0
     * waitTakeRoomCount : 0
     * takedRoomCount : 0
     * checkedRoomCount : 0
     * takedPercent : 0
     * checkLeaderid : 5050
     */

    public int id;
    public int totalRoomCount;
    /**
     * The percentages are floats while every count is an int; the sample holds 0 for each, so it
     * does not show their scale.
     */
    public float finishedPercent;
    public float passedPercent;
    public int waitRoomCount;
    public int mendingRoomCount;
    public int passedRoomCount;
    public int totalProblemCount;
    public int waitMendProblemCount;
    public int mendedProblemCount;
    public int passedProblemCount;
    public int waitTakeRoomCount;
    public int takedRoomCount;
    public int checkedRoomCount;
    public float takedPercent;
    public String checkLeader;
    public int checkLeaderid;

    /**
     * These four counts and batchName are in neither the sample block nor toString, so printed
     * output never shows them.
     */
    public int takeHouseCount1;
    public int takeHouseCount2;
    public int takeHouseCount3;
    public int takeHouseCount4;
    public String batchName;

    @Override
    public String toString() {
        return "HouseStateBean{" +
                "id=" + id +
                ", totalRoomCount=" + totalRoomCount +
                ", finishedPercent=" + finishedPercent +
                ", passedPercent=" + passedPercent +
                ", waitRoomCount=" + waitRoomCount +
                ", mendingRoomCount=" + mendingRoomCount +
                ", passedRoomCount=" + passedRoomCount +
                ", totalProblemCount=" + totalProblemCount +
                ", waitMendProblemCount=" + waitMendProblemCount +
                ", mendedProblemCount=" + mendedProblemCount +
                ", passedProblemCount=" + passedProblemCount +
                ", waitTakeRoomCount=" + waitTakeRoomCount +
                ", takedRoomCount=" + takedRoomCount +
                ", checkedRoomCount=" + checkedRoomCount +
                ", takedPercent=" + takedPercent +
                ", checkLeader='" + checkLeader + '\'' +
                ", checkLeaderid=" + checkLeaderid +
                '}';
    }
}
