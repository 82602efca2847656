/*
 * Runs the crossword board screen: onCreate builds the panels, board view, timer and word list,
 * restores the last puzzle through AppState.loadBoard, and schedules the banner ad. gameWorker is
 * the shared puzzle state read by the board view, input handlers, dialogs and save paths; whenever
 * it is replaced, AppState.currentBoard and boardView are pointed at the same object. Typed text
 * goes through afterTextChanged and submitInput into gameWorker.fillWord, followed by a redraw.
 * Menu choices come back through ShareMenuListener and the dialog listeners, which call the
 * package-private methods here. saveGame writes progress on back, resume, reset, clear, give-up
 * and before opening a topic.
 */
package com.lorsalor.crossword.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorsalor.activity.BaseActivity;
import com.lorsalor.search.PinyinSearcher;
import com.lorsalor.game.banner.AbstractBannerAd;
import com.lorsalor.game.banner.DomobBannerAd;
import com.lorsalor.game.banner.GdtBannerAd;
import com.lorsalor.game.banner.MobWinBannerAd;
import com.lorsalor.game.puzzle.CrosswordGrid;
import com.lorsalor.game.puzzle.PuzzleCatalog;
import com.lorsalor.game.puzzle.PuzzleEntry;
import com.lorsalor.game.puzzle.PuzzleRecord;
import com.lorsalor.game.util.AppState;
import com.lorsalor.game.util.Clipboard;
import com.lorsalor.game.util.DurationFormatter;
import com.lorsalor.game.util.ShareFallbackDialog;
import com.lorsalor.game.util.Toaster;
import com.lorsalor.play.crossword.BrowserActivity;
import com.lorsalor.play.crossword.HomeActivity;
import com.lorsalor.play.crossword.R;
import com.lorsalor.play.crossword.TipActivity;
import com.lorsalor.play.crossword.TopicActivity;
import com.lorsalor.play.crossword.board.CrosswordView;
import com.lorsalor.play.crossword.board.ResultPresenter;
import com.lorsalor.play.crossword.board.RetryClickListener;
import com.lorsalor.widget.choice.ListDialog;
import com.lorsalor.widget.dialog.MessageDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Random;
import java.util.Vector;

import org.json.JSONException;

public final class GameFragment extends BaseActivity implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener {
	private View menuButton;

	/**
	 * Code that empties this field first detaches the fragment's text watcher and editor listener,
	 * so the clear does not run afterTextChanged or submitInput; the listeners are re-attached
	 * right after.
	 */
	EditText answerInput;
	private View hintButton;

	private ProgressPanel notePanel;

	private HeaderPanel messagePanel;

	/** Popup list of alternative words */
	private HintPanel candidatePanel;

    /** Tool menu displayed when the menu button is pressed */
    private MenuPanel toolPanel;

	/** Timer handler for the game when running */
	private PlayTimer timer;

	/** Dialog to show up when user completes the puzzle */
	private ResultPresenter completionDialog;

	/**
	 * Stays null if loadBoard throws in onCreate, because the JSONException is only printed. Most
	 * methods check for null, but markErrors, openTopic, giveUp, sharePicture, showActionsDialog
	 * and clearMaskedInput dereference it directly.
	 */
	CrosswordGrid gameWorker;

    private ScrollView boardScroll;
    private CrosswordView boardView;
    private WordList wordSuggester;

    HomeActivity homeActivity;
    /**
     * Null when the channel is "disable" and after onDestroy; AdDelayRunnable, onStart and
     * onDestroy all check for null before using it.
     */
    AbstractBannerAd adAdapter;

    public GameFragment(HomeActivity activity) {
        super(activity);
        this.homeActivity = activity;
    }

