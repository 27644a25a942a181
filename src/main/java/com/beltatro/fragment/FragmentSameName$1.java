/*
 * Empty ArrayList holding a reference to the FragmentSameName that created it.
 */
package com.beltatro.fragment;

import java.util.ArrayList;

class FragmentSameName$1 extends ArrayList<Object>
{
	final FragmentSameName this$0;

	FragmentSameName$1(FragmentSameName fragment)
	{
		this$0 = fragment;
	}
}
