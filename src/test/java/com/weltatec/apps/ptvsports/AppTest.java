package com.weltatec.apps.ptvsports;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.sun.net.httpserver.HttpServer;
import com.weltatec.apps.ptvsports.RatingDialog.RatingDialog;
import com.weltatec.apps.ptvsports.Utils.AppConstants;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import java.nio.file.*;
import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

/** The jobs of the app, against the local server of stubs/. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalServer.start(0, Paths.get("stubs/data"));
        System.setProperty("firebase.database.url", "http://localhost:" + server.getAddress().getPort());
        AppConstants.sportsBaseUrl = System.getProperty("firebase.database.url") + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Lets background answers reach the main looper until done, five seconds at most. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    static View row(Activity activity, String text) {
        RecyclerView list = activity.findViewById(R.id.list);
        int i = 0;
        while (!Launch.texts(list.getChildAt(i)).contains(text))
            i++;
        return list.getChildAt(i);
    }

    @Test
    public void homeMergesTheThreeSourcesAndSubscribes() throws Exception {
        Activity home = Robolectric.setupActivity(DashboardActivity.class);
        await(() -> Launch.texts(home.findViewById(R.id.list)).size() == 5);
        assertEquals(new HashSet<>(Arrays.asList("Cricket World Cup 2019", "Live", "Live Channels", "Pakistan vs India")),
                new HashSet<>(Launch.texts(home.findViewById(R.id.list))));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Subscribed to topic " + home.getPackageName(), ShadowLog.getLogsForTag("FirebaseMessaging").get(0).msg);

        row(home, "Live Channels").performClick();
        Intent channels = shadowOf(home).getNextStartedActivity();
        assertEquals(ChannelsActivity.class.getName(), channels.getComponent().getClassName());
        assertTrue(channels.getStringExtra("data").matches("\\[\\{\"name\":\"Geo Super\",[^\\]]*\\]"));
    }

    @Test
    public void homeWithoutServerToastsAndClosesTheProgress() throws Exception {
        server.stop(0);
        Robolectric.setupActivity(DashboardActivity.class);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void shareStartsTheInviteChooser() {
        Activity home = Robolectric.setupActivity(DashboardActivity.class);
        home.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals("Invite Friends", chooser.getStringExtra(Intent.EXTRA_TITLE));
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("PTV Sports") && text.contains("details?id=" + home.getPackageName()));
    }

    @Test
    public void backShowsTheRatingDialogWhoseExitFinishes() {
        Activity home = Robolectric.setupActivity(DashboardActivity.class);
        home.onBackPressed();
        RatingDialog dialog = (RatingDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(RatingDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(home.isFinishing());
    }

    @Test
    public void ratingsAboveTheThresholdOpenTheStoreAndAtItTheForm() {
        Activity home = Robolectric.setupActivity(DashboardActivity.class);
        String[] feedback = new String[1];
        RatingDialog dialog = new RatingDialog.Builder(home).threshold(3).onRatingBarFormSumbit(text -> feedback[0] = text).build();
        dialog.show();
        ViewGroup layout = (ViewGroup) ((ViewGroup) dialog.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0);
        ((RatingBar) layout.getChildAt(0)).setRating(4);
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().endsWith("details?id=" + home.getPackageName()));
        ((RatingBar) layout.getChildAt(0)).setRating(3);
        ((EditText) layout.getChildAt(1)).setText("Too slow");
        layout.getChildAt(2).performClick();
        assertEquals("Too slow", feedback[0]);
    }

    @Test
    public void channelTapsPlayTheirUrlOrTheLookedUpOneAndBackCloses() throws Exception {
        Activity channels = Robolectric.buildActivity(ChannelsActivity.class, new Intent().putExtra("data",
                "[{name:'PTV Sports',url:'u1'},{name:'Geo Super',external:true,entityId:'101'},{name:'Gone',external:true}]")).setup().get();
        row(channels, "PTV Sports").performClick();
        assertEquals("u1", shadowOf(channels).getNextStartedActivity().getStringExtra("data"));
        row(channels, "Geo Super").performClick();
        await(() -> shadowOf(channels).peekNextStartedActivity() != null);
        Intent player = shadowOf(channels).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("http://localhost:8088/geo-super.m3u8", player.getStringExtra("data"));
        row(channels, "Gone").performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        channels.findViewById(R.id.back).performClick();
        assertTrue(channels.isFinishing());
    }

    @Test
    public void playerRetriesAfterErrorsStartsOncePreparedAndShowsAds() throws Exception {
        Path folder = Files.createTempDirectory("streams");
        server.stop(0);
        server = LocalServer.start(0, folder);
        VideoView video = Robolectric.buildActivity(PlayerActivity.class, new Intent().putExtra("data",
                "http://localhost:" + server.getAddress().getPort() + "/live.m3u8")).setup().get().findViewById(R.id.video_view);
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        assertFalse(video.isPlaying());
        Files.write(folder.resolve("live.m3u8"), "#EXTM3U".getBytes());
        await(video::isPlaying);
        assertTrue(video.isPlaying());
        ShadowLooper.idleMainLooper(120, TimeUnit.SECONDS);
        assertEquals(2, ShadowLog.getLogsForTag("PlayerActivity").stream().filter(log -> log.msg.endsWith("displayed.")).count());
    }
}
