/*
 * Lists the clues of the bound PuzzleGame, across first and then down, with a check mark on each
 * word whose filled length equals its answer length. A tap maps the list position back to a
 * direction and clue index and asks BattleActivity to jump there. bind must come before any click,
 * since clicks read game.
 */
package com.calvario.ui.pager;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.calvario.board.PuzzleGame;
import com.lorsalor.play.crossword.BattleActivity;

/**
 * The clue page: every clue, across then down, marked when solved; a clue opens its word on the
 * board.
 */
public class BoardSync implements AdapterView.OnItemClickListener {

	public final ListView list;

	private final BattleActivity activity;

	private final ArrayAdapter<String> adapter;

	private PuzzleGame game;

	public BoardSync(BattleActivity activity) {
		this.activity = activity;
		list = new ListView(activity);
		list.setBackgroundColor(0xFF37474F);
		adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
	}

	public void bind(PuzzleGame game) {
		this.game = game;
		refresh();
	}

	public void refresh() {
		// Change notifications are held back during the rebuild and sent once at the end.
		adapter.setNotifyOnChange(false);
		adapter.clear();
		// Type 1 is across and 2 is down, the same codes later passed to jumpToCell.
		for (int type = 1; type <= 2; type++) {
			String[] clues = type == 1 ? game.info.across : game.info.down;
			for (int i = 0; i < clues.length; i++) {
				boolean solved = game.getFilledLength(type, i) == game.getAnswerLength(type, i);
				adapter.add((type == 1 ? "横向" : "纵向") + (i + 1) + "：" + clues[i] + (solved ? " ✓" : ""));
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int across = game.info.across.length;
		// With 5 across clues, position 7 becomes type 2, index 2.
		activity.jumpToCell(position < across ? 1 : 2, position < across ? position : position - across);
	}
}
