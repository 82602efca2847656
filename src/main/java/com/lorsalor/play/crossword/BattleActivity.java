/*
 * Runs one crossword level. onCreate builds the screen, then startLevel loads the level data and
 * any saved grid into a PuzzleGame, which the BoardView, the pager's BoardSync and HintActivity
 * all read. Input arrives as single letters (inputLetter), whole words (inputWord and voice
 * results in onActivityResult) or paid hints in onClick; each path writes into the PuzzleGame and
 * then calls checkLevelComplete. That method recounts the words filled to full length, updates
 * LevelProgress timing and shows the completion dialog. Play time builds up between startTime
 * stamps, and the grid is saved through ProgressStore on pause, stop, back press, reset and level
 * switch.
 */
package com.lorsalor.play.crossword;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Environment;
import android.speech.RecognizerIntent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvario.ads.BannerAd;
import com.calvario.ui.pager.BattlePagerAdapter;
import com.calvario.ui.pager.BoardSync;
import com.calvario.ui.pager.ViewFinder;
import com.calvario.progress.LevelProgress;
import com.calvario.progress.LevelState;
import com.calvario.progress.ProgressStore;
import com.calvario.base.BaseActivity;
import com.calvario.board.BoardCallbacks;
import com.calvario.board.BoardListener;
import com.calvario.board.BoardView;
import com.calvario.board.CellText;
import com.calvario.board.PuzzleGame;
import com.calvario.data.CellInfo;
import com.calvario.data.LevelInfo;
import com.calvario.data.LevelRepository;
import com.calvario.data.PuzzleMeta;
import com.calvario.data.WordEntry;
import com.calvario.data.GroupRef;
import com.calvario.dialog.HelpDialog;
import com.calvario.dialog.HelpDialogListener;
import com.calvario.dialog.TipDialog;
import com.calvario.dialog.ToastUtil;
import com.calvario.wechat.ShareWechatMoments;
import com.calvario.share.ShareManager;
import com.calvario.image.ImageSaver;
import com.calvario.settings.UserSettings;
import com.calvario.popup.HintDialog;
import com.calvario.weibo.ShareWeibo;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.umeng.analytics.MobclickAgent;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Core game screen. Hosts the crossword board, on-screen keyboard, hint bar,
 * side panels for clue navigation and letter buttons, and handles game logic
 * including hint usage, voice input, sharing, and level transitions.
 */
public class BattleActivity extends BaseActivity implements View.OnClickListener, BoardListener, HelpDialogListener {

	/**
	 * Keeps the pager pages in step with the current PuzzleGame; it is rebound in startLevel and
	 * refreshed after writes that can complete a word.
	 */
	BoardSync boardSync;
	BoardView boardView;
	/**
	 * Wall-clock milliseconds from which accumulateTime measures; startLevel, onResume and each
	 * accumulation reset it, so no interval is added twice.
	 */
	long startTime;
	ViewPager viewPager;
	View rootView;
	View leftArrow;
	TextView hintText;
	View rightArrow;
	TextView answerText;
	View keyboardPanel;
	View helpButton;
	View hintButton;
	View superHintButton;
	View voiceButton;
	ImageButton keyboardToggle;
	/**
	 * Read from the launching intent in onCreate, then overwritten by every startLevel call.
	 */
	int levelId;
	TextView backButton;
	TextView titleText;
	BannerAd bannerAd;
	ViewFinder viewFinder;
	SidePanel leftPanel;
	KeyboardPanel letterViews;
	HintDialog shopDialog;
	/**
	 * Lazily built by findNextLevel as the group's level ids in play order, and reused on later
	 * calls once set.
	 */
	int[] levelOrder;
	View playingPanel;
	View completedPanel;
	View deleteAllButton;
	View nextLevelButton;
	View shareButton;

	/**
	 * Replaced on every startLevel; holds the level info plus the mutable grid state that is saved
	 * through ProgressStore.
	 */
	PuzzleGame puzzleGame;

	/**
	 * Both speech callbacks are built once with this activity and handed to each RecognizerDialog
	 * created in onClick.
	 */
	private InitListener speechListener = new SpeechInitListener(this);
	private RecognizerDialogListener recognizerListener = new SpeechRecognizerListener(this);

