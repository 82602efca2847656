/*
 * Runs the crossword play screen for one topic at a time. PuzzleController owns the board, and
 * this activity places the controller's grid and list panels in a two-page ViewPager. It also
 * keeps the top bar, the pending-topic badge and three bottom bars in step with the topic's
 * ReminderStore entry: no entry shows the preview bar, state 2 shows the complete bar, and any
 * other state shows the answer bar. loadTopic resets all of this for a new id. saveProgress writes
 * history, records, reminders and the cache on pause, on destroy and after each action that
 * changes results. Submitting scores the board, records state 1 or 2, and unlocks the next queued
 * topic the first time the 80 percent pass is reached.
 */
package com.lorsalor.play.crossword;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvario.base.BaseActivity;
import com.gardetec.anim.PageTransition;
import com.gardetec.game.board.GridPanel;
import com.gardetec.game.board.ListPanel;
import com.gardetec.game.board.PuzzleController;
import com.gardetec.game.board.PuzzleHost;
import com.gardetec.game.data.RemindQueue;
import com.gardetec.game.data.ReminderStore;
import com.gardetec.game.data.Topic;
import com.gardetec.game.dialog.ChoiceDialog;
import com.gardetec.game.dialog.ConfirmDialog;
import com.gardetec.game.dialog.MenuDialog;
import com.gardetec.game.dialog.MessageDialog;
import com.gardetec.game.util.DebugUtils;
import com.gardetec.game.util.MailUtils;
import com.gardetec.game.util.PrefUtils;
import com.gardetec.game.util.ShareUtils;
import com.gardetec.game.util.UrlUtils;
import com.gardetec.widget.sheet.ActionSheet;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Also acts as the controller's PuzzleHost, so the controller can ask it for page type, scroll
 * state and bottom-bar height, and can report menu, preview and handwriting events back to it.
 */
public class CrosswordActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener, PuzzleHost {

	/**
	 * Request code onActivityResult checks before it reads a picked topic id from the result.
	 */
	static int REQUEST_TOPIC = 2;

	View rootView;
	View topBarView;
	TextView titleView;
	ImageView switchView;
	View topicView;
	View settingView;
	TextView subTitleView;
	TextView topicCountView;
	View lockView;

	View catView;
	ViewPager pager;
	PuzzleController puzzle;

	/**
	 * Its height is handed to the preview as an offset and reported through getBottomBarHeight.
	 */
	ViewGroup bottomBar;
	/**
	 * loadTopic leaves exactly one of these three bars visible, and showResult switches to
	 * completeBar when every cell is correct.
	 */
	View previewBar;
	View answerBar;
	View completeBar;
	View helpView;
	View answerView;
	View submitView;
	View finishView;
	View replayView;
	View shareView;
	View nextView;

	/**
	 * Opens the screen with daily set to 0, so onCreate does not force the pending badge on.
	 */
	public static void start(Activity activity) {
		startDaily(activity, 0);
	}

