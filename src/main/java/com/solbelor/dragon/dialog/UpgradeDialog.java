/*
 * Shows one shared two-line notice dialog for several upgrade and shop situations. The constructor
 * reads all ten up/down strings from resources once, and initViews resolves the layout views.
 * showMessage picks one pair by number, puts it into the two text views and shows the dialog. OK
 * plays the sound, posts message 8 when the out-of-coins flag is set, and closes. Back is ignored.
 */
package com.solbelor.dragon.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbelor.dragon.GameData;
import com.solbelor.dragon.audio.SoundEffects;
import com.solbelor.dragon.game.GameFlowController;
import com.solbelor.dragon.image.ImageCache;
import com.solbelor.dragon2.R;

public class UpgradeDialog extends Dialog {
    private Button   okButton;
    private LinearLayout background;
    private TextView upText,downText;
    /**
     * There are ten texts in five up/down pairs, one pair for each showMessage case. Each starts
     * empty and is replaced from resources in the constructor, before the views exist.
     */
    private String conditionNotEnoughUp         = "",
                   conditionNotEnoughDown       = "",
                   goldNotEnoughUp              = "",
                   goldNotEnoughDown            = "",
                   arrowCostUp                  = "",
                   arrowCostDown                = "",
                   magicCostUp                  = "",
                   magicCostDown                = "",
                   outOfCoinsUp                 = "",
                   outOfCoinsDown               = "";

    public UpgradeDialog(Context context) {
        super(context, R.style.upgrade_dialog);
        conditionNotEnoughUp	= context.getString(R.string.upgrade_condition_not_enough_up);
        conditionNotEnoughDown	= context.getString(R.string.upgrade_condition_not_enough_down);
        goldNotEnoughUp		    = context.getString(R.string.upgrade_gold_not_enough_up);
        goldNotEnoughDown	    = context.getString(R.string.upgrade_gold_not_enough_down);
        arrowCostUp             = context.getString(R.string.arrow_cost_up);
        arrowCostDown           = context.getString(R.string.arrow_cost_down);
        magicCostUp             = context.getString(R.string.magic_cost_up);
        magicCostDown           = context.getString(R.string.magic_cost_down);
        outOfCoinsUp            = context.getString(R.string.out_of_coins_up);
        outOfCoinsDown          = context.getString(R.string.out_of_coins_down);
        // The strings are loaded before setContentView and initViews. The layout is the generic
        // common dialog, holding ok_btn, text_up and text_down.
        setContentView(R.layout.common_dialog);
        initViews();
    }

    private void initViews() {
        okButton = (Button) findViewById(R.id.ok_btn);
        okButton.setBackgroundDrawable(ImageCache.okButtonDrawable);
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SoundEffects.play(SoundEffects.SOUND_BUTTON_PRESSED);
				// Message 8 goes to the game flow handler only while the out-of-coins flag is set.
				// Clearing the flag means later presses skip it until the flag is set again.
				if(GameData.isOutOfCoinsShown){
					GameFlowController.messageHandler.sendEmptyMessage(8);
					GameData.isOutOfCoinsShown = false;
				}
                UpgradeDialog.this.dismiss();
            }
        });
        background   = (LinearLayout) findViewById(R.id.bg);
        background.setBackgroundDrawable(ImageCache.dialogDrawable);

        upText = (TextView) findViewById(R.id.text_up);
        downText = (TextView)findViewById(R.id.text_down);

    }
    @Override
	public void onBackPressed() {
    }
    // Fills both text lines for the given message kind (1 to 5), then shows the dialog
    public void showMessage(int state){
    	// Example: showMessage(2) puts the gold-not-enough pair into the two lines. Any other
    	// number, such as 0 or 6, changes neither line, so the texts from the previous call stay.
    	// On a first call, those are whatever the layout holds.
    	switch (state) {
        case 1:
           upText.setText(conditionNotEnoughUp);
           downText.setText(conditionNotEnoughDown);
            break;
        case 2:
            upText.setText(goldNotEnoughUp);
            downText.setText(goldNotEnoughDown);
            break;
        case 3:
            upText.setText(arrowCostUp);
            downText.setText(arrowCostDown);
            break;
        case 4:
            upText.setText(magicCostUp);
            downText.setText(magicCostDown);
            break;
        case 5:
            upText.setText(outOfCoinsUp);
            downText.setText(outOfCoinsDown);
            break;
        default:
            break;
        	}
    	// The dialog is shown only after both texts are set, so it does not appear with a
    	// half-updated pair.
    	super.show();
    }
}
