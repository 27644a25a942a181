/*
 * Empty ArrayList holding a reference to its FragmentSameBrith$3 owner.
 */
package com.beltatro.fragment;

import java.util.ArrayList;

class FragmentSameBrith$3$1 extends ArrayList<Object>
{
	final FragmentSameBrith$3 this$1;

	FragmentSameBrith$3$1(FragmentSameBrith$3 outer)
	{
		this$1 = outer;
	}
}
