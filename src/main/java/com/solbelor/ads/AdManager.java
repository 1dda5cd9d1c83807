/*
 * Controls one banner container in an activity. The constructor adds a hidden AdMob view with the
 * default id. setup, which AdConfig calls after a successful config load, adds the provider views.
 * loadAds then draws a random seed against AdConfig's weights and shows one provider's view while
 * hiding the others. Each instance keeps its own views but reads AdConfig's static flags on every
 * call. A provider switch requested from an SDK callback goes through this instance's Handler, so
 * the view changes run on the thread that created the manager.
 */
package com.solbelor.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.ads.Ad;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.madhouse.android.ads.AdListener;
import com.madhouse.android.ads.AdView;
import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;
import com.mobclix.android.sdk.r;

public class AdManager {

    /**
     * Message codes: 0 smartmad, 1 mobsage, 2 AdMob, 3 Mobclix; the smartmad listener sends 2.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 0:
                    showSmartmadAds();
                    break;
                case 1:
                    showMobsageAds();
                    break;
                case 2:
                    showAdmobAds();
                    break;
                case 3:
                    showMobclixAds();
                    break;
                default:
                    break;
            }
        }
    };

    private AdView smartmadView;

    private RelativeLayout adContainer;

    private com.google.ads.AdView admobView;

    private r mobclixView;

    /**
     * Makes the AdMob request happen at most once per manager; later shows only make the existing
     * view visible.
     */
    private boolean admobLoaded = false;

    private boolean configFailed = false;

    /**
     * When ads are disabled or the wrapper id is missing, adContainer and admobView stay null; the
     * show and hide helpers skip nulls.
     */
    public AdManager(Activity ctx, int adWrapperId) {
        if (AdConfig.adsDisabled) {
            return;
        }

        adContainer = (RelativeLayout) ctx.findViewById(adWrapperId);
        if (adContainer == null) {
            AdLog.debug("AD wrapper doesn't exist!");
            return;
        }

        addDefaultAdmobView(ctx);
    }

