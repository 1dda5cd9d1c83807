/*
 * Shows the success screen, with a picture, a styled text block and two buttons. Quit saves the
 * success flag, posts message 8 to the game flow handler, pauses the music and closes. Submit
 * posts message 13 carrying the current score and leaves the dialog open, so it can be pressed
 * again. Back is ignored, which leaves quit as the way out.
 */
package com.solbelor.dragon.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbelor.dragon.GameData;
import com.solbelor.dragon.audio.MusicPlayer;
import com.solbelor.dragon.audio.SoundEffects;
import com.solbelor.dragon.game.GameFlowController;
import com.solbelor.dragon.image.ImageCache;
import com.solbelor.dragon2.R;

public class SuccessDialog extends Dialog {
	private Button quitButton;
	private Button submitButton;
	private TextView text;
    private ImageView picture;
	public SuccessDialog(Context context) {
		super(context, R.style.success_dialog);
		setContentView(R.layout.success_dialog);
		initViews();
    }
	private void initViews() {
        picture  = (ImageView) findViewById(R.id.image_pic);
        picture.setImageBitmap(ImageCache.success);
		quitButton = (Button) findViewById(R.id.success_dialog_quit_button);
		quitButton.setBackgroundDrawable(ImageCache.dialogQuitDrawable);
		quitButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SoundEffects.play(SoundEffects.SOUND_BUTTON_PRESSED);
                // The flag is saved before the message is posted and before the dismiss, so it is
                // written on every quit press.
                GameData.saveGameSuccessFlag();
				GameFlowController.messageHandler.sendEmptyMessage(8);
                MusicPlayer.pause();
				SuccessDialog.this.dismiss();
			}
		});
		submitButton = (Button) findViewById(R.id.success_dialog_submit_button);
		submitButton.setBackgroundDrawable(ImageCache.submitSuccessDrawable);
		submitButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SoundEffects.play(SoundEffects.SOUND_BUTTON_PRESSED);
		        Message message = new Message();
                // The score travels in arg1 as it is read at press time. Pressing twice sends two
                // messages, each with whatever score holds at that moment.
                message.what = 13;
                message.arg1 = GameData.score;
                GameFlowController.messageHandler.sendMessage(message);
			}
		});
        text = (TextView) findViewById(R.id.success_dialog_text);
        // The size is in the TextView default unit, scaled pixels, and the font comes from the
        // image cache.
        text.setTextSize(22);
        text.setTypeface(ImageCache.font);
        text.setTextColor(Color.YELLOW);
        text.setText(R.string.team_info);
	}
    @Override
	public void onBackPressed() {}
}
