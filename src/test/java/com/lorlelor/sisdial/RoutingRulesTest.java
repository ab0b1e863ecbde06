/*
 * Checks how screens are reached: the drawer's rows for a guest and for a logged-in user, the rows
 * a guest is refused, and what ApplicationController, UiController and ViewFactory do with ids
 * that have no screen. Each test starts HomeActivity first so events have a screen in front to
 * launch from. Started screens are read from the shadow application's list, where null means
 * nothing was started.
 */
package com.lorlelor.sisdial;

import com.lorlelor.sisdial.app.constants.AppConstants.EventIds;
import com.lorlelor.sisdial.app.controller.ApplicationController;
import com.lorlelor.sisdial.app.controller.UiController;
import com.lorlelor.sisdial.app.factories.ViewFactory;
import com.lorlelor.sisdial.app.factories.ViewFactory.ScreenIds;
import com.lorlelor.sisdial.ui.activity.HomeActivity;
import com.lorlelor.sisdial.ui.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.lorlelor.sisdial.HomeJobsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The drawer's rows by login state, the rows a guest may not open, ids that map to no screen, and
 * events sent without their Bundle.
 */
public class RoutingRulesTest extends AppTestBase {

    @Test
    public void guestsHaveNoLogoutRow() throws Exception {
        HomeActivity guest = startHome();
        // A guest's drawer has 11 rows, ending at "Change Password".
        assertEquals(11, drawerList(guest).getAdapter().getCount());
        assertEquals("Change Password", lastDrawerRowTitle(guest));

        // After login the drawer has one more row, and it is last.
        loggedIn();
        HomeActivity user = startHome();
        assertEquals(12, drawerList(user).getAdapter().getCount());
        assertEquals("Logout", lastDrawerRowTitle(user));
    }

    @Test
    public void guestsAreAskedToLoginForOrdersSettingsAndPassword() throws Exception {
        HomeActivity guest = startHome();
        // Rows 3, 7 and 10 are the orders, settings and password rows named by the test.
        for (int row : new int[]{3, 7, 10}) {
            // Counted before each tap, so exactly one new toast must follow.
            int toasts = ShadowToast.shownToastCount();
            tapDrawerRow(guest, row);
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals("Please Login", ShadowToast.getTextOfLatestToast());
            // The home fragment stays shown and no screen starts.
            assertEquals(HomeFragment.class, shown(guest).getClass());
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }

    @Test
    public void idsWithoutAScreenOpenNothing() {
        startHome(); // the screen in front, from which events start the next one
        // Both an unknown id and a known event with no screen throw IllegalStateException, as does
        // getActivityClass for a screen without a class or when given an event id.
        assertThrows(IllegalStateException.class, () -> ApplicationController.getInstance().handleEvent(999));
        assertThrows(IllegalStateException.class,
                () -> ApplicationController.getInstance().handleEvent(EventIds.LAUNCH_PATIENTS_SCREEN));
        assertThrows(IllegalStateException.class, () -> ViewFactory.getActivityClass(ScreenIds.STOREDESC_SCREEN));
        assertThrows(IllegalStateException.class, () -> ViewFactory.getActivityClass(EventIds.LAUNCH_HOME_SCREEN));

        // A mapped event whose screen has no class: UiController swallows the error.
        ApplicationController.getInstance().handleEvent(EventIds.LAUNCH_STORE_DESC_SCREEN);
        // Both paths end without throwing and without starting anything.
        UiController.getInstance().launchActivity(ScreenIds.HISTORY_SCREEN);
        assertNull(shadowOf(app).getNextStartedActivity());

        // A mapped event still works after those failures and starts LoginActivity.
        ApplicationController.getInstance().handleEvent(EventIds.LAUNCH_LOGIN_SCREEN);
        assertTrue(shadowOf(app).getNextStartedActivity().getComponent().getClassName().endsWith(".LoginActivity"));
    }

    @Test
    public void eventsWithoutTheirBundleStillOpenTheScreen() {
        startHome();
        // Sent without a Bundle, the event still starts HomeActivity.
        ApplicationController.getInstance().handleEvent(EventIds.LAUNCH_HOME_SCREEN);
        assertTrue(shadowOf(app).getNextStartedActivity().getComponent().getClassName().endsWith(".HomeActivity"));
    }
}
