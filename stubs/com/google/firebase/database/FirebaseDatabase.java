// Stand-in for Firebase Realtime Database: GET <firebase.database.url>/<node>.json off the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URL;

public class FirebaseDatabase {

    /**
     * Gives a new object per call, while Firebase returns one shared default instance.
     */
    public static FirebaseDatabase getInstance() {
        return new FirebaseDatabase();
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(System.getProperty("firebase.database.url", "http://localhost:8088") + "/" + path + ".json");
    }

    public static class DatabaseReference {

        private final String url;

        DatabaseReference(String url) {
            this.url = url;
        }

        /**
         * Each call makes one plain HTTP GET of the node's JSON, unlike Firebase's synced client.
         */
        public void addListenerForSingleValueEvent(ValueEventListener listener) {
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                try (InputStreamReader reader = new InputStreamReader(new URL(url).openStream(), "UTF-8")) {
                    DataSnapshot snapshot = new DataSnapshot(null, JsonParser.parseReader(reader));
                    main.post(() -> listener.onDataChange(snapshot));
                } catch (Exception e) {
                    main.post(() -> listener.onCancelled(new DatabaseError(e)));
                }
            }).start();
        }
    }
}
