package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Runs AppActivity as its host does, and reads what reaches Lua through the bridge's log. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTest {
    @Before
    public void mountStorage() throws Exception {
        // External storage must be mounted for the external paths the activity uses.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // no network here: Bugly then keeps its reports instead of sending them
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // countNo is static, so a value left by an earlier test would carry over. It is reset by
        // reflection before each test.
        Field refusals = AppActivity.class.getDeclaredField("countNo");
        refusals.setAccessible(true);
        refusals.setInt(null, 0);
    }

    /** Launches the game with the storage permission already granted. */
    static AppActivity launch() {
        // The grant comes before the build, so setup goes straight on instead of waiting on a
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        // This runs the tasks posted to the main thread; many AppActivity calls post there.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each call that reached Lua, as "function:value". */
    static List<String> lua() {
        return logs(Cocos2dxLuaJavaBridge.TAG);
    }

    static List<String> logs(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    /** A 4x4 PNG in the cache, written by the activity's own saveImage. */
    static String image(AppActivity activity) {
        // This returns the path of the file saveImage wrote.
        return activity.saveImage(activity, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)).getPath();
    }
}
