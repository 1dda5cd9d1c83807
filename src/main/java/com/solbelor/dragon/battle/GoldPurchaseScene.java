/*
 * Builds a hidden gold-shop panel with four buy buttons and a close button, attaches it to a given
 * scene, and turns a button press into a payment request. createScene must run before showPanel or
 * hidePanel, since both use the static panel it assigns. Each buy button plays the click sound,
 * calls purchaseGold with its row number, stores that number in GameData.purchaseIndex and hides
 * the panel. purchaseGold first points GameData.upgradeTable at the purchase-price table, then
 * reads that row and hands a filled PayInfo to PayUtil.pay when PayUtil.canPay allows it.
 */
package com.solbelor.dragon.battle;

import com.solbelor.age.sprite.AnimationEvent;
import com.solbelor.age.sprite.BitmapSprite;
import com.solbelor.age.sprite.Container;
import com.solbelor.age.sprite.FlipBitmapSprite;
import com.solbelor.age.animation.listener.EventHandler;
import com.solbelor.dragon.GameActivity;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.audio.SoundEffects;
import com.solbelor.dragon.image.ImageCache;
import com.solbelor.dragon2.R;
import com.solbelor.pay.PayInfo;
import com.solbelor.pay.PayUtil;

import java.text.MessageFormat;

public class GoldPurchaseScene {

    /**
     * Root of the shop; showPanel and hidePanel change only this sprite's visibility, never the
     * buttons' own flags.
     */
    private static BitmapSprite panel;

    private static FlipBitmapSprite pack0Button;

    private static FlipBitmapSprite pack1Button;

    private static FlipBitmapSprite pack2Button;

    private static FlipBitmapSprite pack3Button;

    private static FlipBitmapSprite closeButton;

    public static void createScene(final Container scene) {
        panel = new BitmapSprite(ImageCache.checkBg);
        panel.setBitmap(ImageCache.checkBg);

        pack0Button = new FlipBitmapSprite(ImageCache.checkBuy, ImageCache.checkBuy);
        pack0Button.replaceBitmaps(ImageCache.checkBuy, ImageCache.checkBuy);
        pack1Button = new FlipBitmapSprite(ImageCache.checkBuy, ImageCache.checkBuy);
        pack1Button.replaceBitmaps(ImageCache.checkBuy, ImageCache.checkBuy);
        pack2Button = new FlipBitmapSprite(ImageCache.checkBuy, ImageCache.checkBuy);
        pack2Button.replaceBitmaps(ImageCache.checkBuy, ImageCache.checkBuy);
        pack3Button = new FlipBitmapSprite(ImageCache.checkBuy, ImageCache.checkBuy);
        pack3Button.replaceBitmaps(ImageCache.checkBuy, ImageCache.checkBuy);
        closeButton = new FlipBitmapSprite(ImageCache.checkClose, ImageCache.checkClose);
        closeButton.replaceBitmaps(ImageCache.checkClose, ImageCache.checkClose);

        // Buy buttons share x 674 and stack down the panel at y 112, 198, 287 and 375; the close
        // button sits on the top edge at x 790.
        panel.addChild(pack0Button, 674.0f, 112.0f);
        panel.addChild(pack1Button, 674.0f, 198.0f);
        panel.addChild(pack2Button, 674.0f, 287.0f);
        panel.addChild(pack3Button, 674.0f, 375.0f);
        panel.addChild(closeButton, 790.0f, 0.0f);

        // Starts hidden; the main menu's shop button calls showPanel to open it.
        panel.setVisible(false);
        panel.setRecycle(true);
        pack0Button.setFullSourceRect(true);
        pack1Button.setFullSourceRect(true);
        pack2Button.setFullSourceRect(true);
        pack3Button.setFullSourceRect(true);
        closeButton.setFullSourceRect(true);
        scene.attachChild(panel);

        pack0Button.setOnClickListener(new EventHandler() {
            @Override
            public void handleEvent(AnimationEvent event) {
                SoundEffects.play(SoundEffects.SOUND_BUTTON_PRESSED);
                // The pay request is built from the argument 0, not from purchaseIndex, which is
                // only updated after purchaseGold returns.
                purchaseGold(0);
                GameData.purchaseIndex = 0;
                // The panel hides whether or not a payment was started, because purchaseGold
                // reports no result back.
                hidePanel();
            }
        });
        pack1Button.setOnClickListener(new EventHandler() {
            @Override
            public void handleEvent(AnimationEvent event) {
                SoundEffects.play(SoundEffects.SOUND_BUTTON_PRESSED);
                purchaseGold(1);
                GameData.purchaseIndex = 1;
                hidePanel();
            }
        });
        pack2Button.setOnClickListener(new EventHandler() {
            @Override
            public void handleEvent(AnimationEvent event) {
                SoundEffects.play(SoundEffects.SOUND_BUTTON_PRESSED);
                purchaseGold(2);
                GameData.purchaseIndex = 2;
                hidePanel();
            }
        });
        pack3Button.setOnClickListener(new EventHandler() {
            @Override
            public void handleEvent(AnimationEvent event) {
                SoundEffects.play(SoundEffects.SOUND_BUTTON_PRESSED);
                purchaseGold(3);
                GameData.purchaseIndex = 3;
                hidePanel();
            }
        });
        closeButton.setOnClickListener(new EventHandler() {
            @Override
            public void handleEvent(AnimationEvent event) {
                SoundEffects.play(SoundEffects.SOUND_BUTTON_PRESSED);
                // Closing leaves upgradeTable and purchaseIndex untouched.
                hidePanel();
            }
        });
    }

    public static void showPanel() {
        panel.setVisible(true);
    }

    public static void hidePanel() {
        panel.setVisible(false);
    }

    /**
     * packIndex (0 to 3 from the buttons) selects a row of upgradeTable: column 0 is the amount,
     * column 1 the price.
     */
    private static void purchaseGold(int packIndex) {
        // Must come first: price and amount below are read from whatever upgradeTable points to,
        // so this makes them come from purchasePrices.
        resetPackTable();
        float price = GameData.upgradeTable[packIndex][1];
        float amount = GameData.upgradeTable[packIndex][0];
        // When canPay is false nothing is bought and nothing is shown here; only the table swap
        // above has taken effect.
        if (PayUtil.canPay(GameActivity.instance)) {
            PayInfo pu = new PayInfo();
            pu.packageName = GameActivity.instance.getPackageName();
            // 根据选择的道具来设置标题, MessageFormat是java语言中对可变长度进行格式化的工具
            pu.title = MessageFormat.format(GameActivity.instance.getString(R.string.buy_gold_title),
                    price);
            // Placeholder {0} gets the price and {1} the amount; MessageFormat formats the floats
            // by locale, so 1500.0 appears as 1,500 in English.
            pu.description = MessageFormat.format(GameActivity.instance.getString(R.string.buy_gold_desc), price, amount);
            // The cast truncates toward zero, so a price of 6.9 becomes 6.
            pu.price = (int) price;
            pu.amount = amount;
            pu.index = packIndex;
            // The id is the fixed prefix plus the row, e.g. row 2 gives ft_newdragon_2.
            pu.productId = "ft_newdragon_" + packIndex;
            PayUtil.pay(GameActivity.instance, pu);
        }
    }

    /**
     * Replaces the reference, not the contents: from here on, any code reading
     * GameData.upgradeTable sees purchasePrices until something reassigns it.
     */
    private static void resetPackTable() {
        // switch the active table to the purchase prices
        GameData.upgradeTable = GameData.purchasePrices;
    }
}
