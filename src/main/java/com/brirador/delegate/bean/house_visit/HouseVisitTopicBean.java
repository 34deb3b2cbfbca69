/*
 * Models a survey plan for a house visit in three nested levels: the plan with its room, customer
 * and visit details, its list of questions, and each question's list of answer options. Code walks
 * it top-down through getQuestionDetailList and then getAnswerDetailList, reading or changing
 * values through the paired get and set methods. Setters store what they are given with no checks,
 * and the list getters hand back the stored list itself, so edits made through them change this
 * object. No toString is defined, so printing it shows only the class name and hash.
 */
package com.brirador.delegate.bean.house_visit;

import java.io.Serializable;
import java.util.List;

/**
 * Survey plan with its questions. Unlike the other beans it has private fields with accessors.
 */
public class HouseVisitTopicBean implements Serializable {
    //调查方案ID
    private int SurveyPlanID;
    //调查方案编号
    private String SurveyPlanCode;
    //调查方案名称(上门要求描述)
    private String SurveyPlanName;
    //调查方案类型
    private int SurveyPlanType;
    //调查方案备注
    private String SurveyPlanRemark;
    //房间名称
    private String HouseName;
    //业主名称
    private String CustomerName;
    //手机号
    private String MobilePhone;
    //业主描述
    private String CustomerType;
    //房间描述
    private String HouseStatus;
    //上门完成状态描述
    private String SurveyStatus;
    //上门人
    private String OpName;
    //上门时间
    private String OpDate;
    //上门位置
    private String SurveyLocation;
    //记录调查问题相关信息列表
    private List<QuestionDetailListBean> QuestionDetailList;



    /**
     * Returns 0 until set, as do the other int getters here.
     */
    public int getSurveyPlanID() {
        return SurveyPlanID;
    }

    /**
     * Parameter names start lower case and fields upper case; since Java is case-sensitive this
     * assigns the field, but a parameter renamed to match its field would make these setters
     * assign the parameter to itself and leave the field unchanged.
     */
    public void setSurveyPlanID(int surveyPlanID) {
        SurveyPlanID = surveyPlanID;
    }

    public String getSurveyPlanCode() {
        return SurveyPlanCode;
    }

    public void setSurveyPlanCode(String surveyPlanCode) {
        SurveyPlanCode = surveyPlanCode;
    }

    public String getSurveyPlanName() {
        return SurveyPlanName;
    }

    public void setSurveyPlanName(String surveyPlanName) {
        SurveyPlanName = surveyPlanName;
    }

    /**
     * SurveyPlanType is a bare int; this class gives its values no meaning and never checks them.
     */
    public int getSurveyPlanType() {
        return SurveyPlanType;
    }

    public void setSurveyPlanType(int surveyPlanType) {
        SurveyPlanType = surveyPlanType;
    }

    public String getSurveyPlanRemark() {
        return SurveyPlanRemark;
    }

    public void setSurveyPlanRemark(String surveyPlanRemark) {
        SurveyPlanRemark = surveyPlanRemark;
    }

    public String getHouseName() {
        return HouseName;
    }

