/*
 * IndexFragment.onPoetryConfigEvent acts only on ON_START_CLICK, so ON_FUNCTION_CLICK does nothing
 * there.
 */
package com.bravalix.event.type;

/**
 * 功能点击事件
 */
public enum FunctionClickEvent {
    ON_FUNCTION_CLICK,
    ON_START_CLICK
}
