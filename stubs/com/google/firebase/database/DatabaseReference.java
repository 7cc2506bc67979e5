// Stand-in for Firebase's DatabaseReference: GET <node>.json off the main thread, answered on it.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class DatabaseReference {

    private final String url;

    DatabaseReference(String url) {
        this.url = url;
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try (Reader reader = new InputStreamReader(new URL(url).openStream(), StandardCharsets.UTF_8)) {
                JsonElement value = JsonParser.parseReader(reader);
                main.post(() -> listener.onDataChange(new DataSnapshot(null, value)));
            } catch (Exception e) {
                main.post(() -> listener.onCancelled(new DatabaseError(e)));
            }
        }).start();
    }
}
