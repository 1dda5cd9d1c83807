/*
 * Stand-in for the publisher's banner-ad library (com.solbelor.bannerad), which cannot be had here:
 * the exit confirmation. A plain dialog asks whether to quit; Yes calls the listener's onExit, No
 * closes the dialog.
 */
package com.solbelor.bannerad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class ExitPrompt {

    public static void show(Activity activity, final ExitListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("Quit")
                .setMessage("Do you want to quit the game?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onExit();
                        }
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
