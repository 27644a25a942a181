/*
 * Keeps the LeaveWord given at construction in the public inner field.
 */
package com.bravalix.event;

import com.bravalix.model.LeaveWord;

public abstract class WrapperBase {

    public LeaveWord inner;

    public WrapperBase(LeaveWord leaveWord) {
        inner = leaveWord;
    }
}
