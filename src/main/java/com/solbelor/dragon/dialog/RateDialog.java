/*
 * Offers a yes-or-no prompt to rate the app. Yes, while the rate flag is unset, sets and saves the
 * flag, opens the market page for the package name passed, and closes the dialog. No just closes
 * it. The dialog reuses the new-dialog style and button ids with its own layout, and it ignores
 * the back key.
 */
package com.solbelor.dragon.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solbelor.bannerad.market.MarketHelper;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.audio.SoundEffects;
import com.solbelor.dragon.image.ImageCache;
import com.solbelor.dragon2.R;

public class RateDialog extends Dialog {
	private Button   yesButton;
	private Button   noButton;
	private LinearLayout background;
	public RateDialog(Context context) {
		super(context, R.style.new_dialog);
		setContentView(R.layout.rate_dialog);
		initViews();
	}
	private void initViews() {
		yesButton = (Button) findViewById(R.id.new_dialog_yes_button);
		yesButton.setBackgroundDrawable(ImageCache.yesButtonDrawable);
		yesButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SoundEffects.play(SoundEffects.SOUND_BUTTON_PRESSED);
				// The flag is set and saved before the market opens. Once the flag is set, a yes
				// press only plays the sound and leaves the dialog open.
				if(!GameData.isRate)
				{
					GameData.isRate = true;
					GameData.saveRateFlag();
					GameData.gold += 0;
					MarketHelper.openMarket(getContext(), "com.solbelor.dragon2");
					RateDialog.this.dismiss();
				}
			}
		});
		noButton = (Button) findViewById(R.id.new_dialog_no_button);
		noButton.setBackgroundDrawable(ImageCache.noButtonDrawable);
		noButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SoundEffects.play(SoundEffects.SOUND_BUTTON_PRESSED);
				RateDialog.this.dismiss();
			}
		});
		
		background   = (LinearLayout) findViewById(R.id.bg);
		background.setBackgroundDrawable(ImageCache.dialogDrawable);
	}
    @Override
	public void onBackPressed() {	
    }
}
