/*
 * Holds three ids for a plan problem, each as a BigInteger.
 */
package com.brirador.wygljava.agent.data.entity.quality;

import java.math.BigInteger;

public class HxPlanProblem {
    public BigInteger ProblemItemID;
    public BigInteger ID;
    public BigInteger DetailID;
}
