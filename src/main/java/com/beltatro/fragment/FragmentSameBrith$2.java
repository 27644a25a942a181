/*
 * Empty ArrayList that keeps a reference to the FragmentSameBrith that created it.
 */
package com.beltatro.fragment;

import java.util.ArrayList;

class FragmentSameBrith$2 extends ArrayList<Object>
{
	final FragmentSameBrith this$0;

	FragmentSameBrith$2(FragmentSameBrith fragment)
	{
		this$0 = fragment;
	}
}
