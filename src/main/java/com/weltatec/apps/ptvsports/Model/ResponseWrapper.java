/*
 * Gson target for the events answer, a list of events.
 */
package com.weltatec.apps.ptvsports.Model;

import java.util.ArrayList;

public class ResponseWrapper {
    private ArrayList<Event> events;

    public ArrayList<Event> getEvents() {
        return events;
    }
}
