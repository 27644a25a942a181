package com.valnora.b;

import com.valnora.fragment.StatusFragment;

/**
 * The status page under its short name (see StatusFragment).
 */
public class c_2<T> extends StatusFragment<T> {
}
