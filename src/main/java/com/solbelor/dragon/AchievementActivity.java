/*
 * Shows every achievement in a full-screen ListView with no title bar, filled by an
 * AchievementAdapter, and frees the adapter's bitmaps when the screen is destroyed.
 */
package com.solbelor.dragon;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.solbelor.dragon.achievement.AchievementManager;
import com.solbelor.dragon.achievement2.AchievementAdapter;

/**
 * The achievement list. The groups must be built before it opens, as message 12 does with
 * AchievementManager.loadAchievements.
 */
public class AchievementActivity extends Activity {
    private AchievementAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this step comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ListView list = new ListView(this);
        // Built once per creation from the list that getAllAchievements returns.
        adapter = new AchievementAdapter(this, AchievementManager.getAllAchievements(this));
        list.setAdapter(adapter);
        setContentView(list);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list is gone by now, so the shared cup bitmaps can be freed.
        adapter.recycleBitmaps();
    }
}
