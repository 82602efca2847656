/*
 * Pairs a group with the stage rows shown under it in the stage list.
 */
package com.calvario.adapter.quest;

import com.calvario.data.GroupRef;

import java.util.List;

/** A group and its stage rows. */
public class StageGroup {

	final GroupRef group;

	/**
	 * This stays null until setStages is called. StageAdapter reads its size for the child count.
	 */
	List<StageItem> stages;

	public StageGroup(GroupRef group) {
		this.group = group;
	}

	public void setStages(List<StageItem> stages) {
		this.stages = stages;
	}
}