	/**
	 * Call order matters: the board view and panels must exist before the puzzle is loaded into
	 * the view, and the adapter must be created before the delayed runnable is posted and before
	 * it is handed to the board view.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentLayout(R.layout.crossword_board);

        AppState.initialize(homeActivity);

        notePanel = new ProgressPanel(this);
        messagePanel = new HeaderPanel(this);

		boardScroll = ((ScrollView) findView(R.id.scroll));
		// The board view is built in code rather than inflated, added to the scroll view to fill
		// it, and given the scroll view as its parent.
		boardView = new CrosswordView(homeActivity, this);
		boardView.setBackgroundColor(0xffd2d2d2);
		boardScroll.addView(boardView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		boardView.setParent(boardScroll);

        menuButton = findView(R.id.menu);
        menuButton.setOnClickListener(this);
		answerInput = ((EditText) findView(R.id.clue));
		hintButton = findView(R.id.hint);
		hintButton.setOnClickListener(this);

        toolPanel = new MenuPanel(this);
		candidatePanel = new HintPanel(this);

        timer = new PlayTimer(this);
        wordSuggester = new WordList(this);

        // Both values fall back to -1 when AppState.context is null or the key is missing; the
        // pair is passed as-is to loadBoard. The preferences are read with MODE_APPEND, the same
        // file as the save path uses through AppState.
        try {
            // Restore the last opened puzzle
            long puzzleId = AppState.context != null
                    ? AppState.context.getSharedPreferences("com.lorsalor.play.crossword", Context.MODE_APPEND).getLong("puzzle", -1L)
                    : -1L;
            int puzzleType = AppState.context == null ? -1
                    : AppState.context.getSharedPreferences("com.lorsalor.play.crossword", Context.MODE_APPEND).getInt("type", -1);
            this.gameWorker = AppState.loadBoard(puzzleId, puzzleType);
            // Keeps AppState.currentBoard on the same object as the field, as onActivityResult
            // also does.
            AppState.currentBoard = gameWorker;
			boardView.setGameWorker(this.gameWorker);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Initialize the AD adapter
		initializeAdAdapter();
		// new Handler() binds to the calling thread's looper, so the ad is shown on the UI thread
		// about 1000 ms later, after layout has had a chance to run.
		new Handler().postDelayed(new AdDelayRunnable(this), 1000);

		// Bind the AD adapter to board view
		boardView.setAdAdapter(adAdapter);
	}

    /**
     * Picks the banner adapter from the channel string returned by com.umeng.a.a.a for key
     * ad_channel_v1. An empty value becomes "gdt"; "disable" gives no adapter; "gdt", "domob" and
     * "mobwin" match ignoring case. Any other value falls through to a random pick. Example: a
     * channel of "xyz" leaves the local null, nextInt(3) returns 1, and MobWinBannerAd is chosen.
     * The local variable shadows the field, which is only assigned at the end.
     */
    private void initializeAdAdapter() {
        AbstractBannerAd adAdapter;
        String adChannel = com.umeng.a.a.a(homeActivity, "ad_channel_v1");
        System.out.println("umeng ad channel: " + adChannel);
        if (TextUtils.isEmpty(adChannel)) {
            adChannel = "gdt";
        }
        System.out.println("ad channel: " + adChannel);

        if (adChannel.equalsIgnoreCase("disable")) {
            adAdapter = null;
        } else {
            if (adChannel.equalsIgnoreCase("gdt")) {
                adAdapter = new GdtBannerAd();
            } else if (adChannel.equalsIgnoreCase("domob")) {
                adAdapter = new DomobBannerAd();
            } else if (adChannel.equalsIgnoreCase("mobwin")) {
                adAdapter = new MobWinBannerAd(homeActivity);
            } else {
                adAdapter = null;
            }

            // Only reached for an unrecognised channel name, since each known name assigns a
            // non-null adapter. The seed is the current millisecond time, so the three adapters
            // are picked with roughly equal chance.
            if (adAdapter == null) {
                int randomValue = new Random(System.currentTimeMillis()).nextInt(3);
                if (randomValue == 0) {
                    adAdapter = new DomobBannerAd();
                } else if (randomValue == 1){
                    adAdapter = new MobWinBannerAd(homeActivity);
                } else {
                    adAdapter = new GdtBannerAd();
                }
            }
        }
        this.adAdapter = adAdapter;
    }

    /**
     * Writes the current progress to the solution store. Does nothing without a worker.
     */
    private void saveGame() {
        if (gameWorker == null) {
            return;
        }
        PuzzleRecord snapshot = gameWorker.saveProgress(true);
        AppState.getSolutionStore().saveSolution(snapshot);
	}

    @Override
    public void onStart() {
        super.onStart();
        // Rebinds AppState to the activity on every start, before the ad refresh and the timer
        // reset.
        AppState.updateContext(homeActivity);
        if (adAdapter != null) {
			adAdapter.refresh();
		}
        if (timer != null) {
            // Same reset of timer.lastTime to the current time as in resetBoard and clearBoard.
            timer.lastTime = System.currentTimeMillis();
        }
    }

	public void showHint(String hintText) {
		// Hides every panel first, so the note panel is the only one left showing.
		hideAllPanels();
		notePanel.title.setText(hintText);
		notePanel.setPanelVisible(View.VISIBLE);
	}

	public void showMessage(String messageText) {
		// Same pattern as showHint, but shows the message panel instead.
		hideAllPanels();
		messagePanel.title.setText(messageText);
		messagePanel.setPanelVisible(View.VISIBLE);
	}

