/*
 * Builds the single scene container that holds the title menu, the pause panel and the gold shop,
 * and wires their buttons. build() creates every sprite and must run before the constructor,
 * because bindButtonHandlers attaches listeners to those static sprites. Most buttons post a
 * numeric code to GameFlowController.messageHandler and leave the screen change to it; the shop
 * button opens GoldPurchaseScene instead. The two music toggles share GameData.isMusicOn and
 * SoundEffects.enabled. drawMenu recomputes which main-menu buttons show before drawing the shared
 * scene, while drawForeground draws it as it is.
 */
package com.solbelor.dragon.battle;

import android.graphics.Canvas;

import com.solbelor.age.sprite.AnimatedSprite;
import com.solbelor.age.sprite.AnimationEvent;
import com.solbelor.age.sprite.BitmapSprite;
import com.solbelor.age.sprite.CachedBitmapSprite;
import com.solbelor.age.sprite.Container;
import com.solbelor.age.sprite.FlipBitmapSprite;
import com.solbelor.age.sprite.SceneManager;
import com.solbelor.age.animation.listener.EventHandler;
import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.audio.SoundEffects;
import com.solbelor.dragon.audio.MusicPlayer;
import com.solbelor.dragon.game.GameFlowController;
import com.solbelor.dragon.image.ImageCache;
import com.solbelor.dragon.util.DebugLog;
import com.solbelor.util.ChannelUtils;

public class MainMenuScene {

    /**
     * Title-screen panel; it is attached hidden, and nothing in this class makes it visible.
     */
    public static BitmapSprite mainPanel;

    /**
     * Pause panel holding the second music toggle, resume and quit; like mainPanel it starts
     * hidden.
     */
    public static BitmapSprite subPanel;

    private static FlipBitmapSprite shopButton;

    private static FlipBitmapSprite startButton;

    private static FlipBitmapSprite continueButton;

    private static FlipBitmapSprite gameBoxButton;

    private static FlipBitmapSprite helpButton;

    private static FlipBitmapSprite achievementButton;

    private static FlipBitmapSprite quitButton;

    private static FlipBitmapSprite resumeButton;

    private static FlipBitmapSprite trainButton;

    /**
     * Added to mainPanel only when more games are not disabled; otherwise mainMusicToggle is added
     * instead, so exactly one of the two is on the menu.
     */
    private static CachedBitmapSprite moreGamesButton;

    private static AnimatedSprite subMusicToggle;

    private static AnimatedSprite mainMusicToggle;

    public MainMenuScene() {
        bindButtonHandlers();
    }

