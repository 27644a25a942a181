package com.bravalix.event;

/**
 * 事件接口
 */
public interface Event {

    /**
     * 获取类型
     */
    String getEventName();

    /**
     * 获取标签
     */
    String getEventTag();
}