    public void setHouseName(String houseName) {
        HouseName = houseName;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    public String getCustomerType() {
        return CustomerType;
    }

    public void setCustomerType(String customerType) {
        CustomerType = customerType;
    }

    public String getHouseStatus() {
        return HouseStatus;
    }

    public void setHouseStatus(String houseStatus) {
        HouseStatus = houseStatus;
    }

    public String getSurveyStatus() {
        return SurveyStatus;
    }

    public void setSurveyStatus(String surveyStatus) {
        SurveyStatus = surveyStatus;
    }

    public String getOpName() {
        return OpName;
    }

    public void setOpName(String opName) {
        OpName = opName;
    }

    /**
     * OpDate is kept as a String; nothing here parses or validates it.
     */
    public String getOpDate() {
        return OpDate;
    }

    public void setOpDate(String opDate) {
        OpDate = opDate;
    }

    public String getSurveyLocation() {
        return SurveyLocation;
    }

    public void setSurveyLocation(String surveyLocation) {
        SurveyLocation = surveyLocation;
    }

    /**
     * Returns the stored list, not a copy, and null until setQuestionDetailList is called, so
     * callers should expect null.
     */
    public List<QuestionDetailListBean> getQuestionDetailList() {
        return QuestionDetailList;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through this bean.
     */
    public void setQuestionDetailList(List<QuestionDetailListBean> questionDetailList) {
        QuestionDetailList = questionDetailList;
    }

    /**
     * A single survey question. It is Serializable, so it can sit in the list of a serialized
     * outer object.
     */
    public static class QuestionDetailListBean implements Serializable {
        //调查方案ID
        private int SurveyPlanID;
        //调查Item项ID
        private int SurveyItemID;
        //Item项调查描述
        private String SurveyItemName;
        //调查问题组ID
        private int QuestionGroupID;
        //调查问题组名称
        private String QuestionGroupName;
        //调查问题ID
        private int QuestionID;
        //调查问题名称
        private String QuestionName;
        //问题类型
        private int QuestionKind;
        //是否必填
        private int IsGotta;
        //最少勾选数量
        private int MinAnswerCount;
        //最多勾选数量
        private int MaxAnswerCount;
        //多项输入值时最大输入控制
        private int MaxInputLength;
        //记录每项问题对应的答案列表
        private List<AnswerDetailListBean> AnswerDetailList;
        /**
         * A display flag kept apart from IsGotta; nothing in this class derives one from the
         * other, so code that shows the required star has to set it, and it starts false.
         */
        private boolean isNeedRed;//是否显示必填星号

        /**
         * Both accessors carry the Is prefix, so name-based bean tools see a property called
         * isNeedRed rather than needRed.
         */
        public boolean getIsNeedRed() {
            return isNeedRed;
        }

        public void setIsNeedRed(boolean isNeedRed) {
            this.isNeedRed = isNeedRed;
        }

        /**
         * This copy of SurveyPlanID is set independently of the outer plan's; nothing checks that
         * a question's id matches the plan that holds it.
         */
        public int getSurveyPlanID() {
            return SurveyPlanID;
        }

        public void setSurveyPlanID(int surveyPlanID) {
            SurveyPlanID = surveyPlanID;
        }

        public int getSurveyItemID() {
            return SurveyItemID;
        }

        public void setSurveyItemID(int surveyItemID) {
            SurveyItemID = surveyItemID;
        }

        public String getSurveyItemName() {
            return SurveyItemName;
        }

        public void setSurveyItemName(String surveyItemName) {
            SurveyItemName = surveyItemName;
        }

        public int getQuestionGroupID() {
            return QuestionGroupID;
        }

        public void setQuestionGroupID(int questionGroupID) {
            QuestionGroupID = questionGroupID;
        }

        public String getQuestionGroupName() {
            return QuestionGroupName;
        }

        public void setQuestionGroupName(String questionGroupName) {
            QuestionGroupName = questionGroupName;
        }

        public int getQuestionID() {
            return QuestionID;
        }

        public void setQuestionID(int questionID) {
            QuestionID = questionID;
        }

        public String getQuestionName() {
            return QuestionName;
        }

        public void setQuestionName(String questionName) {
            QuestionName = questionName;
        }

        public int getQuestionKind() {
            return QuestionKind;
        }

        public void setQuestionKind(int questionKind) {
            QuestionKind = questionKind;
        }

        /**
         * IsGotta is an int flag, not a boolean, and the setter accepts any value.
         */
        public int getIsGotta() {
            return IsGotta;
        }

        public void setIsGotta(int isGotta) {
            IsGotta = isGotta;
        }

        /**
         * The minimum and maximum answer counts are independent ints; nothing here keeps
         * MinAnswerCount at or below MaxAnswerCount, and both start at 0.
         */
        public int getMinAnswerCount() {
            return MinAnswerCount;
        }

        public void setMinAnswerCount(int minAnswerCount) {
            MinAnswerCount = minAnswerCount;
        }

        public int getMaxAnswerCount() {
            return MaxAnswerCount;
        }

        public void setMaxAnswerCount(int maxAnswerCount) {
            MaxAnswerCount = maxAnswerCount;
        }

        /**
         * MaxInputLength is only stored; neither accessor trims or checks input against it.
         */
        public int getMaxInputLength() {
            return MaxInputLength;
        }

        public void setMaxInputLength(int maxInputLength) {
            MaxInputLength = maxInputLength;
        }

        /**
         * Returns the stored answers list itself, null until set.
         */
        public List<AnswerDetailListBean> getAnswerDetailList() {
            return AnswerDetailList;
        }

        public void setAnswerDetailList(List<AnswerDetailListBean> answerDetailList) {
            AnswerDetailList = answerDetailList;
        }

        /**
         * A single answer option. It is Serializable as well.
         */
        public static class AnswerDetailListBean implements Serializable {
            //问题ID
            private int QuestionID;
            //问题答案ID
            private int AnswerID;
            //问题答案名称
            private String AnswerName;
            //是否选中
            private int IsChecked;
            //结果输入项值
            private Object ResultAnswerValue;

            /**
             * Repeats the owning question's QuestionID; the two are set separately and nothing
             * keeps them equal.
             */
            public int getQuestionID() {
                return QuestionID;
            }

            public void setQuestionID(int questionID) {
                QuestionID = questionID;
            }

            public int getAnswerID() {
                return AnswerID;
            }

            public void setAnswerID(int answerID) {
                AnswerID = answerID;
            }

            public String getAnswerName() {
                return AnswerName;
            }

            public void setAnswerName(String answerName) {
                AnswerName = answerName;
            }

            /**
             * IsChecked is an int and starts at 0; the setter stores any value.
             */
            public int getIsChecked() {
                return IsChecked;
            }

            public void setIsChecked(int isChecked) {
                IsChecked = isChecked;
            }

            /**
             * Declared as Object so any value type fits; serializing the whole plan throws
             * NotSerializableException if the held value is not Serializable.
             */
            public Object getResultAnswerValue() {
                return ResultAnswerValue;
            }

            /**
             * Stores the reference given, so a mutable value changed later by the caller changes
             * here too.
             */
            public void setResultAnswerValue(Object resultAnswerValue) {
                ResultAnswerValue = resultAnswerValue;
            }
        }
    }
}
