/*
 * Gives screens a settings-backed floating action menu (night mode, fullscreen, share, more apps,
 * ad), plus a banner and two interstitial ads. onCreate opens the private settings preferences and
 * sets the default night mode before the subclass's layout exists. onPostCreate then finds the
 * menu and ad views in that layout, so a subclass must call setContentView in its own onCreate
 * after super. The keys NightModeIsOff, FullScreenIsOff and IsFirstTimeBack all read as true when
 * missing. The back-button interstitial loads only if setShowInterstitial(true) ran before
 * onPostCreate, and closing that ad finishes the activity.
 */
package io.github.talvatro.thousandsunnahindonesia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Null until onCreate. Each read below throws UninitializedPropertyAccessException while it is
     * still null, so no method that touches prefs may run earlier.
     */
    public SharedPreferences prefs;
    /**
     * Lazily built id-to-view map behind _$_findCachedViewById. It stays null when a subclass
     * overrides that lookup with its own map.
     */
    private HashMap _$_findViewCache;
    /**
     * Set in setupAds, which onPostCreate calls. onBackPressed throws if it runs before that.
     */
    private InterstitialAd onBackInterstitialAd;

    /**
     * False unless a subclass calls setShowInterstitial. It is read once, in setupAds.
     */
    private boolean showInterstitial;
    /**
     * True while a hide timer is pending, so touches within those two seconds post no second
     * timer. The timer clears it when it runs.
     */
    private boolean fabTimerRunning;

    /**
     * Applies the stored FullScreenIsOff choice to the window and labels the fullscreen item with
     * the opposite action. While fullscreen is off it shows enter_fullscreen and its icon; while
     * it is on it shows exit_fullscreen.
     */
    private final void updateFullscreenFab() {
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
        }
        // 1024 is the fullscreen window flag, 2048 forces the non-fullscreen state
        if (sharedPreferences.getBoolean("FullScreenIsOff", true)) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            FloatingActionButton floatingActionButton = (FloatingActionButton) _$_findCachedViewById(ViewIds.Ids.fab_item_fullscreen);
            Intrinsics.checkExpressionValueIsNotNull(floatingActionButton, "fab_item_fullscreen");
            floatingActionButton.setLabelText(getString(R.string.enter_fullscreen));
            ((FloatingActionButton) _$_findCachedViewById(ViewIds.Ids.fab_item_fullscreen)).setImageResource(R.drawable.ic_enter_fullscreen);
            return;
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        FloatingActionButton floatingActionButton2 = (FloatingActionButton) _$_findCachedViewById(ViewIds.Ids.fab_item_fullscreen);
        Intrinsics.checkExpressionValueIsNotNull(floatingActionButton2, "fab_item_fullscreen");
        floatingActionButton2.setLabelText(getString(R.string.exit_fullscreen));
        ((FloatingActionButton) _$_findCachedViewById(ViewIds.Ids.fab_item_fullscreen)).setImageResource(R.drawable.ic_exit_fullscreen);
    }

    /**
     * Sets only the process-wide default night mode, and a missing key gives MODE_NIGHT_NO.
     * onClickDayNightFab calls recreate() afterwards so the open screen shows the change.
     */
    private final void applyNightMode() {
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
        }
        if (sharedPreferences.getBoolean("NightModeIsOff", true)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
    }

    /**
     * Offers the other mode: the moon icon with night_mode text while night mode is off, and the
     * sun with day_mode while it is on.
     */
    private final void updateDayNightFab() {
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
        }
        if (sharedPreferences.getBoolean("NightModeIsOff", true)) {
            FloatingActionButton floatingActionButton = (FloatingActionButton) _$_findCachedViewById(ViewIds.Ids.fab_item_daynight);
            Intrinsics.checkExpressionValueIsNotNull(floatingActionButton, "fab_item_daynight");
            floatingActionButton.setLabelText(getString(R.string.night_mode));
            ((FloatingActionButton) _$_findCachedViewById(ViewIds.Ids.fab_item_daynight)).setImageResource(R.drawable.ic_moon);
            return;
        }
        FloatingActionButton floatingActionButton2 = (FloatingActionButton) _$_findCachedViewById(ViewIds.Ids.fab_item_daynight);
        Intrinsics.checkExpressionValueIsNotNull(floatingActionButton2, "fab_item_daynight");
        floatingActionButton2.setLabelText(getString(R.string.day_mode));
        ((FloatingActionButton) _$_findCachedViewById(ViewIds.Ids.fab_item_daynight)).setImageResource(R.drawable.ic_sun);
    }

    /**
     * Starts the ads SDK, loads the banner and prepares two interstitials. The tap ad is shown
     * from onAdLoaded, so it appears as soon as a load started by the show-ad item finishes. The
     * back ad waits for onBackPressed to show it.
     */
    private final void setupAds() {
        final InterstitialAd interstitialAd;
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        ((AdView) _$_findCachedViewById(ViewIds.Ids.bottomAdView)).loadAd(new AdRequest.Builder().build());
        // A local captured by both listeners below, so no other method can reach it.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Context applicationContext;
                CharSequence text;
                int duration;
                // Only two codes give feedback: 2 shows check_internet briefly and 3 shows no_ads
                // for longer. Every other code returns without a toast.
                if (errorCode != 2) {
                    if (errorCode != 3) {
                        return;
                    }
                    applicationContext = BaseActivity.this.getApplicationContext();
                    text = BaseActivity.this.getString(R.string.no_ads);
                    duration = Toast.LENGTH_LONG;
                } else {
                    applicationContext = BaseActivity.this.getApplicationContext();
                    text = BaseActivity.this.getString(R.string.check_internet);
                    duration = Toast.LENGTH_SHORT;
                }
                Toast.makeText(applicationContext, text, duration).show();
            }

            @Override
            public void onAdLoaded() {
                // Showing from the load callback means each completed load is displayed at once.
                interstitialAd.show();
            }
        });
        ((FloatingActionButton) _$_findCachedViewById(ViewIds.Ids.fab_item_show_ad)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // While a load is under way the tap does nothing. Otherwise each tap shows a toast
                // and loads again with a newly built request.
                if (!interstitialAd.isLoading()) {
                    Toast.makeText(BaseActivity.this, BaseActivity.this.getString(R.string.ad_loading), Toast.LENGTH_SHORT).show();
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }
            }
        });
        // A second, separate ad object for the back button. It is stored on the field so
        // onBackPressed can check and show it.
        this.onBackInterstitialAd = new InterstitialAd(this);
        InterstitialAd backInterstitialAd = this.onBackInterstitialAd;
        if (backInterstitialAd == null) {
            Intrinsics.throwUninitializedPropertyAccessException("onBackInterstitialAd");
        }
        backInterstitialAd.setAdUnitId("YOUR_ON_BACK_INTERSTITIAL_AD_UNIT_ID");
        // Finishing happens here. This is how the activity closes when onBackPressed shows the ad.
        backInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                BaseActivity.this.finish();
            }
        });
        // Without this flag, onBackInterstitialAd is set up but never loaded here.
        if (this.showInterstitial) {
            backInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Only affects the back ad when called before onPostCreate runs setupAds. Later calls change
     * the field, but nothing reads it again.
     */
    protected final void setShowInterstitial(boolean showInterstitial) {
        this.showInterstitial = showInterstitial;
    }

    /**
     * Returns the cached view for an id and calls findViewById only on a miss. A null result is
     * stored, but get also returns null for it, so a missing view is searched for again on each
     * call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * Throws instead of returning null when called before onCreate.
     */
    public final SharedPreferences getPrefs() {
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
        }
        return sharedPreferences;
    }

    /**
     * While IsFirstTimeBack is missing or true, the press only records false and goes back
     * normally, so the first press never shows the ad. Later presses show the ad if it has loaded
     * and otherwise go back normally.
     */
    @Override
    public void onBackPressed() {
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
        }
        boolean isFirstTimeBack = sharedPreferences.getBoolean("IsFirstTimeBack", true);
        InterstitialAd interstitialAd = this.onBackInterstitialAd;
        if (interstitialAd == null) {
            Intrinsics.throwUninitializedPropertyAccessException("onBackInterstitialAd");
        }
        // This path skips super.onBackPressed(). The activity is finished instead by the
        // onAdClosed callback installed in setupAds.
        if (interstitialAd.isLoaded() && !isFirstTimeBack) {
            interstitialAd.show();
            return;
        }
        if (isFirstTimeBack) {
            SharedPreferences sharedPreferences2 = this.prefs;
            if (sharedPreferences2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
            }
            // apply updates the in-memory preferences at once, so the next press already reads
            // false before the disk write ends.
            sharedPreferences2.edit().putBoolean("IsFirstTimeBack", false).apply();
        }
        super.onBackPressed();
    }

    /**
     * Flips NightModeIsOff, sets the new default mode, closes the menu with animation and
     * recreates the activity. The new instance runs onCreate and onPostCreate, where
     * updateDayNightFab relabels the item.
     */
    public final void onClickDayNightFab(View view) {
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
        }
        SharedPreferences.Editor edit = sharedPreferences.edit();
        SharedPreferences sharedPreferences2 = this.prefs;
        if (sharedPreferences2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
        }
        // A missing key reads as true, so the first tap stores false and turns night mode on.
        edit.putBoolean("NightModeIsOff", !sharedPreferences2.getBoolean("NightModeIsOff", true)).apply();
        applyNightMode();
        ((FloatingActionMenu) _$_findCachedViewById(ViewIds.Ids.fab)).close(true);
        recreate();
    }

    /**
     * Same flip for FullScreenIsOff, but updateFullscreenFab applies it to the current window with
     * no recreate.
     */
    public final void onClickFullScreenFab(View view) {
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
        }
        SharedPreferences.Editor edit = sharedPreferences.edit();
        SharedPreferences sharedPreferences2 = this.prefs;
        if (sharedPreferences2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
        }
        // On the first tap the missing key reads true and false is stored. The window goes
        // fullscreen and the item now offers exit_fullscreen.
        edit.putBoolean("FullScreenIsOff", !sharedPreferences2.getBoolean("FullScreenIsOff", true)).apply();
        updateFullscreenFab();
        ((FloatingActionMenu) _$_findCachedViewById(ViewIds.Ids.fab)).close(true);
    }

    public final void onClickMoreAppsFab(View view) {
        // Opens a web address through an ACTION_VIEW intent, then closes the menu with animation.
        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID")));
        ((FloatingActionMenu) _$_findCachedViewById(ViewIds.Ids.fab)).close(true);
    }

    /**
     * Shares one plain-text line through ACTION_SEND: share_install_app filled in with this app's
     * package name.
     */
    public final void onClickShare(View view) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_install_app, new Object[]{getPackageName()}));
        intent.setType("text/plain");
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setTheme(R.style.AppTheme);
        // Opened privately under the name settings. Every subclass of this class uses the same
        // file, so the toggles carry across screens.
        SharedPreferences sharedPreferences = getSharedPreferences("settings", Context.MODE_PRIVATE);
        Intrinsics.checkExpressionValueIsNotNull(sharedPreferences, "getSharedPreferences(\"se…s\", Context.MODE_PRIVATE)");
        this.prefs = sharedPreferences;
        applyNightMode();
    }

    /**
     * Runs after the subclass's onCreate, so the menu and ad views from its layout can be found.
     * If the layout lacks any of them, the calls below throw.
     */
    @Override
    protected void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        updateDayNightFab();
        updateFullscreenFab();
        ((FloatingActionMenu) _$_findCachedViewById(ViewIds.Ids.fab)).setClosedOnTouchOutside(false);
        ((FrameLayout) _$_findCachedViewById(ViewIds.Ids.fab_container)).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                FloatingActionMenu floatingActionMenu = (FloatingActionMenu) BaseActivity.this._$_findCachedViewById(ViewIds.Ids.fab);
                Intrinsics.checkExpressionValueIsNotNull(floatingActionMenu, "fab");
                floatingActionMenu.setVisibility(View.VISIBLE);
                // Hide the menu again after two seconds unless it has been opened
                if (!fabTimerRunning) {
                    fabTimerRunning = true;
                    ((FloatingActionMenu) BaseActivity.this._$_findCachedViewById(ViewIds.Ids.fab)).postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            FloatingActionMenu floatingActionMenu2 = (FloatingActionMenu) BaseActivity.this._$_findCachedViewById(ViewIds.Ids.fab);
                            Intrinsics.checkExpressionValueIsNotNull(floatingActionMenu2, "fab");
                            if (!floatingActionMenu2.isOpened()) {
                                FloatingActionMenu floatingActionMenu3 = (FloatingActionMenu) BaseActivity.this._$_findCachedViewById(ViewIds.Ids.fab);
                                Intrinsics.checkExpressionValueIsNotNull(floatingActionMenu3, "fab");
                                floatingActionMenu3.setVisibility(View.INVISIBLE);
                            }
                            fabTimerRunning = false;
                        }
                    }, 2000L);
                }
                FloatingActionMenu floatingActionMenu2 = (FloatingActionMenu) BaseActivity.this._$_findCachedViewById(ViewIds.Ids.fab);
                Intrinsics.checkExpressionValueIsNotNull(floatingActionMenu2, "fab");
                // Both branches return false; the open case only adds the animated close.
                if (floatingActionMenu2.isOpened()) {
                    ((FloatingActionMenu) BaseActivity.this._$_findCachedViewById(ViewIds.Ids.fab)).close(true);
                    return false;
                }
                return false;
            }
        });
        // Needs the layout's bottomAdView and fab_item_show_ad, so it runs here rather than in
        // onCreate.
        setupAds();
    }
}
