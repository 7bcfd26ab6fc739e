package org.cocos2dx.lua;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tencent.bugly.crashreport.CrashReport;
import com.twitter.sdk.android.tweetcomposer.ComposerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SdkTest extends GameTest {
    @Test
    public void adjustEventsAreTrackedWithTheirParametersAndRevenue() {
        launch();
        AppActivity.adjustCallbackParameterEvent("tok1", "a,b", "1,2");
        AppActivity.adjustPartnerParameterEvent("tok2", "c", "3");
        AppActivity.logAdjust("tok3");
        AppActivity.logRecharge("tok4", 100, "KRW");
        List<String> events = logs(Adjust.TAG);
        // Only the last four Adjust lines are compared, since the tag can hold lines written
        // before these calls. The strings "a,b" and "1,2" pair up by position into a=1 and b=2.
        // Revenue 100 prints as 100.0 because AdjustEvent keeps it as a Double.
        assertEquals(Arrays.asList("event tok1 callback{a=1, b=2} partner{}", "event tok2 callback{} partner{c=3}",
                "event tok3 callback{} partner{}", "event tok4 callback{} partner{} revenue 100.0 KRW"),
                events.subList(events.size() - 4, events.size()));
    }

    @Test
    public void facebookAppEventIsLogged() {
        launch();
        AppActivity.logFacebook("level10");
        assertEquals(Collections.singletonList("event level10"), logs("FacebookAppEvents"));
    }

    @Test
    public void buglyLogsAtTheLevelAskedAndKeepsTheUser() {
        launch();
        com.tencent.bugly.proguard.p.c = true; // Bugly's debug switch: on, its log also goes to logcat
        AppActivity.buglyLog(2, "d");
        AppActivity.buglyLog(5, "e");
        AppActivity.buglyLog(9, "v");
        // The three calls pin the mapping from the level number the script passes to the Android
        // log priority: 2 gives DEBUG, 5 gives ERROR and 9 gives VERBOSE.
        List<Integer> levels = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("buglyLog")) {
            levels.add(item.type);
        }
        assertEquals(Arrays.asList(Log.DEBUG, Log.ERROR, Log.VERBOSE), levels);
        AppActivity.buglyUserIdentifier("player7");
        assertEquals("player7", CrashReport.getUserId());
    }

    @Test
    public void firebaseLogsNonEmptyInputOnly() {
        launch();
        String token = AppActivity.getFireBaseToken();
        assertFalse(token.isEmpty());
        assertEquals(token, AppActivity.getFireBaseToken());
        AppActivity.fireLogEvent("{\"eventName\":\"clear\",\"stage\":\"3\",\"empty\":\"\"}");
        AppActivity.fireLogEvent("{\"stage\":\"4\"}");
        AppActivity.fireSetUserId("");
        AppActivity.fireSetUserId("player7");
        AppActivity.fireSetUserProperties("{\"propName\":\"vip\",\"propValue\":\"2\"}");
        AppActivity.fireSetUserProperties("{\"propName\":\"vip\",\"propValue\":\"\"}");
        idle();
        // Worked trace: the first event takes its name from eventName, and its empty key is
        // dropped, giving "event clear stage=3". The second event has no eventName and logs
        // nothing. The empty user id and the empty property value also log nothing.
        assertEquals(Arrays.asList("event clear stage=3", "userId player7", "userProperty vip=2"),
                logs(FirebaseAnalytics.TAG));
    }

    @Test
    public void facebookShareOpensWithThePhotoAndOnlySuccessCallsLua() throws Exception {
        AppActivity activity = launch();
        AppActivity.shareCb(5);
        AppActivity.sharePhotoToFaceBook(image(activity));
        ShadowActivity.IntentForResult share = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(64207, share.requestCode);
        ArrayList<Bitmap> photos = share.intent.getParcelableArrayListExtra("photos");
        assertEquals(4, photos.get(0).getWidth());

        activity.onActivityResult(64207, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(Collections.emptyList(), lua());
        activity.onActivityResult(64207, Activity.RESULT_OK, new Intent());
        idle();
        assertEquals(Collections.singletonList("5:fb"), lua());
    }

    @Test
    public void twitterSignsInThenComposesAndAPostedTweetCallsLua() throws Exception {
        AppActivity activity = launch();
        AppActivity.shareCb(6);
        AppActivity.shareToTwitter("my score", "https://example.com/game", image(activity));
        assertEquals(140, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        activity.onActivityResult(140, Activity.RESULT_OK, new Intent().putExtra("screen_name", "p7").putExtra("tk", "t0k"));
        Intent composer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ComposerActivity.class.getName(), composer.getComponent().getClassName());
        assertEquals("my score", composer.getStringExtra(ComposerActivity.EXTRA_TEXT));
        assertEquals("t0k", composer.getStringExtra(ComposerActivity.EXTRA_USER_TOKEN));
        // The link travels as the only hashtag, not as its own field.
        assertArrayEquals(new String[]{"https://example.com/game"}, composer.getStringArrayExtra(ComposerActivity.EXTRA_HASHTAGS));
        Uri image = composer.getParcelableExtra(ComposerActivity.EXTRA_IMAGE_URI);
        // The image URI must open through the content resolver, so the bitmap has to be written
        // somewhere the resolver can read it.
        assertNotNull(activity.getContentResolver().openInputStream(image));

        // Only this upload-success broadcast leads to the "6:tw" Lua call.
        activity.sendBroadcast(new Intent("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS"));
        idle();
        assertEquals(Collections.singletonList("6:tw"), lua());
    }

    @Test
    public void advertisingIdReachesLuaAndIsReturned() {
        launch();
        AppActivity.asynGetIdfa(9);
        // getIdfa is read only after idle(). It must equal the id sent to Lua under callback id 9.
        idle();
        String id = AppActivity.getIdfa();
        assertTrue(id.length() > 0);
        assertEquals(Collections.singletonList("9:" + id), lua());
    }
}
