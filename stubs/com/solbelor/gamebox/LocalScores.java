/*
 * Stand-in for the publisher's leaderboard client (com.solbelor.gamebox), which cannot be had here
 * (its server is not rebuilt): the scores are kept on this device instead, in SharedPreferences,
 * one JSON list of {name, score} per package key.
 */
package com.solbelor.gamebox;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class LocalScores {

    private static final String PREFS_NAME = "gamebox_scores";

    static class Entry {
        final String name;
        final int score;

        Entry(String name, int score) {
            this.name = name;
            this.score = score;
        }
    }

    static void add(Context context, String packageKey, String name, int score) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        JSONArray list = read(prefs, packageKey);
        try {
            JSONObject entry = new JSONObject();
            entry.put("name", name);
            entry.put("score", score);
            list.put(entry);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        prefs.edit().putString(packageKey, list.toString()).commit();
    }

    /** The saved scores for the key, best first (equal scores in the order they were saved). */
    static List<Entry> load(Context context, String packageKey) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        JSONArray list = read(prefs, packageKey);
        List<Entry> entries = new ArrayList<Entry>();
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = list.optJSONObject(i);
            if (o != null) {
                entries.add(new Entry(o.optString("name"), o.optInt("score")));
            }
        }
        Collections.sort(entries, new Comparator<Entry>() {
            public int compare(Entry a, Entry b) {
                return Integer.compare(b.score, a.score);
            }
        });
        return entries;
    }

    private static JSONArray read(SharedPreferences prefs, String packageKey) {
        String saved = prefs.getString(packageKey, null);
        if (saved != null) {
            try {
                return new JSONArray(saved);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new JSONArray();
    }
}
