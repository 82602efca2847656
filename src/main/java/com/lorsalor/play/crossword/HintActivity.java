/*
 * Shows the across and down clues of the puzzle in the static field as a two-group expandable
 * list. It opens on the clue named by the caller's "type" and "index" extras. Tapping a clue sends
 * that clue's type and index back as the result and closes the screen with a slide-out animation.
 * Cancel and back close it without setting a result, so the caller gets the default cancelled
 * result. The static puzzle has to be assigned before this activity starts, because onCreate reads
 * it only once.
 */
package com.lorsalor.play.crossword;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.calvario.adapter.hint.HintAdapter;
import com.calvario.adapter.hint.HintGroup;
import com.calvario.adapter.hint.HintItem;
import com.calvario.base.BaseActivity;
import com.calvario.board.PuzzleGame;

import java.util.ArrayList;
import java.util.List;

public class HintActivity extends BaseActivity implements View.OnClickListener,
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

    /**
     * Shared with the launching screen, which sets it before starting this activity. When it is
     * null, no clue groups are built.
     */
    static PuzzleGame puzzle;

    TextView titleView;
    TextView cancelButton;
    ExpandableListView listView;

    @Override
    protected void onActivityResult(final int requestCode,
            final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Swaps in the hold/exit_to_bottom pair for the default transition. It is called right
        // after the activity finishes, so the system applies it to this exit.
        overridePendingTransition(R.anim.hold, R.anim.exit_to_bottom);
      
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
            int groupPosition, int childPosition, long id) {
        // The adapter hands back the HintItem for the tapped row. Its type and index are returned
        // under the same extra keys onCreate reads, so the caller can reopen this screen on the
        // same clue. BattleActivity is never launched from here; the intent only carries the
        // extras back to the caller's onActivityResult.
        ExpandableListAdapter adapter = parent.getExpandableListAdapter();
        HintItem item = (HintItem) adapter.getChild(groupPosition, childPosition);
        Intent data = new Intent(this, BattleActivity.class);
        data.putExtra("type", item.type);
        data.putExtra("index", item.index);
        setResult(RESULT_OK, data);
        
        finish();

        
        overridePendingTransition(R.anim.hold, R.anim.exit_to_bottom);
        
        // Returning true marks the click as handled.
        return true;
    }

    @Override
    public void onClick(final View view) {
        if (view == cancelButton) {
            finish();

            
            // Uses the same exit animation as the back and clue-tap paths, so every way out looks
            // the same.
            overridePendingTransition(R.anim.hold, R.anim.exit_to_bottom);
            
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

        setContentView(R.layout.dialog_cw_hint);

        Intent intent = getIntent();
        // Both extras default to 0 when the caller leaves them out.
        int activeType = intent.getIntExtra("type", 0);
        int activeIndex = intent.getIntExtra("index", 0);

        titleView = (TextView) findViewById(R.id.header_text);
        titleView.setText("线索");

        View view = findViewById(R.id.header_text_left);
        view.setVisibility(View.INVISIBLE);

        cancelButton = (TextView) findViewById(R.id.header_text_right);
        cancelButton.setText("取消");
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setOnClickListener(this);

        listView = (ExpandableListView) findViewById(R.id.hint_list);
        ExpandableListAdapter adapter = null;

        List<HintGroup> groups = new ArrayList<HintGroup>(3);

        if (puzzle != null) {
            HintGroup group = null;
            // The across group is added first and the down group second. The selection step below
            // relies on this order when it maps type 1 to group position 0 and every other type to
            // position 1.
            group = new HintGroup(puzzle, 1, "横向");
            group.setWords(puzzle.info.across);
            groups.add(group);

            group = new HintGroup(puzzle, 2, "纵向");
            group.setWords(puzzle.info.down);
            groups.add(group);
        }

        adapter = new HintAdapter(groups);

        listView.setAdapter(adapter);

        // Both groups are expanded up front so every clue is listed. onGroupClick returns true,
        // which keeps them from collapsing.
        listView.expandGroup(0);
        listView.expandGroup(1);

        listView.setOnGroupClickListener(this);
        listView.setOnChildClickListener(this);

        // Selection is skipped only for type 1 with index 0, the first across clue, which is
        // already at the top. For example, type 2 with index 3 selects group 1, child 3. With no
        // extras, type is 0, so the test passes and group 1, child 0 is selected.
        if (activeType != 1 || activeIndex != 0) {
            // 设置默认选择线索条目
            int group = activeType == 1 ? 0 : 1;
            int child = activeIndex;

            listView.setSelectedChild(group, child, false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
            int groupPosition, long id) {
        // Consuming every group click stops the headers from collapsing the clue lists.
        return true;// 阻止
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
