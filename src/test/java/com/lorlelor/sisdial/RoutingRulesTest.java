package com.lorlelor.sisdial;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlelor.sisdial.app.constants.AppConstants.EventIds;
import com.lorlelor.sisdial.app.controller.ApplicationController;
import com.lorlelor.sisdial.app.controller.UiController;
import com.lorlelor.sisdial.app.factories.ViewFactory;
import com.lorlelor.sisdial.app.factories.ViewFactory.ScreenIds;
import com.lorlelor.sisdial.ui.activity.HomeActivity;
import com.lorlelor.sisdial.ui.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.lorlelor.sisdial.HomeJobsTest.pick;
import static com.lorlelor.sisdial.HomeJobsTest.shown;
import static com.lorlelor.sisdial.HomeJobsTest.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's rows by login state, the rows a guest may not open, and ids that map to no screen. */
public class RoutingRulesTest extends AppTestBase {

    static String lastRow(HomeActivity home) {
        ListView drawer = home.findViewById(R.id.lv_drawer);
        ListAdapter rows = drawer.getAdapter();
        return ((TextView) rows.getView(rows.getCount() - 1, null, drawer).findViewById(R.id.tv_slidemenu_layout))
                .getText().toString();
    }

    @Test
    public void guestsHaveNoLogoutRow() throws Exception {
        HomeActivity guest = startHome();
        assertEquals(11, ((ListView) guest.findViewById(R.id.lv_drawer)).getAdapter().getCount());
        assertEquals("Change Password", lastRow(guest));

        loggedIn();
        HomeActivity user = startHome();
        assertEquals(12, ((ListView) user.findViewById(R.id.lv_drawer)).getAdapter().getCount());
        assertEquals("Logout", lastRow(user));
    }

    @Test
    public void guestsAreAskedToLoginForOrdersSettingsAndPassword() throws Exception {
        HomeActivity guest = startHome();
        for (int row : new int[]{3, 7, 10}) {
            int toasts = ShadowToast.shownToastCount();
            pick(guest, row);
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals("Please Login", ShadowToast.getTextOfLatestToast());
            assertEquals(HomeFragment.class, shown(guest).getClass());
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }

    @Test
    public void idsWithoutAScreenOpenNothing() {
        startHome(); // the screen in front, from which events start the next one
        assertThrows(IllegalStateException.class, () -> ApplicationController.getInstance().handleEvent(999));
        assertThrows(IllegalStateException.class,
                () -> ApplicationController.getInstance().handleEvent(EventIds.LAUNCH_PATIENTS_SCREEN));
        assertThrows(IllegalStateException.class, () -> ViewFactory.getActivityClass(ScreenIds.STOREDESC_SCREEN));
        assertThrows(IllegalStateException.class, () -> ViewFactory.getActivityClass(EventIds.LAUNCH_HOME_SCREEN));

        // A mapped event whose screen has no class: UiController swallows the error.
        ApplicationController.getInstance().handleEvent(EventIds.LAUNCH_STORE_DESC_SCREEN);
        UiController.getInstance().launchActivity(ScreenIds.HISTORY_SCREEN);
        assertNull(shadowOf(app).getNextStartedActivity());

        ApplicationController.getInstance().handleEvent(EventIds.LAUNCH_LOGIN_SCREEN);
        assertTrue(shadowOf(app).getNextStartedActivity().getComponent().getClassName().endsWith(".LoginActivity"));
    }
}
