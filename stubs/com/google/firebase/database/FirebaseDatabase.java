// Stand-in for Firebase Realtime Database: reads nodes through the database's REST form.
package com.google.firebase.database;

public class FirebaseDatabase {

    private static final FirebaseDatabase instance = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    /** The database URL is the setting firebase.database.url; by default the local server of stubs/. */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(System.getProperty("firebase.database.url", "http://localhost:8088") + "/" + path + ".json");
    }
}
