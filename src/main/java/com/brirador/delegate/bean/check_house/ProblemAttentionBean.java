package com.brirador.delegate.bean.check_house;

import com.brirador.delegate.bean.annotation.NoSqlField;

import java.io.Serializable;

/**
 * Standard problem definition; problemType codes differ between the two comments, so the value set
 * is not fixed here.
 */
public class ProblemAttentionBean implements Serializable{
   /* "id": 1, //ID
            "targetId": 5, //专业分类id
            "problemContent": "面层空鼓、裂缝、脱空", //问题描述
            "problemCode": "JZ001",//问题编号
            "problemType": 1, //问题类型：1建筑安装2土建结构
            "problemTypeName": "建筑安装",//问题类型名
            "problemLevel": 1,//问题等级：1严重问题2一般问题3观察项
            "problemLevelName": "严重问题",//问题等级名
            "problemStandard": "踏面≤2m，经45°检查对比挤压缝平直度，楼梯不直度＞8mm时记一个检查区域数，≤8mm时不计位。", //问题描述标准
            "enabled": 1 //标准问题状态 1：启用 0：不启用*/
   public int id;
   public int targetId; //房间位置id
   public String problemContent;    //问题内容
   public String problemCode;   //问题编号
   public int problemType;  //问题类型 1：建筑安装2：装修3、消防4、幕墙5、外观质量6、景观7、门窗8、管道9、打底10、外墙面11、虚假质量
   //       1建筑安装2土建结构
   public String problemTypeName;   //问题类型名
   public int problemLevel; //问题等级：1严重问题2一般问题3观察项
   public String problemLevelName;  //问题等级名
   public String problemStandard;   //标准问题描述
   @NoSqlField
   public int enabled;   //标准问题状态 1：启用 0：不启用

   //  "positionIds": "11318,9582,9581",裂缝（所属位置,"13,14"）
   @NoSqlField(false)
   public int[] positionIds;    //房间位置id用整型
   public String positionIdsStr;       //房间位置id逗号拼接

   //    "batchID": 1,   //批次id1毛坯基础，2毛坯整改，3成品基础，4成品整改
   public int batchID;

   @Override
   public String toString() {
      return "ProblemAttentionBean{" +
              "id=" + id +
              ", targetId=" + targetId +
              ", problemContent='" + problemContent + '\'' +
              ", problemCode='" + problemCode + '\'' +
              ", problemType=" + problemType +
              ", problemTypeName='" + problemTypeName + '\'' +
              ", problemLevel=" + problemLevel +
              ", problemLevelName='" + problemLevelName + '\'' +
              ", problemStandard='" + problemStandard + '\'' +
              ", enabled=" + enabled +
              '}';
   }
}
