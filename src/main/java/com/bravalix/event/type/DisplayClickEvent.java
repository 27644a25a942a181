/*
 * Values received by IndexFragment.onPoetryDisplayEvent, which switches on all three.
 */
package com.bravalix.event.type;

/**
 * 诗歌显示页点击事件
 */
public enum DisplayClickEvent {
    ON_CONFIG_CLICK,
    ON_NEXT_CLICK,
    ON_PLAZA_CLICK
}
