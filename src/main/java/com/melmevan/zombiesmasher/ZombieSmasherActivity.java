/*
 * Hosts the libGDX zombie game as an Android activity and connects it to ads, in-app billing, and
 * window and system UI handling. onCreate sets the static instance, context and billing objects,
 * then starts the game and the splash overlay. The public adHandler and purchaseHandler turn
 * message codes into banner, interstitial, toast, splash and purchase actions. A purchase request
 * travels as a message to BillingMessageHandler, which finds the matching SkuProduct and hands it
 * to the BillingManager. A completed purchase comes back through SkuProduct.onPurchased into
 * handlePurchase, which raises the stored brain strength. Back presses and focus changes are
 * forwarded to the game's current screen.
 */
package com.melmevan.zombiesmasher;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.window.OnBackInvokedDispatcher;

import com.android.billingclient.api.Purchase;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.doodlemobile.helper.AdsType;
import com.doodlemobile.helper.DoodleAds;

import adconfig.AdCreator;
import adconfig.AdNetwork;
import adconfig.AdUnitConfig;
import adconfig.AdsConfigProvider;
import adconfig.BannerConfig;
import adconfig.BannerSize;

import ads.AdEvent;
import ads.AdsListener;
import ads.AdsManager;

import adview.AdViewHolder;

import app.assets.Assets;
import app.assets.GameSettings;
import app.assets.LoadingDialog;

import billing.BillingManager;
import billing.BillingProduct;

import core.CutoutHelper;
import core.ZombieSmasherGame;

import input.BackHandler;

import layer.LayerAd;

import game.screen.AchievementScreen;
import game.screen.CashScreen;
import game.screen.ChooseLevelScreen;
import game.screen.ChooseModeScreen;
import game.screen.GameScreen;
import game.screen.HelpScreen;
import game.screen.MainMenuScreen;
import game.screen.ShopScreen;

import sdk.ActivityHolder;

import game.GameState;

import store.BillingHelper;

public class ZombieSmasherActivity extends DoodleGame implements AdsListener, AdsConfigProvider {

    public static ZombieSmasherGame game;
    /**
     * Ties one SKU to the billing layer; when a purchase of it completes, the result goes to the
     * enclosing activity's handlePurchase.
     */
    class SkuProduct extends BillingProduct {
        public SkuProduct(String sku) {
            super(sku);
        }

        @Override
        public void onPurchased(Purchase purchase) {
            handlePurchase(purchase);
        }
    }

    /**
     * appContext and instance are assigned in onCreate; getContext returns appContext, so the ad
     * configuration callbacks get null before then.
     */
    public static Context appContext;
    public static ZombieSmasherActivity instance;

    /**
     * skus, skuPrices and skuCoinAmounts are parallel arrays: index i of each describes the same
     * product, and purchaseHandler codes 256 to 261 map to indexes 0 to 5.
     */
    private static final String skus[] = {
            "sku_199",
            "sku_499",
            "sku_999",
            "sku_1999",
            "sku_4999",
            "sku_9999"
    };
    private static final float skuPrices[] = {
            1.99f,
            4.99f,
            9.99f,
            19.99f,
            49.99f,
            99.99f
    };
    private static final int skuCoinAmounts[] = {
            15, 40, 81, 162, 404, 808
    };

    public static BillingHelper billingHelper;
    /**
     * sdkAtLeast9 and sdkVersion are set in onCreate from the platform SDK level; coins is set
     * from the stored brain strength when billing is initialized.
     */
    public static boolean sdkAtLeast9;
    public static int coins = 0;
    public static int sdkVersion = 8;
    public static boolean windowFocused = true;

    /**
     * billing stays null until BillingMessageHandler handles the init message, which is why
     * onResume and onDestroy wrap their use of it in try blocks.
     */
    private BillingManager billing;
    private SkuProduct products[];
    private int systemInsetTop;

    Vibrator vibrator;

    String publicKey = "YOUR_BASE64_PUBLIC_KEY";
    /**
     * The handler is bound to the thread that constructs the activity, and it runs billing setup
     * and purchase requests in order through its message queue.
     */
    private BillingMessageHandler handler = new BillingMessageHandler();
    private final int initBillingMessage = 100004;

