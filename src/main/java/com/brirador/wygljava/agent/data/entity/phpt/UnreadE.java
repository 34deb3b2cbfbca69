/*
 * Serializable pair of unread message counters, both starting at zero.
 */
package com.brirador.wygljava.agent.data.entity.phpt;

import java.io.Serializable;

/**
 * 未读消息E
 */
public class UnreadE implements Serializable {
    public int waitHandle = 0;//待处理
    public int processed = 0;//已处理
}
