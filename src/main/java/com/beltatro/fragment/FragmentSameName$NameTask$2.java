/*
 * ArrayList copied from the task's names at construction, not kept in sync afterwards.
 */
package com.beltatro.fragment;

import java.util.ArrayList;

class FragmentSameName$NameTask$2 extends ArrayList<Object>
{
	final FragmentSameName.NameTask this$1;

	FragmentSameName$NameTask$2(FragmentSameName.NameTask task)
	{
		this$1 = task;
		addAll(this$1.names);
	}
}
