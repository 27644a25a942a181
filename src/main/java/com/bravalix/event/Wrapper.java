/*
 * Concrete WrapperBase that only passes its LeaveWord to the base class.
 */
package com.bravalix.event;

import com.bravalix.model.LeaveWord;

public class Wrapper extends WrapperBase {

    public Wrapper(LeaveWord leaveWord) {
        super(leaveWord);
    }
}
