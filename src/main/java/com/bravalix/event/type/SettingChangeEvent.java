/*
 * Eleven change kinds; IndexFragment re-reads the poetry mode on each one, then forwards it to
 * both pages.
 */
package com.bravalix.event.type;

/**
 * 设置改变
 */
public enum SettingChangeEvent {
    AdModeChanged,
    PoetryModeChanged,
    BackBlurredChanged,
    BackCoverChanged,
    BackBackImageChanged,
    TextSizeChanged,
    TextShadowChanged,
    TextColorChanged,
    TextFontChanged,
    HighLightChanged,
    LightColorChanged
}
