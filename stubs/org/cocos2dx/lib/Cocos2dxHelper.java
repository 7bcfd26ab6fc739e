/* Stand-in for the Cocos2d-x engine's helper: the members that the game's activity calls. */
package org.cocos2dx.lib;

import android.view.DisplayCutout;
import android.view.WindowInsets;

public class Cocos2dxHelper {
    /** The display cutout's insets, left, top, right, bottom, or zeros without one. */
    public static float[] getSafeInsets() {
        float[] insets = new float[4];
        Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
        WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = windowInsets == null ? null : windowInsets.getDisplayCutout();
        if (cutout != null) {
            insets[0] = cutout.getSafeInsetLeft();
            insets[1] = cutout.getSafeInsetTop();
            insets[2] = cutout.getSafeInsetRight();
            insets[3] = cutout.getSafeInsetBottom();
        }
        return insets;
    }

    public static void runOnGLThread(Runnable runnable) {
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(runnable);
    }
}
