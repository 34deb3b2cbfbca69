/*
 * Summary of check results: counts of normal, missing, late and early-leave records, with lists of
 * CheckRecordResultListE entries; Outside has a list but no count field.
 */
package com.brirador.wygljava.agent.data.entity.signIn;

import java.util.ArrayList;

public class CheckRecordE {
    public int Normal;
    public int Missing;
    public int ComeLate;
    public int LeftEarly;

    public ArrayList<CheckRecordResultListE> MissingList;
    public ArrayList<CheckRecordResultListE> Outside;
    public ArrayList<CheckRecordResultListE> ComeLateList;
    public ArrayList<CheckRecordResultListE> LeftEarlyList;
}