    private void requestPurchase(String sku) {
        try {
            // No purchase starts here; message 100001 carries the SKU to BillingMessageHandler,
            // which does the lookup and the purchase.
            handler.sendMessage(
                    handler.obtainMessage(100001, sku));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void initBilling() {
        // Coins are loaded before billing, so the static coins value reflects the stored total
        // even if product setup fails.
        loadCoins();
        try {
            // products must be built before the init message is sent, because the handler passes
            // this array to the BillingManager constructor; the message is queued, so the manager
            // is created only after the current call returns.
            products = new SkuProduct[skus.length];
            for (int i = 0; i < skus.length; i++) {
                products[i] = new SkuProduct(skus[i]);
            }
            handler.sendEmptyMessage(initBillingMessage);
        } catch (Exception e) {

        }
    }

    public static ZombieSmasherActivity getInstance() {
        return instance;
    }

    public static Game getGame() {
        return game;
    }

    private void dispatchBackPress() {
        // The back action is posted to the libGDX render thread, so the game's back handler runs
        // on the same thread as the game logic instead of the UI thread.
        Gdx.app.postRunnable(new Runnable() {

            @Override
            public void run() {
                // With no input processor the press is ignored; otherwise it goes to the
                // BackHandler the game currently reports, if there is one.
                if (Gdx.input.getInputProcessor() != null) {
                    Log.d("BACK", "BACK RUN");
                    BackHandler s = game.getBackHandler();
                    if (s != null) {
                        s.onBackPressed();
                    }
                }
            }
        });
    }

    private void setupExtras() {
    }

    /**
     * Called from the back callback registered on API 33 and later, so both back paths end in
     * dispatchBackPress.
     */
    private void onBackInvoked() {
        dispatchBackPress();
    }

    private WindowInsets onApplyInsets(View v, WindowInsets insets) {
        // Only the top system inset is kept, for getSystemInsetTop; the insets are returned as
        // received.
        systemInsetTop = insets.getSystemWindowInsetTop();
        return insets;
    }

    private void loadCoins() {
        // Copies the stored brain strength into the static coins field.
        coins = GameSettings.getInstance().getBrainStrength();
    }

    private void handlePurchase(Purchase purchase) {
        // Only the first SKU of the purchase is checked. The matching pack's coin amount is added
        // to the current brain strength and the sum is stored: for example, a stored 10 plus a
        // sku_499 purchase stores 50.
        String id = (String) purchase.getSkus().get(0);
        if (id != null) {
            if (id.equals(skus[0])) {
                addCoins(GameSettings.getInstance().getBrainStrength() + skuCoinAmounts[0]);
            } else if(id.equals(skus[1])) {
                addCoins(GameSettings.getInstance().getBrainStrength() + skuCoinAmounts[1]);
            } else if(id.equals(skus[2])) {
                addCoins(GameSettings.getInstance().getBrainStrength() + skuCoinAmounts[2]);
            } else if(id.equals(skus[3])) {
                addCoins(GameSettings.getInstance().getBrainStrength() + skuCoinAmounts[3]);
            } else if(id.equals(skus[4])) {
                addCoins(GameSettings.getInstance().getBrainStrength() + skuCoinAmounts[4]);
            } else if(id.equals(skus[5])) {
                addCoins(GameSettings.getInstance().getBrainStrength() + skuCoinAmounts[5]);
            }
            // The purchased flag is set for any non-null SKU, including one not in the list;
            // adHandler checks this flag before showing banners and interstitials.
            GameSettings.getInstance().setBuySth(true);
        }
    }

    private void setupInsetsListener() {
        // Reset to 0, so getSystemInsetTop reports 0 below API 28, where no listener is installed,
        // and also until the first insets arrive.
        systemInsetTop = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ZombieSmasherActivity thiz = this;
            getWindow().getDecorView().setOnApplyWindowInsetsListener(
                    (v, insets) -> {
                        return thiz.onApplyInsets(v, insets);
                    });
        }
    }

    /**
     * Runs on the activity's thread: 101 shows and 102 hides the banner, 103 shows an
     * interstitial, 107 shows a toast, 108 hides the splash, and 109 forwards message 17 with
     * false to ActivityHolder's handler.
     */
    public Handler adHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 109:
                    Message msgB = ActivityHolder.getHandler(instance).obtainMessage(17, Boolean.valueOf(false));
                    ActivityHolder.getHandler(instance).sendMessage(msgB);
                    break;
                case 101:
                    // Ads are shown only while the purchased flag is unset, so any completed
                    // purchase suppresses banners and interstitials; hiding through 102 is
                    // unconditional.
                    if (!GameSettings.getInstance().isBuySth()) {
                        DoodleAds.setBannerVisible(true);
                    }
                    break;

                case 102:
                    DoodleAds.setBannerVisible(false);
                    break;
                case 103:
                    if (!GameSettings.getInstance().isBuySth()) {
                        DoodleAds.showInterstitial();
                    }
                    break;
                case 107:
                    Toast toast = Toast.makeText(getContext(),
                            "Item limit is reached!", Toast.LENGTH_SHORT);
                    // A vertical margin of 0.5 moves the toast up from its default position by
                    // half of the container height.
                    toast.setMargin(0, 0.5f);
                    toast.show();
                    break;
                case 108:
                    if (splashView != null) {
                        splashView.setVisibility(View.GONE);
                    }
                    break;
                case 106:
                    if (GameSettings.getInstance().isBuySth()) {
                    }
                    break;
            }
        }
    };

    /**
     * Codes 256 through 261 select skus[0] through skus[5]; for example, code 258 requests
     * sku_999.
     */
    public Handler purchaseHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 256:
                    requestPurchase(skus[0]);
                    Log.w("IAB------------", "after callBillingclick 199");
                    break;
                case 257:
                    requestPurchase(skus[1]);
                    break;
                case 258:
                    requestPurchase(skus[2]);
                    break;
                case 259:
                    requestPurchase(skus[3]);
                    break;
                case 260:
                    requestPurchase(skus[4]);
                    break;
                case 261:
                    requestPurchase(skus[5]);
                    break;
            }
        }
    };

    @Override
    public void onFailedToReceiveAd(int errorCode) {
        Log.e(" failed To ReceiveAd", " failed To ReceiveAd" + errorCode);
    }

    @Override
    public void onInterstitialShown(AdsType adsType) {
    }

    @Override
    public void onVideoStarted(AdsType adsType) {
    }

    @Override
    public void onVideoClosed(AdsType adsType) {
    }

    @Override
    public void onInterstitialClicked(AdsType adsType) {
    }

    @Override
    public void onVideoPaid(AdsType adsType, float v, String s, String s1, String s2, String s3) {
    }

    @Override
    public void onAdsInitialized() {
    }

    @Override
    public void onBannerStateChanged(int i) {
    }

    @Override
    public void onInterstitialFailed(AdsType adsType, int i) {
    }

    @Override
    public void onRewarded(AdsType adsType) {

        // Granting the reward is left to GameSettings; the other ad callbacks in this class take
        // no action.
        GameSettings.getInstance().grantReward();
    }

    @Override
    public void onAdFailed(AdsType adsType, int i, String s) {
    }

    @Override
    public void onVideoLoaded(AdsType adsType) {
    }

    @Override
    public void onVideoClicked(AdsType adsType) {
    }

    @Override
    public void onInterstitialLoaded(AdsType adsType) {
    }

    @Override
    public void onVideoFailed(AdsType adsType, int i) {
    }

    @Override
    public void onBannerSizeChanged(float v, float v1) {
    }

    @Override
    public void onInterstitialClosed(AdsType adsType) {
    }

    @Override
    public void onBannerMoved(float v, float v1) {
    }

    @Override
    public void onInterstitialPaid(AdsType adsType, float v, String s, String s1, String s2, String s3) {
    }

    @Override
    public void onVideoShown(AdsType adsType) {
    }

    @Override
    public void onBannerLoaded() {
    }

    @Override
    public Bundle getExtras(AdNetwork network) {
        // No per-network extras or adapter classes are supplied; both lookups return null for
        // every network.
        return null;
    }

    @Override
    public Class getAdapterClass(AdNetwork network) {
        return null;
    }

    @Override
    public Context getContext() {
        return appContext;
    }

    @Override
    public AdUnitConfig[] getVideoAdConfigs() {
        return new AdUnitConfig[]{
                new AdUnitConfig(AdsType.UnityAds, "YOUR_UNITY_GAME_ID", "rewardedVideo")
        };
    }

    @Override
    public LayerAd createLayerAd() {
        // Each create method hands the activity to AdCreator's matching prepare call and returns
        // null instead of an ad or view object.
        AdCreator.prepareLayerAd(this);
        return null;
    }

    @Override
    public LayerAd createLayerVideoAd() {
        AdCreator.prepareLayerVideoAd(this);
        return null;
    }

    @Override
    public AdViewHolder createBannerView() {
        AdCreator.prepareBannerView(this);
        return null;
    }

    @Override
    public AdViewHolder createNativeView() {
        AdCreator.prepareNativeView(this);
        return null;
    }

    @Override
    public BannerConfig[] getBannerConfigs() {
        // One Admob banner and one Admob interstitial unit are configured, alongside the single
        // UnityAds rewarded placement above.
        return new BannerConfig[]{
                new BannerConfig(AdsType.Admob, "YOUR_ADMOB_BANNER_UNIT_ID", true, BannerSize.DEFAULT)
        };
    }

    @Override
    public AdUnitConfig[] getInterstitialAdConfigs() {
        return new AdUnitConfig[]{
                new AdUnitConfig(AdsType.Admob, "YOUR_ADMOB_AD_UNIT_ID")
        };
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public String getAppKey() {
        return "";
    }

    @Override
    public void onAdEvent(AdEvent event) {

    }

    public void startBillingHelper() {
        // billingHelper must already exist; onCreate calls this right after BillingHelper.create.
        billingHelper.start(this);
    }

    public void vibrate(long milliseconds) {
        // The vibrator is obtained in onCreate; vibration is skipped when the game's vibration
        // setting is off.
        if (GameSettings.getInstance().isVibrator()) {
            vibrator.vibrate(milliseconds);
        }
    }

    // =====================================================================
    // SPLASH VIEW
    // =====================================================================
    View splashView;
    void addSplashView() {
        // The splash is a full-screen ImageView added on top of the existing content with
        // addContentView; keeping the reference lets onResume and message 108 toggle it.
        RelativeLayout.LayoutParams splashParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        splashView = new ImageView(this);
        ((ImageView)splashView).setBackgroundResource(R.drawable.splash);
        splashView.setVisibility(View.VISIBLE);
        addContentView(splashView, splashParams);
    }

    // =====================================================================
    // LIFECYCLE
    // =====================================================================
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 28 and later the window may draw into the display cutout along the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            CutoutHelper.setCutoutMode(attributes, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            getWindow().setAttributes(attributes);
        }

        // Hides the status and navigation bars with sticky immersive behavior and lays the content
        // out behind them; enableImmersiveMode later adds the same hiding flags to whatever flags
        // are set by then.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // The statics are set before the ads and billing setup below, because getContext and
        // getInstance read them.
        appContext = getBaseContext();
        instance = this;
        AdsManager.register(this);

        billingHelper = BillingHelper.create(this);
        startBillingHelper();

        try {
            initBilling();
        } catch (Exception e) {
            Log.e("ZombieSmasher--------", "creatBilling error:"+e.toString());
        }

        int sdk = 5;
        try {
            // Reads Build.VERSION.SDK_INT through reflection; if that fails, sdk stays 5, so
            // sdkAtLeast9 remains false.
            sdk = Build.VERSION.class.getField("SDK_INT").getInt(new Build.VERSION());
        } catch (Exception e) {
            e.printStackTrace();
        }
        sdkAtLeast9 = false;
        sdkVersion = sdk;

        if (sdk >= 9) sdkAtLeast9 = true;

        // Uses 8 bits for each red, green and blue channel, with the accelerometer and compass
        // turned off.
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        cfg.useAccelerometer = false;
        cfg.useCompass = false;
        cfg.useGL20 = false;
        cfg.r = 8;
        cfg.g = 8;
        cfg.b = 8;
        // The libGDX view is created here, before addSplashView, so the splash added later sits
        // above it.
        initialize(new ZombieSmasherGame(this, this), cfg);


        // On API 33 and later, back gestures arrive through OnBackInvokedDispatcher; older
        // versions use onBackPressed below, and both paths end in dispatchBackPress.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ZombieSmasherActivity thiz = this;
            getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                    () -> {
                        thiz.onBackInvoked();
                    });
        }

        LoadingDialog.init(this);
        // DoodleAds receives this activity in both argument positions and is set up after
        // AdsManager.register and the statics above.
        DoodleAds.onCreate(this, this);
        setupExtras();
        vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
        addSplashView();

        try {
            // A failure while changing the system UI flags is printed and ignored, so startup
            // continues.
            enableImmersiveMode();
        } catch (Exception e) {
            e.printStackTrace();
        }

        setupInsetsListener();
    }

    @Override
    public void onBackPressed() {
        Log.d("BACK", "onBackPressed");
        dispatchBackPress();
    }

    @Override
    protected void onDestroy() {
        try {
            // billing can still be null if the init message never ran, and the catch absorbs that;
            // billing is torn down before super.onDestroy and DoodleAds after it.
            billing.onDestroy();
        } catch (Exception e) {

        }
        super.onDestroy();
        DoodleAds.onDestroy();
    }

    @Override
    protected void onPause() {

        super.onPause();
        if (game != null) {
            Screen screen = game.getScreen();
            // If the current screen is a GameScreen, setRunning(true) is called on it when the
            // activity pauses.
            if (screen != null && screen instanceof GameScreen) {
                GameScreen gs = (GameScreen)screen;
                gs.setRunning(true);
            }
        }
        DoodleAds.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    boolean firstResume = true;
    @Override
    protected void onResume() {
        super.onResume();
        // The first resume hides the splash, and each later resume shows it again until adHandler
        // receives message 108. For example, launch hides it, and returning from the background
        // shows it until 108 arrives.
        if (firstResume) {
            firstResume = false;
            splashView.setVisibility(View.GONE);
        } else {
            splashView.setVisibility(View.VISIBLE);
        }

        try {
            // On the first resume billing can still be null, because it is created by a queued
            // message; the resulting exception is swallowed.
            billing.onResume();
        } catch (Exception e) {

        }
        DoodleAds.onResume();
    }

    public void enableImmersiveMode() {
        int flags = getWindow().getDecorView().getSystemUiVisibility();
        // The sticky bit counts as set when OR-ing it in leaves flags unchanged; for example,
        // flags that already contain IMMERSIVE_STICKY give true.
        boolean immersiveModeIsOn = ((flags | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) == flags);

        if (immersiveModeIsOn) {
            Log.i("sth", "Turning immersive mode mode off.");
        } else {
            Log.i("sth", "Turning immersive mode mode on.");
        }

        // The existing flags are kept and the sticky, fullscreen and hide-navigation bits are
        // added, so the result is the same whichever branch logged above.
        int uiOptions = flags | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // windowFocused keeps a static copy of the focus state.
        windowFocused = hasFocus;
        if (hasFocus) {
            // Main-menu music restarts on focus gain only when one of the seven menu-type screens
            // is current, and game music is not restarted here; losing focus stops both tracks.
            if (game != null)
                if (game.getScreen() != null)
                    if (game.getScreen() instanceof MainMenuScreen ||
                            game.getScreen() instanceof AchievementScreen
                            || game.getScreen() instanceof CashScreen
                            || game.getScreen() instanceof ChooseLevelScreen
                            || game.getScreen() instanceof ChooseModeScreen
                            || game.getScreen() instanceof HelpScreen
                            || game.getScreen() instanceof ShopScreen) {
                        Assets.playMusic(Assets.mainMenuMusic, true);
                    }

        } else {
            Assets.stopMusic(Assets.gameMusic);
            Assets.stopMusic(Assets.mainMenuMusic);
        }
    }

    public int getSystemInsetTop() {
        return systemInsetTop;
    }

    public void notifyCoinsChanged(int newTotal) {
        // Refreshes the cash screen only if GameState currently holds one.
        if (GameState.cashScreen != null)
            GameState.cashScreen.refreshScore(newTotal);
    }

    private void addCoins(int amount) {
        // setBrainStrength stores amount as the new total, so callers pass the old total plus the
        // pack size.
        GameSettings.getInstance().setBrainStrength(amount);
        notifyCoinsChanged(0);
    }

    private class BillingMessageHandler extends Handler {
        public void handleMessage(Message msg) {
            try {
                if (msg.what == 100001) {
                    String sku = (String)msg.obj;
                    // Linear search by SKU; an unknown SKU matches nothing, and no purchase
                    // starts.
                    for (int i = 0; i < products.length; i++) {
                        if (products[i].getSku().equals(sku)) {
                            billing.purchase(products[i]);
                            break;
                        }
                    }
                } else if (msg.what == initBillingMessage) {
                    // Creates and starts the billing manager with the products built in
                    // initBilling; exceptions in either branch are printed and dropped.
                    billing = new BillingManager(publicKey, products);
                    billing.start(ZombieSmasherActivity.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
