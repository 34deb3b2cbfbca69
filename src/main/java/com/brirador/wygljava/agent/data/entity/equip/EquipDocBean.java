/*
 * Serializable record of one knowledge-base document linked to equipment, holding its ID, title,
 * knowledge ID and directory; toString prints all five fields and puts the two strings in quotes.
 */
package com.brirador.wygljava.agent.data.entity.equip;

import java.io.Serializable;

/**
 * 设备点检维护--设置文档：获取设备关联的知识库文档列表
 */


public class EquipDocBean  implements Serializable {
    public long ID;
    public String Title;
    public long KnowledgeID;
    public long DirId;
    public String DirName;

    @Override
    public String toString() {
        return "EquipDocBean{" +
                "ID=" + ID +
                ", Title='" + Title + '\'' +
                ", KnowledgeID=" + KnowledgeID +
                ", DirId=" + DirId +
                ", DirName='" + DirName + '\'' +
                '}';
    }
}
