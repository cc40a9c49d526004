/*
 * Records a novel ID, a node ID and an update time as public strings that the single constructor
 * sets together. No no-argument constructor exists, so every instance must be built with all three
 * values.
 */
package com.velbevo.book.bean;

import java.io.Serializable;

//{"NovelID":"20172261457391897","NodeID":"","UpdateTime":"201912041922"}

/**
 * 小说保存时间信息类
 */
public class UpDataBookBean implements Serializable {
    //小说id
    public String NovelID;
    //节点id
    public String NodeID;
    //上次阅读时间
    public String UpdateTime;

    /**
     * Arguments go in the order novel, node, time. The constructor stores them as given with no
     * format check, so an empty or null NodeID is kept unchanged.
     */
    public UpDataBookBean(String novelID, String nodeID, String updateTime) {
        NovelID = novelID;
        NodeID = nodeID;
        UpdateTime = updateTime;
    }

    public String getNovelID() {
        return NovelID;
    }

    public void setNovelID(String novelID) {
        NovelID = novelID;
    }

    public String getNodeID() {
        return NodeID;
    }

    public void setNodeID(String nodeID) {
        NodeID = nodeID;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    @Override
    public String toString() {
        return "UpDataBookBean{" +
                "NovelID='" + NovelID + '\'' +
                ", NodeID='" + NodeID + '\'' +
                ", UpdateTime='" + UpdateTime + '\'' +
                '}';
    }
}
