package com.lorlelor.sisdial;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host would: the launcher activity that the manifest names, then the
 * screen it opens once the splash delay has passed. Run it against a server of your own with
 * mvn -q test -Dtest=StartAppTest -DhostUrl=http://127.0.0.1:8080
 */
public class StartAppTest extends AppTestBase {

    @Test
    public void newUserSeesLoginAfterSplash() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = start(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity shown = start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        System.out.println("Screen shown after the splash: " + shown.getClass().getSimpleName());
        assertEquals("LoginActivity", shown.getClass().getSimpleName());
    }
}
