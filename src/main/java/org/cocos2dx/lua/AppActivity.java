/*
 * Main activity of a cocos2d-x Lua game. It connects the Lua scripts to Android services through
 * static methods, and those methods reach the running instance through mActivity. onCreate puts
 * the window into full screen and publishes the instance. It then loops on the storage-write
 * permission until it is granted; permissionComplete then starts the engine, picks a storage root,
 * and sets up payments, sharing, crash reporting, attribution and analytics. Lua callbacks are
 * kept as integer function ids in static fields, where 0 or -1 means none. Android work is posted
 * to the UI thread, and each result is handed to Lua on the GL thread or from a UI or SDK
 * callback.
 */
package org.cocos2dx.lua;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentCallbacks;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnDeviceIdsRead;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.tweetcomposer.ComposerActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Properties;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import kr.tl.StorageVolumes;
import kr.tl.c_2;
import kr.tl.girls.R;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing ComponentCallbacks2 routes graded memory levels into onTrimMemory. Static state is
 * shared by whichever instance last ran onCreate as task root.
 */
public class AppActivity extends Cocos2dxActivity implements ComponentCallbacks2 {
    /**
     * Root directory chosen at startup; ddwStoragePath assigns it inside permissionComplete, and
     * it stays null before that, so getAvailableSpace must not run earlier.
     */
    private static String mPathAppFile; //设备存储路径

    /**
     * The alert texts are parked in these statics by alert() and read later by alertImpl on the UI
     * thread, so a second alert call made before the first dialog is built overwrites them.
     */
    private static String btn1 = "";
    private static String btn2 = "";
    private static String title = "";
    private static String content = "";
    /**
     * Lua function id that getClipText reports to; -1 means no receiver. It is read when the GL
     * runnable runs, so the most recent registration wins.
     */
    protected static int mPasteFunc = -1;
    /**
     * Lua function id that onPayCb calls with the purchase result; 0 means nobody is told.
     */
    private static int ProductCallBack = 0; //内购回调函数
    /**
     * One Lua id shared by onLowMemory, onTrimMemory and CallLowMenoryScriptHandler; 0 silences
     * all three paths.
     */
    private static int MemoryWarningCallBack = 0;
    /**
     * ddwDevicePath writes the chosen storage path under this key, and permissionComplete reads it
     * back right after.
     */
    private static String keyStorageFullPath = "StorageFullPath"; //存储关键字
    /**
     * Name of the private SharedPreferences file that holds the storage path.
     */
    private static String keyResourcesInfo = "ResourcesInfo"; //资源目录存储关键字
    /**
     * Request code for the storage permission; onRequestPermissionsResult handles only this code.
     */
    private static final int CODE_DISK = 1;
    /**
     * Assigned in onCreate only when the activity is the task root. Every static bridge method
     * dereferences it, so none may be called before that.
     */
    public static AppActivity mActivity;
    /**
     * Counts how many times the permission result came back not granted; at 0 the system prompt is
     * shown directly, otherwise an explanatory dialog comes first.
     */
    private static int countNo = 0;
    /**
     * References to the most recent decoration views; createScreenFitView replaces them on each
     * call without removing the earlier views.
     */
    private ImageView topImageView;
    private ImageView bottomImageView;

    /* Google内购 成员实例 */
    c_2 mPayHelper;
    public static int OBB_VERSION_CODE = 1;

    /**
     * Event logger created in ddwFb; logFacebook depends on it existing.
     */
    private AppEventsLogger logger;

    /**
     * Stays null until ddwFireBase runs in permissionComplete; the fire* methods check for null
     * and drop the call until then.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Lua function id for asynGetIdfa; -1 means no receiver.
     */
    static protected int mIdfaFunc = -1;
    /**
     * Cached advertising id, "" until one of the getGoogleAdId callbacks fills it in.
     */
    private static String mIdfa = "";
    private static final String ADJUST_TOKEN = "YOUR_ADJUST_APP_TOKEN";

    /**
     * Stored by registerSysAlertScriptHandler. The dialog buttons in alertImpl report through the
     * Lua globals gSysAlertOnBtn1/gSysAlertOnBtn2 by name.
     */
    private static int SysAlertCallBack1 = 0;
    private static int SysAlertCallBack2 = 0;
    /**
     * Lua id told which share finished, with "fb" or "tw"; 0 means no receiver.
     */
    private static int shareCallBack = 0;

    /**
     * Passing 0 turns off every low-memory notification, because all three senders test for a
     * non-zero id.
     */
    public static void registerLowMenoryScriptHandler(int nFunID)
    {
        MemoryWarningCallBack = nFunID;
    };

    /**
     * The argument is not read. The Lua call runs on the caller's own thread, so calling this from
     * a non-GL thread runs Lua there.
     */
    public static void CallLowMenoryScriptHandler(int value)
    {
        if(MemoryWarningCallBack != 0){
            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(MemoryWarningCallBack, "");
        }
    };

    /**
     * Registered in onCreate through registerComponentCallbacks, so a system onLowMemory also
     * reaches Lua, on top of the graded levels handled by onTrimMemory. Configuration changes are
     * ignored.
     */
    public static class LowMemoryCallBack implements ComponentCallbacks{

        @Override
        public void onLowMemory() {
            if(MemoryWarningCallBack != 0){
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(MemoryWarningCallBack, "");
            }
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {

        }
    }

    public static void registerSysAlertScriptHandler(int nFun1, int nFun2) {
        SysAlertCallBack1 = nFun1;//确认
        SysAlertCallBack2 = nFun2;//取消
    }

