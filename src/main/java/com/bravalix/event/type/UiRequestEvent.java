/*
 * Values IndexFragment posts on the event bus to request UI actions.
 */
package com.bravalix.event.type;

/**
 * UI请求事件
 */
public enum UiRequestEvent {
    ON_REQUEST_MENU,
    ON_REQUEST_PLAZA,
    ON_SHOW_REMOVEAD
}
