/*
 * Binds PuzzleItem rows to the view_puzzle_item layout, reusing the row view the list passes in.
 * Each row shows a title, the progress text and the summary. The title falls back to a numbered
 * label that is made once and stored on the item. A balloon background is picked from the
 * completion state. For playable rows, the 1-based row number is drawn as up to three digit
 * images, plus a status image chosen from the best record.
 */
package com.lorsalor.play.crossword;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

final class PuzzleListAdapter extends BaseAdapter {
	private List items;

	final TopicActivity activity;
	
	public PuzzleListAdapter(TopicActivity activity, List items) {
		this.activity = activity;
		this.items = items;
	}
	
	public final PuzzleItem getPuzzleItem(int index) {
		return (PuzzleItem) items.get(index);
	}
	
	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return getPuzzleItem(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		Context context = parent.getContext();
		View itemView;
		// A reused convertView still holds the previous row's state, so every view below must be
		// set on every call; that is why each branch sets the visibility of all three digit
		// images.
		if (convertView != null) {
			itemView = convertView;
		} else {
			itemView = View.inflate(context, R.layout.view_puzzle_item, null);
		}

		PuzzleItem item = getPuzzleItem(position);
		
		View background = itemView.findViewById(R.id.puzzle_item_background);
		TextView textPuzzle = (TextView) itemView
				.findViewById(R.id.puzzle_item_title);
		TextView textStatus = (TextView) itemView
				.findViewById(R.id.puzzle_item_status);
		TextView textDesc = (TextView) itemView
				.findViewById(R.id.puzzle_item_summary);
		
		String title = item.puzzle.title;
		if (TextUtils.isEmpty(title)) {
			if (item.title == null) {
				item.title = context.getString(R.string.hints_puzzle_format_index, position + 1);
			}
			title = item.title;
		}
		textPuzzle.setText(title);
		textStatus.setText(item.getProgressText(context));
		textDesc.setText(item.puzzle.summary);

		boolean completed = item.progress != null && item.progress.isSubmitted();
		boolean played = item.progress != null;
		boolean playable = item.playable;

		// The checks run in order: completed beats played, and played beats locked. A row with any
		// progress is never shown locked, even when it is not playable, and the default background
		// covers playable rows that were never opened.
		int backgroundDrawable = R.drawable.balloon_background_wait;
		if (completed) {
			backgroundDrawable = R.drawable.balloon_background;
		} else if (played) {
			backgroundDrawable = R.drawable.balloon_background_busy;
		} else if (!playable) {
			backgroundDrawable = R.drawable.balloon_background_lock;
		}
		itemView.findViewById(R.id.puzzle_item_balloon).setBackgroundResource(
				backgroundDrawable);
		
		
		View pepView = background.findViewById(R.id.puzzle_item_pep);
		ImageView hv = (ImageView) pepView.findViewById(R.id.puzzle_pep_h100);
		ImageView tv = (ImageView) pepView.findViewById(R.id.puzzle_pep_h10);
		ImageView ov = (ImageView) pepView.findViewById(R.id.puzzle_pep_h1);
		ImageView pepStatus = (ImageView) background.findViewById(R.id.puzzle_item_status_pep);

		
		if (!playable) {
			background.setBackgroundResource(R.drawable.balloon_pep_lock);
			pepView.setVisibility(View.GONE);
			pepStatus.setVisibility(View.GONE);
		} else {
			background.setBackgroundResource(R.drawable.balloon_pep);
			pepView.setVisibility(View.VISIBLE);
			pepStatus.setVisibility(View.VISIBLE);
			int pepIndex = position + 1;

			// Digits come from the 1-based number; e.g. position 122 gives 123, so 123/100=1,
			// 123/10%10=2 and 123%10=3. Each digit from 0 to 9 is used as an index into
			// topicIcons.
			if (pepIndex >= 100) {
				hv.setVisibility(View.VISIBLE);
				tv.setVisibility(View.VISIBLE);
				ov.setVisibility(View.VISIBLE);
				hv.setImageResource( activity.topicIcons[pepIndex / 100]);
				tv.setImageResource( activity.topicIcons[pepIndex / 10 % 10]);
				ov.setImageResource( activity.topicIcons[pepIndex % 10]);
			} else if (pepIndex >= 10) {
				hv.setVisibility(View.GONE);
				tv.setVisibility(View.VISIBLE);
				ov.setVisibility(View.VISIBLE);
				tv.setImageResource( activity.topicIcons[pepIndex / 10]);
				ov.setImageResource( activity.topicIcons[pepIndex % 10]);
			} else {
				hv.setVisibility(View.GONE);
				tv.setVisibility(View.GONE);
				ov.setVisibility(View.VISIBLE);
				ov.setImageResource( activity.topicIcons[pepIndex]);
			}
			
			// Index 0 means there is no best record. A record of at most 15*60 (900) maps to 3, up
			// to 45*60 (2700) to 2, and anything longer to 1; e.g. 1200 gives 2. The index into
			// sectionIcons therefore ranges from 0 to 3.
			int stateIcon = 0;
			if (item.progress != null && item.progress.getBestRecord() > 0) {
				int interval = item.progress.getBestRecord();
				if (interval <= 15 * 60) {
					stateIcon = 3;
				} else if (interval <= 45 * 60) {
					stateIcon = 2;
				} else {
					stateIcon = 1;
				}
			}
			pepStatus.setImageResource(activity.sectionIcons[stateIcon]);
		}
		

		return itemView;
	}

}
