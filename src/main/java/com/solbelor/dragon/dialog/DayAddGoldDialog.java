/*
 * Shows a one-button dialog that grants a gold bonus. Pressing OK plays the button sound, adds
 * 1000 to the saved gold, writes it through the weapon database and then closes the dialog. The
 * back key is ignored, so pressing OK is how the dialog closes.
 */
package com.solbelor.dragon.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solbelor.dragon.GameData;
import com.solbelor.dragon.audio.SoundEffects;
import com.solbelor.dragon.image.ImageCache;
import com.solbelor.dragon2.R;
import com.solbelor.weapondb.WeaponDb;

public class DayAddGoldDialog extends Dialog {
	private Button   okButton;
	private LinearLayout background;
	public DayAddGoldDialog(Context context) {
		super(context, R.style.upgrade_dialog);		
		setContentView(R.layout.day_add_gold_dialog);
		initViews();
	}
	private void initViews() {
		okButton = (Button) findViewById(R.id.day_add_gold_dialog_button);
		okButton.setBackgroundDrawable(ImageCache.okButtonDrawable);
		okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SoundEffects.play(SoundEffects.SOUND_BUTTON_PRESSED);
				// Added on every OK press, before the dialog is dismissed, and stored at once.
				GameData.savedGold += 1000;
				WeaponDb.update();
				DayAddGoldDialog.this.dismiss();
			}
		});
		
		background   = (LinearLayout) findViewById(R.id.bg);
		background.setBackgroundDrawable(ImageCache.dialogDrawable);
	}
	/**
	 * The empty override stops the default cancel on back, so the bonus step cannot be skipped
	 * with the back key.
	 */
	@Override
	public void onBackPressed() {
	}	
}