	/**
	 * All views are looked up and the BoardView is created before startLevel runs, because
	 * startLevel binds the game to them and sets their visibility.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		rootView = getLayoutInflater().inflate(R.layout.activity_battle, null);
		setContentView(rootView);

		bannerAd = new BannerAd();

		viewPager = (ViewPager) findViewById(R.id.pager);
		viewFinder = new ViewFinder(this);
		boardSync = new BoardSync(this);

		Intent intent = getIntent();
		// Falls back to level 100001 when the intent carries no id under the key that start()
		// writes.
		levelId = intent.getIntExtra("", 100001);

		backButton = (TextView) findViewById(R.id.button_back);
		backButton.setText("");
		backButton.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(R.string.game_name);

		findViewById(R.id.title_right).setVisibility(View.VISIBLE);

		tipButton = (ImageView) findViewById(R.id.title_icon);
		tipButton.setImageResource(R.drawable.ic_title_clues);
		tipButton.setVisibility(View.VISIBLE);
		tipButton.setOnClickListener(this);

		voiceButton = viewFinder.findView(R.id.voice_button);
		voiceButton.setOnClickListener(this);

		// hasVoice is true when at least one installed activity resolves the platform
		// speech-recognition intent, and it sets the voice button's visibility here.
		List<ResolveInfo> resolveInfo = getPackageManager().queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
		boolean hasVoice = resolveInfo.size() != 0;
		voiceButton.setVisibility(hasVoice ? View.VISIBLE : View.GONE);

		// The voice button ends up visible whatever the query above returned.
		voiceButton.setVisibility(View.VISIBLE);

		helpButton = viewFinder.findView(R.id.help_button);
		helpButton.setOnClickListener(this);

		hintButton = viewFinder.findView(R.id.hint_button);
		hintButton.setOnClickListener(this);

		superHintButton = viewFinder.findView(R.id.hint_super_button);
		superHintButton.setOnClickListener(this);

		keyboardToggle = (ImageButton) viewFinder.findView(R.id.hide_button);
		keyboardToggle.setOnClickListener(this);

		boardView = new BoardView(this);
		LinearLayout boardContainer = (LinearLayout) viewFinder.findView(R.id.puzzle_panel);
		boardContainer.addView(boardView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		leftArrow = viewFinder.findView(R.id.left_arrow);

		hintText = (TextView) viewFinder.findView(R.id.hint_text);

		rightArrow = viewFinder.findView(R.id.right_arrow);

		answerText = (TextView) viewFinder.findView(R.id.answer_text);

		keyboardPanel = viewFinder.findView(R.id.qwerty_keyboard);

		playingPanel = viewFinder.findView(R.id.input_panel);
		completedPanel = viewFinder.findView(R.id.operation_panel);

		deleteAllButton = completedPanel.findViewById(R.id.retry_button);
		deleteAllButton.setOnClickListener(this);
		nextLevelButton = completedPanel.findViewById(R.id.exit_button);
		nextLevelButton.setOnClickListener(this);
		shareButton = completedPanel.findViewById(R.id.share_button);
		shareButton.setOnClickListener(this);

		// panelMode 1 shows only the side clue panel and 2 shows only the letter-key panel; any
		// other value hides both.
		leftPanel = new SidePanel(this);
		letterViews = new KeyboardPanel(this);

		int panelMode = UserSettings.get(this).panelMode;

		int leftVisibility = panelMode == 1 ? View.VISIBLE : View.GONE;
		leftPanel.setVisible(leftVisibility);

		int rightVisibility = panelMode == 2 ? View.VISIBLE : View.GONE;
		letterViews.setVisible(rightVisibility);

		// The page margin is 12 dp converted to pixels, for example 24 px at density 2.0. Page 1
		// is the page that jumpToCell and back navigation return to.
		viewPager.setAdapter(new BattlePagerAdapter(viewFinder, boardSync));
		int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0f, this.getResources().getDisplayMetrics());
		viewPager.setPageMargin(margin);
		viewPager.setCurrentItem(1);

		// Runs last because it needs every view and panel set up above.
		startLevel(levelId);
	}

	/**
	 * Launches this screen with the level id stored under the same extra key that onCreate reads.
	 */
	public static void start(Activity activity, int levelId) {
		Intent intent = new Intent(activity, BattleActivity.class);
		intent.putExtra("", levelId);
		activity.startActivity(intent);
	}

