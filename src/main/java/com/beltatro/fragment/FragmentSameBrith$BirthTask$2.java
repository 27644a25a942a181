/*
 * ArrayList filled with the task's births when built; later changes to births do not show here.
 */
package com.beltatro.fragment;

import java.util.ArrayList;

class FragmentSameBrith$BirthTask$2 extends ArrayList<Object>
{
	final FragmentSameBrith.BirthTask this$1;

	FragmentSameBrith$BirthTask$2(FragmentSameBrith.BirthTask task)
	{
		this$1 = task;
		addAll(this$1.births);
	}
}
