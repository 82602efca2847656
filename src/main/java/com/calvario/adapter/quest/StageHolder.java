/*
 * Holds a stage row's title and state views and writes a stage into them.
 */
package com.calvario.adapter.quest;

import android.view.View;
import android.widget.TextView;

import com.lorsalor.play.crossword.R;

/** The views of a stage row. */
public class StageHolder {

	final TextView title;

	final TextView state;

	StageHolder(View row) {
		title = (TextView) row.findViewById(R.id.stage_title);
		state = (TextView) row.findViewById(R.id.stage_state);
	}

	/**
	 * The title is the 1-based position within the group. The state checks locked first, then
	 * complete, then falls back to the solved-word percentage.
	 */
	public void bind(StageItem item, int index) {
		title.setText("第" + (index + 1) + "关");
		state.setText(!item.unlocked ? "未解锁" : item.isComplete() ? "已完成" : item.scorePercent() + "%");
	}
}