	/**
	 * Before switching levels, the previous game is unregistered and its grid saved, so its
	 * progress survives the swap. If loading the level throws, the exception is printed and
	 * levelInfo stays null.
	 */
	private void startLevel(int levelId) {
		if (puzzleGame != null) {
			ProgressStore.get(this).unregister(this);
			ProgressStore.saveBoard(this, puzzleGame.state);
		}

		// Restarts the timer and puts the cursor on across word 0 (direction 1 is across, 2 is
		// down) for the new level.
		startTime = System.currentTimeMillis();
		boardView.direction = 1;
		boardView.index = 0;
		this.levelId = levelId;

		LevelInfo levelInfo = null;
		try {
			levelInfo = LevelRepository.getLevel(this, this.levelId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Makes sure a LevelProgress entry exists, because accumulateTime and resetLevel read it
		// without a null check.
		ProgressStore store = ProgressStore.get(this);
		LevelProgress progress = store.getProgress(this.levelId);
		if (progress == null) {
			progress = new LevelProgress(this.levelId);
			store.addProgress(progress);
		}

		// Restores the saved grid if there is one; otherwise it builds a blank state from the
		// level info and saves it at once.
		LevelState levelState = ProgressStore.getLevelState(this, this.levelId);
		if (levelState == null) {
			levelState = new LevelState(levelInfo);
			ProgressStore.saveBoard(this, levelState);
		}

		puzzleGame = new PuzzleGame(levelInfo, levelState);
		// Static handoff, so HintActivity works on the same game object as this screen.
		HintActivity.puzzle = puzzleGame;
		BoardCallbacks callbacks = new BoardCallbacks();
		boardView.bind(puzzleGame, callbacks, this);
		boardView.select(1, 0);

		boardSync.bind(puzzleGame);

		// A finished level swaps the input panel for the completed panel, hides the clue arrows,
		// and forces the keyboard off whatever the saved setting says.
		boolean isComplete = puzzleGame.isComplete();
		int displayVisibility = isComplete ? View.GONE : View.VISIBLE;
		playingPanel.setVisibility(displayVisibility);

		int completedVisibility = isComplete ? View.VISIBLE : View.GONE;
		completedPanel.setVisibility(completedVisibility);

		// The next-level button is shown only when findNextLevel returns a positive id; -1 means
		// there is no following level.
		int nextLevel = findNextLevel(this.levelId);
		boolean hasNext = nextLevel > 0;
		int nextVisibility = hasNext ? View.VISIBLE : View.GONE;
		nextLevelButton.setVisibility(nextVisibility);
		shareButton.setVisibility(View.VISIBLE);

		boardView.setKeyboard(keyboardPanel.getVisibility());
		boardView.invalidate();

		if (isComplete) {
			hideHints();
		}

		UserSettings settings = UserSettings.get(this);
		boolean keyboardVisible = settings.keyboardVisible != 0;
		int keyboardVisibility = keyboardVisible ? View.VISIBLE : View.GONE;
		keyboardPanel.setVisibility(isComplete ? View.GONE : keyboardVisibility);

		int toggleImage = keyboardVisible ? R.drawable.ic_home_levels : R.drawable.ic_home_level;
		keyboardToggle.setImageResource(toggleImage);

		// Records this level as the last one played, together with its group index, and saves the
		// settings.
		UserSettings saveSettings = UserSettings.get(this);
		saveSettings.lastLevelId = this.levelId;
		int groupIndex = LevelRepository.get(this).getGroupIndex(this.levelId);
		saveSettings.setLevel(groupIndex, this.levelId);
		saveSettings.save(this);
	}

	/**
	 * Builds the play order once: when the group meta order is 0 the group refs are walked
	 * forward, otherwise backward, and within each ref the word entries keep repository order. It
	 * then returns the id that follows currentLevelId, or -1. Example with order [11, 12, 13]:
	 * current 12 gives index 1, then 2, and returns 13; current 13 gives index 3, which is out of
	 * range, so -1; current 99 stays at -1, so -1.
	 */
	private int findNextLevel(int currentLevelId) {
		int[] levelOrder = this.levelOrder;
		if (levelOrder == null) {
			LevelRepository repo = LevelRepository.get(this);
			List<Integer> ids = new ArrayList<Integer>();
			int groupIndex = repo.getGroupIndex(currentLevelId);
			PuzzleMeta meta = repo.getGroup(groupIndex);
			List<GroupRef> groupRefs = repo.getGroupRefs(groupIndex);

			if (meta.order == 0) {
				Iterator<GroupRef> iter = groupRefs.iterator();
				while (iter.hasNext()) {
					GroupRef ref = iter.next();
					List<WordEntry> words = repo.getWords(ref.id);
					Iterator<WordEntry> wordIter = words.iterator();
					while (wordIter.hasNext()) {
						WordEntry entry = wordIter.next();
						ids.add(Integer.valueOf(entry.id));
					}
				}
			} else {
				for (int i = groupRefs.size() - 1; i >= 0; i--) {
					GroupRef ref = groupRefs.get(i);
					List<WordEntry> words = repo.getWords(ref.id);
					Iterator<WordEntry> wordIter = words.iterator();
					while (wordIter.hasNext()) {
						WordEntry entry = wordIter.next();
						ids.add(Integer.valueOf(entry.id));
					}
				}
			}

			levelOrder = new int[ids.size()];
			for (int i = 0; i < levelOrder.length; i++) {
				levelOrder[i] = ids.get(i).intValue();
			}
			this.levelOrder = levelOrder;
		}

		int index = -1;
		for (int i = 0; i < levelOrder.length; i++) {
			if (levelOrder[i] == currentLevelId) {
				index = i;
				break;
			}
		}

		// A found index moves one step forward, while a missing one (-1) stays negative so the
		// range check below rejects it.
		index += index >= 0 ? 1 : 0;
		return index >= 0 && index < levelOrder.length ? levelOrder[index] : -1;
	}

	/**
	 * Counts a word as solved when its filled length equals its answer length, checking across (1)
	 * then down (2), and stores the count as solvedCount. The count measures filled cells, not
	 * correctness.
	 */
	private void checkLevelComplete() {
		boolean hasNext;
		// Time is folded into totalTime first, so the bestTime comparison below includes play up
		// to this moment.
		accumulateTime();

		int solved = 0;
		int acrossCount = puzzleGame.info.across.length;
		int i = 0;
		while (i < acrossCount) {
			int filled = puzzleGame.getFilledLength(1, i);
			int needed = puzzleGame.getAnswerLength(1, i);
			if (needed == filled) {
				solved++;
			}
			i++;
		}

		int downCount = puzzleGame.info.down.length;
		for (i = 0; i < downCount; i++) {
			int filled = puzzleGame.getFilledLength(2, i);
			int needed = puzzleGame.getAnswerLength(2, i);
			if (needed == filled) {
				solved++;
			}
		}

		LevelProgress progress = ProgressStore.get(this).getProgress(levelId);
		if (progress != null) {
			progress.solvedCount = solved;
		}

		// On completion a non-cancellable confirm dialog opens, so the player must press one of
		// its two buttons; the confirm listener receives hasNext to choose its action.
		if (puzzleGame.isComplete()) {
			int nextLevel = findNextLevel(levelId);
			hasNext = nextLevel > 0;
			String messageText = hasNext ? "\u6e38\u620f\u8fc7\u5173\uff0c\u524d\u5f80\u4e0b\u4e00\u5173\u5361\uff1f" : "\u6e38\u620f\u5168\u90e8\u5b8c\u6210\uff0c\u56de\u5230\u4e3b\u9875\uff1f";
			String buttonText = hasNext ? "" : "";
			String title = "";

			Dialog dialog = new Dialog(this, R.style.ConfirmDialogTheme);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setContentView(R.layout.dialog_layout);

			TextView titleView = (TextView) dialog.findViewById(R.id.dialog_title);
			if (titleView != null) {
				titleView.setText(title);
				int titleVisibility = TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE;
				titleView.setVisibility(titleVisibility);
			}

			TextView messageView = (TextView) dialog.findViewById(R.id.dialog_message);
			if (messageView != null) {
				messageView.setText(messageText);
				messageView.setGravity(Gravity.CENTER);
			}

			TextView confirmView = (TextView) dialog.findViewById(R.id.dialog_confirm);
			if (confirmView != null) {
				confirmView.setText(buttonText);
				confirmView.setOnClickListener(new DialogConfirmListener(this, dialog, hasNext));
			}

			TextView cancelView = (TextView) dialog.findViewById(R.id.dialog_cancel);
			if (cancelView != null) {
				cancelView.setText("");
				cancelView.setOnClickListener(new DialogCancelListener(this, dialog));
			}

			dialog.show();

			if (bannerAd != null) {
				bannerAd.refresh(this);
			}

			// The first completion, with bestTime still 0 or less, copies totalTime into bestTime
			// and adds 20 coins. Later completions only lower bestTime. Example: totalTime 90000
			// ms on the first finish sets best to 90000 and pays 20; a later total of 60000 sets
			// best to 60000 and pays nothing.
			LevelProgress progress2 = ProgressStore.get(this).getProgress(levelId);
			if (progress2 != null) {
				if (progress2.bestTime <= 0) {
					progress2.bestTime = progress2.totalTime;
					UserSettings.get(this).addCoins(this, 20);
				}

				if (progress2.bestTime > 0 && progress2.totalTime < progress2.bestTime) {
					progress2.bestTime = progress2.totalTime;
				}

				ProgressStore.saveBoard(this, puzzleGame.state);
			}
		}
	}

	/**
	 * The first call with no start mark only starts the clock. Time stops counting once
	 * solvedCount reaches the level's cellCount. Otherwise the elapsed time is added and the mark
	 * moves to now; for example, startTime 1000 and now 4000 add 3000 ms and set startTime to
	 * 4000.
	 */
	private void accumulateTime() {
		if (startTime <= 0) {
			startTime = System.currentTimeMillis();
			return;
		}

		LevelProgress progress = ProgressStore.get(this).getProgress(levelId);
		if (progress.solvedCount >= LevelRepository.get(this).getMeta().getLevel(levelId).cellCount) {
			return;
		}

		long now = System.currentTimeMillis();
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed > 0) {
			progress.totalTime += elapsed;
		}
		startTime = now;
	}

	private void unregisterProgress() {
		ProgressStore.get(this).unregister(this);
	}

	private void persistProgress() {
		ProgressStore.saveBoard(this, puzzleGame.state);
	}

	/**
	 * Returns null when external storage is not mounted. The drawing-cache bitmap is copied before
	 * the cache is destroyed, and images wider than 480 px are scaled down with the aspect ratio
	 * kept; for example, 1080x1920 is scaled by about 0.444 to 480x853. The fixed file name means
	 * each capture overwrites the last one.
	 */
	private File captureScreenshot() {
		String state = Environment.getExternalStorageState();
		if (!state.equalsIgnoreCase("mounted")) {
			return null;
		}

		File screenshotFile = new File(Environment.getExternalStorageDirectory(), "crossword_screen.jpg");
		rootView.setDrawingCacheEnabled(true);
		rootView.buildDrawingCache();

		Bitmap cachedBitmap = rootView.getDrawingCache();
		Bitmap screenshot = Bitmap.createBitmap(cachedBitmap, 0, 0, cachedBitmap.getWidth(), cachedBitmap.getHeight());
		rootView.destroyDrawingCache();

		int maxWidth = 480;
		if (screenshot.getWidth() > maxWidth) {
			float scale = (float) maxWidth / screenshot.getWidth();
			Matrix matrix = new Matrix();
			matrix.postScale(scale, scale);
			Bitmap scaled = Bitmap.createBitmap(screenshot, 0, 0, screenshot.getWidth(), screenshot.getHeight(), matrix, true);
			screenshot.recycle();
			screenshot = scaled;
		}

		return ImageSaver.save(screenshot, screenshotFile);
	}

	/**
	 * Only arrows that are VISIBLE are made INVISIBLE rather than GONE, and that is the state the
	 * same-word branch of onCellSelected restores.
	 */
	@Override
	public final void hideHints() {
		if (leftArrow.getVisibility() == View.VISIBLE) {
			leftArrow.setVisibility(View.INVISIBLE);
		}
		if (rightArrow.getVisibility() == View.VISIBLE) {
			rightArrow.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * The filled and answer lengths are taken before writing, so the praise toast shows only when
	 * this letter turns a partly filled word into an accepted one. The letter is written at the
	 * cursor and the cursor advances. Once the word is full, the typed letters are checked
	 * position by position, and a match overwrites the word with the real answer, which turns
	 * accepted pinyin initials into the characters themselves.
	 */
	final void inputLetter(char letter) {
		boolean matched = false;
		int filledLength = puzzleGame.getFilledLength(boardView.direction, boardView.index);
		int answerLength = puzzleGame.getAnswerLength(boardView.direction, boardView.index);
		Point position = boardView.getPosition();
		puzzleGame.setLetter(letter, position.y, position.x);
		Point nextPosition = boardView.getNextPosition();
		boardView.moveTo(nextPosition);
		boolean wordFilled = boardView.isWordFilled();
		if (wordFilled) {
			char[] typed = boardView.getAnswer();
			String answer = puzzleGame.getAnswer(boardView.direction, boardView.index);
			if (typed.length == answer.length()) {
				// Each Chinese character also accepts the initials of its pinyin readings
				char[][] accepted = new char[answer.length()][];
				for (int i = 0; i < accepted.length; i++) {
					char answerChar = answer.charAt(i);
					// Only code points from U+4E00 to U+9FBF (CJK Unified Ideographs) get pinyin
					// alternatives; any other character accepts only itself.
					if (answerChar >= '\u4e00' && answerChar <= '\u9fbf') {
						String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(answerChar);
						// Slot 0 holds the character itself and slots 1 to n hold the uppercase
						// first letter of each reading. A character read "ma" and "mo" accepts
						// itself or 'M' twice, and the duplicate is harmless.
						accepted[i] = new char[pinyins.length + 1];
						accepted[i][0] = answer.charAt(i);
						for (int j = 0; j < pinyins.length; j++) {
							accepted[i][j + 1] = pinyins[j].substring(0, 1).toUpperCase().charAt(0);
						}
					} else {
						accepted[i] = new char[1];
						accepted[i][0] = answer.charAt(i);
					}
				}

				matched = true;
				// Stops at the first position whose typed character matches none of its options,
				// leaving matched false.
				for (int i = 0; i < accepted.length && matched; i++) {
					boolean found = false;
					for (char option : accepted[i]) {
						if (typed[i] == option) {
							found = true;
							break;
						}
					}
					matched = found;
				}
			}

			if (matched) {
				Point wordStart = boardView.getWordStart(boardView.direction, boardView.index);
				if (boardView.direction == 1) {
					puzzleGame.setWordAcross(answer, wordStart.y, wordStart.x);
				} else {
					puzzleGame.setWordDown(answer, wordStart.y, wordStart.x);
				}
				if (filledLength != answerLength) {
					ToastUtil.show(this, R.drawable.ic_dialog_done, CellText.getPraise());
				}
				boardSync.refresh();
			}
		}

		// Completion is rechecked whenever the word is full, even when it did not match, so
		// solvedCount and timing still update.
		if (wordFilled) {
			checkLevelComplete();
		}
	}

	/**
	 * Selects the given word and brings the pager back to page 1 so the board is in view.
	 */
	public final void jumpToCell(int type, int index) {
		boardView.select(type, index);
		if (viewPager.getCurrentItem() != 1) {
			viewPager.setCurrentItem(1);
		}
	}

	/**
	 * Null or empty input is ignored. The word is uppercased and cut to the answer length, so
	 * "hello" into a 3-cell word writes "HEL", while a shorter word is written as it is from the
	 * word's start cell.
	 */
	final void inputWord(String word) {
		if (!TextUtils.isEmpty(word)) {
			int direction = boardView.direction;
			int letterIndex = boardView.index;
			int filledLength = puzzleGame.getFilledLength(direction, letterIndex);
			int answerLength = puzzleGame.getAnswerLength(direction, letterIndex);
			String letters = word.toUpperCase().substring(0, answerLength > word.length() ? word.length() : answerLength);
			Point wordStart = boardView.getWordStart(direction, letterIndex);
			if (direction == 1) {
				puzzleGame.setWordAcross(letters, wordStart.y, wordStart.x);
			} else {
				puzzleGame.setWordDown(letters, wordStart.y, wordStart.x);
			}
			boardView.invalidate();

			int newFilledLength = puzzleGame.getFilledLength(boardView.direction, boardView.index);
			// The toast shows only when this input moved the word from unfilled to full length.
			if (filledLength != answerLength && newFilledLength == answerLength) {
				ToastUtil.show(this, R.drawable.ic_dialog_done, CellText.getPraise());
			}
			checkLevelComplete();
			boardSync.refresh();
		}
	}

	/**
	 * Blanks the cell under the cursor, then steps the cursor back one cell.
	 */
	final void deleteLetter() {
		Point position = boardView.getPosition();
		puzzleGame.setLetter(' ', position.y, position.x);
		Point prePosition = boardView.getPrePosition();
		boardView.moveTo(prePosition);
	}

	/**
	 * shareType 1 to 5 picks the share target; any other value only captures the screenshot. The
	 * toast text comes from a format filled with "+" and 5.
	 */
	final void shareScreen(int shareType) {
		ShareManager shareManager = ShareManager.get(this);
		File screenshotFile = captureScreenshot();
		String timestampStr = "" + System.currentTimeMillis() / 1000L;
		String toastMessage = String.format("\u5206\u4eab\u6210\u529f\uff0c%s%d\u679a\u91d1\u5e01", "+", 5);

		if (shareType == 1) {
			shareManager.shareImage(this, screenshotFile, toastMessage);
		} else if (shareType == 2) {
			shareManager.shareWithTitle(this, "", "", screenshotFile, timestampStr, toastMessage);
		} else if (shareType == 3) {
			ShareWeibo.share(this, "", "", screenshotFile, 1, toastMessage);
		} else if (shareType == 4) {
			ShareWeibo.share(this, "", "", screenshotFile, 2, toastMessage);
		} else if (shareType == 5) {
			ShareWechatMoments.share(this, "", screenshotFile, timestampStr, toastMessage);
		}

		// The banner ad is hidden when the share manager reports that it is not ready.
		if (!shareManager.isReady() && bannerAd != null) {
			bannerAd.hide();
		}
	}

	/**
	 * Clears the level's time and solved count and blanks every grid cell in place. It then
	 * returns to across word 0, swaps the panels back to play mode, restores the keyboard from the
	 * saved setting, and saves the cleared grid.
	 */
	final void resetLevel() {
		LevelProgress progress = ProgressStore.get(this).getProgress(levelId);
		progress.totalTime = 0L;
		progress.solvedCount = 0;
		char[][] grid = puzzleGame.state.grid;
		for (char[] row : grid) {
			Arrays.fill(row, ' ');
		}
		boardView.select(1, 0);
		completedPanel.setVisibility(View.GONE);
		playingPanel.setVisibility(View.VISIBLE);
		boardView.setKeyboard(keyboardPanel.getVisibility());

		int keyboardVisibility = UserSettings.get(this).keyboardVisible != 0 ? View.VISIBLE : View.GONE;
		keyboardPanel.setVisibility(keyboardVisibility);
		int toggleImage = keyboardVisibility == View.VISIBLE ? R.drawable.ic_home_levels : R.drawable.ic_home_level;
		keyboardToggle.setImageResource(toggleImage);

		boardSync.refresh();
		boardView.invalidate();
		unregisterProgress();
		persistProgress();
	}

	/**
	 * Starts the level that findNextLevel places after the current one in levelOrder.
	 */
	final void goToNextLevel() {
		startLevel(findNextLevel(levelId));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 4099 returns a chosen word as type (1 across, 2 down) and index, which defaults
		// to across word 0.
		if (requestCode == 4099) {
			if (resultCode == RESULT_OK) {
				int type = data.getIntExtra("type", 1);
				int index = data.getIntExtra("index", 0);
				jumpToCell(type, index);
			}
		} else if (requestCode == 4660) {
			if (resultCode == RESULT_OK) {
				int dir = boardView.direction;
				int idx = boardView.index;
				int filledLength = puzzleGame.getFilledLength(dir, idx);
				int answerLength = puzzleGame.getAnswerLength(dir, idx);

				ArrayList<String> results = data.getStringArrayListExtra("android.speech.extra.RESULTS");
				if (results != null && results.size() > 0) {
					String answer = puzzleGame.getAnswer(dir, idx);
					// Prefer the answer itself if any recognition result matches it
					String matchedWord = null;
					Iterator<String> iter = results.iterator();
					while (iter.hasNext()) {
						String candidate = iter.next();
						if (answer.equalsIgnoreCase(candidate)) {
							matchedWord = answer;
							break;
						}
					}

					if (matchedWord == null) {
						matchedWord = results.get(0);
					}

					Point position = boardView.getWordStart(dir, idx);
					String uppered = matchedWord.toUpperCase();
					if (dir == 1) {
						puzzleGame.setWordAcross(uppered, position.y, position.x);
					} else {
						puzzleGame.setWordDown(uppered, position.y, position.x);
					}

					boardView.invalidate();

					int newFilledLength = puzzleGame.getFilledLength(boardView.direction, boardView.index);
					// The toast and pager refresh happen only when this voice input completed a
					// word that was not already full.
					if (filledLength != answerLength && newFilledLength == answerLength) {
						ToastUtil.show(this, R.drawable.ic_dialog_done, CellText.getPraise());
						boardSync.refresh();
					}

					checkLevelComplete();
				}
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Progress is saved before navigating. From any page other than 1, back returns to page 1
	 * instead of leaving the screen.
	 */
	@Override
	public void onBackPressed() {
		unregisterProgress();
		persistProgress();
		if (viewPager.getCurrentItem() != 1) {
			viewPager.setCurrentItem(1);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * When the selected word changes, the clue arrow goes to the side opposite the word's start
	 * row: with 9 rows halfRows is 4, so a word starting in row 3 shows the right arrow and one in
	 * row 4 shows the left arrow. The clue text is copied into both text views, and the letter
	 * keys are relabelled.
	 */
	@Override
	public void onCellSelected(int oldDirection, int oldIndex, int direction, int letterIndex) {
		if (oldDirection != direction || oldIndex != letterIndex) {
			Point wordStart = boardView.getWordStart(direction, letterIndex);
			int rows = puzzleGame.getRowCount();
			int halfRows = rows / 2;
			if (wordStart.y < halfRows) {
				leftArrow.setVisibility(View.GONE);
				rightArrow.setVisibility(View.VISIBLE);
			} else {
				leftArrow.setVisibility(View.VISIBLE);
				rightArrow.setVisibility(View.GONE);
			}

			String hint = puzzleGame.getHint(direction, letterIndex);
			hintText.setText(hint);
			answerText.setText(hint);

			CellInfo cellInfo = puzzleGame.getCell(direction, letterIndex);
			// Candidate letters are computed on first use and cached on the CellInfo, so later
			// selections of the same cell reuse them.
			if (cellInfo.letters == null) {
				cellInfo.letters = CellText.getLetters(cellInfo.index);
			}

			char[] letters = cellInfo.letters;
			int keyCount = letterViews.keys.size();
			// Fills min(key count, letter count) keys in position order and updates both the
			// stored character and the key's label; keys beyond that keep their old letters.
			int loopCount = keyCount > letters.length ? letters.length : keyCount;

			for (int i = 0; i < loopCount; i++) {
				int key = letterViews.keys.keyAt(i);
				char letterChar = letters[i];
				letterViews.keys.setValueAt(i, letterChar);

				TextView textView = (TextView) letterViews.root.findViewById(key);
				textView.setText(String.valueOf(letterChar));
			}
		} else {
			// Reselecting the same word brings back arrows that hideHints made INVISIBLE, while
			// arrows set to GONE stay hidden.
			int currentVisibility = leftArrow.getVisibility();
			if (currentVisibility == View.INVISIBLE) {
				leftArrow.setVisibility(View.VISIBLE);
			}

			int arrowVisibility = rightArrow.getVisibility();
			if (arrowVisibility == View.INVISIBLE) {
				rightArrow.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Works like shareScreen, but the share text is built from the current clue, the answer length
	 * and a fixed suffix, so the current word's question goes out with the screenshot.
	 */
	@Override
	public void sendResult(int shareType) {
		ShareManager shareManager = ShareManager.get(this);
		String targetDescription = puzzleGame.getHint(boardView.direction, boardView.index);
		int wordLength = puzzleGame.getAnswer(boardView.direction, boardView.index).length();
		String shareText = targetDescription + wordLength + "\u4e2a\u5b57\u3002" + "\n"
				+ "\u4f60\u77e5\u9053\u5417\uff1f";
		File screenshotFile = captureScreenshot();
		long timestamp = System.currentTimeMillis();
		long timestampSeconds = timestamp / 1000;
		String timestampStr = String.valueOf(timestampSeconds);
		String toastMessage = String.format("\u53d1\u9001\u6210\u529f\uff0c%s%d\u679a\u91d1\u5e01", "+", 5);

		if (shareType == 1) {
			shareManager.shareImage(this, screenshotFile, toastMessage);
		} else if (shareType == 2) {
			shareManager.shareWithTitle(this, "\u300a\u586b\u5b57\u8fbe\u4eba\u300b\uff1a", shareText, screenshotFile, timestampStr, toastMessage);
		} else if (shareType == 3) {
			String appKey = "";
			ShareWeibo.share(this, appKey, shareText, screenshotFile, 1, toastMessage);
		} else if (shareType == 4) {
			String appKey = "";
			ShareWeibo.share(this, appKey, shareText, screenshotFile, 2, toastMessage);
		} else if (shareType == 5) {
			ShareWechatMoments.share(this, shareText, screenshotFile, timestampStr, toastMessage);
		}

		if (!shareManager.isReady() && bannerAd != null) {
			bannerAd.hide();
		}
	}

	/**
	 * Dispatches by view identity, so each button must be the exact instance stored in its field.
	 */
	@Override
	public void onClick(View view) {
		UserSettings userSettings;
		// Flips the keyboard, updates the board's layout and the toggle icon, and saves the new
		// state as 1 (shown) or 0 (hidden).
		if (view == keyboardToggle) {
			int visibility = keyboardPanel.getVisibility();
			boolean toHide = visibility == View.VISIBLE;
			int panelVisibility = toHide ? View.GONE : View.VISIBLE;

			boardView.setKeyboard(panelVisibility);
			keyboardPanel.setVisibility(panelVisibility);

			int toggleImage = panelVisibility == View.VISIBLE ? R.drawable.ic_home_levels : R.drawable.ic_home_level;
			keyboardToggle.setImageResource(toggleImage);

			int currentVisibility = keyboardPanel.getVisibility();
			userSettings = UserSettings.get(this);
			if (currentVisibility == View.VISIBLE) {
				userSettings.keyboardVisible = 1;
			} else {
				userSettings.keyboardVisible = 0;
			}
			userSettings.save(this);
		} else if (view == backButton) {
			finish();
		} else if (view == tipButton) {
			userSettings = UserSettings.get(this);
			if (userSettings.tipShown == 0) {
				String tipText = "\u5411\u53f3\u6ed1\u52a8\uff0c\u53ef\u4ee5\u76f4\u63a5\u67e5\u770b\u6240\u6709\u7ebf\u7d22\u54e6\uff0c\u73b0\u5728\u4e0d\u59a8\u8bd5\u4e00\u8bd5\uff01";
				String gotItText = "414\uff0c\u4ec0\u4e48\u90fd\u8981\u8bd5\u4e00\u8bd5";
				TipDialog.show(this, "", tipText, gotItText);
				userSettings.tipShown++;
				userSettings.save(this);
			} else {
				int nextPage = viewPager.getCurrentItem() != 0 ? 0 : 1;
				viewPager.setCurrentItem(nextPage);
			}
		} else if (view == voiceButton) {
			MobclickAgent.onEvent(this, "ev_btn_voice");
			RecognizerDialog recognizerDialog = new RecognizerDialog(this, speechListener);
			recognizerDialog.setListener(recognizerListener);
			recognizerDialog.show();
		} else if (view == hintButton) {
			MobclickAgent.onEvent(this, "");
			Point cursor = boardView.cursor;
			if (cursor != null && cursor.x >= 0 && cursor.y >= 0) {
				LevelInfo puzzleInfo = puzzleGame.info;
				char expectedChar = puzzleInfo.rows[cursor.y].charAt(cursor.x);
				LevelState puzzleState = puzzleGame.state;
				char actualChar = puzzleState.getLetter(cursor.y, cursor.x);
				if (expectedChar != actualChar) {
					userSettings = UserSettings.get(this);
					if (userSettings.coins >= 5) {
						userSettings.addCoins(this, -5);
						inputLetter(expectedChar);
					} else {
						// The shop dialog is created on first need and reused after that.
						if (shopDialog == null) {
							shopDialog = new HintDialog(this, bannerAd, null);
						}
						shopDialog.show("");
					}
				}
			}
		} else if (view == superHintButton) {
			MobclickAgent.onEvent(this, "ev_btn_super_tip");
			int direction = boardView.direction;
			int letterIndex = boardView.index;
			int answerLength = puzzleGame.getAnswerLength(direction, letterIndex);
			int filledLength = puzzleGame.getFilledLength(direction, letterIndex);
			if (answerLength != filledLength) {
				userSettings = UserSettings.get(this);
				if (userSettings.coins >= 15) {
					userSettings.addCoins(this, -15);
					Point wordStart = boardView.getWordStart(direction, letterIndex);
					String wordAnswer = puzzleGame.getAnswer(direction, letterIndex);
					if (direction == 1) {
						puzzleGame.setWordAcross(wordAnswer, wordStart.y, wordStart.x);
					} else {
						puzzleGame.setWordDown(wordAnswer, wordStart.y, wordStart.x);
					}
					boardView.invalidate();
					checkLevelComplete();
					boardSync.refresh();
				} else {
					if (shopDialog == null) {
						shopDialog = new HintDialog(this, bannerAd, null);
					}
					shopDialog.show("");
				}
			}
		} else if (view == helpButton) {
			MobclickAgent.onEvent(this, "ev_btn_help");
			HelpDialog helpDialog = HelpDialog.create(this);
			helpDialog.setListener(this);
			helpDialog.show();
		} else if (view == deleteAllButton) {
			Dialog dialog = new Dialog(this, R.style.ConfirmDialogTheme);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setContentView(R.layout.dialog_layout);

			TextView titleView = (TextView) dialog.findViewById(R.id.dialog_title);
			if (titleView != null) {
				titleView.setVisibility(View.GONE);
			}

			TextView messageView = (TextView) dialog.findViewById(R.id.dialog_message);
			if (messageView != null) {
				messageView.setText("\u5220\u9664\u5f53\u524d\u6240\u6709\u7b54\u6848\uff0c\u91cd\u65b0\u5f00\u59cb\u7b54\u9898\uff1f");
				messageView.setGravity(Gravity.CENTER);
			}

			TextView confirmView = (TextView) dialog.findViewById(R.id.dialog_confirm);
			if (confirmView != null) {
				confirmView.setText("");
				confirmView.setOnClickListener(new DialogRetryListener(this, dialog));
			}

			TextView cancelView = (TextView) dialog.findViewById(R.id.dialog_cancel);
			if (cancelView != null) {
				cancelView.setText("");
				cancelView.setOnClickListener(new DialogDismissListener(this, dialog));
			}

			dialog.show();
		} else if (view == nextLevelButton) {
			Dialog dialog = new Dialog(this, R.style.ConfirmDialogTheme);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setContentView(R.layout.dialog_layout);

			TextView titleView = (TextView) dialog.findViewById(R.id.dialog_title);
			if (titleView != null) {
				titleView.setVisibility(View.GONE);
			}

			TextView messageView = (TextView) dialog.findViewById(R.id.dialog_message);
			if (messageView != null) {
				messageView.setText("\u524d\u5f80\u4e0b\u4e00\u5173\u5361\uff1f");
				messageView.setGravity(Gravity.CENTER);
			}

			TextView confirmView = (TextView) dialog.findViewById(R.id.dialog_confirm);
			if (confirmView != null) {
				confirmView.setText("");
				confirmView.setOnClickListener(new NextLevelListener(this, dialog));
			}

			TextView cancelView = (TextView) dialog.findViewById(R.id.dialog_cancel);
			if (cancelView != null) {
				cancelView.setText("");
				cancelView.setOnClickListener(new LevelCancelListener(this, dialog));
			}

			dialog.show();
		} else if (view == shareButton) {
			HelpDialog helpDialog = HelpDialog.create(this);
			String shareMessage = "";
			helpDialog.setCallback(new HelpDialogCallback(this));
			helpDialog.setMessage(shareMessage);
			helpDialog.show();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Time is accumulated before saving, so the elapsed play time is stored with the grid.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		accumulateTime();
		unregisterProgress();
		persistProgress();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * Moves the start mark to now, so time spent paused is not counted.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		startTime = System.currentTimeMillis();
		if (bannerAd != null) {
			bannerAd.refresh(this);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Saves the grid again when the screen stops.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		unregisterProgress();
		persistProgress();
	}

	/**
	 * Assigned in onCreate and compared in onClick to tell the tip button apart from the other
	 * views.
	 */
	ImageView tipButton;
}
