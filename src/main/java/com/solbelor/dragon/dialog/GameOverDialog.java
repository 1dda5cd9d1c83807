/*
 * Shows the game-over picture with a quit button. Pressing the button plays the button sound,
 * posts message 8 to the game flow handler and closes the dialog. The button background and the
 * picture are both taken from the shared image cache when the dialog is built, so they reflect
 * what the cache holds at that moment.
 */
package com.solbelor.dragon.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.solbelor.dragon.audio.SoundEffects;
import com.solbelor.dragon.game.GameFlowController;
import com.solbelor.dragon.image.ImageCache;
import com.solbelor.dragon2.R;

public class GameOverDialog extends Dialog {
	private Button   okButton;
	private ImageView image;
	public GameOverDialog(Context context) {
		super(context, R.style.gameover_dialog);
		setContentView(R.layout.gameover_dialog);
		initViews();
	}
	private void initViews() {
		okButton = (Button) findViewById(R.id.gameover_dialog_button);
		okButton.setBackgroundDrawable(ImageCache.dialogQuitDrawable);
		okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SoundEffects.play(SoundEffects.SOUND_BUTTON_PRESSED);
				GameFlowController.messageHandler.sendEmptyMessage(8);
				GameOverDialog.this.dismiss();
			}
		});

        image = (ImageView) findViewById(R.id.gameover_dialog_image);
        image.setImageBitmap(ImageCache.gameOver);
	}
    /**
     * The back key is swallowed so the player has to use the quit button.
     */
    @Override
    public void onBackPressed() {
    }
}
