/*
 * Drives the app under Robolectric against the local file server, which starts before each test on
 * the port from the base URL and stops after it. The await helper polls a condition while draining
 * the main looper, where the network callbacks land. The tap helper clicks a list row by its
 * visible text and returns the next activity it started. The tests cover the home list, topic
 * subscription, sharing and exit; both rating branches; channel playback with and without a
 * lookup; and the player recovering once the server returns.
 */
package com.weltatec.apps.ptvsports;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.*;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.sun.net.httpserver.HttpServer;
import com.weltatec.apps.ptvsports.RatingDialog.RatingDialog;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.nio.file.Paths;
import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    HttpServer server;

    @Before
    public void start() throws Exception {
        // The path is relative to the working directory, so tests must run from a directory that
        // holds stubs/data.
        server = LocalServer.start(LocalServer.PORT, Paths.get("stubs/data"));
    }

    @After
    public void stop() {
        // A delay of 0 closes the listener at once, so the next test can bind the same port.
        server.stop(0);
    }

    /**
     * Gives up quietly after 100 rounds of 50 ms, about five seconds, so a timeout shows as a
     * failed assertion afterwards. Sleeping lets background threads finish, and idling the main
     * looper then runs the callbacks they posted.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Clicks every row whose texts contain the label, then waits for a started activity or any
     * toast; the result is null when the tap only showed a toast.
     */
    static Intent tap(Activity activity, String row) throws InterruptedException {
        ViewGroup list = activity.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++)
            if (Launch.texts(list.getChildAt(i)).contains(row))
                list.getChildAt(i).performClick();
        // Peeking leaves the intent queued, so the getNextStartedActivity below can still return
        // it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeMergesTheSourcesSubscribesOpensAnEventSharesAndExitsOnRating() throws Exception {
        DashboardActivity home = Robolectric.setupActivity(DashboardActivity.class);
        // Launch.texts skips empty TextViews, so a row not marked live adds only its name.
        await(() -> Launch.texts(home.list).size() == 5);
        List<String> texts = Launch.texts(home.list);
        // Sorted so the check does not depend on row order.
        Collections.sort(texts);
        assertEquals("[Cricket World Cup 2019, Live, Live, Live Channels, Pakistan vs India]", texts.toString());
        // Whatever dialog was shown last must be closed by now.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Subscribed to topic " + home.getPackageName(), ShadowLog.getLogsForTag("FirebaseMessaging").get(0).msg);
        Intent channels = tap(home, "Live Channels");
        assertEquals(ChannelsActivity.class.getName(), channels.getComponent().getClassName());
        // The channels arrive as JSON, an array whose first object starts with the name field.
        assertTrue(channels.getStringExtra("data").matches("\\[\\{\"name\":\"Geo Super\"[^]]*]"));
        home.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals("Invite Friends", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertTrue(chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).matches("(?s).*PTV Sports.*details\\?id=" + home.getPackageName()));
        // Back is expected to bring up the rating dialog, whose Exit button must then finish the
        // activity.
        home.onBackPressed();
        ((RatingDialog) ShadowDialog.getLatestDialog()).getButton(RatingDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted before isFinishing is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(home.isFinishing());
    }

    @Test
    public void ratingsAboveTheThresholdOpenTheStoreAndAtItTheForm() {
        Activity home = Robolectric.setupActivity(DashboardActivity.class);
        String[] feedback = new String[1];
        // Threshold 3 with the default session of 1, so the first show() already displays.
        RatingDialog dialog = new RatingDialog.Builder(home).threshold(3).onRatingBarFormSumbit(text -> feedback[0] = text).build();
        dialog.show();
        // AppCompat puts setView content inside its custom frame; child 0 there is the
        // LinearLayout RatingDialog builds.
        ViewGroup layout = (ViewGroup) ((ViewGroup) dialog.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0);
        ((RatingBar) layout.getChildAt(0)).setRating(4);
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().endsWith("details?id=" + home.getPackageName()));
        ((RatingBar) layout.getChildAt(0)).setRating(3);
        ((EditText) layout.getChildAt(1)).setText("Too slow");
        layout.getChildAt(2).performClick();
        assertEquals("Too slow", feedback[0]);
    }

    @Test
    public void channelsPlayTheirUrlOrTheLookedUpOneAndBackCloses() throws Exception {
        // A is played directly, B is looked up by entity id 101, and C is external with no entity
        // id, so its tap must end in the toast.
        Activity channels = Robolectric.buildActivity(ChannelsActivity.class, new Intent().putExtra("data", "[{name:A,url:u},{name:B,external:true,entityId:101},{name:C,external:true}]")).setup().get();
        assertEquals("u", tap(channels, "A").getStringExtra("data"));
        Intent player = tap(channels, "B");
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        // The address the local server gives for entity 101.
        assertEquals("http://localhost:8088/geo.m3u8", player.getStringExtra("data"));
        // Null because the failed lookup started no activity.
        assertNull(tap(channels, "C"));
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        channels.findViewById(R.id.back).performClick();
        assertTrue(channels.isFinishing());
    }

    @Test
    public void withoutServerHomeToastsAndPlayerRetriesUntilItPlaysThenShowsAds() throws Exception {
        // Stopping the server first makes both the home screen and the player fail at the start.
        server.stop(0);
        Robolectric.setupActivity(DashboardActivity.class);
        VideoView video = Robolectric.buildActivity(PlayerActivity.class, new Intent().putExtra("data", "http://localhost:8088/ptv.m3u8")).setup().get().findViewById(R.id.video_view);
        await(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Waits so any early attempt has failed before checking that nothing plays.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertFalse(video.isPlaying());
        // The player's next attempt must reach this restarted server on the same port.
        start();
        await(video::isPlaying);
        assertTrue(video.isPlaying());
        // Advancing the main looper's clock by two minutes runs delayed tasks, during which
        // PlayerActivity must log two ads as displayed.
        ShadowLooper.idleMainLooper(120, TimeUnit.SECONDS);
        assertEquals(2, ShadowLog.getLogsForTag("PlayerActivity").stream().filter(log -> log.msg.endsWith("displayed.")).count());
    }
}
