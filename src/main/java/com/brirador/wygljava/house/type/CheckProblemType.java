package com.brirador.wygljava.house.type;

import com.brirador.core.utils.UIUtil;
import com.brirador.wygljava.R;

/**
 * Problem states of a house check. problemState is the server's state of a problem (1 new, 2
 * dispatched, 3 returned by the repairer, 4 repaired, 5 passed, 7 passed a sampling); the lists
 * group them under problemState2, where every state below 4 counts as 20 "to repair". stateType
 * is the state filter the problem lists send: 2 to repair, 3 repaired, 4 closed, none for all.
 */
public enum CheckProblemType {
    TOTAL(0, "全部问题", null, R.color.theme_color),
    NOT_DISPATCH(1, "待分派", 2, R.color.color_orange_pending),
    ALREADY_DISPATCH(2, "已分派", 2, R.color.color_orange_pending),
    ALREADY_ROLLBACK(3, "已退单", 2, R.color.color_orange_pending),
    /**
     * 20 matches no server state. It is the group code for 1 to 3 and the fallback of the parser.
     */
    NEED_REPAIR(20, "待修复", 2, R.color.color_orange_pending),
    ALREADY_REPAIR(4, "已整改", 3, R.color.color_blue_proceed),
    ALREADY_PASS(5, "已通过", 4, R.color.color_green_pass),
    ALREADY_SAMPLING(7, "已抽检", 4, R.color.theme_color);

    private final int mProblemState;
    private final String mProblemStateName;
    private final Integer mStateType;
    private final int mColorRes;

    CheckProblemType(int problemState, String problemStateName, Integer stateType, int colorRes) {
        mProblemState = problemState;
        mProblemStateName = problemStateName;
        mStateType = stateType;
        mColorRes = colorRes;
    }

    public int getProblemState() {
        return mProblemState;
    }

    public String getProblemStateName() {
        return mProblemStateName;
    }

    public Integer getStateType() {
        return mStateType;
    }

    /**
     * The color is resolved on every call rather than stored.
     */
    public int getStateColor() {
        return UIUtil.getColor(mColorRes);
    }

    /**
     * An unknown state counts as a problem still to repair.
     */
    public static CheckProblemType parseTypeByProblemState(int problemState) {
        // Server states are unique across entries, so the first match is the only one.
        for (CheckProblemType type : values()) {
            if (type.mProblemState == problemState) {
                return type;
            }
        }
        // For example, state 6 has no entry and shows as to repair, in orange, with that entry's
        // name.
        return NEED_REPAIR;
    }

    public static int parseColorByProblemState(int problemState) {
        return parseTypeByProblemState(problemState).getStateColor();
    }

    public static String parseTypeNameByProblemState(int problemState) {
        return parseTypeByProblemState(problemState).getProblemStateName();
    }
}
