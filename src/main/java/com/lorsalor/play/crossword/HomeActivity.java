/*
 * Hosts the main screen as a ViewPager of three pages, HomeScreen, GameFragment and AppListScreen,
 * created lazily as BaseActivity objects and cached in pages. This activity forwards lifecycle,
 * result, back and touch events to them. Every access goes through getPage, which creates a page
 * on first request and calls its onCreate. The board at index 1 is the default page, and back,
 * check and results all switch to it first. A delayed handler message is queued on resume and
 * queued again after a hint click, timed by the ad wall interval.
 */
package com.lorsalor.play.crossword;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.lorsalor.activity.BaseActivity;
import com.lorsalor.crossword.game.AppListScreen;
import com.lorsalor.crossword.game.GameFragment;
import com.lorsalor.crossword.game.HomeScreen;
import com.lorsalor.game.banner.AdWallHelper;
import com.lorsalor.game.util.AppState;
import com.lorsalor.game.util.Toaster;
import com.lorsalor.game.widget.MMImageButton;
import com.lorsalor.widget.choice.ListDialog;

public class HomeActivity extends Activity implements ViewPager.OnPageChangeListener,
		OnClickListener {

	protected MMImageButton hintButton;
	protected TextView titleView;
	protected View menuButton;

	private MMImageButton checkButton;

	private ViewPager pager;
	private HomePagerAdapter pagerAdapter;

	// The sub activities of home page
	BaseActivity[] pages;

	private HomeHandler handler;

	private GameFragment getBoardPage() {
		return (GameFragment) getPage(1);
	}

	/**
	 * Returns the cached page or creates it: 0 gives HomeScreen, 1 GameFragment and 2
	 * AppListScreen, each started with onCreate(null). item must be 0 to 2, the length of pages,
	 * and pages must already be allocated.
	 */
	final BaseActivity getPage(int item) {
		BaseActivity page = null;
		if (pages[item] != null) {
			page = pages[item];
		} else {
			if (item == 0) {
				page = new HomeScreen(this);
			} else if (item == 1) {
				page = new GameFragment(this);
			} else if (item == 2) {
				page = new AppListScreen(this);
			}
			if (page != null) {
				page.onCreate(null);
			}
			pages[item] = page;
		}
		return page;
	}

	void openMarket() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=" + getPackageName()));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(intent);
		} catch (Exception e) {
			Toaster.showToast(this, R.string.home_market_tips);
		}
	}

	public final HomeScreen getInfoPage() {
		return (HomeScreen) getPage(0);
	}

	@Override
	public final void onPageSelected(int item) {
		if (checkButton != null) {
			checkButton.setVisibility(item == 1 ? View.VISIBLE : View.INVISIBLE);
		}

		if (item == 0) {
			HomeScreen screen = getInfoPage();
			if (screen != null) {
				screen.refreshItems();
			}
		}
	}

	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * Hands position and hints to the board as an OK result with request code 1, then scrolls to
	 * the board with animation.
	 */
	public final void finishWithResult(int position, int hints) {
		Intent data = new Intent();
		data.putExtra("position", position);
		data.putExtra("hints", hints);
		getBoardPage().onActivityResult(1, Activity.RESULT_OK, data);
		
		pager.setCurrentItem(1, true);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// While the board is current it sees each touch first, and the event is still dispatched
		// normally afterwards.
		if (pager.getCurrentItem() == 1) {
			GameFragment screen = (GameFragment) getPage(1);
			if (screen != null) {
				screen.handleTouch(ev);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only OK results are handled; they go to the board after it is made the current page.
		if (resultCode == Activity.RESULT_OK) {
			GameFragment fragment = (GameFragment) getPage(1);
			if (fragment != null) {
				if(pager.getCurrentItem() != 1){
					pager.setCurrentItem(1);
				}
				fragment.onActivityResult(requestCode, resultCode, data);
				
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back on another page returns to the board; on the board the page may consume it, and
		// only otherwise does the activity close.
		if (pager.getCurrentItem() != 1) {
			pager.setCurrentItem(1);
		} else {
			BaseActivity page = getPage(1);
			if (page == null || !page.onBackPressed()) {
				super.onBackPressed();
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == hintButton) {
			// After the ad wall is shown, the hint button hides and the pending message is removed
			// before it is sent again, so only one stays queued. getAdWallInterval is in seconds,
			// so an interval of 30 gives a 30000 ms delay.
			AdWallHelper.showAdWall(this);
			hintButton.setVisibility(View.INVISIBLE);
			handler.removeMessages(1049415);
			handler.sendEmptyMessageDelayed(1049415,
					AdWallHelper.getAdWallInterval(this) * 1000);
		} else if (v == checkButton) {
			if (pager.getCurrentItem() != 1) {
				pager.setCurrentItem(1);
			}
			((GameFragment) getPage(1)).showActionsDialog();
		} else if (v == menuButton) {
			ListDialog.create(
					this,
					"",
					getResources().getStringArray(
							R.array.app_main_debug_menu_items), "",
					new HomeMenuListener(this));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_home_activity);

		// Initialize the app state
		AppState.initialize(this);

		// Initialize host activities
		pages = new BaseActivity[3];
		// pages must exist before getPage is called; the board is created here before the pager
		// adapter is set.
		getBoardPage();

		hintButton = (MMImageButton) findViewById(R.id.btnBack);
		hintButton
				.setBackgroundResource(com.lorsalor.game.R.drawable.app_board_button_back_selector);
		hintButton
				.setImage(R.drawable.app_button_hints_selector);
		hintButton.setVisibility(View.VISIBLE);
		hintButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.textTitle);

		menuButton = findViewById(R.id.btnInfo);
		menuButton
				.setBackgroundResource(com.lorsalor.game.R.drawable.app_board_button_back_selector);
		menuButton.setOnClickListener(this);

		checkButton = (MMImageButton) findViewById(R.id.btnRefresh);
		checkButton
				.setImage(R.drawable.app_button_check_selector);
		checkButton.setOnClickListener(this);

		pager = (ViewPager) findViewById(R.id.pager);
		pager.setOnPageChangeListener(this);
		// The 12 dp page margin is converted to pixels for this display, and an offscreen limit of
		// 3 keeps all three pages attached.
		pager.setPageMargin((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 12.0f, getResources()
						.getDisplayMetrics()));
		pager.setOffscreenPageLimit(3);
		pagerAdapter = new HomePagerAdapter(this);
		pager.setAdapter(pagerAdapter);

		// Opens on the board page without animation.
		pager.setCurrentItem(1, false);

		handler = new HomeHandler(this);

		com.umeng.a.a.c(this);
	}

	@Override
	protected void onDestroy() {
		// AppState is released only when finishing, while each page that was created gets
		// onDestroy in every case.
		if (isFinishing()) {
			AppState.release();
		}
		for (BaseActivity page : pages) {
			if (page != null) {
				page.onDestroy();
			}
		}
		super.onDestroy();		
	}

	@Override
	protected void onPause() {
		super.onPause();
		BaseActivity page = getPage(pager.getCurrentItem());
		if (page != null) {
			page.onResume();
		}
		// When finishing, the pending delayed message is dropped and AppState is released here as
		// well.
		if (isFinishing()) {
			if (handler != null) {
				handler.removeMessages(1049415);
			}
			AppState.release();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// AppState is pointed at this activity on each resume, and the delayed message is queued
		// again after the ad wall interval.
		AppState.updateContext(this);
		BaseActivity page = getPage(pager.getCurrentItem());
		if (page != null) {
			page.onStart();
		}
		if (handler != null) {
			handler.sendEmptyMessageDelayed(1049415,
					AdWallHelper.getAdWallInterval(this) * 1000);			
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		com.umeng.a.a.b(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		com.umeng.a.a.a(this);
	}
}
