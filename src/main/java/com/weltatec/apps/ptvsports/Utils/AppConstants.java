package com.weltatec.apps.ptvsports.Utils;

/** Sports service settings (by default the local server of stubs/); placeholder events values. */
public class AppConstants {
    /**
     * Retrofit requires the base URL to end in "/". LocalServer.PORT is taken from the port in
     * this URL.
     */
    public static String sportsBaseUrl = "http://localhost:8088/";
    /**
     * While this is null, WebServiceFactory sends requests without an apiKey header.
     */
    public static String apiKey;
    public static String eventsParam = "EVENTS_PARAM";
    public static String encryptionKey = "ENCRYPTION_KEY";
    public static String encryptionSalt = "ENCRYPTION_SALT";
    public static String encryptedEventsParam = "ENCRYPTED_EVENTS_PARAM";
}
