/*
 * Shows a one-button dialog. Its OK press plays the button sound, closes the dialog and then posts
 * message 8 to the game flow handler, which decides what happens next. The back key is ignored.
 */
package com.solbelor.dragon.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solbelor.dragon.audio.SoundEffects;
import com.solbelor.dragon.game.GameFlowController;
import com.solbelor.dragon.image.ImageCache;
import com.solbelor.dragon2.R;

public class FoodDialog extends Dialog {
	private Button   okButton;
	private LinearLayout background;
	public FoodDialog(Context context) {
		super(context, R.style.food_dialog);
		setContentView(R.layout.food_dialog);
		initViews();
	}
	private void initViews() {
		okButton = (Button) findViewById(R.id.food_dialog_button);
		okButton.setBackgroundDrawable(ImageCache.okButtonDrawable);
		okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SoundEffects.play(SoundEffects.SOUND_BUTTON_PRESSED);
				FoodDialog.this.dismiss();
				GameFlowController.messageHandler.sendEmptyMessage(8);
			}
		});
		
		background   = (LinearLayout) findViewById(R.id.bg);
		background.setBackgroundDrawable(ImageCache.dialogDrawable);
	}
	/**
	 * The empty body replaces the default cancel on back, so OK is the way this dialog closes, and
	 * message 8 is always sent when it does.
	 */
	@Override
	public void onBackPressed() {
	}	
}
