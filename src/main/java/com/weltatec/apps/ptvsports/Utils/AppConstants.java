package com.weltatec.apps.ptvsports.Utils;

/** Settings of the sports service; the events parameter values are opaque placeholders. */
public class AppConstants {
    /** By default the local server of stubs/. */
    public static String sportsBaseUrl = "http://localhost:8088/";
    public static String apiKey;
    public static String eventsParam = "EVENTS_PARAM";
    public static String encryptionKey = "ENCRYPTION_KEY";
    public static String encryptionSalt = "ENCRYPTION_SALT";
    public static String encryptedEventsParam = "ENCRYPTED_EVENTS_PARAM";
}
