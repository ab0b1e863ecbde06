/*
 * Singleton that starts the activity mapped to a ViewFactory screen id, taking the Context, and
 * for results the Activity, from ApplicationController. The overloads differ in whether they add a
 * transition animation, extras or flags, and in whether a failed lookup is caught.
 */
package com.lorlelor.sisdial.app.controller;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lorlelor.sisdial.R;
import com.lorlelor.sisdial.app.factories.ViewFactory;

public class UiController {


    /**
     * Created lazily by getInstance; ApplicationController's constructor also triggers it.
     */
    private static UiController sInstance;

    private UiController() {
    }

    public static UiController getInstance() {
        if (sInstance == null)
            sInstance = new UiController();
        return sInstance;
    }

    public void launchActivity(@ViewFactory.ScreenIds int screenId) {
        try {
            // Any exception here, including the IllegalStateException for a screen id with no
            // activity, is caught and only printed, so the caller cannot tell that the launch
            // failed.
            Intent intent = new Intent(ApplicationController.getInstance().getContext(), ViewFactory.getActivityClass(screenId));

            // Only this overload applies the custom animation bundle; the extras, flags and
            // for-result variants open with the default transition.
            Bundle transitionBundle = ActivityOptions.makeCustomAnimation(ApplicationController.getInstance().getContext(), R.anim.animation_click, R.anim.animation_show).toBundle();
            ApplicationController.getInstance().getContext().startActivity(intent, transitionBundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void launchActivity(@ViewFactory.ScreenIds int screenId, @Nullable Bundle extras) {
        try {
            Intent intent = new Intent(ApplicationController.getInstance().getContext(), ViewFactory.getActivityClass(screenId));
            // A null Bundle is skipped, so the target receives an Intent with no extras.
            if (extras != null)
                intent.putExtras(extras);

            ApplicationController.getInstance().getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This overload has no try block, so an unmapped screen id throws to the caller; setFlags
     * replaces any flags already on the Intent.
     */
    public void launchActivity(@ViewFactory.ScreenIds int screenId, int flags) {
        Intent intent = new Intent(ApplicationController.getInstance().getContext(), ViewFactory.getActivityClass(screenId));
        intent.setFlags(flags);

        ApplicationController.getInstance().getContext().startActivity(intent);
    }

    public void launchActivityForResult(@ViewFactory.ScreenIds int screenId, int requestCode) {
        Intent intent = new Intent(ApplicationController.getInstance().getContext(), ViewFactory.getActivityClass(screenId));

        // If no Activity has been set, nothing starts and no error is reported.
        Activity activity = ApplicationController.getInstance().getActivity();
        if (activity != null)
            activity.startActivityForResult(intent, requestCode);
    }

    public void launchFragments(@ViewFactory.ScreenIds int screenId) {

    }
}
