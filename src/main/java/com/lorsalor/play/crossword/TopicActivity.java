/*
 * Shows a puzzle list inside a view flipper for choosing a puzzle. onCreate initializes AppState
 * first, since the puzzle finder and list controller both take stores from it. It then builds the
 * list controller, preselects the puzzle passed to start(), adds the controller's list view to the
 * flipper's frame and flips to that frame. start() opens the screen for a result under request
 * code 2 with dialog animations.
 */
package com.lorsalor.play.crossword;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lorsalor.game.util.AppState;
import com.lorsalor.game.widget.MMImageButton;

public class TopicActivity extends Activity implements OnClickListener
{
	protected MMImageButton backButton;
	protected TextView titleView;

	private MMImageButton hintButton;
	private ViewFlipper flipper;

	int[] sectionIcons = new int[] { R.drawable.icon_download_steel, R.drawable.icon_archive_avatar, R.drawable.icon_download_bishor, R.drawable.icon_download_daren };
	int[] topicIcons = new int[] { R.drawable.icon_classic_fish, R.drawable.icon_classic_flower, R.drawable.icon_classic_ladybug, R.drawable.icon_classic_panda,
			R.drawable.icon_classic_rainbow, R.drawable.icon_classic_notes, R.drawable.icon_classic_fairy, R.drawable.icon_classic_money, R.drawable.icon_classic_crayon, R.drawable.icon_classic_puppy };

	final void exit()
	{
		finish();
		overridePendingTransition(R.anim.hold_anim, R.anim.dialog_exit_anim);
	}

	/**
	 * The puzzle index travels as a long under "puzzle" and the type as an int under "type".
	 */
	public static final void start(Activity activity, int type, long index)
	{
		Intent intent = new Intent(activity, TopicActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("puzzle", index);
		activity.startActivityForResult(intent, 2);
		activity.overridePendingTransition(R.anim.dialog_enter_anim, R.anim.hold_anim);
	}

	@Override
	public void onBackPressed()
	{
		exit();
	}

	@Override
	public void onClick(View v)
	{
		if (v == backButton) {
			exit();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topic);

		// Must precede the getSolutionStore and getPuzzleCache calls below.
		AppState.initialize(this);
		this.puzzleFinder = new PuzzleFinder(this, AppState.getSolutionStore());

		backButton = (MMImageButton) findViewById(R.id.back_button);
		backButton.setBackgroundResource(R.drawable.btn_style_cancel);
		backButton.setText(getString(R.string.all_back));
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.title_view);
		titleView.setText(R.string.topic_title);

		hintButton = (MMImageButton) findViewById(R.id.next_button);
		hintButton.setVisibility(View.INVISIBLE);

		flipper = (ViewFlipper) findViewById(R.id.topic_flipper);

		getIntent().getIntExtra("type", 1);
		// A missing extra gives -1, which is passed to selectPuzzle unchanged.
		long value = getIntent().getLongExtra("puzzle", -1L);

		PuzzleListController page = this.page;

		// The controller is created only while the field is null, so the puzzle is preselected
		// once per controller.
		if (page == null) {
			this.page = page = new PuzzleListController(this, AppState.getPuzzleCache());
			page.selectPuzzle(value);
		}

		LinearLayout container = (LinearLayout) flipper.findViewById(R.id.puzzle_list_frame);

		// Adds the list only to an empty frame, so the same list view is never added twice.
		if (container.getChildCount() == 0) {
			container.addView(page.getListView(), new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		}

		// Looks up the frame's index instead of assuming one, so the flipper shows it wherever it
		// sits among the children.
		int index = flipper.indexOfChild(container);
		flipper.setDisplayedChild(index);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Registers this activity with AppState on every resume, as TipActivity does.
		AppState.updateContext(this);
	}

	/**
	 * Created in onCreate from AppState's solution store.
	 */
	PuzzleFinder puzzleFinder;
	private PuzzleListController page;
}