    //android原生alert
    public static void alert(String title1, String content1, String btn11, String btn21) {
        // Builds nothing here; it stores the texts and posts alertImpl to the UI thread, because
        // dialogs must be created there. The Lua caller returns at once, and the chosen button
        // arrives later through a global Lua function.
        title = title1;
        content = content1;
        btn1 = btn11;
        btn2 = btn21;

        //通过当前的实例调用runOnUiThread方法
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alertImpl();
            }
        });
    }

    public static void alertImpl() {
        AlertDialog.Builder alert = null;
        // A non-empty btn2 gives a two-button dialog, with btn2 as the positive button reporting
        // gSysAlertOnBtn2 and btn1 as the negative one reporting gSysAlertOnBtn1. An empty btn2
        // leaves only btn1. setCancelable(false) blocks back and outside taps, so the dialog
        // closes only through a button and one Lua global is always called.
        if (btn2.length() > 0) {
            alert = new AlertDialog
                    .Builder(mActivity)
                    .setCancelable(false)
                    .setTitle(title)
                    .setMessage(content)
                    .setPositiveButton(btn2,
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("gSysAlertOnBtn2", "");
                                }
                            });
            alert.setNegativeButton(btn1,
                    new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("gSysAlertOnBtn1", "");
                        }
                    }).create().show();
        } else {
            alert = new AlertDialog
                    .Builder(mActivity)
                    .setCancelable(false)
                    .setTitle(title)
                    .setMessage(content);
            alert.setNegativeButton(btn1,
                    new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("gSysAlertOnBtn1", "");
                        }
                    }).create().show();
        }
    }

    /**
     * 将Assets根目录下名为fileName的目录或文件拷贝到应用程序沙盒的bundleRes目录
     *
     * @param fileName 拷贝到沙盒的目录名
     */
    public static void copyAppPathToBundleResPath(String fileName) {
        // Copies a single top-level asset entry into filesDir/bundleRes/<fileName>. The name must
        // match an entry of the asset root exactly, and a name that is absent copies nothing.
        String[] fileNames = null;
        try {
            //得到assets根目录下的所有文件及文件夹名
            fileNames = mActivity.getAssets().list("");
            String internalPath = mActivity.getFilesDir().getAbsolutePath() + "/bundleRes";
            if (fileNames.length > 0) {
                for (String allFileName : fileNames) {
                    // Only the first exact match is copied; the loop stops right after it.
                    if (fileName.equals(allFileName)) {
                        copyAssets(mActivity, allFileName, internalPath + "/" + allFileName);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including a missing assets listing or an IO error part way, is only
            // printed; files already copied stay on disk.
            e.printStackTrace();
        }
    }

    /**
     * 递归拷贝assets中的目录或文件
     *
     * @param assetsFilePath eg: Main/AAA/BBB/XXX.java --> Main/AAA/BBB
     * @param targetFileFullPath 目标路径
     * @throws Exception
     */
    public static void copyAssets(Context context, String assetsFilePath, String targetFileFullPath) throws Exception {
        // Recursive copy: an empty source or target path returns silently without copying.
        if (TextUtils.isEmpty(assetsFilePath))
            return;
        if (TextUtils.isEmpty(targetFileFullPath))
            return;

        String separator = File.separator;

        // AssetManager.list returns child names for an asset directory and an empty array for a
        // plain file, and this length is what tells the two apart.
        String[] fileNames = context.getResources().getAssets().list(assetsFilePath);
        if (fileNames.length > 0) {
            File targetFolder = new File(targetFileFullPath);
            // If the target folder neither exists nor can be created, the whole subtree is skipped
            // without an error.
            if (targetFolder.exists() || targetFolder.mkdirs()) {
                for (String assetFileName : fileNames) {
                    // Child paths are built by appending, e.g. "Main/AAA" plus "x.lua" gives
                    // "Main/AAA/x.lua" in assets and targetFileFullPath + "/x.lua" on disk.
                    String assetFilePath = assetsFilePath + separator + assetFileName;
                    String targetFilePath = targetFileFullPath + separator + assetFileName;
                    copyAssets(context, assetFilePath, targetFilePath);
                }
            }
        } else {
            // An empty listing, which also covers an empty asset directory, is handed to copy as
            // if it were a file.
            copy(context, assetsFilePath, targetFileFullPath);
        }
    }

    /**
     * 拷贝文件
     *
     * @param assetsFilePath 如 AAA/BBB/XXX.java
     * @param targetFileFullPath 目标文件路径
     */
    public static void copy(Context context, String assetsFilePath, String targetFileFullPath) throws Exception {
        if (TextUtils.isEmpty(assetsFilePath))
            return;
        if (TextUtils.isEmpty(targetFileFullPath))
            return;

        // Copies one asset file byte for byte. FileOutputStream without append truncates an
        // existing target, so re-running overwrites rather than appends.
        File targetFile = new File(targetFileFullPath);
        // Creates the parent directories first; otherwise opening the output stream would fail for
        // a new subfolder.
        targetFile.getParentFile().mkdirs();
        InputStream is = null;
        BufferedOutputStream bos = null;
        Exception exception = null;
        try {
            is = new BufferedInputStream(context.getAssets().open(assetsFilePath));
            bos = new BufferedOutputStream(new FileOutputStream(targetFile));

            int len;
            // Streams in 1 KB chunks until read returns -1 at the end of the asset.
            byte[] bytes = new byte[1024];
            while ((len = is.read(bytes)) != -1) {
                bos.write(bytes, 0, len);
            }
        } catch (FileNotFoundException fex) {
            // FileNotFoundException is caught ahead of its parent IOException. Both are wrapped
            // into a plain Exception so the method declares a single type.
            exception = new Exception(fex);
        } catch (IOException ioex) {
            exception = new Exception(ioex);
        } finally {
            // The buffered output is closed first so its pending bytes are flushed. An IOException
            // while closing replaces any earlier exception recorded above.
            try {
                if (bos != null) {
                    bos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                exception = new Exception(e);
            }
        }
        // The failure is rethrown only after both streams are closed, so callers see the error
        // without leaking handles.
        if (exception != null) {
            throw exception;
        }
    }

    /**
     * Serialises a local notification request and passes it to kr.tl.a_2.addNotice with the
     * application context. Example: title "T", content "C", delta 60, str "7", repeat 0 produces
     * {"bundleId":"kr.tl.girls","title":"T","content":"C","delta":60,"key":7,"contentTxt":"C","once":"once"}.
     */
    public static void addNoticeMessage(String title, String content, int delta, String str, int repeat) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bundleId", "kr.tl.girls");
            jsonObject.put("title", title);
            jsonObject.put("content", content);
            jsonObject.put("delta", delta);
            // str must hold a decimal integer; Integer.parseInt throws NumberFormatException
            // otherwise, and that exception is not caught here.
            jsonObject.put("key", Integer.parseInt(str));
            jsonObject.put("contentTxt", content);
            // A repeat of zero or below marks a one-shot notice. A positive value, e.g. 3600, is
            // stored as "repeatTime":3600 and no "once" field is written.
            if (repeat <= 0) {
                jsonObject.put("once", "once");
            } else {
                jsonObject.put("repeatTime", repeat);
            }

            kr.tl.a_2.addNotice(mActivity.getApplicationContext(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same integer key that addNoticeMessage wrote under "key", parsed from a string, so
     * non-numeric input throws.
     */
    public static void removeNoticeMessage(String str) {
        int key = Integer.parseInt(str);
        kr.tl.a_2.removeNotice(mActivity.getApplicationContext(), key);
    }

    /**
     * Returns whatever kr.tl.a_2.hasNotice reports for the parsed key; the same parse rule
     * applies.
     */
    public static boolean hasNoticeMessage(String str) {
        int key = Integer.parseInt(str);
        return kr.tl.a_2.hasNotice(mActivity.getApplicationContext(), key);
    }

    /**
     * Returns the input path unchanged so calls can be chained. The result of mkdirs is ignored,
     * so a path that exists as a plain file is left as is.
     */
    public static String createDirectoryIfNeeded(String path) {
        File file = new File(path);

        if(!file.exists() || !file.isDirectory()){
            file.mkdirs();
        }

        return path;
    }

    /**
     * Extracts every entry of zipFile under folderPath, creating folders as needed. It throws
     * IOException on read or write errors, or when an entry would land outside the folder.
     */
    public static void unZip(File zipFile, String folderPath) throws IOException {
        //打开压缩文件
        createDirectoryIfNeeded(folderPath);

        // A separator is appended to the canonical root so that a sibling such as ".../out2" does
        // not pass a prefix test against ".../out".
        String folderCanonicalPath = new File(folderPath).getCanonicalPath() + File.separator;
        try (ZipInputStream inputStream = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry zipEntry;
            String szName = "";

            // getNextEntry moves the shared stream to the start of each entry in archive order and
            // returns null after the last one.
            while ((zipEntry = inputStream.getNextEntry()) != null) {
                szName = zipEntry.getName();
                // Each entry's resolved path must start with the root; e.g. "../x.txt" resolves
                // above it and aborts the whole extraction, leaving entries already written in
                // place.
                if (!new File(folderPath + File.separator + szName).getCanonicalPath().startsWith(folderCanonicalPath)) {
                    throw new IOException("Zip entry is outside the target folder: " + szName);
                }

                if (zipEntry.isDirectory()) {
                    //获取部件的文件夹名
                    szName = szName.substring(0, szName.length() - 1);
                    // Directory entries end in "/", which is stripped before mkdirs.
                    File folder = new File(folderPath + File.separator + szName);
                    folder.mkdirs();
                } else {
                    // File entries get their parent created first, because archives may list a
                    // file before its folder or omit folder entries entirely.
                    File file = new File(folderPath + File.separator + szName);

                    createDirectoryIfNeeded(file.getParent());

                    file.createNewFile();
                    // 获取文件的输出流
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        int len;
                        byte[] buffer = new byte[1024];
                        // 读取（字节）字节到缓冲区
                        while ((len = inputStream.read(buffer)) != -1) {
                            // 从缓冲区（0）位置写入（字节）字节
                            out.write(buffer, 0, len);
                            // For a file entry, read returns -1 at the end of the current entry,
                            // not at the end of the archive, so each file receives only its own
                            // bytes. The output is flushed after every chunk.
                            out.flush();
                        }
                    }
                }
            }
        }
    }

    /**
     * Convenience overload that resolves the path against the current activity.
     */
    public static String getObbFilePath() {
        return getObbFilePath(mActivity);
    }

    public static String getObbFilePath(Context context) {
        String filePath = null;
        try {
            // Builds the expansion-file path from the installed versionCode; e.g. package
            // com.example.app at versionCode 7 gives
            // <external>/Android/obb/com.example.app/main.7.com.example.app.obb.
            filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/obb/"
                    + context.getPackageName() + File.separator + "main." + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode + "." + context.getPackageName() + ".obb";
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup of its own package is not expected to fail; if it does, the method
            // returns null.
            e.printStackTrace();
        }

        return filePath;
    }

    /**
     * True only when the computed OBB path is non-null and a file exists there.
     */
    public static boolean isExitObbFile() {
        String obbFilePath = getObbFilePath(mActivity);
        if (obbFilePath == null) {
            return false;
        }

        File obbFile = new File(obbFilePath);

        if (!obbFile.exists()) {
            return false;
        }

        return true;
    }

    /**
     * Extracts the OBB archive into filesDir/unzipObb once. It returns false when there is no OBB
     * or extraction fails, and true when extraction succeeds or was already done.
     */
    public static boolean unZipObb() {
        String obbFilePath = getObbFilePath(mActivity);
        if (obbFilePath == null) {
            return false;
        }

        File obbFile = new File(obbFilePath);

        if (!obbFile.exists()) {
            return false;
        }

        String unZipFolderPath = mActivity.getFilesDir().getAbsolutePath();
        File unZipFolder = new File(unZipFolderPath + "/unzipObb");
        // This marker file records a completed extraction, so later launches skip the unzip.
        File unZipDoneFile = new File(unZipFolderPath + "/unzipObb.done");

        // With the marker absent, the folder is created and the archive unpacked; with the marker
        // present, nothing is read.
        if (!unZipDoneFile.exists()) {
            unZipFolder.mkdirs();

            try {
                unZip(obbFile, unZipFolder.getAbsolutePath());
                // The marker is written only after every entry succeeded. A failure returns false
                // with no marker, so the next call extracts again over any partial files.
                unZipDoneFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        return true;
    }

    /**
     * Returns 0 once the copy has been posted to the UI thread, not once it has happened; an error
     * inside the runnable does not reach this try and cannot turn the result into -1.
     */
    public static int copyToClipboard(final String text) {
        try {
            Runnable copyRunnable = new Runnable() {
                @Override
                public void run() {
                    ClipboardManager clipboard = (ClipboardManager) Cocos2dxActivity.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Copied Text", text);
                    clipboard.setPrimaryClip(clip);
                }
            };

            mActivity.runOnUiThread(copyRunnable);
            return 0;
        } catch (Exception ex) {
            ex.printStackTrace();
            return -1;
        }
    }

    public static void initAdjust(final String name, final String price, String orderId, String currency, String quantity) {
    }

    /**
     * Sends one Adjust event with callback parameters paired by position from two comma lists;
     * e.g. keys "uid,level" and values "42,7" add uid=42 and level=7.
     */
    public static void adjustCallbackParameterEvent(String token, String keyStr, String valueStr) {
        AdjustEvent adjustEvent = new AdjustEvent(token);
        String keyArr[] = keyStr.split(",");
        String valueArr[] = valueStr.split(",");

        // The loop runs over the keys, so valueStr must split into at least as many items as
        // keyStr; extra values are ignored.
        for (int i = 0; i < keyArr.length; i++) {
            adjustEvent.addCallbackParameter(keyArr[i], valueArr[i]);
        }
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * Same pairing as adjustCallbackParameterEvent, but the pairs are added as partner parameters.
     */
    public static void adjustPartnerParameterEvent(String token, String keyStr, String valueStr) {
        AdjustEvent adjustEvent = new AdjustEvent(token);
        String keyArr[] = keyStr.split(",");
        String valueArr[] = valueStr.split(",");

        for (int i = 0; i < keyArr.length; i++) {
            adjustEvent.addPartnerParameter(keyArr[i], valueArr[i]);
        }
        Adjust.trackEvent(adjustEvent);
    }

    public static void logAdjust(String token) {
        AdjustEvent adjustEvent = new AdjustEvent(token);
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * The int amount is widened to the double revenue value, e.g. 300 with "KRW" records revenue
     * 300.0 KRW.
     */
    public static void logRecharge(String token, int gold, String currency) {
        AdjustEvent adjustEvent = new AdjustEvent(token);
        adjustEvent.setRevenue(gold, currency);
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * Logs an event whose name is the given string. logger is created in ddwFb, so this requires
     * permissionComplete to have run.
     */
    public static void logFacebook(String score) {
        mActivity.logger.logEvent(score);
    }

    private ShareDialog shareDialog;
    private CallbackManager callbackManager;

    private String imgPath;

    /**
     * Maps the numeric level to a Bugly log call under the tag "buglyLog": 2 debug, 3 info, 4
     * warn, 5 error; any other value, including 0 or 6, logs verbose.
     */
    public static void buglyLog(int logLv, String str) {
        switch (logLv) {
            case 2:
                BuglyLog.d("buglyLog", str);
                break;
            case 3:
                BuglyLog.i("buglyLog", str);
                break;
            case 4:
                BuglyLog.w("buglyLog", str);
                break;
            case 5:
                BuglyLog.e("buglyLog", str);
                break;
            default:
                BuglyLog.v("buglyLog", str);
                break;
        }
    }

    public static void buglyUserIdentifier(String userId) {
        CrashReport.setUserId(userId);
    }

    /**
     * Levels at or above TRIM_MEMORY_RUNNING_LOW notify Lua, which includes the background and
     * UI-hidden levels; RUNNING_MODERATE falls below the threshold and is ignored.
     */
    @Override
    public void onTrimMemory(int level) {
        if (level >= TRIM_MEMORY_RUNNING_LOW) {
            // The Lua state belongs to the GL thread, so the call is posted there instead of
            // running on the thread that delivered the trim event.
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    if (MemoryWarningCallBack != 0) {
                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(MemoryWarningCallBack, "");
                    }
                }
            });
        }
    }

    //获取粘贴内容
    public static void getClipText(int handlerPaste) {
        // Reads the clipboard asynchronously: the read happens on the UI thread, the result goes
        // to Lua on the GL thread, and the function id is remembered in mPasteFunc.
        mPasteFunc = handlerPaste;

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboardManager = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                // An empty clipboard yields a null clip, and then the Lua handler is never called
                // at all.
                ClipData clp = clipboardManager.getPrimaryClip();

                if (clp != null) {
                    // Only the first item of the clip is reported.
                    final ClipData.Item item = clp.getItemAt(0);

                    mActivity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject resultJson = new JSONObject();

                            try {
                                // Missing or non-text content becomes an empty string; e.g. copied
                                // "abc" is delivered to Lua as {"pasteStr":"abc"}.
                                resultJson.put("pasteStr", item == null || item.getText() == null ? "" : item.getText().toString());

                                String retStr = resultJson.toString();
                                Log.i("AppActivity: retStr = ", retStr);

                                if (mPasteFunc != -1) {
                                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mPasteFunc, retStr);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns the FCM registration token synchronously, which is null while the token has not been
     * generated yet.
     */
    public static String getFireBaseToken() {
        String token = FirebaseInstanceId.getInstance().getToken();
        Log.d("Firebase", "Firebase Token: " + token);

        return token;
    }

    /**
     * Called from permissionComplete; once mFirebaseAnalytics is set here, the fire* bridge
     * methods start taking effect.
     */
    private void ddwFireBase() {
        String token = FirebaseInstanceId.getInstance().getToken();
        Log.d("Firebase", "Firebase Token: " + token);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    //异步发送log到firebase
    public static void fireLogEvent(final String eventData) {
        // Takes a JSON object with an "eventName" field plus flat parameters and logs them as one
        // analytics event from the UI thread.
        Log.d("firebaselog", "fireLogEvent is good");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.i("firebaselog", "fireLogEvent data:[" + eventData + "]");
                    // Example: {"eventName":"level_up","level":5,"note":""} logs event level_up
                    // with bundle {level:"5"}; optString turns the number into the string "5".
                    JSONObject data = new JSONObject(eventData);
                    String event_name = data.optString("eventName");
                    // optString yields "" for a missing key, so a payload without eventName is
                    // dropped silently.
                    if (event_name == null || "".equals(event_name)) {
                        return;
                    }
                    Iterator<String> it = data.keys();
                    Bundle bundle = new Bundle();
                    while (it.hasNext()) {
                        String key = it.next();
                        // The event name itself is not copied into the parameters, and empty
                        // values are skipped; every value is put as a string, whatever its JSON
                        // type.
                        if (key == null || "eventName".equals(key)) {
                            continue;
                        }
                        String value = data.optString(key);
                        if (value == null || "".equals(value)) {
                            continue;
                        }
                        Log.i("firebaselog", "fireLogEvent key: " + key + ",value:" + value);
                        bundle.putString(key, value);
                    }
                    // Before ddwFireBase has run the field is null and the event is discarded.
                    if (mActivity.mFirebaseAnalytics != null) {
                        mActivity.mFirebaseAnalytics.logEvent(event_name, bundle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A null or empty id is ignored rather than clearing the analytics user id.
     */
    public static void fireSetUserId(final String userId) {
        Log.i("firebaselog", "fireSetUserId userId:[" + userId + "]");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (userId == null || "".equals(userId)) {
                        return;
                    }
                    if (mActivity.mFirebaseAnalytics != null) {
                        mActivity.mFirebaseAnalytics.setUserId(userId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Expects {"propName":...,"propValue":...}, e.g. {"propName":"vip","propValue":"3"}; if either
     * field is missing or empty, nothing is set.
     */
    public static void fireSetUserProperties(final String eventData) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.i("firebaselog", "fireSetUserProperties data:[" + eventData + "]");
                    JSONObject data = new JSONObject(eventData);
                    String propName = data.optString("propName");
                    String propValue = data.optString("propValue");
                    if (propName == null || "".equals(propName) || propValue == null || "".equals(propValue)) {
                        return;
                    }
                    Log.i("firebaselog", "fireSetUserProperties propName:[" + propName + "]");
                    Log.i("firebaselog", "fireSetUserProperties propValue:[" + propValue + "]");
                    if (mActivity.mFirebaseAnalytics != null) {
                        mActivity.mFirebaseAnalytics.setUserProperty(propName, propValue);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Lets Lua re-apply immersive mode on the UI thread; it does nothing if no activity has been
     * published.
     */
    public static void staticCloseSystemUI() {
        if(mActivity != null){
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mActivity != null) {
                        mActivity.hideSystemUI();
                    }
                }
            });
        }
    }

    /**
     * Opens the store listing for this package, trying the market: scheme first.
     */
    public static void staticReview() {
        if(mActivity != null){
            String packName = mActivity.getPackageName();
            try {
                // Without an app that handles market: links, startActivity throws
                // ActivityNotFoundException, and the catch opens the web page of the same listing
                // instead.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + packName));
                mActivity.startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                //进行重定向
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packName));
                mActivity.startActivity(intent);
            }
        }
    }

    // 检查剩余磁盘大小
    public static int getAvailableSpace() {
        // Reports usable space under mPathAppFile in whole megabytes, truncated; e.g.
        // 5,368,709,120 bytes gives 5120.
        File file = new File(mPathAppFile);
        return (int) (file.getUsableSpace() / 1024 / 1024);
    }

    // 获取手机可用内存大小
    public static String getAvailMemory() {
        // Returns available RAM in gigabytes as a float string; e.g. availMem 2,147,483,648 gives
        // "2.0".
        ActivityManager am = (ActivityManager) mActivity.getSystemService(ACTIVITY_SERVICE);//获得系统可用内存，保存在MemoryInfo对象上
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        float size = mi.availMem / 1024.0f / 1024.0f / 1024.0f;
        return size + "";
    }

    // 获取手机总内存大小
    public static String getTotalMemory() {
        // Returns total RAM in gigabytes as a string, taken from the first line of /proc/meminfo.
        // If reading fails, the IOException is swallowed and "0.0" is returned.
        String memInfoPath = "/proc/meminfo";// 系统内存信息文件
        String firstLine;
        String[] fields;
        long initial_memory = 0;

        try {
            FileReader fileReader = new FileReader(memInfoPath);
            BufferedReader bufferedReader = new BufferedReader(
                    fileReader, 8192);
            firstLine = bufferedReader.readLine();// 读取meminfo第一行，系统总内存大小

            // The line is split on runs of whitespace, e.g. "MemTotal:   3891764 kB" becomes
            // ["MemTotal:", "3891764", "kB"].
            fields = firstLine.split("\\s+");
            for (String num : fields) {
                Log.i(firstLine, num + "\t");
            }

            // Field 1 is kilobytes, and the long multiply gives bytes; 3891764 kB becomes
            // 3,985,166,336 bytes, which the division below turns into about "3.71".
            initial_memory = Integer.valueOf(fields[1]) * 1024L;// 获得系统总内存，单位是KB，乘以1024转换为Byte
            bufferedReader.close();

        } catch (IOException e) {
        }

        float size = initial_memory / 1024.0f / 1024.0f / 1024.0f;
        return size + "";
    }

    /**
     * Pipe-joined release, brand and model, e.g. "10|brand|model"; Lua must split on "|".
     */
    public static String getAndroidInfo(){
        String SystemVersion = Build.VERSION.RELEASE;
        String MakeBrand = Build.BRAND;
        String DeviceMode = Build.MODEL;

        return SystemVersion + "|" + MakeBrand + "|" + DeviceMode;
    }

    // 读取公共文档目录中保存的uuid，没有则生成新的并保存
    public static String getUUID() {
        // Keeps a device id in a properties file under the public Documents folder, in
        // tl_girls/game.conf, so it outlives app data. An existing non-empty uuid is returned;
        // otherwise a new random one is written.
        String uuid = "";
        String confDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString()
                + "/tl_girls/";
        File confFile = new File(confDirPath + "game.conf");
        if (confFile.exists()) {
            Properties props = new Properties();
            try (FileInputStream in = new FileInputStream(confFile)) {
                props.load(in);
                // A failed read leaves uuid as "" and a missing key gives null; both fall through
                // to generating a new id.
                uuid = props.getProperty("uuid", null);
            } catch (Exception e) {
            }
            if (uuid != null && !"".equals(uuid)) {
                return uuid;
            }
        } else {
            File confDir = new File(confDirPath);
            if (!confDir.exists()) {
                // When the config file is absent, the folder is created and a file with an empty
                // uuid is written before the real value replaces it below.
                confDir.mkdir();
            }
            Properties props = new Properties();
            props.setProperty("uuid", "");
            try (FileOutputStream out = new FileOutputStream(confFile)) {
                props.store(out, "game conf");
            } catch (Exception e) {
                Log.d("123", "getUUID: ");
            }
        }

        // A fresh random UUID overwrites the file; if the write fails, the id is still returned
        // but a different one will be made next time.
        String newUuid = UUID.randomUUID().toString();
        Properties props = new Properties();
        props.setProperty("uuid", newUuid);
        try (FileOutputStream out = new FileOutputStream(confFile)) {
            props.store(out, "game conf");
        } catch (Exception e) {
        }
        return newUuid;
    }

    /**
     * Inserts an existing image file into the media gallery and returns "success" or "fail"; a
     * missing path fails before any media call is made.
     */
    public static String saveImageToGallery(String imgPath) {
        if (!new File(imgPath).exists()) {
            return "fail";
        }
        try {
            // insertImage throws FileNotFoundException when the file cannot be opened, which the
            // catch maps to "fail".
            MediaStore.Images.Media.insertImage(mActivity.getContentResolver(), imgPath, "\u8d85\u6b21\u5143\u5f7c\u5973",
                    "\u8d85\u6b21\u5143\u5f7c\u5973");
            Uri uri = Uri.fromFile(new File(imgPath));
            // The media-scanner broadcast asks the system to index the file at its own path as
            // well.
            mActivity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
            return "success";
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "fail";
        }
    }

    public static boolean product(String sku, String pay) {
        // Starts a purchase for sku only when mPayHelper.a(sku) returns true, and returns the
        // helper's own result. Any listed exception, or a false check, returns false.
        try {
            // verify this product if exists
            if (mActivity.mPayHelper.a(sku)) {
                boolean bRet = mActivity.mPayHelper.a(mActivity, sku, pay);
                return bRet;
            }

        } catch (RemoteException ex) {
            ex.printStackTrace();
        } catch (JSONException ex) {
            ex.printStackTrace();
        } catch (IntentSender.SendIntentException ep) {
        }
        return false;
    }

    public static String getExistProduct(){
        try{
            // Returns the helper's string, or null after a RemoteException or JSONException.
            return mActivity.mPayHelper.b();
        }catch (RemoteException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The argument is a comma-separated list, e.g. "t1,t2", split into an array and handed as a
     * whole to mPayHelper.a.
     */
    public static void consumeProduct(String skuId) {
        System.out.println("奖励已发，通知谷歌消耗，" + "====" + "token" + "====" + "：" + skuId);
        String[] args = skuId.split(",");
        mActivity.mPayHelper.a(args);
    }

    /**
     * Registers the Lua function that onPayCb calls; 0 disables the notification.
     */
    public static void setProductCb(int luaCbFunctionId) {
        ProductCallBack = luaCbFunctionId;
    }

    /* 回调调用 */
    public void onPayCb(boolean bResult, String param1, String param2) {
        // Without a registered Lua callback the purchase result is dropped.
        if (ProductCallBack != 0) {

            String bresultstr = "false";
            if (bResult) {
                bresultstr = "true";
            }

            // The purchase data and signature go into a one-element JSON array; if a put fails,
            // the array is sent empty.
            JSONArray array = new JSONArray();
            JSONObject jsonObj = new JSONObject();

            try {
                jsonObj.put("INAPP_PURCHASE_DATA", param1);
                jsonObj.put("INAPP_DATA_SIGNATURE", param2);
                array.put(jsonObj);
            } catch (Exception ep) {
            }

            System.out.println("谷歌支付完成，已扣钱，通知lua2" + array.toString());
            // Lua gets "<true|false>--SamllNext--<json array>", e.g.
            // "true--SamllNext--[{\"INAPP_PURCHASE_DATA\":\"{...}\",\"INAPP_DATA_SIGNATURE\":\"sig\"}]",
            // and must split on that exact marker.
            String ret = bresultstr + "--SamllNext--" + array.toString();
            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(ProductCallBack, ret);
        }
    }

    /**
     * Publishes the storage root for the static helpers and creates the directory if needed.
     */
    public void ddwStoragePath(String storagePath) {
        mPathAppFile = storagePath;
        File filePath = new File(mPathAppFile);
        if (!filePath.exists()) {
            filePath.mkdirs();
        }
    }

    /**
     * Sets up the window, publishes the instance and starts the permission flow; everything else
     * is deferred to permissionComplete.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The virtual-button setting and the keep-screen-on flag are applied before
        // super.onCreate, so the engine's setup already sees them.
        super.setEnableVirtualButton(false);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);

        hideSystemUI();

        // A second launch into an existing task stops here, before mActivity is replaced and
        // before any service is initialised.
        if (!isTaskRoot()) {
            return;
        }

        mActivity = this;
        registerComponentCallbacks(new LowMemoryCallBack());

        // Starts the permission loop; engine start and every SDK setup happen only after it
        // reaches permissionComplete.
        checkGooglePermission();
    }

    /**
     * Creates the billing helper; onActivityResult reads mPayHelper.h, so this must run before any
     * activity result arrives.
     */
    public void ddwPay(){
        // 实例化GoogleHelper
        mPayHelper = new c_2(this, "YOUR_GOOGLE_PLAY_LICENSE_KEY");
    }

    /**
     * Runs on every Twitter share, re-initialising the Twitter SDK with the given key and secret.
     */
    private void ddwTwitter(String twitterKey, String twitterSecret) {
        Twitter.initialize(new TwitterConfig.Builder(mActivity).twitterAuthConfig(new TwitterAuthConfig(twitterKey, twitterSecret)).build());
    }

    /**
     * Creates the event logger and one CallbackManager shared by the login and share callbacks;
     * onActivityResult forwards both Facebook request codes to it.
     */
    private void ddwFb() {
        logger = AppEventsLogger.newLogger(this);

        callbackManager = CallbackManager.Factory.create();
        // After a successful login the photo stored in imgPath is shared again, so the share
        // resumes from the same file.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                sharePhotoToFaceBook(imgPath);
            }

            @Override
            public void onCancel() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onError(FacebookException exception) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });

        // On a successful share the Lua share callback receives "fb" on the UI thread; cancel and
        // error notify nothing.
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {

            @Override
            public void onCancel() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onError(FacebookException exception) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onSuccess(Sharer.Result result) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (shareCallBack != 0) {
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(shareCallBack, "fb");
                        }
                    }
                });
            }
        });
    }

    /**
     * Routes results by request code: the billing helper's own code first, then the Facebook share
     * and login codes to callbackManager and code 140 to the Twitter auth client.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // mPayHelper must already exist here, because its request code is read before any
            // other branch is tried.
            if (mPayHelper.h == requestCode) {
                mPayHelper.a(requestCode, resultCode, data);
            } else if (requestCode == 64207) {
                // Facebook分享
                callbackManager.onActivityResult(requestCode, resultCode, data);
            } else if (requestCode == 140) {
                // Twitter授权
                mTwitterAuthClient.onActivityResult(requestCode, resultCode, data);
                Log.d("FacebookFragment", "Sucsess");
            } else if (requestCode == 64206) {
                // Facebook登录
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets the Lua function told about finished shares; 0 disables it.
     */
    public static void shareCb(int value) {
        shareCallBack = value;
    }

    /**
     * Decodes the image file and opens the Facebook share dialog with it as the single photo.
     */
    public static void sharePhotoToFaceBook(String imgPath) {
        // Facebook objects are created lazily if permissionComplete has not yet built them.
        if (mActivity.shareDialog == null) {
            mActivity.ddwFb();
        }
        // Remembered so the login success callback can repeat the share with the same file.
        mActivity.imgPath = imgPath;
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token != null) {
            token.isExpired();
        }
        // decodeFile returns null for a missing or unreadable file, and that null bitmap then goes
        // into the photo builder.
        Bitmap image = BitmapFactory.decodeFile(imgPath);
        SharePhoto sharePhoto = new SharePhoto.Builder().setBitmap(image).build();
        SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(sharePhoto).build();
        ShareDialog.show(mActivity, content);
    }

    /**
     * Created lazily on the first share that needs an authorisation; onActivityResult forwards
     * code 140 to it.
     */
    TwitterAuthClient mTwitterAuthClient = null;
    /**
     * Saves the image as a PNG in the cache folder and opens the Twitter composer with the text
     * and url, authorising first when there is no active session.
     */
    public static void shareToTwitter(String text, String url, String imgPath) {

        mActivity.ddwTwitter("YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET");

        final Bitmap bmp = BitmapFactory.decodeFile(imgPath);
        // The bitmap is re-encoded into the cache so the composer gets a file Uri; a failed encode
        // gives a null Uri.
        final Uri imageUri = mActivity.saveImage(mActivity, bmp);
        final Context context = mActivity;
        // With no active session, the composer is opened only from the authorisation success
        // callback, and the method returns before the direct path below.
        TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
        if (session == null) {
            if (mActivity.mTwitterAuthClient == null) {
                mActivity.mTwitterAuthClient = new TwitterAuthClient();
            }

            mActivity.mTwitterAuthClient.authorize(mActivity, new Callback<TwitterSession>() {
                @Override
                public void success(Result<TwitterSession> result) {
                    TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();

                    // The session is read again after authorisation because the one captured above
                    // was null; url is passed as a hashtag entry.
                    Intent intent = new ComposerActivity.Builder(context)
                            .session(session)
                            .image(imageUri)
                            .text(text)
                            .hashtags(new String[]{url})
                            .createIntent();

                    mActivity.startActivity(intent);
                }

                @Override
                public void failure(TwitterException twitterException) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            });

            return;
        }

        // Existing session: the composer opens immediately.
        Intent intent = new ComposerActivity.Builder(mActivity)
                .session(session)
                .image(imageUri)
                .text(text)
                .hashtags(new String[]{url})
                .createIntent();

        mActivity.startActivity(intent);
    }

    /**
     * Sends "tw" to the Lua share callback on the GL thread, if one is registered.
     */
    public void onSuccessShareToTwitter() {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if (shareCallBack != 0) {
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(shareCallBack, "tw");
                }
            }
        });
    }

    /**
     * Writes the bitmap to a new PNG in the cache folder and returns its file Uri, or null if
     * encoding or IO fails.
     */
    public Uri saveImage(Context context, Bitmap bmp) {
        Uri bmpUri = null;
        FileOutputStream out = null;
        try {
            // The file name starts with the current millisecond time, and createTempFile adds a
            // unique suffix, e.g. "1700000000000123456.png".
            File file = File.createTempFile(String.valueOf(System.currentTimeMillis()), ".png", context.getCacheDir());
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect.
            boolean ret = bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();

            // A Uri is returned only when compress reports success.
            if (ret) {
                bmpUri = Uri.fromFile(file);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bmpUri;
    }

    //权限处理
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Instead of reading grantResults, it asks for the current permission state. A denial
        // increments countNo and runs the check again, which then shows the explanation dialog; a
        // grant proceeds to permissionComplete.
        switch (requestCode) {
            case CODE_DISK: {
                if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    countNo++;
                    checkGooglePermission();
                } else {
                    permissionComplete();
                }
                break;
            }
        }
    }

    /**
     * Immersive flags are re-applied whenever focus returns, because dialogs and other windows can
     * bring the system bars back.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            hideSystemUI();
        }
    }

    /**
     * Hides the status and navigation bars and lays content out underneath them.
     */
    private void hideSystemUI() {
        // Set the IMMERSIVE flag.
        // Set the content to appear under the system bars so that the content
        // doesn't resize when the system bars hide and show.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
                View.SYSTEM_UI_FLAG_IMMERSIVE |
                View.SYSTEM_UI_FLAG_LOW_PROFILE;
        // From KitKat on, sticky immersive replaces low-profile, so bars swiped in hide again by
        // themselves.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                    View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
                    View.SYSTEM_UI_FLAG_IMMERSIVE |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }

        getWindow().getDecorView().setSystemUiVisibility(option);
    }

    /**
     * Chooses a writable external directory with enough space and saves it in preferences. It
     * returns without saving when external storage is unmounted or too little space is found.
     */
    private void ddwDevicePath() {
        String mDevicePath = "";
        // mDevicePath was just set to "", so this block always runs.
        if (mDevicePath.equals("")) {
            File privFile = getFilesDir(); // Internal Components Directory

            String storageStatus = Environment.getExternalStorageState();
            if (storageStatus.equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
                File extFile = Environment.getExternalStorageDirectory(); // Internal public aera
                boolean readAcc = extFile.canRead();
                boolean writeAcc = extFile.canWrite();
                // Without read or write access to the external root, the app-specific external
                // files directory is created so it exists for later use.
                if (!readAcc || !writeAcc) {
                    String path = getExternalFilesDir(null).getPath();
                    File f = new File(path);
                    if (!f.exists()) {
                        f.mkdirs();
                    }
                }

                String extPath = extFile.getAbsolutePath();
                // Below 220 MB usable, StorageVolumes.pathWithSpace is asked for 260 MB. Example:
                // with 100 MB free and no 260 MB volume found, a second request asks for 200 MB,
                // twice the free space.
                if (!extFile.canRead() || !extFile.canWrite() || extFile.getUsableSpace() < (220 * 1024 * 1024)) {
                    String tmpPath = StorageVolumes.pathWithSpace(260 * 1024 * 1024);
                    if (tmpPath != null) {
                        extPath = tmpPath;
                    } else {
                        tmpPath = StorageVolumes.pathWithSpace(extFile.getUsableSpace() * 2);
                        if (tmpPath != null) {
                            extPath = tmpPath;
                        }

                        extFile = new File(extPath);
                        // If the chosen path has less than 12 MB usable, nothing is saved and the
                        // previous preference value stays in place.
                        if (extFile.getUsableSpace() >= (12 * 1024 * 1024)) {

                        } else {
                            return;
                        }
                    }
                }

                // Unless the path equals the internal files directory, it is turned into
                // <root>/Android/data/<package>/files.
                if (!extPath.equalsIgnoreCase(privFile.getAbsolutePath())) {
                    File tmpFileUp = new File(extPath + "/Android/Data");
                    File tmpFileLow = new File(extPath + "/Android/data");
                    // "/Android/Data" is used only when that spelling exists and the lowercase one
                    // does not; every other case uses "/Android/data".
                    if (tmpFileUp.exists() && tmpFileLow.exists()) {
                        extPath += "/Android/data/";
                    } else if (tmpFileUp.exists() && !tmpFileLow.exists()) {
                        extPath += "/Android/Data/";
                    } else if (!tmpFileUp.exists() && tmpFileLow.exists()) {
                        extPath += "/Android/data/";
                    } else {
                        extPath += "/Android/data/";
                    }

                    extPath += getPackageName() + "/files";
                }


                mDevicePath = extPath;
            } else {
                return;
            }

            // apply writes asynchronously, but the in-memory preferences already hold the value
            // for the read in permissionComplete.
            SharedPreferences.Editor editor = getSharedPreferences(keyResourcesInfo, MODE_PRIVATE).edit();
            editor.putString(keyStorageFullPath, mDevicePath);
            editor.apply();
        }

    }

    /**
     * Runs once the permission is granted, or directly below Android M. It starts the engine, then
     * fixes storage, then initialises billing, Facebook, Bugly, Adjust and Firebase, the cutout
     * mode, and the ad id read.
     */
    public void permissionComplete() {
        // The engine is entered before the SDKs are set up, so a Lua call made right away may find
        // logger or mFirebaseAnalytics still null.
        onEnterCocos();

        ddwDevicePath();

        // Reads back the path ddwDevicePath just stored; "" is used when nothing has ever been
        // saved.
        SharedPreferences preferences = getSharedPreferences(keyResourcesInfo, MODE_PRIVATE);
        String storagePath = preferences.getString(keyStorageFullPath, "");

        ddwStoragePath(storagePath);
        ddwPay(); //初始化google支付

        ddwFb();

		/*Bugly SDK初始化
	    * 参数1：上下文对象

	    * 参数2：注册时申请的AppId

	    * 参数3：是否开启调试模式，调试模式下会输出'CrashReport'
	    * tag的日志信息，使用时请输出'CrashReport'Tag的日志并把完整的日志堆栈提供给'Bugly'*/
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        // Adjust is configured with the production environment, verbose logging and sending in the
        // background, and started with Adjust.onCreate.
        AdjustConfig config = new AdjustConfig(mActivity, ADJUST_TOKEN, "production");
        config.setLogLevel(LogLevel.VERBOSE);
        config.setAppSecret(1L, 0L, 0L, 0L, 0L); // Adjust app secret (secretId, info1..info4)
        config.setSendInBackground(true);

        Adjust.onCreate(config);

        ddwFireBase();

        setCutout();

        // Warms the mIdfa cache so getIdfa can return the advertising id without a Lua callback.
        Adjust.getGoogleAdId(this, new OnDeviceIdsRead() {
            @Override
            public void onGoogleAdIdRead(final String s) {
                Log.w("idfa", "+++ idfa:" + s);
                mIdfa = s;
            }
        });
    }

    // 检查存储写入权限
    public void checkGooglePermission() {
        // On Android M and later it requests storage write access if it is missing and returns;
        // the flow resumes in onRequestPermissionsResult. Older versions and granted cases go
        // straight to permissionComplete.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasWriteStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
                // The first request goes straight to the system; after any denial, a
                // non-cancelable dialog explains first, and its OK button asks again.
                if (countNo == 0) {
                    ActivityCompat.requestPermissions(AppActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            CODE_DISK);
                } else {
                    showPermissionTip("게임을 시작할려면 [허가] 버튼을 눌러주세요.", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(AppActivity.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    CODE_DISK);
                        }
                    });
                }

                return;
            } else {

            }

        }

        // Reached only when access is already granted or the platform has no runtime permissions.
        permissionComplete();
    }

    /**
     * Non-cancelable dialog with one OK button; the listener decides what happens next.
     */
    private void showPermissionTip(String msg, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(AppActivity.this).setCancelable(false).setMessage(msg).setPositiveButton("OK", listener).create().show();
    }

    /**
     * Parses the layout JSON on the UI thread and hands the same string to createScreenFitView,
     * which reads the fields itself.
     */
    public static void showScreenFitView(final String data){
        Log.d("AppActivity","showScreenFitView is good");

        Cocos2dxHelper.getSafeInsets();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    Log.i("AppActivity","showScreenFitView data:["+data+"]");
                    JSONObject parent = new JSONObject(data);
                    int parent_x = parent.optInt("x");
                    int parent_y = parent.optInt("y");
                    int parent_width = parent.optInt("width");
                    int parent_height = parent.optInt("height");
                    mActivity.createScreenFitView(data);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Adds decoration image views to mFrameLayout from JSON values: a top bar, a bottom bar and,
     * on screens wider than the design ratio, two side bars. Missing ints read as 0 via optInt.
     */
    public void createScreenFitView(String data){
        try{
            JSONObject parent = new JSONObject(data);
            int parent_x = parent.optInt("x");
            int parent_y = parent.optInt("y");
            int parent_width = parent.optInt("width");
            int parent_height = parent.optInt("height");

            int frameWidth =parent.optInt("frameWidth");
            int frameHeight =parent.optInt("frameHeight");

            int bottomPosY =parent.optInt("bottomPosY");
            int bottomHeight =parent.optInt("bottomHeight");
            int topPosY =parent.optInt("topPosY");
            int topHeight =parent.optInt("topHeight");

            double designRate =parent.optDouble("designRate");

            // Top bar: parent_width wide, topHeight tall, at the layout's default origin.
            topImageView = new ImageView(this); // 创建 ImageView
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    parent_width,
                    topHeight
            );

            topImageView.setLayoutParams(params);

            topImageView.setPadding(0, 0, 0, 0); // 设置内边距
            topImageView.setBackgroundResource(R.drawable.gongyongdizi_bai); // 设置图片资源

            mFrameLayout.addView(topImageView);

            // 底黑
            bottomImageView = new ImageView(this); // 创建 ImageView

            // Bottom bar: moved to y = bottomPosY.
            ViewGroup.LayoutParams params2 = new ViewGroup.LayoutParams(
                    parent_width,
                    bottomHeight

            );

            bottomImageView.setLayoutParams(params2);
            bottomImageView.setY(bottomPosY);

            bottomImageView.setPadding(0, parent_height, 0, 0);
            bottomImageView.setBackgroundResource(R.drawable.gongyongdizi_hei);
            ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(bottomImageView.getLayoutParams());
            marginParams.leftMargin = 0;
            marginParams.topMargin = 0;

            // 使用RelativeLayout.LayoutParams加载MarginLayoutParams
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(marginParams);
            // The final params replace those above, so the bar's height ends up as parent_y, not
            // bottomHeight.
            layoutParams.height = parent_y;
            layoutParams.width = parent_width;

            bottomImageView.setLayoutParams(layoutParams);

            // 把布局加入mFrameLayout中
            mFrameLayout.addView(bottomImageView);

            //不适合的话，添加两侧装饰，此逻辑只适用于宽屏

            if ((double) frameWidth/frameHeight > designRate) {

                // Side bars appear only when frameWidth/frameHeight exceeds designRate. Example:
                // 2400x1080 with designRate 1.5 gives 2.22 > 1.5, so itemWidth = (int)(1080*1.5)/2
                // = 810.
                int itemWidth = (int) (frameHeight * designRate) / 2;
                ImageView leftImageView = new ImageView(this); // 创建 ImageView
                ViewGroup.LayoutParams leftParams = new ViewGroup.LayoutParams(
                        itemWidth,
                        frameHeight
                );

                leftImageView.setLayoutParams(leftParams);

                leftImageView.setPadding(0, 0, 0, 0); // 设置内边距
                leftImageView.setBackgroundResource(R.drawable.gongyongdizi_shu); // 设置图片资源

                mFrameLayout.addView(leftImageView);

                ImageView rightImageView = new ImageView(this); // 创建 ImageView
                ViewGroup.LayoutParams rightParams = new ViewGroup.LayoutParams(
                        itemWidth,
                        frameHeight

                );

                rightImageView.setLayoutParams(rightParams);
                // The right bar sits flush with the right edge; in the example above, x = 2400 -
                // 810 = 1590.
                rightImageView.setX(frameWidth-itemWidth);

                rightImageView.setPadding(0, 0, 0, 0); // 设置内边距
                rightImageView.setBackgroundResource(R.drawable.gongyongdizi_shu); // 设置图片资源

                mFrameLayout.addView(rightImageView);
            }


        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * On Android P and later it lets content extend into the display cutout on the short edges.
     * The visibility flags set here stay in effect until the next focus gain re-applies
     * hideSystemUI.
     */
    public void setCutout(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_FULLSCREEN);

            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }

    /**
     * Returns the cached advertising id, which is "" until the read started in permissionComplete
     * or asynGetIdfa completes.
     */
    public static String getIdfa(){
        return mIdfa;
    }

    /**
     * Requests the advertising id from the UI thread, caches it in mIdfa, and reports it to the
     * Lua function on the GL thread.
     */
    public static void asynGetIdfa(int nHandlerID) {
        mIdfaFunc = nHandlerID;

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Adjust.getGoogleAdId(mActivity, new OnDeviceIdsRead() {
                    @Override
                    public void onGoogleAdIdRead(final String s) {
                        Log.w("idfa", "+++ idfa:" + s);
                        mIdfa = s;

                        // Lua is called on the GL thread; the id is read from mIdfaFunc at that
                        // moment, so a later registration receives the result.
                        mActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mIdfaFunc != -1) {

                                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mIdfaFunc, mIdfa);
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    // 设置multitouch是否打开, 生效
    public static void setMultipleTouchEnabled(String switchStr)
    {
        // Only the exact string "open" enables multi-touch; any other value, including "Open",
        // disables it.
        Log.d("MultiTouch", "setMultipleTouchEnabled: " + switchStr);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (switchStr.equals("open")){
                    mActivity.getGLSurfaceView().setMultipleTouchEnabled(true);
                }
                else{
                    mActivity.getGLSurfaceView().setMultipleTouchEnabled(false);
                }
            }
        });
    }

    /**
     * Reports the GL view's multi-touch state as "open" or "close"; with no published activity it
     * answers "close".
     */
    public static String isMultipleTouchEnabled()
    {
        if (mActivity != null) {
            if (mActivity.getGLSurfaceView().isMultipleTouchEnabled()) {
                return "open";
            }
            else{
                return "close";
            }
        }
        else{
            return "close";
        }
    }
}