    /**
     * All positions below are unscaled design units; calling build again replaces every static
     * sprite and the scene, so listeners bound earlier stay on the old sprites.
     */
    public static void build() {
        Container gameMenuScene = new Container();
        // main menu panel

        mainPanel = new BitmapSprite(ImageCache.mainImage, 0.0f, 0.0f, 854, 480);
        // Centers the pause panel horizontally: with a design width of 854 and a 534-pixel-wide
        // image, x = (854 - 534) / 2 = 160; y is fixed at 50.
        subPanel = new BitmapSprite(ImageCache.pauseBg,
                (ScreenConfig.designWidth - ImageCache.pauseBg.getWidth()) / 2, 50.0f,
                ImageCache.pauseBg.getWidth(), ImageCache.pauseBg.getHeight());
        subPanel.setFullSourceRect(true);
        moreGamesButton = new CachedBitmapSprite(ImageCache.more);
        moreGamesButton.setFullSourceRect(true);
        startButton = new FlipBitmapSprite(ImageCache.newGameButtons[0],
                ImageCache.newGameButtons[1]);
        startButton.setFullSourceRect(true);
        continueButton = new FlipBitmapSprite(ImageCache.continueButtons[0],
                ImageCache.continueButtons[1]);
        continueButton.setFullSourceRect(true);
        gameBoxButton = new FlipBitmapSprite(ImageCache.gameBoxButtons[0],
                ImageCache.gameBoxButtons[1]);
        gameBoxButton.setFullSourceRect(true);
        helpButton = new FlipBitmapSprite(ImageCache.helpButtons[0],
                ImageCache.helpButtons[1]);
        helpButton.setFullSourceRect(true);
        achievementButton = new FlipBitmapSprite(ImageCache.achievementButtons[0],
                ImageCache.achievementButtons[1]);
        achievementButton.setFullSourceRect(true);
        trainButton = new FlipBitmapSprite(ImageCache.trainButtons[0],
                ImageCache.trainButtons[1]);
        trainButton.setFullSourceRect(true);
        shopButton = new FlipBitmapSprite(ImageCache.tapjoy, ImageCache.tapjoyPressed);
        shopButton.setFullSourceRect(true);
        mainMusicToggle = new AnimatedSprite(ImageCache.musicButtons);
        mainMusicToggle.setFullSourceRect(true);

        // The two checks are opposite, so either the more-games button goes at the top-left corner
        // or the music toggle at (540, 254), never both.
        if (!ChannelUtils.isMoreGamesDisabled()) {
            mainPanel.addChild(moreGamesButton, 0.0f, 0.0f);
        }

        if (ChannelUtils.isMoreGamesDisabled()) {
            mainPanel.addChild(mainMusicToggle, 540.0f, 254.0f);
        }
        // Continue sits above start (y 265 against 335), with the game-box button lowest at 405.
        mainPanel.addChild(startButton, 250.0f, 335.0f);
        mainPanel.addChild(continueButton, 250.0f, 265.0f);
        mainPanel.addChild(gameBoxButton, 250.0f, 405.0f);
        mainPanel.addChild(helpButton, 620.0f, 378.0f);
        mainPanel.addChild(achievementButton, 690.0f, 378.0f);
        mainPanel.addChild(trainButton, 520.0f, 372.0f);
        mainPanel.addChild(shopButton, 744.0f, 10.0f);
        mainPanel.setVisible(false);
        gameMenuScene.attachChild(mainPanel);
        // With savedStage 1, continue and shop start hidden; drawMenu re-applies this on each call
        // and also hides train.
        if(GameData.savedStage == 1) {
            continueButton.setVisible(false);
            shopButton.setVisible(false);
        }
        // pause panel
        subMusicToggle = new AnimatedSprite(ImageCache.musicButtons);
        subMusicToggle.setFullSourceRect(true);
        resumeButton = new FlipBitmapSprite(ImageCache.resumeButtons[0],
                ImageCache.resumeButtons[1]);
        resumeButton.setFullSourceRect(true);
        quitButton = new FlipBitmapSprite(ImageCache.quitButtons[0],
                ImageCache.quitButtons[1]);
        quitButton.setFullSourceRect(true);
        subPanel.addChild(subMusicToggle, 160.0f, 30.0f);
        subPanel.addChild(resumeButton, 160.0f, 130.0f);
        subPanel.addChild(quitButton, 160.0f, 200.0f);
        subPanel.setVisible(false);
        gameMenuScene.attachChild(subPanel);

        // The gold shop is attached last, so the title menu, the pause panel and the shop all live
        // in one container.
        GoldPurchaseScene.createScene(gameMenuScene);

        // SceneManager receives ScreenConfig's scale factors here; the layout above is never
        // scaled by hand.
        SceneManager.setScale(ScreenConfig.scaleX, ScreenConfig.scaleY);

        SceneManager.setScene(gameMenuScene);
    }

