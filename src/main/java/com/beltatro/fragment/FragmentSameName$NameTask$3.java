/*
 * ArrayList containing the task's mErrors as its single element, even when that is null.
 */
package com.beltatro.fragment;

import java.util.ArrayList;

class FragmentSameName$NameTask$3 extends ArrayList<Object>
{
	final FragmentSameName.NameTask this$1;

	FragmentSameName$NameTask$3(FragmentSameName.NameTask task)
	{
		this$1 = task;
		add(this$1.mErrors);
	}
}
