/*
 * Runs the home screen once under Robolectric with the local server up, waits the full await
 * period, then prints the activity's name, every visible text in its window and the last toast.
 * AppTest also uses texts to find rows and to check the home list.
 */
package com.weltatec.apps.ptvsports;

import android.view.*;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.*;

import localserver.LocalServer;

/** The start: prints the home screen run against the local server. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        HttpServer server = LocalServer.start(LocalServer.PORT, Paths.get("stubs/data"));
        DashboardActivity home = Robolectric.setupActivity(DashboardActivity.class);
        // A condition that never holds makes await run its whole five seconds, giving every answer
        // time to arrive.
        AppTest.await(() -> false);
        // Stopped before printing, since the views already hold what arrived.
        server.stop(0);
        System.out.println(home.getLocalClassName() + " " + texts(home.getWindow().getDecorView()) + " toast: " + ShadowToast.getTextOfLatestToast());
    }

    /** The visible texts under the view, in list order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // isShown requires the view and all its ancestors to be visible and attached, and empty
        // texts are dropped, so blank second lines of rows are left out.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0)
            texts.add(((TextView) view).getText().toString());
        // Depth-first: a view's own text comes before its children's, and children follow in index
        // order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }
}
