/*
 * Lists the stage groups of one chapter, taken from the "id" extra, in an expandable list. It
 * works out which stages are unlocked from stored progress, the stage before and the previous
 * group. Tapping an unlocked stage starts BattleActivity with its id and closes this screen.
 * Tapping a locked stage offers a 200 coin unlock dialog whose listener leads to unlockStage.
 * unlockStage charges the coins, stores a progress record so the unlock persists, redraws the row
 * and offers to start. On open, the stage last chosen for this chapter in UserSettings.questLevels
 * is expanded and selected again.
 */
package com.lorsalor.play.crossword;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.calvario.adapter.quest.StageAdapter;
import com.calvario.adapter.quest.StageGroup;
import com.calvario.adapter.quest.StageHolder;
import com.calvario.adapter.quest.StageItem;
import com.calvario.progress.LevelProgress;
import com.calvario.progress.ProgressStore;
import com.calvario.base.BaseActivity;
import com.calvario.data.GroupRef;
import com.calvario.data.LevelRepository;
import com.calvario.data.PuzzleMeta;
import com.calvario.data.WordEntry;
import com.calvario.settings.UserSettings;
import com.calvario.popup.HintDialog;

import java.util.ArrayList;
import java.util.List;

public class QuestActivity extends BaseActivity implements View.OnClickListener,
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

    TextView backButton;
    TextView titleView;

    ExpandableListView listView;

    int levelId;

    HintDialog shopDialog;

    /**
     * Scans the groups in order and returns the position of the first one whose adapter id equals
     * groupId, or -1 when none matches.
     */
    private static int findGroupPosition(
            final BaseExpandableListAdapter adapter, final int groupId) {
        for (int gi = 0, ga = adapter.getGroupCount(); gi < ga; gi++) {
            if (adapter.getGroupId(gi) == groupId) {
                return gi;
            }
        }

        return -1;
    }

    /**
     * Same scan within one group's children, comparing child ids with childId. Returns -1 when no
     * child matches.
     */
    private static int findChildPosition(final BaseExpandableListAdapter adapter, final int groupPosition, final int childId) {
        for (int ci = 0, ca = adapter.getChildrenCount(groupPosition); ci < ca; ci++) {
            if (adapter.getChildId(groupPosition, ci) == childId) {
                return ci;
            }
        }

        return -1;
    }

    /**
     * previousOK says whether the previous group's rules allow this group's first stage to open.
     * Any stage with a stored progress record counts as unlocked, whatever the other rules say.
     */
    private List<StageItem> buildChildItems(final List<WordEntry> words, boolean previousOK) {
        ProgressStore progressStore = ProgressStore.get(this);
        List<StageItem> items = new ArrayList<StageItem>(words.size());

        // The early return matters because the first-stage step below calls items.get(0), which
        // would throw on an empty list.
        if (words.isEmpty()) {
            return items;
        }

        for (WordEntry word : words) {
            LevelProgress progress = progressStore.getProgress(word.id);
            StageItem item = new StageItem(word, progress);
            items.add(item);
        }

        // 第一个关卡根据上一个分组条件进行解锁
        StageItem first = items.get(0);
        first.unlocked = previousOK;// 上一个分组条件不满足时，无法解锁
        if (progressStore.getProgress(first.word.id) != null) {
            // 有进度记录的自动解锁
            // 从存储中可知曾经解锁过
            first.unlocked = true;
        }

        // 其余关卡根据前一关条件进行解锁
        for (int ci = 1, ca = items.size(); ci < ca; ci++) {
            StageItem item = items.get(ci);

            if (progressStore.getProgress(item.word.id) != null) {
                // 有进度记录的自动解锁
                // 从存储中可知曾经解锁过
                item.unlocked = true;
            } else {
                StageItem last = items.get(ci - 1);
                if (last.unlocked) {
                    // 评价80以上，或完成则解锁
                    item.unlocked = last.isComplete()
                            || last.scorePercent() >= 80;
                }
            }
        }

        return items;
    }

    public static void start(final Activity activity, final int levelId) {
        Intent intent = new Intent(activity, QuestActivity.class);
        intent.putExtra("id", levelId);
        activity.startActivity(intent);
    }

    /**
     * Charges 200 coins without checking the balance; onChildClick only opens the unlock dialog
     * when at least 200 coins are held. The local levelId is the stage's word id and hides the
     * chapter id field of the same name.
     */
    final void unlockStage(final StageHolder holder, final StageItem item, final int index) {
        UserSettings userSettings = UserSettings.get(this);
        // A negative amount to addCoins is how the unlock price is taken off the balance.
        userSettings.addCoins(this, -200);

        final int levelId = item.word.id;

        // 关卡解锁
        item.unlocked = true;

        // 保存进度
        ProgressStore progressStore = ProgressStore.get(this);
        // The empty progress record is what makes buildChildItems treat this stage as unlocked on
        // later visits, so it has to be saved along with the coin change.
        progressStore.addProgress(new LevelProgress(item.word.id));
        progressStore.save(this);

        // Rebinding the row's holder redraws it as unlocked without rebuilding the adapter.
        holder.bind(item, index);

        Dialog dialog = new Dialog(this, R.style.dialog_style);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_close);

        TextView text;

        text = (TextView) dialog.findViewById(R.id.dialog_title);
        if (text != null) {
            text.setText("解锁成功");
        }

        text = (TextView) dialog.findViewById(R.id.dialog_msg);
        if (text != null) {
            text.setText("马上开始游戏？");
        }

        text = (TextView) dialog.findViewById(R.id.confirm_btn);
        if (text != null) {
            text.setText("开始");
            // The start button receives the word id captured above, not the chapter id.
            text.setOnClickListener(new StartLevelListener(this, dialog, levelId));
        }

        text = (TextView) dialog.findViewById(R.id.cancel_btn);
        if (text != null) {
            text.setText("取消");
            text.setOnClickListener(new CancelDialogListener(this, dialog));
        }

        dialog.show();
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
    public boolean onChildClick(final ExpandableListView parent, final View view,
            final int groupPosition, final int childPosition, final long id) {
        ExpandableListAdapter adapter = parent.getExpandableListAdapter();
        // The child id is used as the level id for BattleActivity. findChildPosition matches the
        // same id against stored word ids.
        StageItem item = (StageItem) adapter.getChild(groupPosition, childPosition);
        if (!item.unlocked) {
            // The row's holder comes from the view tag and goes to the unlock listener, so
            // unlockStage can redraw this exact row.
            StageHolder holder = (StageHolder) view.getTag();
            UserSettings userSettings = UserSettings.get(this);

            // This threshold matches the 200 coins unlockStage deducts.
            if (userSettings.coins >= 200) {
                // 点击解锁

                final Dialog dialog = new Dialog(this, R.style.dialog_style);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(R.layout.dialog_close);

                TextView text;

                text = (TextView) dialog.findViewById(R.id.dialog_title);
                if (text != null) {
                    text.setText("解锁关卡");
                }

                text = (TextView) dialog.findViewById(R.id.dialog_msg);
                if (text != null) {
                    text.setText("使用200金币解锁关卡？");
                }

                text = (TextView) dialog.findViewById(R.id.confirm_btn);
                if (text != null) {
                    text.setText("解锁");
                    text.setOnClickListener(new UnlockStageListener(this, dialog, holder, item, groupPosition, childPosition));
                }

                text = (TextView) dialog.findViewById(R.id.cancel_btn);
                if (text != null) {
                    text
                            .setText("取消");
                    text.setOnClickListener(new CancelUnlockListener(this, dialog));
                }

                dialog.show();

            } else {
                // 金币不足
                if (shopDialog == null) {
                    // Built once and reused. Unlike the home screen's shop dialog, it gets no ad
                    // manager or coin view.
                    shopDialog = new HintDialog(this, null, null);
                }
                shopDialog.showMessage("金币不足");
            }
        } else {
            // 开始游戏
            BattleActivity.start(this, (int) id);
            finish();
        }
        return true;
    }

    @Override
    public boolean onGroupClick(final ExpandableListView parent, final View v,
            final int groupPosition, final long id) {
        return false;// 都能展开
    }

    @Override
    public void onClick(final View view) {
        if (view == backButton) {
            finish();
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

        setContentView(R.layout.world);

        Intent intent = getIntent();
        // With no extra, chapter 1 is shown.
        levelId = intent.getIntExtra("id", 1);

        LevelRepository levelRepo = LevelRepository.get(this);
        // The chapter metadata supplies the title, the chain mode and the group order used below.
        PuzzleMeta meta = levelRepo.getGroup(levelId);

        backButton = (TextView) findViewById(R.id.header_text_left);
        backButton.setText("返回");
        backButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.header_text);
        titleView.setText(meta.title);

        listView = (ExpandableListView) findViewById(R.id.expandable_list);
        BaseExpandableListAdapter adapter = null;

        List<GroupRef> groups = levelRepo.getGroupRefs(levelId);

        List<StageGroup> items = new ArrayList<StageGroup>(groups.size());

        boolean first = true; // 第一个生成分组无需遵从评分规则

        // first carries from one group to the next whether that group's first stage may unlock. It
        // starts true and is replaced at the end of each pass by the result for the group's last
        // stage.
        for (GroupRef group : groups) {
            StageGroup item = new StageGroup(group);

            boolean start = first;// 后续分组是否开启，分组没有关卡时保持不变

            // In chain mode 1, every group's first stage opens. start was copied before this
            // override, so an empty group passes on the earlier value, not the forced true.
            if (meta.chain == 1) {
                // 单链关卡每个分组的第一关都可开启
                first = true;
            }

            List<WordEntry> words = levelRepo.getWords(group.id);
            List<StageItem> children = buildChildItems(words, first);

            item.setStages(children);

            // Order 0 appends groups. Any other value prepends them, so the list shows them
            // reversed, while unlocking still follows the repository order.
            if (meta.order == 0) {
                // 正序排列
                items.add(item);
            } else {
                // 倒序排列
                items.add(0, item);
            }

            // For example, if the last stage is unlocked and scored 85 percent, the next group may
            // open. If the last stage is locked, every later group's first stage is closed, unless
            // chain mode or stored progress opens it.
            if (children.size() > 0) {
                StageItem lastItem = children.get(children.size() - 1);
                if (!lastItem.unlocked) {
                    // 最后一关是锁定的，则不必再考虑后续的分组了
                    start = false;
                } else {
                    // 最后一关完成或评价80以上才继续开启
                    start = lastItem.isComplete()
                            || lastItem.scorePercent() >= 80;
                }
            }

            first = start;
        }

        adapter = new StageAdapter(items);

        listView.setAdapter(adapter);

        listView.setOnGroupClickListener(this);
        listView.setOnChildClickListener(this);

        UserSettings userSettings = UserSettings.get(this);
        // -1 is returned when this chapter has no stage recorded.
        int lastWordId = userSettings.questLevels.get(levelId, -1);
        if (lastWordId > 0) {
            // 记录了以往选过的关卡，则默认选中
            WordEntry word = levelRepo.getMeta().getLevel(lastWordId);
            if (word != null) {
                int groupPosition = findGroupPosition(adapter, word.groupId);
                if (groupPosition >= 0) {
                    int childPosition = findChildPosition(adapter, groupPosition, lastWordId);
                    if (childPosition >= 0) {
                        // The group is expanded before selecting, so the child row exists in the
                        // list when it is selected.
                        listView.expandGroup(groupPosition);
                        listView.setSelectedChild(groupPosition, childPosition, true);
                    }
                }
            }
        } else {
            // 默认展开分组
            listView.expandGroup(0);
        }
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
    }

    @Override
    protected void onResume() {
        super.onResume();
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
