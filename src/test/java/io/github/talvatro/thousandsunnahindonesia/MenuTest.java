/*
 * Exercises the floating menu and the ads that MainActivity and SubjectActivity share through
 * BaseActivity, running most checks on both screens. Ad outcomes are scripted through the static
 * load result in MobileAds, whose shown count tells how often an interstitial appeared. Posted ad
 * callbacks, recreation and the menu's delayed hiding happen only once the main looper runs, so
 * checks idle it before asserting.
 */
package io.github.talvatro.thousandsunnahindonesia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AppCompatDelegate;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    @After
    public void noAdServer() {
        // The load result is static, so without this reset a result set by one test would carry
        // into the next; 2 is its starting value.
        MobileAds.setLoadResult(2);
    }

    /** MainActivity and SubjectActivity (static: Robolectric reports no free memory), as the app starts them. */
    private static ActivityController<?>[] screens() {
        // Position 3 with background 3, as a tap on row 3 sends, since 3 % 9 = 3.
        Intent subject = new Intent().putExtra("ADAPTER_POSITION", 3).putExtra("ADAPTER_BACKGROUND", 3);
        return new ActivityController<?>[] {
            Robolectric.buildActivity(MainActivity.class).setup(),
            Robolectric.buildActivity(SubjectActivity.class, subject).setup()};
    }

    private static void idle() {
        // Runs the tasks already due without moving the clock forward, so delayed ones such as the
        // menu's hiding stay queued; the touch test uses idleFor for those.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int icon(FloatingActionButton button) {
        // The button draws its icon as the top layer of its background.
        LayerDrawable layers = (LayerDrawable) button.getBackground();
        // The highest index is the top layer; getCreatedFromResId tells which drawable resource it
        // was loaded from.
        return shadowOf(layers.getDrawable(layers.getNumberOfLayers() - 1)).getCreatedFromResId();
    }

    @Test
    public void dayNightItemSwitchesTheModeAndRecreates() {
        for (ActivityController<?> controller : screens()) {
            BaseActivity before = (BaseActivity) controller.get();
            FloatingActionButton item = before.findViewById(R.id.fab_item_daynight);
            assertEquals(before.getString(R.string.night_mode), item.getLabelText());
            assertEquals(R.drawable.ic_moon, icon(item));
            item.performClick();
            // Only after idle() does the controller hold a new instance, which shows that the
            // click recreated the activity.
            idle();
            // The default of true means the check passes only if the click stored false.
            assertFalse(before.getPrefs().getBoolean("NightModeIsOff", true));
            // The default night mode is process-wide, so the second click below must put it back
            // to MODE_NIGHT_NO before the next screen expects the night-mode label again.
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
            BaseActivity after = (BaseActivity) controller.get();
            assertTrue(after != before);
            item = after.findViewById(R.id.fab_item_daynight);
            assertEquals(after.getString(R.string.day_mode), item.getLabelText());
            assertEquals(R.drawable.ic_sun, icon(item));
            item.performClick();
            idle();
            assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
            assertEquals(before.getString(R.string.night_mode), ((FloatingActionButton) controller.get().findViewById(R.id.fab_item_daynight)).getLabelText());
        }
    }

    @Test
    public void fullscreenItemTogglesTheWindowFlag() {
        for (ActivityController<?> controller : screens()) {
            BaseActivity activity = (BaseActivity) controller.get();
            FloatingActionButton item = activity.findViewById(R.id.fab_item_fullscreen);
            assertEquals(activity.getString(R.string.enter_fullscreen), item.getLabelText());
            item.performClick();
            assertFalse(activity.getPrefs().getBoolean("FullScreenIsOff", true));
            assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
            assertEquals(activity.getString(R.string.exit_fullscreen), item.getLabelText());
            assertEquals(R.drawable.ic_exit_fullscreen, icon(item));
            item.performClick();
            assertTrue(activity.getPrefs().getBoolean("FullScreenIsOff", false));
            assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
            assertEquals(activity.getString(R.string.enter_fullscreen), item.getLabelText());
            assertEquals(R.drawable.ic_enter_fullscreen, icon(item));
        }
    }

    @Test
    public void moreAppsItemOpensTheStoresDeveloperPage() {
        for (ActivityController<?> controller : screens()) {
            controller.get().findViewById(R.id.fab_item_more_apps).performClick();
            Intent started = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertTrue(started.getDataString().startsWith("https://play.google.com/store/apps/dev?id="));
        }
    }

    @Test
    public void shareItemSendsTheAppsPackageName() {
        for (ActivityController<?> controller : screens()) {
            controller.get().findViewById(R.id.fab_item_share).performClick();
            Intent started = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, started.getAction());
            assertEquals("text/plain", started.getType());
            assertTrue(started.getStringExtra(Intent.EXTRA_TEXT).contains("io.github.talvatro.thousandsunnahindonesia"));
        }
    }

    @Test
    public void showAdItemLoadsAndShowsAnAdOrTellsWhyNot() {
        for (ActivityController<?> controller : screens()) {
            View item = controller.get().findViewById(R.id.fab_item_show_ad);
            ShadowToast.reset();
            MobileAds.setLoadResult(MobileAds.LOADED);
            item.performClick();
            // The second tap comes before the looper runs, while the first load is still under
            // way, and must add no toast and no second show.
            item.performClick();
            assertEquals(1, ShadowToast.shownToastCount());
            assertEquals(controller.get().getString(R.string.ad_loading), ShadowToast.getTextOfLatestToast());
            // The shown count is static and never reset, so the check compares with its value
            // before idling.
            int shown = MobileAds.getShownCount();
            idle();
            assertEquals(shown + 1, MobileAds.getShownCount());
            assertEquals(1, ShadowToast.shownToastCount());
        }
        View item = screens()[0].get().findViewById(R.id.fab_item_show_ad);
        // Code 2 ends with check_internet and 3 with no_ads; with 0 the latest toast stays
        // ad_loading, so that code adds no message of its own.
        assertLoadFailureToasts(item, 2, item.getContext().getString(R.string.check_internet));
        assertLoadFailureToasts(item, 3, item.getContext().getString(R.string.no_ads));
        assertLoadFailureToasts(item, 0, item.getContext().getString(R.string.ad_loading));
    }

    private static void assertLoadFailureToasts(View item, int code, String lastToast) {
        ShadowToast.reset();
        MobileAds.setLoadResult(code);
        item.performClick();
        idle();
        assertEquals(lastToast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backFinishesAtFirstAndLaterShowsALoadedInterstitial() {
        // Preferences start empty in each Robolectric test, so this is a first back press: the
        // activity finishes and IsFirstTimeBack is stored as false.
        BaseActivity first = (BaseActivity) Robolectric.buildActivity(MainActivity.class).setup().get();
        first.onBackPressed();
        assertTrue(first.isFinishing());
        assertFalse(first.getPrefs().getBoolean("IsFirstTimeBack", true));

        // A later back press also finishes, since the load result is 2 here and no interstitial is
        // loaded.
        BaseActivity main = (BaseActivity) Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        assertTrue(main.isFinishing());

        // Set before SubjectActivity is built, so the load the test expects it to start answers
        // LOADED once the looper runs.
        MobileAds.setLoadResult(MobileAds.LOADED);
        BaseActivity subject = (BaseActivity) screens()[1].get();
        idle();
        subject.onBackPressed();
        // With an ad loaded, back shows it instead of finishing; the next idle delivers
        // onAdClosed, and only then does the activity finish.
        assertFalse(subject.isFinishing());
        idle();
        assertTrue(subject.isFinishing());
    }

    @Test
    public void touchShowsTheMenuForTwoSecondsUnlessOpened() {
        for (ActivityController<?> controller : screens()) {
            BaseActivity activity = (BaseActivity) controller.get();
            FloatingActionMenu menu = controller.get().findViewById(R.id.fab);
            assertEquals(View.INVISIBLE, menu.getVisibility());
            touch(activity);
            assertEquals(View.VISIBLE, menu.getVisibility());
            // idleFor moves the clock 2000 ms and runs what falls due, so the hiding is posted for
            // at most two seconds after the touch.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
            assertEquals(View.INVISIBLE, menu.getVisibility());

            touch(activity);
            menu.open(false);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
            assertEquals(View.VISIBLE, menu.getVisibility());
            touch(activity);
            // A touch while the menu is open closes it within 500 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertFalse(menu.isOpened());
        }
    }

    /** A finger down on the middle of the screen. */
    private static void touch(BaseActivity activity) {
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 160, 200, 0));
    }

    @Test
    public void everyScreenRequestsABanner() {
        for (ActivityController<?> controller : screens()) {
            // getRequest holds what loadAd last received, so non-null means set-up requested a
            // banner.
            assertNotNull(((AdView) controller.get().findViewById(R.id.bottomAdView)).getRequest());
        }
    }
}
