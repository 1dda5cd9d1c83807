/*
 * Shows a yes-or-no dialog. Yes plays the button sound, closes the dialog, posts message 3000 to
 * the game flow handler and pauses the music. No only plays the sound and closes. Back is ignored,
 * so one of the two buttons has to be pressed.
 */
package com.solbelor.dragon.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solbelor.dragon.audio.MusicPlayer;
import com.solbelor.dragon.audio.SoundEffects;
import com.solbelor.dragon.game.GameFlowController;
import com.solbelor.dragon.image.ImageCache;
import com.solbelor.dragon2.R;

public class NewDialog extends Dialog {
	private Button   yesButton;
	private Button   noButton;
	private LinearLayout background;
	public NewDialog(Context context) {
		super(context, R.style.new_dialog);
		setContentView(R.layout.new_dialog);
		initViews();
	}
	private void initViews() {
		yesButton = (Button) findViewById(R.id.new_dialog_yes_button);
		yesButton.setBackgroundDrawable(ImageCache.yesButtonDrawable);
		yesButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SoundEffects.play(SoundEffects.SOUND_BUTTON_PRESSED);
				NewDialog.this.dismiss();
        // This is posted after dismiss, so the handler receives it while the dialog is already
        // closing.
        GameFlowController.messageHandler.sendEmptyMessage(3000);
                MusicPlayer.pause();
			}
		});
		noButton = (Button) findViewById(R.id.new_dialog_no_button);
		noButton.setBackgroundDrawable(ImageCache.noButtonDrawable);
		noButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SoundEffects.play(SoundEffects.SOUND_BUTTON_PRESSED);
				// No touches no game state and sends no message, so the handler gets nothing when
				// the question is declined.
				NewDialog.this.dismiss();
			}
		});
		
		background   = (LinearLayout) findViewById(R.id.bg);
		background.setBackgroundDrawable(ImageCache.dialogDrawable);
	}
    @Override
	public void onBackPressed() {
    }

}