    private void sendAdMessage(int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    /**
     * Added hidden so that showAdmobAds has a view to reveal even when the config never loads.
     */
    private void addDefaultAdmobView(Activity ctx) {
        try {
            admobView = new com.google.ads.AdView(ctx, AdSize.a,
                    AdConfig.defaultAdmobId);
            adContainer.addView(admobView);
            admobView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addMobclixView(Activity ctx) {
        try {
            mobclixView = new r(ctx);
            adContainer.addView(mobclixView);
            mobclixView.setVisibility(View.GONE);
            mobclixView.a(new MobclixAdViewListener() {

                @Override
                public void onFailedLoad(MobclixAdView adView, int errorCode) {
                    AdLog.debug("Mobclix onFailedLoad：" + errorCode);
                }

                @Override
                public void b(MobclixAdView adView) {

                }

                @Override
                public void a(MobclixAdView adView, String text) {

                }

                @Override
                public boolean a(MobclixAdView adView, int code) {
                    return false;
                }

                @Override
                public void onSuccessfulLoad(MobclixAdView adView) {
                    AdLog.debug("Mobclix onSuccessfulLoad!");
                }

                @Override
                public String b() {
                    return null;
                }

                @Override
                public String a() {
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run in this order: disabled, configFailed, config load failed, no container. Under an
     * enabled China locale the smartmad view is added before the AdMob and Mobclix views. An
     * OutOfMemoryError while building views is caught here.
     */
    public void setup(Activity ctx) {
        try {
            if (AdConfig.adsDisabled) {
                return;
            }
            if (configFailed) {
                if (!AdConfig.defaultAdmobId.equals(AdConfig.admobId)) {
                    addAdmobView(ctx);
                }
                return;
            }

            if (AdConfig.configLoadFailed) {
                return;
            }

            if (adContainer == null) {
                return;
            }

            try {
                if (AdConfig.isEnableLocale && AdConfig.isChinaLocale()) {
                    if (ctx == null) {
                        AdLog.debug("ctx is null!");
                    }
                    prepareAds(ctx);
                    addSmartmadView(ctx);
                }
                addAdmobView(ctx);

                addMobclixView(ctx);
            } catch (Exception e1) {
                e1.printStackTrace();
            } catch (OutOfMemoryError e2) {
                e2.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the ids differ, a second AdMob view with the server id is added and admobView points to
     * it; the default view stays in the container, hidden. When the ids match, the default view is
     * kept.
     */
    private void addAdmobView(Activity ctx) {
        if (!AdConfig.defaultAdmobId.equals(AdConfig.admobId)) {
            admobView = new com.google.ads.AdView(ctx, AdSize.a,
                    AdConfig.admobId);
            admobView.setAdListener(new com.google.ads.AdListener() {

                @Override
                public void d(Ad ad) {

                }

                @Override
                public void c(Ad ad) {

                }

                @Override
                public void b(Ad ad) {

                }

                @Override
                public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
                    AdLog.debug("Admob onFailedToReceiveAd：" + errorCode);
                }

                @Override
                public void onReceiveAd(Ad ad) {
                    AdLog.debug("Admob onReceiveAd!");
                }
            });
            adContainer.addView(admobView);
            admobView.setVisibility(View.GONE);
        }
    }

    private void addSmartmadView(Activity ctx) {

        smartmadView = new AdView(ctx, null, 0, AdConfig.smartmadId, 60, 0, 3,
                false);
        adContainer.addView(smartmadView);
        smartmadView.setVisibility(View.GONE);
        smartmadView.setListener(new AdListener() {

            @Override
            public void onAdFullScreenStatus(boolean fullScreen) {

            }

            @Override
            public void onAdEvent(AdView adView, int code) {
                AdLog.debug("SMART onAdEvent：" + code);
                // 3 signals an invalid ad; fall back to AdMob
                if (code == 3) {
                    AdLog.debug("SMART EVENT_INVALIDAD");
                    // Posted through the Handler so the switch to AdMob happens on the Handler's
                    // thread rather than inside the SDK callback.
                    sendAdMessage(2);
                }

            }
        });
    }

    private void prepareAds(Activity ctx) {
    }

    /**
     * This class builds no mobsage view, so this shows the container with every provider view
     * hidden.
     */
    private void showMobsageAds() {
        AdLog.info("show mobsage ad");
        showView(adContainer);
        hideView(mobclixView);
        hideView(smartmadView);
        hideView(admobView);
    }

    private void showSmartmadAds() {
        AdLog.info("show smartmad ad");

        showView(adContainer);
        showView(smartmadView);
        hideView(mobclixView);
        hideView(admobView);
    }

    private void showMobclixAds() {
        AdLog.info("show mobclix ad");
        showView(adContainer);
        showView(mobclixView);
        if (mobclixView != null) {
            try {
                mobclixView.f();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        hideView(smartmadView);
        hideView(admobView);
    }

    /**
     * Marks the view as requested, so a failed first load is not retried on later calls.
     */
    private void showAdmobAds() {
        AdLog.info("show admob ad");
        showView(adContainer);
        if (admobView != null) {
            admobView.setVisibility(View.VISIBLE);

            if (!admobLoaded) {
                AdLog.debug("Load Admob Ad");
                admobView.loadAd(new AdRequest());
                admobLoaded = true;
            }
        }
        hideView(mobclixView);
        hideView(smartmadView);
    }

    private void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    private void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With mobsageWeight 0.3 and smartmadRate 0.5, a seed of 0.2 shows mobsage and 0.6 shows
     * smartmad; a seed of 0.9 also shows smartmad.
     */
    private void pickMobsageOrSmartmad(float seed) {
        if (seed < AdConfig.mobsageWeight) {
            showMobsageAds();
        } else if (seed >= AdConfig.mobsageWeight
                && seed < AdConfig.mobsageWeight + AdConfig.smartmadRate) {
            showSmartmadAds();
        }
        else {
            showSmartmadAds();
        }
    }

    /**
     * With admobRate 0.7, a seed of 0.5 shows AdMob and 0.8 shows Mobclix.
     */
    private void pickAdmobOrMobclix(float seed) {
        if (seed < AdConfig.admobRate) {
            showAdmobAds();
        } else if (seed >= AdConfig.admobRate &&
                seed < 1.0F) {
            showMobclixAds();
        } else {
            showMobclixAds();
        }
    }

    private void showDefaultAds() {
        AdLog.info("Show default ads");
        showAdmobAds();
    }

    public void start() {
        loadAds();
    }

    /**
     * Config-level isEnableAd false returns before the fallback check, so nothing is shown. A
     * failed load keeps isEnableAd at its default true and shows the default AdMob view. Only an
     * enabled locale check combined with a CN country routes to mobsage or smartmad.
     */
    public void loadAds() {
        try {
            if (AdConfig.adsDisabled) {
                return;
            }

            if (configFailed) {
                showDefaultAds();
                return;
            }

            if (!AdConfig.isEnableAd) {
                return;
            }

            if (AdConfig.configLoadFailed) {
                showDefaultAds();
                return;
            } else {

                float seed = (float) Math.random();

                if (AdConfig.isEnableLocale) {
                    AdLog.debug("isEnableLocale");
                    if (AdConfig.isChinaLocale()) {
                        pickMobsageOrSmartmad(seed);
                    } else {
                        pickAdmobOrMobclix(seed);
                    }
                } else {
                    pickAdmobOrMobclix(seed);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the container is hidden and the children keep their visibility, so the next show call
     * brings back the last provider.
     */
    public void hideAds() {
        if (AdConfig.adsDisabled) {
            return;
        }
        if (!AdConfig.isEnableAd) {
            return;
        }
        hideView(adContainer);
    }
}