    /**
     * Must be called after build(), since every sprite it uses is null until then; most handlers
     * end by playing the click sound.
     */
    private void bindButtonHandlers() {
        mainMusicToggle.setOnClickListener(new EventHandler() {
            @Override
            public void handleEvent(AnimationEvent arg0) {
                // Turning off pauses then disables music, turning on enables then resumes; in both
                // directions subMusicToggle is ticked so the pause-panel toggle follows this one.
                if (GameData.isMusicOn) {
                    GameData.isMusicOn = false;
                    SoundEffects.enabled = false;
                    MusicPlayer.pause();
                    MusicPlayer.setEnabled(false);
                    subMusicToggle.tick();
                } else {
                    GameData.isMusicOn = true;
                    SoundEffects.enabled = true;
                    MusicPlayer.setEnabled(true);
                    MusicPlayer.resume();
                    subMusicToggle.tick();
                }
                SoundEffects.play(SoundEffects.SOUND_BUTTON_PRESSED);
            }
        });
        moreGamesButton.setOnClickListener(new EventHandler() {

            @Override
            public void handleEvent(AnimationEvent arg0) {
                // With more games disabled the handler does nothing, not even the click sound.
                if (!ChannelUtils.isMoreGamesDisabled()) {
                    GameFlowController.messageHandler.sendEmptyMessage(10);
                    MusicPlayer.pause();
                    SoundEffects.play(SoundEffects.SOUND_BUTTON_PRESSED);
                }
            }
        });
        startButton.setOnClickListener(new EventHandler() {
            @Override
            public void handleEvent(AnimationEvent arg0) {

                // A savedStage of 1 posts 3000 and pauses music; any other value posts 500 and
                // leaves music playing.
                if (GameData.savedStage == 1) {
                    GameFlowController.messageHandler.sendEmptyMessage(3000);
                    MusicPlayer.pause();
                } else {
                    GameFlowController.messageHandler.sendEmptyMessage(500);
                }
                SoundEffects.play(SoundEffects.SOUND_BUTTON_PRESSED);
            }
        });
        continueButton.setOnClickListener(new EventHandler() {
            @Override
            public void handleEvent(AnimationEvent arg0) {
                // Continue, game box, help, achievements and train each post their own code (2000,
                // 11, 6000, 12, 5000) and pause music before the click sound.
                GameFlowController.messageHandler.sendEmptyMessage(2000);
                MusicPlayer.pause();
                SoundEffects.play(SoundEffects.SOUND_BUTTON_PRESSED);
            }
        });
        gameBoxButton.setOnClickListener(new EventHandler() {
            @Override
            public void handleEvent(AnimationEvent arg0) {
                GameFlowController.messageHandler.sendEmptyMessage(11);
                MusicPlayer.pause();
                SoundEffects.play(SoundEffects.SOUND_BUTTON_PRESSED);
            }
        });
        helpButton.setOnClickListener(new EventHandler() {
            @Override
            public void handleEvent(AnimationEvent arg0) {
                GameFlowController.messageHandler.sendEmptyMessage(6000);
                MusicPlayer.pause();
                SoundEffects.play(SoundEffects.SOUND_BUTTON_PRESSED);
            }
        });
        achievementButton.setOnClickListener(new EventHandler() {
            @Override
            public void handleEvent(AnimationEvent arg0) {
                GameFlowController.messageHandler.sendEmptyMessage(12);
                MusicPlayer.pause();
                SoundEffects.play(SoundEffects.SOUND_BUTTON_PRESSED);
            }
        });
        trainButton.setOnClickListener(new EventHandler() {
            @Override
            public void handleEvent(AnimationEvent arg0) {
                GameFlowController.messageHandler.sendEmptyMessage(5000);
                MusicPlayer.pause();
                SoundEffects.play(SoundEffects.SOUND_BUTTON_PRESSED);
            }
        });
        // opens the gold purchase panel
        shopButton.setOnClickListener(new EventHandler() {

            @Override
            public void handleEvent(AnimationEvent arg0) {
                // Only shows the shop panel; no message is posted and music keeps playing.
                GoldPurchaseScene.showPanel();
                SoundEffects.play(SoundEffects.SOUND_BUTTON_PRESSED);
            }
        });

        subMusicToggle.setOnClickListener(new EventHandler() {
            @Override
            public void handleEvent(AnimationEvent arg0) {
                // Flips the same flags as the main toggle but touches MusicPlayer only when more
                // games are disabled, which is when mainMusicToggle is on the menu, and then ticks
                // that toggle to match; otherwise only the flags change and nothing is paused.
                if (GameData.isMusicOn) {
                    GameData.isMusicOn = false;
                    SoundEffects.enabled = false;
                    if (ChannelUtils.isMoreGamesDisabled()) {
                        MusicPlayer.setEnabled(false);
                        mainMusicToggle.tick();
                    }
                } else {
                    GameData.isMusicOn = true;
                    SoundEffects.enabled = true;
                    if (ChannelUtils.isMoreGamesDisabled()) {
                        MusicPlayer.setEnabled(true);
                        mainMusicToggle.tick();
                    }
                }
                SoundEffects.play(SoundEffects.SOUND_BUTTON_PRESSED);
                // Logs the new flag value after every press.
                DebugLog.logError("----", "_musciBtn: isMusicOn = "
                        + GameData.isMusicOn);
            }
        });
        quitButton.setOnClickListener(new EventHandler() {
            @Override
            public void handleEvent(AnimationEvent arg0) {
                // Quit posts 8 and resume posts 4000; neither changes the music state.
                GameFlowController.messageHandler.sendEmptyMessage(8);
                SoundEffects.play(SoundEffects.SOUND_BUTTON_PRESSED);
            }
        });
        resumeButton.setOnClickListener(new EventHandler() {
            @Override
            public void handleEvent(AnimationEvent arg0) {
                GameFlowController.messageHandler.sendEmptyMessage(4000);
                SoundEffects.play(SoundEffects.SOUND_BUTTON_PRESSED);
            }
        });
    }

    /**
     * Draws the scene with button visibility left as it is.
     */
    public void drawForeground(Canvas canvas) {
        SceneManager.drawScene(canvas);
    }

    public void drawMenu(Canvas canvas) {
        // Either a finished game or a savedStage of 1 hides continue, shop and train; otherwise
        // all three are shown, so visibility follows the latest GameData values on each call.
        if (GameData.isGameSuccess || GameData.savedStage == 1) {
            continueButton.setVisible(false);
            shopButton.setVisible(false);
            trainButton.setVisible(false);
        } else {
            continueButton.setVisible(true);
            shopButton.setVisible(true);
            trainButton.setVisible(true);
        }
        SceneManager.drawScene(canvas);
    }
}
