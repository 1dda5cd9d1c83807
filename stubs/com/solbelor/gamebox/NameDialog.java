/*
 * Stand-in for the publisher's leaderboard client (com.solbelor.gamebox), which cannot be had here
 * (its server is not rebuilt): asks the player for a name and saves the name and score on this
 * device under the game's package key, where HighScore lists them. An empty name is refused.
 */
package com.solbelor.gamebox;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

public class NameDialog {

    private final Activity activity;

    public NameDialog(Activity activity) {
        this.activity = activity;
    }

    public void showNameDialog(Activity activity, final int score) {
        final EditText nameInput = new EditText(activity);
        nameInput.setSingleLine(true);
        nameInput.setInputType(InputType.TYPE_CLASS_TEXT);
        nameInput.setHint("Your name");

        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Submit score: " + score)
                .setView(nameInput)
                .setPositiveButton("Submit", null)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                    }
                })
                .create();
        dialog.show();
        // Set after show so an empty name keeps the dialog open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String name = nameInput.getText().toString().trim();
                if (name.length() == 0) {
                    nameInput.setError("Please enter a name");
                    return;
                }
                LocalScores.add(NameDialog.this.activity, PackageKeys.getPackageKey(NameDialog.this.activity),
                        name, score);
                dialog.dismiss();
            }
        });
    }
}
