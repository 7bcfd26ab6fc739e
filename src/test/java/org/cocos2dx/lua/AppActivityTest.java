/*
 * Drives AppActivity under Robolectric through its start-up permission flow and its static bridge
 * methods, asserting on what they leave behind: dialogs, files, window flags, started activities
 * and calls logged as reaching Lua. Most tests begin with GameTest.launch, which grants storage
 * first; the two start-up tests build the activity themselves to see the permission request.
 * Effects checked after a call are awaited by draining the main looper with idle(). The lua() list
 * grows over a test, so later assertions include earlier entries.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class AppActivityTest extends GameTest {
    /**
     * The one permission the activity must ask for, compared as a list with the request.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void startAsksForStorageThenShowsTheEngineAndSetsUp() {
        // Built without launch, so storage is not yet granted and the first request is visible.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Code 1 is the code handed back to onRequestPermissionsResult below.
        assertEquals(1, request.requestCode);
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(request.requestedPermissions));

        // The shadow grant and the result callback together stand for the user accepting.
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();

        assertTrue(activity.getGLSurfaceView().isShown());
        // The chosen resource folder is read back from the ResourcesInfo preferences: the app's
        // files folder on the primary external storage, which must also exist on disk.
        String path = activity.getSharedPreferences("ResourcesInfo", 0).getString("StorageFullPath", "");
        assertEquals(Environment.getExternalStorageDirectory() + "/Android/data/kr.tl.girls/files", path);
        assertTrue(new File(path).isDirectory());
        assertNotNull(activity.mPayHelper);
        assertFalse(logs("Adjust").isEmpty());
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        assertFalse(AppActivity.getIdfa().isEmpty());
    }

    @Test
    public void refusedPermissionShowsTheTipWhoseOkAsksAgain() {
        // Denying once must show the tip, whose OK raises a fresh request with the same code,
        // while the engine view stays absent.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});

        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("게임을 시작할려면 [허가] 버튼을 눌러주세요.", shadowOf(tip).getMessage().toString());
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.PermissionsRequest again = shadowOf(activity).getLastRequestedPermission();
        assertNotSame(first, again);
        assertEquals(1, again.requestCode);
        assertTrue(activity.getGLSurfaceView() == null);
    }

    @Test
    public void lowMemoryWarningsReachTheRegisteredHandlerOnceEach() {
        AppActivity activity = launch();
        // Registering 0 and then calling leaves lua() empty, so nothing reaches Lua for handler 0.
        AppActivity.registerLowMenoryScriptHandler(0);
        AppActivity.CallLowMenoryScriptHandler(0);
        assertEquals(Collections.emptyList(), lua());

        AppActivity.registerLowMenoryScriptHandler(7);
        // A RUNNING_LOW trim reaches handler 7 once with an empty value; onLowMemory adds a second
        // entry without idling, and calling with 0 still reaches the registered 7 for a third.
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        idle();
        assertEquals(Arrays.asList("7:"), lua());
        activity.onLowMemory();
        assertEquals(Arrays.asList("7:", "7:"), lua());
        AppActivity.CallLowMenoryScriptHandler(0);
        assertEquals(Arrays.asList("7:", "7:", "7:"), lua());
    }

    @Test
    public void alertButtonsCallLua() {
        launch();
        // With two labels, the positive button maps to gSysAlertOnBtn2.
        AppActivity.alert("Title", "Text", "Cancel", "OK");
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Title", shadowOf(dialog).getTitle().toString());
        assertEquals("Text", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList("gSysAlertOnBtn2:"), lua());

        // An empty second label hides the positive button, and the negative one maps to
        // gSysAlertOnBtn1.
        AppActivity.alert("Title", "Text", "OK", "");
        idle();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(Arrays.asList("gSysAlertOnBtn2:", "gSysAlertOnBtn1:"), lua());
    }

    @Test
    public void bundledAssetsAreCopied() throws Exception {
        AppActivity activity = launch();
        File bundleRes = new File(activity.getFilesDir(), "bundleRes");
        // A single top-level asset is copied straight into bundleRes under the files folder.
        AppActivity.copyAppPathToBundleResPath("top.txt");
        assertEquals("top\n", new String(Files.readAllBytes(new File(bundleRes, "top.txt").toPath())));

        // Robolectric lists the asset root with whole paths, so a folder is copied by copyAssets itself
        AppActivity.copyAssets(activity, "bundle", bundleRes + "/bundle");
        assertEquals("first\n", new String(Files.readAllBytes(new File(bundleRes, "bundle/a.txt").toPath())));
        assertEquals("second\n", new String(Files.readAllBytes(new File(bundleRes, "bundle/sub/b.txt").toPath())));
    }

    @Test
    public void expansionFileIsFoundAndUnpacked() throws Exception {
        AppActivity activity = launch();
        // The expansion file path is main.1.<package>.obb under Android/obb; with no file there,
        // both the existence check and unpacking report false.
        String obb = AppActivity.getObbFilePath();
        assertEquals(Environment.getExternalStorageDirectory() + "/Android/obb/kr.tl.girls/main.1.kr.tl.girls.obb", obb);
        assertFalse(AppActivity.isExitObbFile());
        assertFalse(AppActivity.unZipObb());

        new File(obb).getParentFile().mkdirs();
        // An entry named with ../ must make unpacking fail and leave nothing outside the target
        // folder.
        Files.write(new File(obb).toPath(), zip("../escaped.txt"));
        assertTrue(AppActivity.isExitObbFile());
        assertFalse(AppActivity.unZipObb());
        assertFalse(new File(activity.getFilesDir(), "escaped.txt").exists());

        byte[] whole = zip("res/", "res/data.txt", "res/more.bin");
        // A zip cut to half its bytes must fail; the whole one then unpacks under files/unzipObb
        // with full content, the text reading packed and the .bin keeping all 20000 bytes.
        Files.write(new File(obb).toPath(), Arrays.copyOf(whole, whole.length / 2));
        assertFalse(AppActivity.unZipObb());
        Files.write(new File(obb).toPath(), whole);
        assertTrue(AppActivity.unZipObb());
        File unpacked = new File(activity.getFilesDir(), "unzipObb/res/data.txt");
        assertEquals("packed", new String(Files.readAllBytes(unpacked.toPath())));
        assertEquals(20000, new File(activity.getFilesDir(), "unzipObb/res/more.bin").length());
    }

    /** A zip whose files hold "packed", save a .bin of 20000 random bytes. */
    private static byte[] zip(String... names) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String name : names) {
                zip.putNextEntry(new ZipEntry(name));
                if (name.endsWith(".bin")) {
                    byte[] random = new byte[20000];
                    // A fixed seed keeps the archive the same from run to run.
                    new Random(1).nextBytes(random);
                    zip.write(random);
                } else if (!name.endsWith("/")) {
                    zip.write("packed".getBytes());
                }
            }
        }
        return bytes.toByteArray();
    }

    @Test
    public void clipboardTextGoesRoundToLua() {
        launch();
        AppActivity.copyToClipboard("hello");
        idle();
        // 3 is the Lua handler that must receive the copied text as JSON under pasteStr.
        AppActivity.getClipText(3);
        idle();
        assertEquals(Arrays.asList("3:{\"pasteStr\":\"hello\"}"), lua());
    }

    @Test
    public void systemUiIsImmersiveAndCutoutUsed() {
        AppActivity activity = launch();
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(0);
        AppActivity.staticCloseSystemUI();
        idle();
        // Only these three bits are compared, so other flags on the view don't matter; each check
        // starts from 0, so the flags must be set anew.
        int immersive = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        assertEquals(immersive, decor.getSystemUiVisibility() & immersive);

        decor.setSystemUiVisibility(0);
        // Regaining focus alone must bring immersive mode back.
        activity.onWindowFocusChanged(true);
        assertEquals(immersive, decor.getSystemUiVisibility() & immersive);

        // Resetting the mode to 0 first shows that setCutout is what sets SHORT_EDGES.
        activity.getWindow().getAttributes().layoutInDisplayCutoutMode = 0;
        activity.setCutout();
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
    }

    @Test
    public void reviewOpensTheStorePage() {
        AppActivity activity = launch();
        AppActivity.staticReview();
        // The store page is opened with a market: URI naming this package.
        assertEquals("market://details?id=kr.tl.girls",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void deviceFiguresAreRead() {
        launch();
        assertTrue(AppActivity.getAvailableSpace() > 0);
        // Memory figures are strings that must parse as floats; total must be above 0, free may be
        // 0.
        assertTrue(Float.parseFloat(AppActivity.getTotalMemory()) > 0);
        assertTrue(Float.parseFloat(AppActivity.getAvailMemory()) >= 0);
        // Exactly three fields separated by |, escaped because split takes a regex.
        assertEquals(3, AppActivity.getAndroidInfo().split("\\|").length);
    }

    @Test
    public void uuidIsKeptInTheDocumentsFolder() {
        launch();
        // The public Documents folder is created first, since the UUID file is expected there.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).mkdirs();
        String uuid = AppActivity.getUUID();
        // A second call must return the same UUID, with the file tl_girls/game.conf in place.
        assertEquals(uuid, AppActivity.getUUID());
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
                "tl_girls/game.conf").isFile());
    }

    @Test
    public void galleryTakesAnImageAndRefusesAMissingOne() throws Exception {
        AppActivity activity = launch();
        // A real PNG from image() is saved; a path with no file gives fail.
        assertEquals("success", AppActivity.saveImageToGallery(image(activity)));
        assertEquals("fail", AppActivity.saveImageToGallery(activity.getCacheDir() + "/missing.png"));
    }

    @Test
    public void screenFitFrameAddsSidePiecesOnlyOnAWiderScreen() {
        AppActivity activity = launch();
        ViewGroup frame = (ViewGroup) activity.getGLSurfaceView().getParent();
        // A 2000 by 1080 frame whose view is 2000 wide, with a design rate of 1.78.
        String wide = "{\"x\":0,\"y\":100,\"width\":2000,\"height\":880,\"frameWidth\":2000,\"frameHeight\":1080,"
                + "\"bottomPosY\":980,\"bottomHeight\":100,\"topPosY\":0,\"topHeight\":100,\"designRate\":1.78}";
        AppActivity.showScreenFitView(wide);
        idle();
        assertEquals(1 + 4, frame.getChildCount());

        // replace turns both width and frameWidth into 1920, a ratio of about 1.78, and the frame
        // must then hold two more children than after the first call.
        AppActivity.showScreenFitView(wide.replace("2000", "1920"));
        idle();
        assertEquals(1 + 4 + 2, frame.getChildCount());
    }

    @Test
    public void multiTouchIsSetAndReadBack() {
        launch();
        // The setting is stored as the strings close and open and read back unchanged.
        AppActivity.setMultipleTouchEnabled("close");
        idle();
        assertEquals("close", AppActivity.isMultipleTouchEnabled());
        AppActivity.setMultipleTouchEnabled("open");
        idle();
        assertEquals("open", AppActivity.isMultipleTouchEnabled());
    }
}
