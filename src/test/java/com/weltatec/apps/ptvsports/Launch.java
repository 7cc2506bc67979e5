package com.weltatec.apps.ptvsports;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.weltatec.apps.ptvsports.Utils.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;

/** The start (mvn test -Dtest=Launch): the home screen in Robolectric against the local server, printed. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        HttpServer server = LocalServer.start(URI.create(AppConstants.sportsBaseUrl).getPort(), Paths.get("stubs/data"));
        Activity activity = Robolectric.setupActivity(DashboardActivity.class);
        AppTest.await(() -> false);
        server.stop(0);
        System.out.println(activity.getLocalClassName() + " " + texts(activity.getWindow().getDecorView()) + " toast: " + ShadowToast.getTextOfLatestToast());
    }

    /** The visible texts below the view, in list order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0)
            texts.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }
}
