/*
 * Robolectric tests of the app's start, from the agreement dialog on StartPageActivity to the tabs
 * of MainActivity. Every activity is built through start, which records its controller in a static
 * list. destroyActivities then tears each one down after every test and clears the SPUtils store,
 * so no state carries into the next test. agreeAndOpenMain accepts the dialog, takes the intent
 * the start page launched and builds MainActivity from it. The tests then check which fragment the
 * tab container holds.
 */
package com.calvimex.dvrpv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.calvimex.dvrpv.base.App;
import com.calvimex.dvrpv.ui.main.MainActivity;
import com.calvimex.dvrpv.ui.startpage.StartPageActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AboutFragment;
import unnamed.ConnectManagerFragment;
import unnamed.ShellHolder;

/** The app's start: App as the Application, StartPageActivity launched, then MainActivity's tabs. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** Activities built here, destroyed after each test so that none outlives it in the activity list. */
    private static final List<ActivityController<?>> built = new ArrayList<>();

    private static <T extends android.app.Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        // setup runs create, start, resume and visible, so the returned activity is already on
        // screen.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        built.add(controller);
        return controller;
    }

    @After
    public void destroyActivities() {
        for (ActivityController<?> controller : built) {
            // Activities that are already destroyed are skipped; the others go through pause and
            // stop before destroy.
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
        // Emptying the static list keeps the next test from touching this test's controllers.
        built.clear();
        // utilcode's SPUtils keeps its store across the tests' applications.
        com.blankj.utilcode.util.SPUtils.getInstance().clear(true);
    }

    private static void idle() {
        // Runs the main looper's tasks due within the next two seconds of simulated time, so
        // delayed dialogs and launches happen before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static Intent nextStarted() {
        // Takes the next recorded activity launch off the shadow application's queue; null when
        // nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static ActivityController<MainActivity> agreeAndOpenMain() {
        start(StartPageActivity.class, null);
        idle();
        // The latest dialog is expected to be the start page's agreement dialog, shown on a first
        // start.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Robolectric only records launches, so MainActivity is built from the same intent the
        // positive button started.
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return start(MainActivity.class, next);
    }

    private static MainActivity agreeOnFirstStart() {
        return agreeAndOpenMain().get();
    }

    private static Fragment tabPage(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_tab_container);
    }

    @Test
    public void agreeingOnFirstStartOpensTheConnectTabAndIsRemembered() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        MainActivity main = agreeOnFirstStart();
        assertTrue(tabPage(main) instanceof ConnectManagerFragment);

        // After agreeing, a second start page must not show a dialog it owns, which shows that the
        // agreement was stored.
        ActivityController<StartPageActivity> second = start(StartPageActivity.class, null);
        idle();
        Dialog latest = ShadowDialog.getLatestDialog();
        assertFalse(latest != null && latest.isShowing() && latest.getOwnerActivity() == second.get());
    }

    @Test
    public void disagreeingClosesTheApp() {
        StartPageActivity start = start(StartPageActivity.class, null).get();
        idle();
        // The app ends its process (System.exit); a security manager turns that into an exception here.
        System.setSecurityManager(new SecurityManager() {
            // Every permission is allowed, so the manager can later be removed with null; only
            // exit is refused.
            @Override public void checkPermission(java.security.Permission perm) { }
            // The exit status goes into the message, which the test expects to read "exit 0".
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        String exit = null;
        try {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            idle();
        } catch (SecurityException e) {
            exit = e.getMessage();
        } finally {
            // Removed in finally so later tests run without the manager even when no exit
            // happened.
            System.setSecurityManager(null);
        }
        assertEquals("exit 0", exit);
        // Disagreeing must not launch any activity.
        assertNull(nextStarted());
    }

    @Test
    public void eachTabShowsItsPageAndTheTabSurvivesRecreation() {
        ActivityController<MainActivity> controller = agreeAndOpenMain();
        MainActivity main = controller.get();
        BottomNavigationView nav = main.findViewById(R.id.main_bottom_nav);
        // setSelectedItemId acts like a tap and fires the selection listener that swaps the page.
        nav.setSelectedItemId(R.id.tab_files);
        idle();
        assertTrue(tabPage(main) instanceof ShellHolder);
        nav.setSelectedItemId(R.id.tab_about);
        idle();
        assertTrue(tabPage(main) instanceof AboutFragment);
        // recreate replaces the activity and restores its saved state, so later checks read
        // controller.get() and not the old main.
        controller.recreate();
        idle();
        assertTrue(tabPage(controller.get()) instanceof AboutFragment);
        BottomNavigationView recreatedNav = controller.get().findViewById(R.id.main_bottom_nav);
        // The selected tab comes back along with the page.
        assertEquals(R.id.tab_about, recreatedNav.getSelectedItemId());
    }
}
