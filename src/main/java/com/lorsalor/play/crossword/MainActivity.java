/*
 * Home screen that shows the coin balance, opens the shop dialog, resumes the last played level
 * and opens quest chapters 1 to 3. Each quest button has a badge counting the chapter's unfinished
 * words. onCreate wires the views and pays one-time promotion coins. onResume recomputes the
 * badges and the balance every time the screen comes back from the screens it starts. onRestart
 * decides whether the banner ad manager shows an ad, based on the enabled flag and the interval in
 * AdSettings.
 */
package com.lorsalor.play.crossword;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calvario.ads.AdSettings;
import com.calvario.ads.BannerAd;
import com.calvario.progress.LevelProgress;
import com.calvario.progress.ProgressStore;
import com.calvario.base.BaseActivity;
import com.calvario.data.GroupRef;
import com.calvario.data.LevelRepository;
import com.calvario.data.WordEntry;
import com.calvario.dialog.TipDialog;
import com.calvario.promo.Promotions;
import com.calvario.settings.UserSettings;
import com.calvario.popup.HintDialog;

import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    BannerAd adManager;

    View rankButton;
    View helpButton;
    View shopButton;
    TextView coinsView;

    View battleButton;

    View questOneButton;
    TextView firstCountView;

    View questTwoButton;
    TextView secondCountView;

    View questThreeButton;
    TextView thirdCountView;

    HintDialog shopDialog;

    /**
     * A word counts as unfinished when it has no stored progress or when its solvedCount is below
     * the word's minScore. The count becomes badge text: 0 gives an empty string, 1 to 10 give the
     * number, and anything above gives "10+". For example, 12 open words show "10+". A chapter
     * with no group list counts 0.
     */
    private String getCountText(int chapter) {
        int count = 0;
        LevelRepository repository = LevelRepository.get(this);
        ProgressStore progressStore = ProgressStore.get(this);

        List<GroupRef> groups = repository.getGroupRefs(chapter);
        if (groups != null) {
            for (GroupRef group : groups) {
                List<WordEntry> words = repository.getWords(group.id);
                for (WordEntry word : words) {
                    LevelProgress progress = progressStore.getProgress(word.id);
                    if (progress == null) {
                        count++;
                    } else {
                        if (progress.solvedCount < word.minScore) {
                            count++;
                        }
                    }
                }
            }
        }

        String text;
        if (count <= 0) {
            text = "";
        } else if (count <= 10) {
            text = String.valueOf(count);
        } else {
            text = "10+";
        }

        return text;
    }

    public static void start(final Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    @Override
    protected void onActivityResult(final int requestCode,
            final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(final View view) {
        if (view == rankButton || view == helpButton) {

            return;
        }

        if (view == shopButton) {
            // The dialog is built on the first tap and then kept, so later taps reuse it with the
            // same ad manager and coin view.
            if (shopDialog == null) {
                shopDialog = new HintDialog(this, adManager, coinsView);
            }
            shopDialog.showMessage("填字商店");

            return;
        }

        if (view == battleButton) {
            UserSettings userSettings = UserSettings.get(this);
            // A lastLevelId of 0 or less means no level was recorded. In that case the first word
            // in the bank is used. If the bank is empty, levelId stays at 0 or below and nothing
            // starts.
            int levelId = userSettings.lastLevelId;

            if (levelId <= 0) {
                List<WordEntry> words = LevelRepository.get(this).bank.words;
                if (words.size() > 0) {
                    levelId = words.get(0).id;
                }
            }

            if (levelId > 0) {
            	
                BattleActivity.start(this, levelId);
            }
            return;
        }

        if (view == questOneButton) {
            // The chapter numbers 1 to 3 match the numbers onResume passes to getCountText.
            // QuestActivity receives this value as its "id" extra and loads the same chapter's
            // groups, so each badge and its quest screen count the same words.
            QuestActivity.start(this, 1);

            return;
        }

        if (view == questTwoButton) {
            QuestActivity.start(this, 2);

            return;
        }

        if (view == questThreeButton) {
            QuestActivity.start(this, 3);

            return;
        }

    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main);

        // Created before anything else uses it. onRestart still checks it for null before showing
        // an ad.
        adManager = new BannerAd();

        rankButton = findViewById(R.id.rank_button);
        rankButton.setOnClickListener(this);

        helpButton = findViewById(R.id.help_button);
        helpButton.setOnClickListener(this);

        shopButton = findViewById(R.id.shop_button);
        shopButton.setOnClickListener(this);
        coinsView = (TextView) findViewById(R.id.money);
        // Shows the balance once here; onResume sets it again after purchases or unlock spending
        // made in other screens.
        coinsView.setText(String.valueOf(UserSettings.get(this).coins));

        battleButton = findViewById(R.id.battle_button);
        battleButton.setOnClickListener(this);

        questOneButton = findViewById(R.id.quest_one_button);
        questOneButton.setOnClickListener(this);
        firstCountView = (TextView) findViewById(R.id.quest_one_count);

        questTwoButton = findViewById(R.id.quest_two_button);
        questTwoButton.setOnClickListener(this);
        secondCountView = (TextView) findViewById(R.id.quest_two_count);

        questThreeButton = findViewById(R.id.quest_three_button);
        questThreeButton.setOnClickListener(this);
        thirdCountView = (TextView) findViewById(R.id.quest_three_count);

        View firstMenu = findViewById(R.id.quick_drawer_first);
        firstMenu.setOnClickListener(new FirstMenuListener(this));

        View secondMenu = findViewById(R.id.quick_drawer_second);
        secondMenu.setOnClickListener(new SecondMenuListener(this));

        // 推广赠送金币，每个推广码只发放一次
        UserSettings userSettings = UserSettings.get(this);
        // A code is paid only when it is larger than the last recorded code, so codes have to
        // increase. For example, with last 501 and pending 503, only the 503 branch adds 200 coins
        // and shows its message, and 503 becomes the recorded code. A larger code outside 501 to
        // 503 is still recorded, but pays nothing.
        int lastPromoCode = userSettings.lastPromoCode;
        int pendingPromoCode = Promotions.pendingCode(this);
        if (pendingPromoCode > 0 && lastPromoCode < pendingPromoCode) {
            if (pendingPromoCode == 501) {
                userSettings.addCoins(this, 200);
                TipDialog.show(
                        this,
                        "感谢您的支持",
                        "天气降温，赠送200金币。", "确定");
            }

            if (pendingPromoCode == 502) {
                userSettings.addCoins(this, 200);
                TipDialog.show(
                        this,
                        "感谢您的支持",
                        "语音答题，分享应用送金币，题库更新！赠送200金币。", "确定");
            }
            
            if (pendingPromoCode == 503) {
                userSettings.addCoins(this, 200);
                TipDialog.show(
                        this,
                        "感谢您的支持",
                        "天气寒冷！赠送200金币。", "确定");
            }

            // Storing the pending code and saving settings makes the outer comparison fail on
            // later launches with the same code. It runs after addCoins, so a grant is recorded
            // only once it has been paid.
            if (pendingPromoCode > 0 && pendingPromoCode > lastPromoCode) {
                userSettings.lastPromoCode = pendingPromoCode;
                userSettings.save(this);
            }
        }
		
		// 友盟更新
	    com.umeng.update.c.a(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        if (adManager != null) {
            int interval = AdSettings.getInterval(this);
            if (AdSettings.isEnabled(this)) {
                long nowTime = System.currentTimeMillis();
                // The elapsed milliseconds are divided by 1000 to compare seconds with the
                // interval. The timestamp is reset whenever ads are enabled, even if no ad was
                // shown. For example, with a 60 second interval and the last reset 45 seconds ago,
                // nothing shows and the next restart measures from now.
                long duration = (nowTime - adManager.lastShown) / 1000;
                if (duration >= interval) {
                    adManager.show(this);
                }
                adManager.lastShown = nowTime;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume so the badges reflect progress made in the battle and quest
        // screens. An empty count hides its badge with GONE.
        String countText = getCountText(1);
        firstCountView.setText(countText);
        firstCountView.setVisibility(countText.length() > 0 ? View.VISIBLE
                : View.GONE);

        countText = getCountText(2);
        secondCountView.setText(countText);
        secondCountView.setVisibility(countText.length() > 0 ? View.VISIBLE
                : View.GONE);

        countText = getCountText(3);
        thirdCountView.setText(countText);
        thirdCountView.setVisibility(countText.length() > 0 ? View.VISIBLE
                : View.GONE);

        UserSettings userSettings = UserSettings.get(this);
        // Refreshed here so coins gained or spent elsewhere show up on return.
        coinsView.setText(String.valueOf(userSettings.coins));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
