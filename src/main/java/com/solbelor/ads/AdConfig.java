/*
 * Holds process-wide ad and analytics settings in static fields, fills most of them from a
 * six-line text config fetched over HTTP, and picks an interstitial provider by weighted random
 * draw. Call init first to record the activity, listener and config URL; loadConfig then fetches
 * and parses on a background thread and posts the outcome to a Handler, so listener calls and the
 * setup of registered AdManagers run on that Handler's thread. Each config line has its own
 * parser, and a malformed line leaves its later fields unchanged without stopping the other lines.
 * Only a failed fetch counts as a failed load. initAnalytics turns each analytics service on only
 * when its key is present, and startSession and endSession act only on the services it turned on.
 */
package com.solbelor.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.applovin.adview.AppLovinInterstitialAd;
import com.flurry.android.FlurryAgent;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.tapjoy.TapjoyConnect;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class AdConfig {

    /**
     * Empty until initConfig sets it, and fetchConfigText reads it when loadConfig runs, so init
     * has to come before loadConfig.
     */
    private static String configUrl = "";

    /**
     * Compared against a random seed in [0,1) by AdManager.pickMobsageOrSmartmad, with
     * smartmadRate stacked on top: mobsageWeight 0.3 and a seed of 0.2 selects mobsage.
     */
    public static float mobsageWeight;

    public static float smartmadRate;

    /**
     * AdManager.pickAdmobOrMobclix shows AdMob when its seed is below this value, otherwise
     * Mobclix; 0.7 gives roughly 70% AdMob, and 1 or more gives AdMob every time.
     */
    public static float admobRate;

    /**
     * These defaults hold until the fourth config line parses; each weight is read from one
     * semicolon-separated field.
     */
    public static float offerWallTapjoyWeight = 0.0F;

    public static float offerWallSponsorpayWeight = 1.0F;

    /**
     * This default and the chartboost and applovin defaults hold until the sixth config line
     * parses; the line is optional.
     */
    public static float selfAdsWeight = 1.0F;

    public static float chartboostWeight = 0.0F;

    /**
     * With chartboost and applovin both at 0, showInterstitial always falls through to self ads.
     */
    public static float applovinWeight = 0.0F;

    public static String mobsageId;

    public static String smartmadId;

    public static String admobId;

    /**
     * Supplied by init; AdManager adds a second AdMob view only when the server's admobId differs
     * from this id.
     */
    public static String defaultAdmobId;

    /**
     * Set only by disableAds and never cleared here; once set, loadConfig returns early, and so do
     * the AdManager entry points.
     */
    public static boolean adsDisabled = false;

    /**
     * These three flags come from config line one; a value of exactly 1 means true.
     */
    public static boolean isEnableAd = true;

    public static boolean isEnableLocale = true;

    public static boolean isEnableExtra = true;

    /**
     * Starts true, so AdManager treats the config as unavailable until a parse succeeds; the
     * loader thread writes it before it posts the Handler message.
     */
    public static boolean configLoadFailed = true;

    /**
     * The CN and general shortcut values both start from these defaults (type 1, delay 600), and
     * no parser in this class changes them.
     */
    public static int defaultShortcutDelay = 600;
    public static int defaultShortcutCreateType = 1;
    public static int shortcutCreateTypeTwo = 2;
    public static int shortcutCreateTypeThree = 3;
    public static int shortcutCreateTypeCN = defaultShortcutCreateType;
    public static int shortcutDelayCN = defaultShortcutDelay;
    public static int shortcutCreateType = defaultShortcutCreateType;
    public static int shortcutDelay = defaultShortcutDelay;

    public static float admobBackupRate;
    public static String admobBackupId;

    /**
     * init always sets this to true; when it is false, a successful load neither starts the
     * managers nor notifies any listener.
     */
    public static boolean showOnLoad = false;

    /**
     * The raw fifth config line, stored without parsing; it is null when the response has fewer
     * than five lines.
     */
    public static String extraConfig;

    /**
     * Passed to each registered AdManager's setup after a successful load.
     */
    public static Activity activity;

    private static ConfigCallback secondaryListener;

    private static AdLoadListener primaryListener;

    /**
     * Managers are set up in the order they were registered, and the list only grows, so register
     * before the load finishes or the manager misses setup.
     */
    private static ArrayList<AdManager> adManagers = new ArrayList<AdManager>();

    /**
     * The no-argument Handler binds to the Looper of the thread that first initializes AdConfig,
     * so that thread needs a Looper; messages 0 (success) and 1 (failure) arrive from the loader
     * thread.
     */
    private static Handler loadHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    AdLog.info("Load Success!");

                    if (showOnLoad) {
                        startAdManagers();

                        if (primaryListener != null) {
                            primaryListener.onResult();
                        }

                        if (secondaryListener != null) {
                            secondaryListener.onDone();
                        }
                    }

                    break;
                // On failure, listeners are notified but no AdManager is set up.
                case 1:
                    if (primaryListener != null) {
                        AdLog.info("Load Failed!");

                        primaryListener.onResult();
                    }

                    if (secondaryListener != null) {
                        secondaryListener.onDone();
                    }

                    break;
                default:
                    break;
            }
        }
    };

    public static void disableAds() {
        adsDisabled = true;
    }

    public static void registerAdManager(AdManager adManager) {
        adManagers.add(adManager);
    }

    /**
     * packageName and the listener are only stored here; nothing is fetched until loadConfig.
     */
    private static void initConfig(Activity ctx, String defaultAdmobId, String packageName,
                                   boolean showOnLoad, AdLoadListener listener) {

        primaryListener = listener;
        AdConfig.showOnLoad = showOnLoad;
        AdConfig.defaultAdmobId = defaultAdmobId;
        AdConfig.activity = ctx;
        // packageName is appended without encoding, so it must already be URL-safe.
        AdConfig.configUrl = "http://ads.example:8080/ads-server/ad?pname="
                + packageName;
    }

    /**
     * Always passes showOnLoad as true, so a successful load also triggers AdManager setup.
     */
    public static void init(Activity ctx, String defaultAdmobId, String packageName,
                            AdLoadListener listener) {
        initConfig(ctx, defaultAdmobId, packageName, true, listener);
    }

    private static void startAdManagers() {
        for (AdManager adManager : adManagers) {
            adManager.setup(activity);
        }
    }

    /**
     * Each call starts a new thread; configLoadFailed is written on that thread before the Handler
     * message is posted.
     */
    public static void loadConfig() {

        if (adsDisabled) {
            return;
        }

        new Thread() {

            public void run() {
                parseConfig(new ConfigLoadListener() {

                    @Override
                    public void onSuccess() {
                        configLoadFailed = false;
                        if (loadHandler != null) {
                            loadHandler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onFailure() {
                        configLoadFailed = true;
                        if (loadHandler != null) {
                            loadHandler.sendEmptyMessage(1);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Expected body, one item per line: flags, mobsage/smartmad, admob, offer wall weights, extra
     * text, interstitial weights.
     */
    private static void parseConfig(ConfigLoadListener listener) {

        try {
            String configInfo = fetchConfigText(configUrl);
            BufferedReader reader = new BufferedReader(new StringReader(configInfo));

            // readLine returns null for absent lines; the parsers catch the resulting exceptions,
            // and parseWeights returns early on null, so a short response still reports success.
            String line1 = reader.readLine();
            String line2 = reader.readLine();
            String line3 = reader.readLine();
            String line4 = reader.readLine();
            String line5 = reader.readLine();
            String line6 = reader.readLine();

            AdLog.debug("line6:" + line6);

            parseFlags(line1);
            parseMobsageSmartmadConfig(line2);
            parseAdmobConfig(line3);
            parseOfferWallConfig(line4);
            setExtraConfig(line5);
            parseWeights(line6);

            logDebugInfo();

            if (listener != null) {
                listener.onSuccess();
            }
        } catch (Exception e) {
            AdLog.debug("Load Config Failed!");
            e.printStackTrace();
            AdLog.debug(e.getMessage());
            if (listener != null) {
                listener.onFailure();
            }
        }
    }

    /**
     * Example: "1;0;1" gives isEnableAd true, isEnableLocale false and isEnableExtra true; with
     * only two fields, isEnableExtra keeps its prior value.
     */
    private static void parseFlags(String line) {
        try {
            final String[] fields = line.split(";");

            isEnableAd = Integer.parseInt(fields[0]) == 1;
            isEnableLocale = (Integer.parseInt(fields[1]) == 1);
            if (fields != null && fields.length > 2) {
                isEnableExtra = (Integer.parseInt(fields[2]) == 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Format "weight:id;rate:id", for example "0.4:a;0.6:b"; if the smartmad part fails, the
     * mobsage values already set are kept.
     */
    private static void parseMobsageSmartmadConfig(String line) {
        try {
            final String[] fields = line.split(";");

            String[] mobsageInfo = fields[0].split(":");
            mobsageWeight = Float.parseFloat(mobsageInfo[0]);
            mobsageId = mobsageInfo[1];

            String[] smartmadInfo = fields[1].split(":");
            smartmadRate = Float.parseFloat(smartmadInfo[0]);
            smartmadId = smartmadInfo[1];

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Format "rate:id" with an optional ";rate:id" backup pair; without the backup,
     * admobBackupRate and admobBackupId keep their prior values.
     */
    private static void parseAdmobConfig(String line) {
        try {
            final String[] fields = line.split(";");
            String[] admobInfo = fields[0].split(":");

            admobRate = Float.parseFloat(admobInfo[0]);
            admobId = admobInfo[1];

            if (fields.length > 1) {
                String[] backupInfo = fields[1].split(":");
                admobBackupRate = Float.parseFloat(backupInfo[0]);
                admobBackupId = backupInfo[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Format "tapjoy;sponsorpay", for example "0.3;0.7".
     */
    private static void parseOfferWallConfig(String line) {
        try {
            final String[] fields = line.split(";");

            offerWallTapjoyWeight = Float.parseFloat(fields[0]);
            offerWallSponsorpayWeight = Float.parseFloat(fields[1]);
        } catch (Exception e) {
            e.printStackTrace();
            AdLog.debug(e.getMessage());
        }

    }

    private static void setExtraConfig(String line) {
        extraConfig = line;
    }

    /**
     * Format "self;chartboost;applovin", for example "0.5;0.3;0.2"; a missing sixth line keeps the
     * defaults.
     */
    private static void parseWeights(String line) {
        if (line == null) {
            return;
        }
        try {
            final String[] fields = line.split(";");

            selfAdsWeight = Float.parseFloat(fields[0]);
            chartboostWeight = Float.parseFloat(fields[1]);
            applovinWeight = Float.parseFloat(fields[2]);
        } catch (Exception e) {
            e.printStackTrace();
            AdLog.debug(e.getMessage());
        }
    }

    /**
     * Any status other than 200 aborts the request and throws, which parseConfig turns into
     * onFailure; the body is decoded by EntityUtils with the entity's charset or its default.
     */
    private static String fetchConfigText(String url)
            throws URISyntaxException, IOException, Exception {
        HttpGet httpGet = new HttpGet(new URI(url));
        httpGet.setHeader("Content-Type", "text/json");
        httpGet.setHeader("Content-Encoding", "UTF-8");
        HttpClient httpClient = new DefaultHttpClient();
        HttpResponse httpResponse = httpClient.execute(httpGet);

        if (httpResponse.getStatusLine().getStatusCode() != 200) {
            httpGet.abort();
            throw new IOException("Network Error:"
                    + httpResponse.getStatusLine() + ",Error Code:"
                    + httpResponse.getStatusLine().getStatusCode());
        }

        return EntityUtils.toString(httpResponse.getEntity());
    }

    /**
     * Only the country part of the default locale is checked: zh_CN gives true, zh_TW gives false.
     */
    public static boolean isChinaLocale() {
        final String countryCode = Locale.getDefault().getCountry();

        if (countryCode == null) {
            return false;
        }

        return countryCode.equals("CN");
    }

    private static void logDebugInfo() {

        AdLog.debug("===================== DEBUG START ==================");

        AdLog.debug("isEnableLocale:" + isEnableLocale);

        AdLog.debug("isEnableAd:" + isEnableAd);
        AdLog.debug("mobsageId:" + mobsageId);
        AdLog.debug("mobsageWeight:" + mobsageWeight);
        AdLog.debug("smartmadId:" + smartmadId);
        AdLog.debug("smartmadRate:" + smartmadRate);
        AdLog.debug("admobId:" + admobId);
        AdLog.debug("defaultAdmobId:" + defaultAdmobId);
        AdLog.debug("admobRate:" + admobRate);
        AdLog.debug("configFilePath:" + configUrl);
        AdLog.debug("offerWallTapjoyWeight:" + offerWallTapjoyWeight);
        AdLog.debug("offerWallSponspayWeight:" + offerWallSponsorpayWeight);

        AdLog.debug("shotcutCreateTypeCN:" + shortcutCreateTypeCN);
        AdLog.debug("shotcutDelayCN:" + shortcutDelayCN);
        AdLog.debug("shotcutCreateType:" + shortcutCreateType);
        AdLog.debug("shotcutDelay:" + shortcutDelay);

        AdLog.debug("selfAdsWeight:" + selfAdsWeight);
        AdLog.debug("chartboostWeight:" + chartboostWeight);
        AdLog.debug("applovinWeight:" + applovinWeight);

        AdLog.debug("===================== DEBUG END ==================");
    }

    private static com.chartboost.sdk.f chartboostAd;

    /**
     * One seed in [0,1) is split into cumulative bands. With applovin 0.2 and chartboost 0.3, a
     * seed of 0.1 shows AppLovin, 0.35 shows Chartboost and 0.6 shows self ads. If the two weights
     * add up to 1 or more, self ads never show.
     */
    public static void showInterstitial(Activity activity,
                                        String chartboostAppId, String chartboostSignature,
                                        SelfAdCallback callback) {
        final float seed = (float) Math.random();
        AdLog.debug("seed:" + seed);

        if (seed < applovinWeight) {
            AdLog.debug("show applovin");
            AppLovinInterstitialAd.show(activity);
        } else if (seed >= applovinWeight
                && seed < chartboostWeight + applovinWeight) {
            AdLog.debug("show chartboost");
            // Each Chartboost pick builds a new object and overwrites the previous reference.
            chartboostAd = com.chartboost.sdk.f.a(activity);

            chartboostAd.a(chartboostCallback);

            chartboostAd.a(chartboostAppId);
            chartboostAd.b(chartboostSignature);
            chartboostAd.d();
            chartboostAd.e();
        } else {
            AdLog.debug("show selfAds");
            if (callback != null) {
                callback.show();
            }
        }
    }

    /**
     * Every boolean callback returns true and every void callback only logs.
     */
    private static com.chartboost.sdk.g chartboostCallback = new com.chartboost.sdk.g() {

        @Override
        public boolean d() {
            return true;
        }

        @Override
        public boolean d(View view) {
            AdLog.debug("SHOULD DISPLAY MORE APPS?");
            return true;
        }

        @Override
        public void c(View view) {
            AdLog.debug("DID CLICK INTERSTITIAL");
        }

        @Override
        public boolean c() {
            return true;
        }

        @Override
        public boolean a(View view) {
            AdLog.debug("SHOULD DISPLAY INTERSTITIAL?");
            return true;
        }

        @Override
        public boolean a() {
            AdLog.debug("SHOULD REQUEST INSTERSTITIAL?");
            return true;
        }

        @Override
        public void b(View view) {
            AdLog.debug("INSTERSTITIAL CLOSED");
        }

        @Override
        public void b() {
            AdLog.debug("INTERSTITIAL REQUEST FAILED");
        }

        @Override
        public void f(View view) {
            AdLog.debug("MORE APPS CLICKED");
        }

        @Override
        public void e(View view) {
            AdLog.debug("MORE APPS CLOSED");
        }

        @Override
        public void e() {
            AdLog.debug("MORE APPS REQUEST FAILED");
        }
    };

    private static String analyticsKey;
    private static String tapjoyAppId;
    private static String tapjoySecret;
    private static String flurryKey;

    private static boolean analyticsEnabled = false;
    private static boolean tapjoyEnabled = false;
    private static boolean flurryEnabled = false;

    private static GoogleAnalyticsTracker tracker;

    /**
     * Each service is enabled only when its key is non-null and non-empty; the Tapjoy secret is
     * passed through without checking.
     */
    public static void initAnalytics(Context ctx, String analyticsId,
                                     String tapjoyId, String tapjoySecret, String flurryKey) {
        AdConfig.analyticsKey = analyticsId;
        AdConfig.tapjoyAppId = tapjoyId;
        AdConfig.tapjoySecret = tapjoySecret;
        AdConfig.flurryKey = flurryKey;

        analyticsEnabled = true;
        tapjoyEnabled = true;
        flurryEnabled = true;

        if (tapjoyAppId == null || tapjoyAppId.equals("")) {
            tapjoyEnabled = false;
        }

        if (flurryKey == null || flurryKey.equals("")) {
            flurryEnabled = false;
        }

        if (analyticsKey == null || analyticsKey.equals("")) {
            analyticsEnabled = false;
        }

        if (tapjoyEnabled) {
            TapjoyConnect.requestTapjoyConnect(ctx, tapjoyAppId, tapjoySecret);
        }

        if (analyticsEnabled) {
            // Google Analytics
            tracker = GoogleAnalyticsTracker.getInstance();
            tracker.startNewSession(AdConfig.analyticsKey, ctx);
        }
    }

    /**
     * Before initAnalytics all flags are false, so this does nothing; it also needs the tracker
     * that initAnalytics creates.
     */
    public static void startSession(Context context) {
        // first start flurry analytics
        if (flurryEnabled) {
            FlurryAgent.onStartSession(context, flurryKey);
        }

        // second start google analytics
        if (analyticsEnabled) {
            tracker.trackPageView("/gameScreen");
            tracker.b();
            tracker.d();
        }
    }

    /**
     * Only the Flurry session is ended; the analytics tracker session is left running.
     */
    public static void endSession(Context context) {
        if (flurryEnabled) {
            FlurryAgent.onEndSession(context);
        }
    }

}
