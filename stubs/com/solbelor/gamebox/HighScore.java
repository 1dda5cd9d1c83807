/*
 * Stand-in for the publisher's leaderboard client (com.solbelor.gamebox), which cannot be had here
 * (its server is not rebuilt): the high-score board. It lists the scores NameDialog saved on this
 * device for the game named by the "package_name" extra, best first. prepareExit() runs before the
 * board closes; a game may override it.
 */
package com.solbelor.gamebox;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class HighScore extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String packageKey = getIntent().getStringExtra("package_name");
        if (packageKey == null) {
            packageKey = PackageKeys.getPackageKey(this);
        }

        List<String> rows = new ArrayList<String>();
        int rank = 1;
        for (LocalScores.Entry entry : LocalScores.load(this, packageKey)) {
            rows.add(rank + ". " + entry.name + "    " + entry.score);
            rank++;
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(this);
        title.setText("High Scores");
        title.setTextSize(24);
        title.setGravity(Gravity.CENTER);
        root.addView(title, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView empty = new TextView(this);
        empty.setText("No scores yet");
        empty.setGravity(Gravity.CENTER);
        root.addView(empty, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        list.setEmptyView(empty);
        root.addView(list, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        setContentView(root);
    }

    @Override
    public void onBackPressed() {
        prepareExit();
        finish();
    }

    /** Runs before the board closes. */
    public void prepareExit() {
    }
}
