package com.caltavik.basic.fragment.help;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Adds the view-less helper fragments, tagged with their class name.
 */
public class HelpFragmentUtils {

    /**
     * Adds the fragment unless it is already added, and commits at once, so the caller can use it
     * right after.
     */
    public static void init(FragmentManager fragmentManager, Fragment fragment) {
        if (!fragment.isAdded()) {
            fragmentManager.beginTransaction()
                    .add(fragment, fragment.getClass().getName())
                    .commitNow();
        }
    }
}