	/**
	 * Back closes the topmost visible layer in a fixed order: tool menu, then candidate list, then
	 * the message or note panel. Only when none is visible does it save progress, store the puzzle
	 * code and variant through AppState, and finish the activity. Example: with the tool menu and
	 * candidate list both open, the first press hides only the tool menu. Always returns true, so
	 * the press is never passed on.
	 */
	@Override
	public boolean onBackPressed() {
        if (toolPanel.panel.getVisibility() == View.VISIBLE) {
            toolPanel.setPanelVisible(View.GONE);
		} else
			if (candidatePanel.panel.getVisibility() == View.VISIBLE) {
				candidatePanel.setPanelVisible(View.GONE);
			} else
				if ((messagePanel.panel.getVisibility() == View.VISIBLE) || (notePanel.panel.getVisibility() == View.VISIBLE)) {
					hideAllPanels();
				} else {
                    saveGame();
                    if (gameWorker != null) {
                        AppState.savePuzzle(gameWorker.puzzle.code);
                        AppState.saveType(gameWorker.puzzle.variant);
                    }

                    homeActivity.finish();
				}
		return true;
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1 carries a "hints" direction and a "position" slot that are selected on the
		// board. Request 2 carries a "puzzle" code and "type". Returns true only for an OK result
		// of either request; other codes and non-OK results return false. With RESULT_OK the
		// Intent is expected to be non-null.
		if (requestCode == 1) {
			if (resultCode == Activity.RESULT_OK) {
				int slot = data.getIntExtra("position", -1);
				int direction = data.getIntExtra("hints", -1);
				boardView.selectAt(direction, slot);
				return true;
			}
		} else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                CrosswordGrid worker = this.gameWorker;
                long originalCode = (worker == null) ? -1 : worker.puzzle.code;
                int originalType = (worker == null) ? -1 : worker.puzzle.variant;
                long code = data.getLongExtra("puzzle", -1);
                int type = data.getIntExtra("type", -1);
                // Reloads only when the code or type differs. Example: current 12 with type 0,
                // result 12 with type 1, so it reloads. With no current worker both originals are
                // -1, so any other pair loads. On reload, panels, typed input and the info page
                // are reset to match the new board.
                if (code != originalCode || type != originalType) {
                    try {
                        this.gameWorker = AppState.loadBoard(code, type);
                        AppState.currentBoard = gameWorker;
                        boardView.setGameWorker(this.gameWorker);
                        hideAllPanels();
                        answerInput.setText("");
                        homeActivity.getInfoPage().refreshItems();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        }
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
        // Stores the elapsed play time before progress is saved, so the saved snapshot can include
        // it.
        if (timer != null) {
            timer.saveElapsed();
        }

        saveGame();
        if (gameWorker != null) {
            AppState.savePuzzle(gameWorker.puzzle.code);
            AppState.saveType(gameWorker.puzzle.variant);
        }
        // AppState is released only when the activity is really finishing, after the last save.
        if (homeActivity.isFinishing()) {
            AppState.release();
        }
	}

    /**
     * Dismisses popups when a touch lands outside them, using window locations of their views
     * tested against event.getX and getY. Only ACTION_DOWN closes anything. Always returns false,
     * so the event still reaches the board.
     */
    public boolean handleTouch(MotionEvent event) {
        if (toolPanel.panel.getVisibility() == View.GONE) {
            // With the tool menu hidden, only the candidate list can be dismissed here.
            if (candidatePanel.panel.getVisibility() != View.GONE && event.getAction() == MotionEvent.ACTION_DOWN) {
                RectF rect = new RectF();
                int[] location = new int[]{0, 0};
                candidatePanel.hintView.getLocationInWindow(location);
                rect.set(location[0], location[1], location[0] + candidatePanel.hintView.getWidth(), location[1] + candidatePanel.hintView.getHeight());
                if (!rect.contains(event.getX(), event.getY())) {
                    candidatePanel.setPanelVisible(View.GONE);
                }
            }
            return false;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            RectF rect;
            {
                rect = new RectF();
                int[] location = new int[]{0, 0};
                menuButton.getLocationInWindow(location);
                rect.set(location[0], location[1], location[0] + menuButton.getWidth(), location[1] + menuButton.getHeight());
            }

            // Touches on the menu button are left to onClick. If the menu were hidden here,
            // onClick would find it GONE and open it again.
            if (!rect.contains(event.getX(), event.getY())) {
                RectF hintRect = new RectF();
                int[] location = new int[]{0, 0};
                toolPanel.hintView.getLocationInWindow(location);
                hintRect.set(location[0], location[1], location[0] + toolPanel.hintView.getWidth(), location[1] + toolPanel.hintView.getHeight());
                if (!hintRect.contains(event.getX(), event.getY())) {
                    toolPanel.setPanelVisible(View.GONE);
                }
            }
        }
        return false;
    }

	/**
	 * Leaves the tool menu untouched; onClick and onBackPressed hide that one separately.
	 */
	public void hideAllPanels() {
		messagePanel.setPanelVisible(View.GONE);
		notePanel.setPanelVisible(View.GONE);
		if (candidatePanel != null) {
			candidatePanel.setPanelVisible(View.GONE);
		}
	}

	@Override
	public void onDestroy() {
		// Stop the AD adapter
		if (adAdapter != null) {
			// Nulling the field makes a still-pending AdDelayRunnable skip showing the ad.
			adAdapter.destroy();
			adAdapter = null;
		}
		super.onDestroy();
	}

	/**
	 * Runs when the dialog opened by showRestartDialog is confirmed through ResetDialogListener.
	 * It restarts the timer base, closes panels, clears the board view's puzzle, then saves so the
	 * cleared state persists.
	 */
	void resetBoard() {
        if (this.timer != null) {
            this.timer.lastTime = System.currentTimeMillis();
        }

		hideAllPanels();
		boardView.clearPuzzle();
		saveGame();
	}

	/**
	 * Runs when the dialog opened by showRetryDialog is confirmed through RestartDialogListener.
	 * Same order as resetBoard, but calls resetPuzzle on the board view.
	 */
	void clearBoard() {
        if (this.timer != null) {
            this.timer.lastTime = System.currentTimeMillis();
        }

		hideAllPanels();
		boardView.resetPuzzle();
		saveGame();
	}

	/**
	 * Counts one error check, then fills cellStates, created on first use as rows x columns, by
	 * comparing each cell with the solution. Requires gameWorker. Each solution row must be at
	 * least as long as its cells row. Example: with blank '#', solution "AB#" against cells "AC?"
	 * gives 0, 1, -1.
	 */
	public void markErrors() {
		CrosswordGrid worker = this.gameWorker;
		// The counter goes up on every call, even when no cell turns out to be wrong.
		worker.record.setErrCount(worker.record.getErrCount() + 1);
		if (worker.cellStates == null) {
			// Allocated once from the puzzle size and reused by later calls.
			worker.cellStates = new int[worker.puzzle.rows][worker.puzzle.columns];
		}
		char blankChar = worker.puzzle.emptyChar;
		String[] solution = worker.puzzle.content;
		// -1 marks a blank cell, 0 a correct letter and 1 a wrong one
		for (int row = 0; row < worker.cells.length; row++) {
			String line = solution[row];
			for (int column = 0; column < worker.cells[row].length; column++) {
				if (line.charAt(column) == blankChar) {
					worker.cellStates[row][column] = -1;
				} else if (line.charAt(column) == worker.cells[row][column]) {
					worker.cellStates[row][column] = 0;
				} else {
					worker.cellStates[row][column] = 1;
				}
			}
		}
		// postInvalidate asks for a redraw so the new marks appear; it may be called from any
		// thread.
		boardView.postInvalidate();
	}

	/**
	 * Opens BrowserActivity on a mobile search page for the clue of the selected slot, passing the
	 * clue in the word query parameter after UTF-8 URL encoding. Example: clue "a b" is sent as
	 * "a+b". An empty clue opens the search home page instead. Does nothing without a worker or a
	 * selection.
	 */
	void searchWord() {
		CrosswordGrid worker = gameWorker;
		if (worker != null) {
            int direction = boardView.getSelectedHints();
			Rect rowColumn = boardView.getSelectedRect();
			
			
			if (rowColumn != null) 
			{
				// The slot index comes from the selection's left and top plus the selected
				// direction.
				String clue = worker.getClue(direction, worker.getSlotIndex(direction, rowColumn.left, rowColumn.top, false));
				
				try 
				{
					String searchSource   = "http://m.baidu.com/";
					if (!TextUtils.isEmpty(clue)) 
					{
						searchSource = new StringBuilder(128).append("http://m.baidu.com/s?word=")
								.append(URLEncoder.encode(clue, "UTF-8")).toString();
					}
					
					BrowserActivity.open(homeActivity, clue, searchSource);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
	}

    public void openTopic() {
        // Saves first so the latest progress is stored before TopicActivity starts with the
        // puzzle's variant and code.
        this.saveGame();
        TopicActivity.start(homeActivity, gameWorker.puzzle.variant, gameWorker.puzzle.code);
    }

	/**
	 * Builds a message from the selected slot's clue and its answer length through
	 * ui_contribute_template, then shows it with a word-info subject in ShareFallbackDialog.
	 * Example: answer "ABCDE" passes 5.
	 */
	void showWordInfo() {
        CrosswordGrid worker = gameWorker;
        if (worker != null) {
            int direction = boardView.getSelectedHints();
            Rect rowColumn = boardView.getSelectedRect();


            if (rowColumn != null)
            {
                String clue = worker.getClue(direction, worker.getSlotIndex(direction, rowColumn.left, rowColumn.top, false));
                String answer = worker.getAnswer(direction, rowColumn.left, rowColumn.top);

                String message = this.homeActivity.getString(R.string.ui_contribute_template, clue, answer.length());
                String subject = this.homeActivity.getString(R.string.ui_text_word_info);

                ShareFallbackDialog.show(this.homeActivity, subject, "", message);
            }
        }
	}

	/**
	 * Only for a puzzle not yet submitted and with getRemainingLives above 0. Each use with a
	 * selection counts one tip, even when the word is already correct. Otherwise the whole answer
	 * is written into the selected word and the board is redrawn.
	 */
	void revealLetter() {
        if (this.gameWorker != null && !this.gameWorker.record.isSubmitted()) {
            if (this.gameWorker.getRemainingLives() > 0) {
                int direction = boardView.getSelectedHints();
                Rect rowColumn = boardView.getSelectedRect();
                if (rowColumn != null) {
                    gameWorker.record.setTipCount(gameWorker.record.getTipCount() + 1);
                    String answer = this.gameWorker.getAnswer(direction, rowColumn.left, rowColumn.top);
                    String chars = this.gameWorker.getWordText(direction, rowColumn.left, rowColumn.top);
                    if (answer.equals(chars)) {
                        // the word already holds the answer
                        Toaster.showToast(homeActivity, R.string.ui_answer_full);
                    } else {
                        this.gameWorker.fillWord(direction, rowColumn.left, rowColumn.top, answer);
                        boardView.postInvalidate();
                        // Listeners come off while the field is emptied, so the clear does not run
                        // afterTextChanged or trigger a submit.
                        answerInput.removeTextChangedListener(this);
                        answerInput.setOnEditorActionListener(null);
                        answerInput.setText("");
                        answerInput.setSelection(0, "".length());
                        answerInput.addTextChangedListener(this);
                        answerInput.setOnEditorActionListener(this);
                    }
                }
            }
        }
	}

    /**
     * Saves the elapsed time, then reuses one lazily created ResultPresenter pointed at the
     * current board. When the filled-cell count equals the open-cell count, the result is shown.
     * Otherwise a give-up confirmation appears, and RetryClickListener handles the answer.
     * Example: 40 open cells with 38 filled leads to the confirmation.
     */
    void showNewPuzzleDialog() {
        if (timer != null) {
            timer.saveElapsed();
        }

        ResultPresenter completionDialog = this.completionDialog;
		if (completionDialog == null) {
			completionDialog = new ResultPresenter(homeActivity, this);
            this.completionDialog = completionDialog;
		}
        completionDialog.game = gameWorker;

		CrosswordGrid board = completionDialog.game;
		if (board.countFilledCells() == board.countOpenCells()) {
			completionDialog.showResult(board);
		} else {
			MessageDialog.create(completionDialog.activity, "",
					completionDialog.activity.getString(R.string.ui_give_up_confirm),
					completionDialog.activity.getString(R.string.ui_yes), completionDialog.activity.getString(R.string.ui_no),
					new RetryClickListener(completionDialog));
		}
	}

    void showRestartDialog() {
        // Confirming calls resetBoard through ResetDialogListener.
        MessageDialog.create(homeActivity, "",
				homeActivity.getString(R.string.ui_erase_all_confirm),
				homeActivity.getString(R.string.ui_yes), homeActivity.getString(R.string.ui_no),
				new ResetDialogListener(this));
	}

    void showRetryDialog() {
		// Confirming calls clearBoard through RestartDialogListener.
		MessageDialog.create(homeActivity, "",
				homeActivity.getString(R.string.ui_retry_confirm),
				homeActivity.getString(R.string.ui_yes), homeActivity.getString(R.string.ui_no),
				new RestartDialogListener(this));
	}

    /**
     * Ends the game: a best time is replaced by the duration when none is set (0 or less) or when
     * the duration is shorter. Example: best 300 and duration 240 gives 240. Stats are then
     * stored, the record is marked submitted, and progress is saved before panels and the
     * selection are cleared. Requires a non-null worker.
     */
    public void giveUp() {
        CrosswordGrid board = gameWorker;

        PuzzleRecord snapshot = board.saveProgress(false);
        if (snapshot.getBestRecord() <= 0 || snapshot.getBestRecord() > snapshot.getDuration()) {
            snapshot.setBestRecord(snapshot.getDuration());
        }
        AppState.getSolutionStore().saveRecord(board.saveProgress(false).toStats());
        board.saveProgress(false).markSubmitted();
        saveGame();
        hideAllPanels();
        boardView.clearSelection();
    }

    /**
     * Stacks drawing caches of the title, the board view and the answer panel into one image.
     * Width is the widest of the three and height their sum; for example 480, 480 and 460 wide
     * with 60, 800 and 90 high gives 480 by 950. The share text holds the formatted duration and
     * the puzzle name.
     */
    public void sharePicture() {
        // Panels and the selection are cleared first so they do not appear in the captured image.
        hideAllPanels();
        boardView.clearSelection();
        Bitmap[] bitmaps = new Bitmap[3];
		{
			View[] views = new View[]{homeActivity.findViewById(R.id.textTitle), this.boardView, homeActivity.findViewById(R.id.answerInputPanel)};
			for (View view : views) {
				view.setDrawingCacheEnabled(true);
			}
			for (int index = 0; index < bitmaps.length; index++) {
				bitmaps[index] = views[index].getDrawingCache();
			}
		}
        int totalWidth = 0;
        int totalHeight = 0;
		for (Bitmap bitmap : bitmaps) {
			if (totalWidth < bitmap.getWidth()) {
				totalWidth = bitmap.getWidth();
			}
			totalHeight += bitmap.getHeight();
		}

		// Drawing starts at y 0 for each view and moves down by that view's height.
		Bitmap bmp = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888);
		Canvas cvs = new Canvas(bmp);
		totalHeight = 0;
		for (Bitmap b : bitmaps) {
			cvs.drawBitmap(b, 0, totalHeight, null);
			totalHeight += b.getHeight();
		}
		// Release the drawing caches
		{
			// The same three views are looked up again, and their caches are turned off and
			// destroyed once the combined bitmap is drawn.
			View[] views = new View[]{homeActivity.findViewById(R.id.textTitle), this.boardView, homeActivity.findViewById(R.id.answerInputPanel)};
			for (View view : views) {
				view.setDrawingCacheEnabled(false);
				view.destroyDrawingCache();
			}
		}

		String subject = homeActivity.getString(R.string.ui_menu_send_picture);
		String duration = DurationFormatter.formatDuration(homeActivity, this.gameWorker.saveProgress(false).getDuration());
		long puzzleCode = this.gameWorker.puzzle.code;
		PuzzleCatalog catalog = AppState.getPuzzleCache();
		PuzzleEntry entry = catalog.findEntryByCode(puzzleCode);
		// Falls back to a numbered name built from the catalog index plus one; for example index 4
		// gives 5.
		String puzzleName = entry != null && !TextUtils.isEmpty(entry.title) ? entry.title
				: homeActivity.getString(R.string.ui_puzzle_number, catalog.indexOfCode(puzzleCode) + 1);
		String message = homeActivity.getString(R.string.ui_share_by_picture, duration, puzzleName);

        Context context = homeActivity;
            // Without mounted external storage, only the text is offered through
            // ShareFallbackDialog.
            if (!Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
                ShareFallbackDialog.show(context, subject, "", message);
            } else {
                File tempFile;
                {
                    File extDir;
                    try {
                        // The storage state is read again here; getFilesDir is used only if it
                        // stopped being mounted since the outer check.
                        extDir = !Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED) ?
                                context.getFilesDir() : Environment.getExternalStorageDirectory();
                        File file = new File(extDir, "/.lorsalor/.play/.crossword/share_picture.png");
                        file.getAbsoluteFile().getParentFile().mkdirs();
                        // Deleting first makes createNewFile produce a fresh file each time.
                        file.delete();
                        file.createNewFile();

                        FileOutputStream fos = new FileOutputStream(file);
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.close();

                        tempFile =  file;
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A null file sends the flow to the text-only fallback below.
                        tempFile = null;
                    }
                }
                if (tempFile == null) {
                    ShareFallbackDialog.show(context, subject, "", message);
                } else {
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setType("image/*");
                    if (!TextUtils.isEmpty("")) {
                        shareIntent.putExtra("android.intent.extra.SUBJECT", "");
                    }
                    shareIntent.putExtra("android.intent.extra.TEXT", message);

                    // The message is also copied to the clipboard, for targets that drop the extra
                    // text.
                    Clipboard.copyToClipboard(context, message);

                    shareIntent.putExtra("android.intent.extra.STREAM", Uri.fromFile(tempFile));
                    try {
                        context.startActivity(Intent.createChooser(shareIntent, subject));
                    } catch (Exception e) {
                        ShareFallbackDialog.show(context, subject, "", message);
                    }
                }
			}
		// Recycled only after compress has written the PNG and the chooser has been started.
		bmp.recycle();
    }

	public void showActionsDialog() {
        String[] menuItems = null;
        // The same flag picks the item array and goes to ShareMenuListener, so positions map to
        // matching actions. Requires a non-null worker.
        boolean forShare = this.gameWorker.record.isSubmitted();
        if (forShare) {
            menuItems = this.homeActivity.getResources().getStringArray(R.array.menu_items_after);
        } else {
            menuItems = this.homeActivity.getResources().getStringArray(R.array.menu_items_before);
        }
        String title = "";
        String selectTitle = this.homeActivity.getString(R.string.ui_select_action);
        ListDialog.create(this.homeActivity, title, menuItems, selectTitle, new ShareMenuListener(this, forShare));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	/**
	 * For answer key listener
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * For answer key listener, to show the hint words
	 */
	@Override
	public void afterTextChanged(Editable s) {
		if (gameWorker == null) {
			candidatePanel.setPanelVisible(View.GONE);
		} else
			if (boardView.getSelectedRect() == null) {
				candidatePanel.setPanelVisible(View.GONE);
			} else {
				String chineseText = s.toString().trim();

				if (!TextUtils.isEmpty(chineseText)) {
					if (wordSuggester.containsIgnoreCase(chineseText)) {
						submitInput();
						{
							String[] wordItems = new String[]{wordSuggester.text};
							LinearLayout layout = candidatePanel.hintList;
							// Buttons are only ever added, never removed: they are inflated until
							// there are enough for the items, all are hidden, then only the needed
							// ones are filled and shown.
							while (layout.getChildCount() < wordItems.length) {
								Button button = (Button) homeActivity.getLayoutInflater().inflate(R.layout.clue_button, null);
								layout.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
							}
							int itemCount = layout.getChildCount();
							for (int index = 0; index < itemCount; index++) {
								View child = layout.getChildAt(index);
								child.setVisibility(View.GONE);
								child.setOnClickListener(null);
							}

							for (int index = 0; index < wordItems.length; index++) {
								Button button = (Button) layout.getChildAt(index);
								button.setText(wordItems[index]);
								button.setTag(wordItems[index]);
								button.setVisibility(View.VISIBLE);
								button.setOnClickListener(candidatePanel);
							}
							candidatePanel.setPanelVisible(View.VISIBLE);
							((ScrollView) candidatePanel.hintView).scrollTo(0, 0);
						}
					} else {
						candidatePanel.setPanelVisible(View.GONE);
					}
				} else {
					candidatePanel.setPanelVisible(View.GONE);
				}
			}
	}

	/**
	 * Writes the trimmed input into the selected word of an unsubmitted puzzle. It needs a
	 * direction of at least 0 and a selection; otherwise it does nothing. When wordSuggester
	 * accepts the text, its stored text is written instead of what was typed.
	 */
	void submitInput() {
		if (gameWorker != null && !this.gameWorker.record.isSubmitted()) {
			String answer = answerInput.getText().toString().trim();
			if (answer.length() == 0) {
				answerInput.setText(answer);
			}
            int direction = boardView.getSelectedHints();
            Rect rowColumn = boardView.getSelectedRect();

			if (direction >= 0 && rowColumn != null) {
				if (wordSuggester.containsIgnoreCase(answer)) {
					answer = wordSuggester.text;
				}

                gameWorker.fillWord(direction, rowColumn.left, rowColumn.top, answer);
				boardView.postInvalidate();
			}
		}
	}

	@Override
	public void onClick(View view) {
        // The menu button closes the other panels and toggles the tool menu; the hint button
        // submits the current input.
        if (view == menuButton) {
            hideAllPanels();
            candidatePanel.setPanelVisible(View.GONE);
            // True means the menu is currently hidden and should be shown.
            boolean toolPanelVisible = toolPanel.panel.getVisibility() == View.GONE;
            toolPanel.setPanelVisible(toolPanelVisible ? View.VISIBLE : View.GONE);
        } else
			if (view == hintButton) {
				submitInput();
			}
	}

	@Override
	public boolean onEditorAction(TextView text, int actionId, KeyEvent event) {
		boolean handled = false;
		// Only the Done action hides the keyboard and submits. Other actions return false, so
		// default handling still runs.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			InputMethodManager imm = (InputMethodManager) (text.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
			imm.hideSoftInputFromWindow(text.getWindowToken(), 0);
			submitInput();
			handled = true;
		}
		return handled;
	}

    /**
     * Checks whether every character of text equals the puzzle's emptyChar. Empty text counts as
     * all masked, because the loop never runs. Requires a non-null worker.
     */
    public void clearMaskedInput(String text) {
        char maskedChar = this.gameWorker.puzzle.emptyChar;
        boolean allMasked = true;
        for (int index = 0; index < text.length(); index ++) {
            if (text.charAt(index) != maskedChar) {
                allMasked = false;
                break;
            }
        }
        if (allMasked) {
            answerInput.removeTextChangedListener(this);
            answerInput.setOnEditorActionListener(null);
            answerInput.setText("");
            answerInput.addTextChangedListener(this);
            answerInput.setOnEditorActionListener(this);
        } else {
            text.replace(maskedChar, homeActivity.getString(R.string.ui_clue_mask).charAt(0));
            answerInput.removeTextChangedListener(this);
            answerInput.setOnEditorActionListener(null);
            answerInput.setText("");
            answerInput.setSelection(0, "".length());
            answerInput.addTextChangedListener(this);
            answerInput.setOnEditorActionListener(this);
        }
    }

    /**
     * Starts TipActivity with the selected direction and slot position.
     */
    void openTip() {
        int direction = boardView.getSelectedHints();
        int slot = boardView.getSelectedPosition();
        TipActivity.start(homeActivity, direction, slot);
    }


    /**
     * Rebuilds the suggestion list only when the word differs from the cached text or no list is
     * cached. An unloaded searcher stores null, so the next call with the same word computes it
     * again.
     */
    public void updateSuggestions(String word) {
        WordList suggester = this.wordSuggester;
        if (suggester.text == null || !suggester.text.equals(word) || suggester.words == null) {
            suggester.text = word;
            PinyinSearcher searcher = AppState.getSearcher();
            List<String> fullWords;
            if (!searcher.loaded) {
                fullWords = null;
            } else {
                // For text with Chinese, builds every mix of initial letters across the readings
                // from searcher.getPinyin. A character without readings adds itself. Example:
                // first character with readings "hang" and "xing", second with "le", gives h and
                // x, then hl and xl. The list size is the product of the reading counts.
                if (!TextUtils.isEmpty(word) && searcher.containsChinese(word)) {
                    // Every combination of the initial letters of each character's readings
                    String[][] readings = new String[word.length()][];
                    for (int index = 0; index < readings.length; index++) {
                        readings[index] = searcher.getPinyin(word.charAt(index));
                    }
                    String[] firstReadings = readings[0];
                    Vector<String> prefixes = new Vector<String>(20);
                    if (firstReadings == null) {
                        prefixes.add("" + word.charAt(0));
                    } else {
                        for (String reading : firstReadings) {
                            prefixes.add("" + reading.charAt(0));
                        }
                    }
                    Vector<String> initials = new Vector<String>(30);
                    for (int index = 1; index < readings.length; index++) {
                        String[] charReadings = readings[index];
                        initials.clear();
                        for (String prefix : prefixes) {
                            if (charReadings == null) {
                                initials.add(prefix + word.charAt(index));
                            } else {
                                for (String reading : charReadings) {
                                    initials.add(prefix + reading.charAt(0));
                                }
                            }
                        }
                        prefixes.clear();
                        prefixes.addAll(initials);
                    }
                    initials.clear();
                    // Keep them lower-cased, without case-insensitive duplicates
                    for (String prefix : prefixes) {
                        boolean duplicate = false;
                        for (String existing : initials) {
                            if (prefix.compareToIgnoreCase(existing) == 0) {
                                duplicate = true;
                                break;
                            }
                        }
                        if (!duplicate) {
                            initials.add(prefix.toLowerCase());
                        }
                    }
                    prefixes.clear();
                    fullWords = initials;
                } else {
                    // Empty or non-Chinese text starts from an empty list, so only
                    // getPinyinCombinations results are stored.
                    fullWords = new Vector<String>(0);
                }
                fullWords.addAll(searcher.getPinyinCombinations(word));
            }
            suggester.words = fullWords;
        }
    }

    @Override
    public Activity getActivity() {
        return this.homeActivity;
    }
}