	/**
	 * A daily value above 0 makes onCreate show the pending-topic count even when the current
	 * topic would normally hide it, unless the loaded topic is the store's daily topic. The same
	 * standby animation is used for both enter and exit.
	 */
	public static void startDaily(Activity activity, int daily) {
		Intent intent = new Intent(activity, CrosswordActivity.class);
		intent.putExtra("daily", daily);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.activity_standby, R.anim.activity_standby);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_crossword);
		// The controller must exist and have its host set before attach and before any listener
		// below can call back into it.
		puzzle = new PuzzleController(this);
		puzzle.setHost(this);

		FrameLayout rootLayout = (FrameLayout) findViewById(R.id.layout_root);
		puzzle.attach(rootLayout);
		rootView = rootLayout;

		switchView = (ImageView) findViewById(R.id.tv_switch);
		switchView.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setOnClickListener(new TitleClickListener());
		subTitleView = (TextView) findViewById(R.id.tv_sub_title);

		topicView = findViewById(R.id.tv_topic);
		topicView.setOnClickListener(this);
		topicCountView = (TextView) findViewById(R.id.tv_topic_count);

		settingView = findViewById(R.id.tv_setting);
		settingView.setOnClickListener(this);

		finishView = findViewById(R.id.tv_finish);
		finishView.setOnClickListener(this);

		topBarView = findViewById(R.id.layout_top_bar);

		pager = (ViewPager) findViewById(R.id.vp_pager);
		pager.setOnPageChangeListener(this);
		pager.setPageTransformer(true, new PageTransition());

		catView = findViewById(R.id.iv_cat);
		catView.setOnClickListener(this);

		lockView = findViewById(R.id.tv_lock);

		previewBar = findViewById(R.id.layout_preview_bar);
		previewBar.setOnClickListener(this);

		helpView = findViewById(R.id.tv_help);
		helpView.setOnClickListener(this);

		answerView = findViewById(R.id.tv_answer);
		answerView.setOnClickListener(this);

		submitView = findViewById(R.id.tv_submit);
		submitView.setOnClickListener(this);

		answerBar = findViewById(R.id.layout_answer_bar);

		replayView = findViewById(R.id.tv_replay);
		replayView.setOnClickListener(this);

		shareView = findViewById(R.id.tv_share);
		shareView.setOnClickListener(this);

		nextView = findViewById(R.id.tv_next);
		nextView.setOnClickListener(this);

		completeBar = findViewById(R.id.layout_complete_bar);

		bottomBar = (ViewGroup) findViewById(R.id.layout_bottom_bar);

		answerBar.setVisibility(View.VISIBLE);
		completeBar.setVisibility(View.INVISIBLE);

		// The starting id comes from resolveStartTopic, but an id of 0 or less, or one the remind
		// queue cannot find, is replaced by the store's current entry. If there is no current
		// entry, the original id is kept.
		int topic_id = resolveStartTopic();
		if (topic_id <= 0
				|| App.getManager().getRemindQueue().find(topic_id) == null){
			ReminderStore.ReminderEntry entry = App.getManager().getReminderStore().getCurrent();
			if (entry != null){
				topic_id = entry.getTopicId();
			}
		}

		loadTopic(topic_id);

		// daily ends true only when the extra is above 0 and the loaded topic is not the daily
		// topic, and a true value shows the badge no matter what state the topic is in.
		boolean daily = (getIntent().getIntExtra("daily", 0) > 0);
		if (daily){
			daily = (topic_id != App.getManager().getReminderStore().getDailyTopicId());
		}
		refreshTopicCount(daily);
	}

	/**
	 * Hidden debug gesture: clicks are counted only when App.isDebug() is true, and every eleventh
	 * click fills in the answers and redraws the board, then the count starts again.
	 */
	class TitleClickListener implements View.OnClickListener{

		int clickCount = 0;

		@Override
		public void onClick(View v) {
			if (App.isDebug()){
				++clickCount;
				if (clickCount == 11){
					clickCount = 0;
					Topic topic = puzzle.getTopic();
					if (topic != null){
						topic.fillAnswers();
						puzzle.refreshBoard();
					}
				}
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result for REQUEST_TOPIC with data is handled. The id is read as a long and
		// narrowed to int, and the default of -1 makes a missing extra do nothing. Progress is
		// saved before the switch so the old topic keeps its state, and picking the id already
		// loaded does not reload it.
		if ((requestCode == REQUEST_TOPIC) && (resultCode == RESULT_OK) && (data != null)) {

			int id = (int) data.getLongExtra("puzzle", -1);
			if (id > 0){
				saveProgress();

				if ((puzzle.getTopic() != null)
						&& (puzzle.getTopic().getId() != id)){

					loadTopic(id);
				}
			}
		}
	}

    @Override
    protected void onStop() {
		super.onStop();
    }

    @Override
	public void onBackPressed() {
    	// Back first closes an open preview, then returns to page 0, and only on page 0 runs the
    	// rating check, which decides whether to leave now.
    	if (puzzle.isPreviewing()){

    		togglePreview(false);

		} else if (pager.getCurrentItem() != 0){

			pager.setCurrentItem(0);

		} else {
			if (checkRankPrompt()){
				exitActivity();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Progress is written on every pause as well as on destroy, so leaving the app by any
		// route keeps the board.
		saveProgress();
	}

	@Override
	protected void onDestroy() {
		saveProgress();

    	super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		// Click targets are told apart by comparing view identity with the stored fields.
		if (view == previewBar) {

			showLockDialog();

		} else if (view == switchView) {

			// The toggle works only while both pages are attached to the pager, and flips between
			// item 0 and item 1 with a smooth scroll.
			if (pager.getChildCount() == 2) {
				int page = (pager.getCurrentItem() == 0 ? 1 : 0);
				pager.setCurrentItem(page, true);
			}

		} else if (view == topicView) {

			// The topic picker opens with the current topic id, and its choice comes back through
			// onActivityResult. The badge is hidden once the picker is opened.
			TopicActivity.start(this, 1, puzzle.getTopic().getId());

			hideTopicCount();

		} else if (view == settingView) {

			SettingActivity.start(this);

		} else if (view == finishView) {

			togglePreview(false);

		} else if (view == helpView) {

			showMenu();

		} else if (view == answerView) {

			togglePreview(true);

		} else if (view == submitView) {

			showSubmitDialog();

		} else if (view == replayView) {

			showRestartDialog();

		} else if (view == shareView) {

			shareResult();

		} else if (view == nextView) {

			showNextDialog();

		} else if (view == catView) {

			showCatMessage();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// The normal dispatch runs first so views still get the event. The controller then sees
		// every event whether or not it was handled, and the null check covers any event that
		// arrives before onCreate assigns the controller.
		boolean handled = super.dispatchTouchEvent(event);
		if (puzzle != null) {
			puzzle.handleTouchEvent(event);
		}
		return handled;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The switch icon shows the other page: ic_list while the grid is selected, and ic_grid
		// while the list is selected.
		GridPanel gridView = puzzle.getGridPage();
		View page = ((CrosswordPagerAdapter) pager.getAdapter()).getPageView(position);
		int resId = R.drawable.ic_grid;
		if (page == gridView.getView()) {
			resId = R.drawable.ic_list;
		}

		if (switchView != null) {
			switchView.setImageResource(resId);
		}
	}

	private int scrollState;

	@Override
	public void onPageScrollStateChanged(int state) {
		// Kept for getScrollState so the controller can tell whether a page swipe is in progress.
		this.scrollState = state;

		if (pager.getChildCount() == 2){

			GridPanel gridPage = puzzle.getGridPage();
			ListPanel listPage = puzzle.getListPage();

			// When the pager is idle, only the current page is visible. During a drag or settle, a
			// hidden page is made visible and refreshed so both pages draw in the transition. For
			// example, idle on item 1 leaves the grid INVISIBLE, and starting a drag makes it
			// VISIBLE and calls refresh(true).
			if (state == ViewPager.SCROLL_STATE_IDLE) {

				if (pager.getCurrentItem() == 0){

					gridPage.getView().setVisibility(View.VISIBLE);
					listPage.getView().setVisibility(View.INVISIBLE);

				}else{

					gridPage.getView().setVisibility(View.INVISIBLE);
					listPage.getView().setVisibility(View.VISIBLE);
				}

			}else{

				if (gridPage != null
						&& gridPage.getView().getVisibility() == View.INVISIBLE){
					gridPage.getView().setVisibility(View.VISIBLE);
					gridPage.refresh(true);
				}
				if (listPage != null
						&& listPage.getView().getVisibility() == View.INVISIBLE){
					listPage.getView().setVisibility(View.VISIBLE);
					listPage.refresh(true);
				}

			}
		}
	}

	@Override
	public int getCurrentPageType() {
		GridPanel gridView = puzzle.getGridPage();
		int position = pager.getCurrentItem();
		// Returns 1 when the current page is the grid panel's view and 2 otherwise.
		return (((CrosswordPagerAdapter) pager.getAdapter()).getPageView(position) == gridView.getView() ? 1 : 2);
	}

	@Override
	public int getScrollState() {
		return scrollState;
	}

	@Override
	public int getBottomBarHeight() {
		// Returns 0 until the bottom bar has been found.
		return (bottomBar != null ? bottomBar.getHeight() : 0);
	}

	@Override
	public void onHandwriteChanged(PuzzleController puzzle) {
		// Update handwrite mode...
		boolean state = puzzle.getTopic().isHandwrite();
		// Handwriting mode is on only when the topic asks for it and its handwriting support
		// reports it is available.
		if (state
				&& !puzzle.getTopic().getHandwriting().isAvailable()){
			state = false;
		}
		updateHandwriteState(state);
	}

	/**
	 * Pages are the existing views of the controller's panels, added to and removed from the
	 * container rather than created here, and the page count is the number of non-null panels,
	 * from 0 to 2.
	 */
	class CrosswordPagerAdapter extends PagerAdapter {
		public CrosswordPagerAdapter(GridPanel gridView, ListPanel listView) {
			firstPage = (gridView == null ? null : gridView.getView());
			secondPage = (listView == null ? null : listView.getView());
		}

		@Override
		public int getCount() {
			int count = 0;
			count += (firstPage == null ? 0 : 1);
			count += (secondPage == null ? 0 : 1);
			return count;
		}

		@Override
		public void finishUpdate(ViewGroup container) {
			super.finishUpdate(container);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View page = getPageView(position);
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key, so identity is enough to
			// match them.
			return view == object;
		}

		View getPageView(int position) {
			View pageView;
			// With two pages, position 1 maps to the second view and every other position to the
			// first. With one page, every position maps to the view that exists, and with none the
			// result is null.
			if (getCount() == 2) {
				pageView = firstPage;
				if (position == 1) {
					pageView = secondPage;
				}
			} else {
				pageView = (firstPage == null ? secondPage : firstPage);
			}
			return pageView;
		}

		View firstPage;
		View secondPage;
	}

	@Override
	public void onCellAnswered(PuzzleController puzzle, boolean mistake,
			boolean lastCell) {
	}

	@Override
	public void onMenuRequested(PuzzleController puzzle) {
		showMenu();
	}

	@Override
	public void onPreviewRequested(
			PuzzleController puzzle,
			boolean visible) {
		// Hiding is always allowed, but showing is allowed only while the answer bar is visible.
		// The XOR toggles only when the wanted state differs, so a request to show while already
		// previewing does nothing.
		if (!visible
				|| (answerBar.getVisibility() == View.VISIBLE)){

			if (puzzle.isPreviewing() ^ visible){

				togglePreview(visible);
			}
		}
	}

	boolean handwriteEnabled;
	/**
	 * A null state means the value is worked out again from the topic. A non-null state acts only
	 * when it differs from the cached handwriteEnabled. The two button backgrounds are swapped
	 * between help and submit on one side and answer on the other.
	 */
	void updateHandwriteState(Boolean state){
		if (state == null
				|| (handwriteEnabled ^ state)){

			if (state == null){

				state = puzzle.getTopic().isHandwrite();
				if (state
						&& !puzzle.getTopic().getHandwriting().isAvailable()){
					state = false;
				}
			}
			handwriteEnabled = state;

			if (handwriteEnabled){
				MailUtils.setBackground(helpView, R.drawable.selector_handwrite_btn1);
				MailUtils.setBackground(answerView, R.drawable.selector_handwrite_btn2);
				MailUtils.setBackground(submitView, R.drawable.selector_handwrite_btn1);
			}else{
				MailUtils.setBackground(helpView, R.drawable.selector_handwrite_btn2);
				MailUtils.setBackground(answerView, R.drawable.selector_handwrite_btn1);
				MailUtils.setBackground(submitView, R.drawable.selector_handwrite_btn2);
			}
		}
	}

	/**
	 * The badge shows the store's pending count when wake is true, or when the current topic has
	 * no entry or is in state 2; otherwise it is hidden. Counts above 9 show as "9+", so 12 reads
	 * "9+" and 3 reads "3", and a count of 0 hides the badge.
	 */
	void refreshTopicCount(boolean wake){
		ReminderStore db = App.getManager().getReminderStore();
		if (wake
				|| ((puzzle.getTopic() != null)
						&& ((db.getEntry(puzzle.getTopic().getId()) == null)
								|| (db.getEntry(puzzle.getTopic().getId()).getState() == 2)))){

			int count = db.getPendingCount();
			if (count == 0){
				hideTopicCount();
			}else{
				String desc = (count > 9 ? "9+" : String.valueOf(count));
				topicCountView.setText(desc);
				topicCountView.setVisibility(View.VISIBLE);
			}

		}else{

			hideTopicCount();
		}
	}

	void hideTopicCount(){
		topicCountView.setVisibility(View.INVISIBLE);
	}

	@Override
	public boolean isAnswerBarVisible() {
		return (answerBar.getVisibility() == View.VISIBLE);
	}

	/**
	 * Preview is shown or hidden on the page view now selected, and showing also passes the bottom
	 * bar height.
	 */
	void togglePreview(boolean preview){

		int position = pager.getCurrentItem();
		View page = ((CrosswordPagerAdapter) pager.getAdapter()).getPageView(position);
		int height = bottomBar.getHeight();
		if (preview){
			puzzle.showPreview(page, height);
		}else{
			puzzle.hidePreview(page);
		}
	}

	void loadTopic(int id) {
		// The scroll state is reset because the adapter is about to be replaced, so no swipe can
		// still be running.
		scrollState = ViewPager.SCROLL_STATE_IDLE;

		// setup and the handwriting refresh both read the topic, so they must follow
		// puzzle.loadTopic.
		puzzle.loadTopic(id);
		puzzle.setup();
		updateHandwriteState(null);

		// Show title
		int topic_no = App.getManager().getReminderStore().indexOf(id);
		// The subtitle number is the topic's 1-based position in the store. An id not in the store
		// is numbered one past the end, so with 4 entries it shows 5.
		if (topic_no >= 0){
			++topic_no;
		}else{
			topic_no = App.getManager().getReminderStore().size();
			++topic_no;
		}
		String str = getString(R.string.topic_name_fmt, topic_no);
		subTitleView.setText(str);
		int visi = TextUtils.isEmpty(str) ? View.GONE : View.VISIBLE;
		subTitleView.setVisibility(visi);

		topicView.setVisibility(View.VISIBLE);
		settingView.setVisibility(View.VISIBLE);
		finishView.setVisibility(View.GONE);

		// Setup ViewPager
		pager.setAdapter(new CrosswordPagerAdapter(puzzle.getGridPage(),
				puzzle.getListPage()));
		// Starting on item 0 with the list hidden matches the idle rule in
		// onPageScrollStateChanged.
		pager.setCurrentItem(0);
		puzzle.getGridPage().getView().setVisibility(View.VISIBLE);
		puzzle.getListPage().getView().setVisibility(View.INVISIBLE);

		// Setup bottom bar
		View view = previewBar;
		// All bars and the cat are hidden first. Then no entry picks the preview bar, state 2
		// picks the complete bar with the floating cat, and any other state picks the answer bar.
		view.setVisibility(View.INVISIBLE);

		answerBar.setVisibility(View.INVISIBLE);
		completeBar.setVisibility(View.INVISIBLE);

		catView.setVisibility(View.INVISIBLE);
		catView.clearAnimation();

		ReminderStore.ReminderEntry entry = App.getManager().getReminderStore().getEntry(id);
		if (entry == null) {

			view = previewBar;

		}else {

			if (entry.getState() == 2) {

				completeBar.setVisibility(View.VISIBLE);
				view = completeBar;

				{
					catView.setVisibility(View.VISIBLE);
					Animation anim = AnimationUtils.loadAnimation(this,
							R.anim.floating);
					catView.startAnimation(anim);
				}

			} else {

				view = answerBar;
			}
		}
		view.setVisibility(View.VISIBLE);

		// Show lock remind dialog.. only once..
		if (entry == null){

			// The pref flag is set before the dialog is shown, so the lock notice for a topic
			// without an entry appears only the first time.
			if (PrefUtils.getLockShown(this) == 0){

				PrefUtils.setLockShown(this, 1);

				showLockDialog();
			}
		}

	}

	/**
	 * Needs a loaded topic. Topics with no store entry save nothing, not even the last topic id.
	 */
	void saveProgress() {
		Topic topic = puzzle.getTopic();
		int id = topic.getId();
		ReminderStore db = App.getManager().getReminderStore();

		ReminderStore.ReminderEntry entry = db.getEntry(id);
		if (entry == null){
			return;
		}

		App.getManager().getHistory().setLastTopicId(id);

		// Save...
		App.getSaver().commitRecords(null);

		// The stored time is updated only when saveState reports a value above 0.
		if (puzzle.saveState(true) > 0) {

			db.setTime(id, System.currentTimeMillis());
		}

		// A state 0 entry moves to state 1 with its percent and play count kept. Entries already
		// in state 1 or 2 keep their state.
		if (entry.getState() == 0) {

			db.setProgress(id, entry.getPercent(),
					1, entry.getPlayCount());
		}

		App.getSaver().commitReminders(null);

		App.getManager().getCache().save(topic);
	}

	void showMenu(){
		// Menu options come from the current selection. Item 1 clears the answers, 2 shares the
		// hint, and 3 opens the web help, while other values do nothing.
		Topic.Selection selection = puzzle.getSelection();
		MenuDialog menuDlg = MenuDialog.create(this);
		menuDlg.setOptions(selection.getMenuOptions());
		menuDlg.setListener(new MenuDialog.Listener() {

			@Override
			public void onCancel(MenuDialog dialog) {
			}

			@Override
			public void onItemClick(MenuDialog dialog, int which) {
				if (which == 1){

					clearAnswers();

				}else if (which == 2){

					showHelpDialog();

				}else if (which == 3){

					openHelpWeb();

				}
			}

		});
		menuDlg.show();
	}

	/**
	 * Clearing happens only when the topic has a checker that is not done. With no answers
	 * entered, a tip is shown instead, and otherwise the answers are cleared and saved at once.
	 */
	void clearAnswers() {
		Topic topic = puzzle.getTopic();
		if (topic != null) {

			Topic.Checker checker = topic.getChecker();
			if (checker != null && !checker.isDone()) {
				if (topic.getAnswers().getCount() == 0) {

					MessageDialog.showTip(this, null, getString(R.string.tip_empty), getString(R.string.btn_ok));

				} else {

					puzzle.clearAnswers();
					saveProgress();
				}
			}
		}
	}

	/**
	 * Shares the hint text and number with a screenshot, and does nothing when the topic has no
	 * hint.
	 */
	void showHelpDialog() {
		Topic topic = puzzle.getTopic();
		Topic.Hint help = topic.getHint();
		if (help != null){

			ShareUtils.share(this, getString(R.string.help_title_dialog),
						getString(R.string.help_subject), getString(
								R.string.help_content_fmt, help.getText(),
								help.getNumber()), saveScreenshot(ShareUtils.getShareFile()));

		}
	}

	/**
	 * Renders the root view through its drawing cache, then builds a share bitmap from it with the
	 * top bar color and the topic id. The cache is destroyed right after, and the bitmap is
	 * recycled whether or not the save works. Returns null if saving throws IOException.
	 */
	File saveScreenshot(File file) {
		File result = null;

		int topBgColor = getResources()
				.getColor(R.color.top_bar_bg);

		int type = puzzle.getTopic().getId();
		rootView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		rootView.buildDrawingCache();
		Bitmap bmp = MailUtils.createShareBitmap(this, topBgColor, type,
				rootView.getDrawingCache());
		rootView.destroyDrawingCache();

		try {

			ShareUtils.saveBitmap(this, bmp, file);
			result = file;

		} catch (IOException e) {
		}

		bmp.recycle();

		return result;
	}

	void openHelpWeb() {
		Topic topic = puzzle.getTopic();
		Topic.Hint hint = topic.getHint();
		// The hint's text is turned into the help page address by UrlUtils.getHelpUrl.
		String url = hint.getText();
		BrowserActivity.open(this,
				getString(R.string.btn_help_web), UrlUtils.getHelpUrl(url));
	}

	void showSubmitDialog() {

		Topic topic = puzzle.getTopic();
		int count = topic.getEmptyCount();
		// The sheet title warns about empty cells only when there are any, and is null otherwise.
		String title = (count > 0 ? getString(R.string.submit_empty_fmt, count) : null);

		ActionSheet actionSheet = ActionSheet.create(this);
		ArrayList<ActionSheet.Item> items = new ArrayList<ActionSheet.Item>();
		items.add(new ActionSheet.Item(
				1001, getString(R.string.btn_submit)));
		items.add(new ActionSheet.Item(
				1002, getString(R.string.btn_check_mistake)));

		actionSheet
				.setup(title, null, items,
						new ActionSheet.Listener() {

							@Override
							public void onCancel() {

							}

							@Override
							public void onItemClick(ActionSheet.Item item) {
								int itemId = item.id;
								if (itemId == 1001) {

									showResult();

								} else if (itemId == 1002) {

									showCheckDialog();
								}
							}

						});

		actionSheet.show();

		// Saved as soon as the sheet is shown, before the player picks an action.
		saveProgress();
	}

	void showResult() {
		Topic topic = puzzle.getTopic();
		if ((topic == null)){
			return;
		}
		int topic_id = topic.getId();
		ReminderStore db = App.getManager().getReminderStore();
		ReminderStore.ReminderEntry entry = db.getEntry(topic_id);
		if (entry == null){
			return;
		}

		int count = topic.getTotalCount();
		int correct_count = topic.getCorrectCount();
		int fail_count = (count - correct_count);
		// Integer percent is rounded down: 18 of 20 correct gives 90, and 15 of 20 gives 75.
		int percent = (correct_count * 100 / count);

		boolean verify = false;
		boolean first_verify = false;

		// Is passed...
		verify = db.checkPass(topic_id, 80);
		// first_verify needs three things: the store must report a pass at 80, the entry must not
		// have passed at 80 before, and this percent must be at least 80. Only then is a bonus
		// topic unlocked.
		if (verify){

			if (!entry.isPassed(80)){
				first_verify = ((percent >= 80));
			}
		}

		if (first_verify){

			consumeBonus();
		}

		boolean complete = (count == correct_count);

		StringBuilder msgBuf = new StringBuilder();
		msgBuf.append(getString(R.string.submit_count_fmt, count));

		msgBuf.append('\n');

		msgBuf.append(getString(
				R.string.submit_correct_fmt,
				correct_count));
		// Two spaces are put two characters before the end of the line just added, so single-digit
		// counts line up with two-digit ones.
		if (correct_count < 10) {

			msgBuf.insert(msgBuf.length() - 2,
					"  ");
		}

		msgBuf.append('\n');

		msgBuf.append(getString(
				R.string.submit_fail_fmt, fail_count));
		if (fail_count < 10) {
			msgBuf.insert(msgBuf.length() - 2,
					"  ");
		}

		msgBuf.append('\n');
		msgBuf.append('\n');

		msgBuf.append(getString(
				R.string.submit_pass_fmt, percent));

		if (complete) {

			previewBar.setVisibility(View.INVISIBLE);
			answerBar.setVisibility(View.INVISIBLE);
			completeBar.setVisibility(View.VISIBLE);

			{
				catView.setVisibility(View.VISIBLE);
				Animation anim = AnimationUtils.loadAnimation(this, R.anim.floating);
				catView.startAnimation(anim);
			}

			// Comparing allPassed before and after the state 2 result finds the submission that
			// completes every topic, and that message takes priority over the new-unlock one.
			boolean allPassedBefore = db.allPassed(100);

			db.setResult(topic_id,
					percent, 2);
			topic.board.record.markSubmitted();

			boolean allPassedAfter = db.allPassed(100);

			saveProgress();

			refreshTopicCount(false);

			String title = getString(R.string.complete_title);
			msgBuf.append('\n');
			msgBuf.append(getString(
					R.string.complete_msg_fmt, count));

			if (!allPassedBefore && allPassedAfter) {

				msgBuf.append('\n');
				msgBuf.append('\n');
				msgBuf.append(getString(R.string.complete_last));

			}else if (first_verify) {

				msgBuf.append('\n');
				msgBuf.append('\n');
				msgBuf.append(getString(R.string.complete_new));
			}

			MessageDialog.show(this, title,
					msgBuf,
					getString(R.string.btn_ok), false);

		}else{

			// Any wrong or empty cell records the result with state 1 and keeps the current bar.
			db.setResult(topic_id, percent, 1);

			saveProgress();
			String title = getString(R.string.submit_title);

			if (first_verify){

				msgBuf.append('\n');
				msgBuf.append(getString(
							R.string.submit_new_fmt, 80));
			}

			MessageDialog.show(this, title, msgBuf,
					getString(R.string.btn_ok), false);
		}
	}

	/**
	 * Takes the next topic the remind queue offers for this store and unlocks it. Returns false
	 * when the queue has nothing left.
	 */
	boolean consumeBonus() {
		RemindQueue remindQueue = App.getManager().getRemindQueue();
		ReminderStore remindStore = App.getManager().getReminderStore();
		RemindQueue.RemindItem nextItem = remindQueue
				.next(remindStore);
		boolean consumed = false;
		if (nextItem != null) {

			remindStore.unlock(nextItem.getId());
			consumed = true;
		}

		return consumed;
	}

	void showRestartDialog() {
		ActionSheet actionSheet = ActionSheet.create(this);
		ArrayList<ActionSheet.Item> items = new ArrayList<ActionSheet.Item>();
		items.add(new ActionSheet.Item(
				1001, getString(R.string.btn_restart)));

		actionSheet
				.setup(null, null, items,
						new ActionSheet.Listener() {

							@Override
							public void onCancel() {

							}

							@Override
							public void onItemClick(ActionSheet.Item item) {
								// Restart sets the progress to 0 in state 1 with the play count
								// raised by one. It then saves, drops the cached topic so the
								// reload starts from an empty board, and loads the same id again.
								if (item.id == 1001) {

									int topic_id = puzzle.getTopic()
											.getId();
									ReminderStore db = App.getManager()
											.getReminderStore();

									ReminderStore.ReminderEntry entry = db
											.getEntry(topic_id);
									if (entry != null) {

										db.setProgress(
												topic_id, 0, 1,
												entry.getPlayCount() + 1);
									}

									saveProgress();

									App.getManager().getCache()
											.remove(puzzle.getTopic());

									loadTopic(puzzle.getTopic().getId());

									hideTopicCount();
								}
							}

						});

		actionSheet.show();
	}

	void shareResult() {

		ShareUtils.share(this, getString(R.string.complete_share_to), null, null, saveScreenshot(ShareUtils.getShareFile()));
	}

	void showNextDialog() {
		ActionSheet actionSheet = ActionSheet.create(this);
		ArrayList<ActionSheet.Item> items = new ArrayList<ActionSheet.Item>();
		items.add(new ActionSheet.Item(
				1001, getString(R.string.btn_next_topic)));

		actionSheet
				.setup(null, null, items,
						new ActionSheet.Listener() {

							@Override
							public void onCancel() {

							}

							@Override
							public void onItemClick(ActionSheet.Item item) {
								if (item.id == 1001) {

									int topic_id = puzzle.getTopic()
											.getId();
									// The next topic comes from the store's entry after the
									// current id, and the current topic is saved before it loads.
									int topic_next_id = App
											.getManager().getReminderStore()
											.getNext(topic_id)
											.getTopicId();

									saveProgress();

									loadTopic(topic_next_id);

									hideTopicCount();
								}
							}

						});

		actionSheet.show();
	}

	void showCheckDialog(){

		Topic topic = puzzle.getTopic();
		if (topic == null){
			return;
		}

		int count = topic.getMistakeCount();
		// With no mistakes, closing the dialog in any way submits through showResult.
		if (count == 0){
			String title = getString(R.string.check_all_correct_title);
			MessageDialog.showWithDismiss(this, title, "",
					getString(R.string.btn_submit), false, Gravity.CENTER, new DialogInterface.OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {
							showResult();
						}
					});

		}else{

			String title = getString(R.string.check_fmt, count);
			String neg = getString(R.string.btn_good);
			ConfirmDialog.show(this, title, "", getString(R.string.btn_mark_mistake),
					neg, false, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							// Only BUTTON_NEGATIVE marks the mistakes and redraws the board, and
							// the other buttons just close the dialog.
							if (which == DialogInterface.BUTTON_POSITIVE
									|| which == DialogInterface.BUTTON_NEUTRAL){

							}else if (which == DialogInterface.BUTTON_NEGATIVE){

								topic.markMistakes();

								puzzle.refreshBoard();
							}
						}
					});
		}
	}

	/**
	 * Returns true when the caller may exit now. The first call while not yet rated stores the
	 * start time. A false return shows the rating dialog and resets the timestamp, and then exit
	 * happens only from that dialog's negative button. Debug builds always take the dialog path.
	 */
	boolean checkRankPrompt() {
		boolean allow = true;
		if (PrefUtils.getRated(this) == 0){
			long first_time = PrefUtils.getRankTime(this);
			if (first_time <= 0){
				PrefUtils.setRankTime(this, System.currentTimeMillis());
			}else if ((System.currentTimeMillis() - first_time) >= 432000000L){
				// five days since the last prompt
				allow = false;
			}
		}

		if (App.isDebug()){
			allow = false;
		}

		if (!allow){// Rank prompt
			PrefUtils.setRankTime(this, System.currentTimeMillis());
			{
				ChoiceDialog.show(this, getString(R.string.rank_title),
						getString(R.string.rank_msg), getString(R.string.rank_now),
						getString(R.string.rank_later),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if (which == DialogInterface.BUTTON_POSITIVE) {

									// Choosing rate marks the app as rated so the time check is
									// skipped from then on, and it opens the market listing
									// without leaving the screen.
									PrefUtils.setRated(CrosswordActivity.this, 1);

									SettingActivity.openMarket(CrosswordActivity.this, getPackageName());

								} else if (which == DialogInterface.BUTTON_NEGATIVE) {

									exitActivity();
								}
							}

						});
			}
		}

		return allow;
	}

	void showCatMessage(){
		DebugUtils.toast(this, R.string.cat_msg);
	}

	void showLockDialog(){
		MessageDialog.show(this,
				getString(R.string.lock_title), getString(R.string.lock_msg), getString(R.string.btn_ok), false);
	}

	/**
	 * Calls the superclass back handling directly, skipping the preview, page and rating steps in
	 * this class's onBackPressed.
	 */
	void exitActivity() {
		super.onBackPressed();
	}

	/**
	 * The last topic in history is used first. If there is none, or it has no store entry, the
	 * newest store entry is used; an empty store instead unlocks the remind queue's next topic and
	 * uses its id.
	 */
	int resolveStartTopic() {
		int id = App.getManager().getHistory()
				.getLastTopicId();

		RemindQueue remindQueue = App.getManager().getRemindQueue();
		ReminderStore db = App.getManager().getReminderStore();

		if (id <= 0) {
			if (db.size() > 0) {
				id = db.get(db.size() - 1).getTopicId();
			} else {
				id = remindQueue.next(db).getId();

				db.unlock(id);
			}
		}
		ReminderStore.ReminderEntry entry = db.getEntry(id);
		if (entry == null) {

			if (db.size() > 0) {
				id = db.get(db.size() - 1).getTopicId();
			} else {
				id = remindQueue.next(db).getId();

				db.unlock(id);
			}
		}

		return id;
	}

}
