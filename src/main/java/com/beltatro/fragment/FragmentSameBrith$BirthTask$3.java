/*
 * ArrayList whose single element is the task's mErrors, added as one item rather than expanded.
 */
package com.beltatro.fragment;

import java.util.ArrayList;

class FragmentSameBrith$BirthTask$3 extends ArrayList<Object>
{
	final FragmentSameBrith.BirthTask this$1;

	FragmentSameBrith$BirthTask$3(FragmentSameBrith.BirthTask task)
	{
		this$1 = task;
		add(this$1.mErrors);
	}
}
