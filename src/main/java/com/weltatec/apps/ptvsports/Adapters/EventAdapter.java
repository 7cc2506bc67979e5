/*
 * Shows events as two-line rows, with the name above a "Live" marker. A tap opens ChannelsActivity
 * with the event's channels turned into JSON under "data". Events only accumulate through addEvent
 * and addEvents, and each call redraws the whole list, so loading the same events twice shows them
 * twice.
 */
package com.weltatec.apps.ptvsports.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.weltatec.apps.ptvsports.ChannelsActivity;
import com.weltatec.apps.ptvsports.Model.Event;

import java.util.ArrayList;

public class EventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Owned by the adapter: addEvents copies the elements in, so the caller's list is not kept.
     */
    private final ArrayList<Event> events = new ArrayList<>();

    public EventAdapter(Context context) {
        this.context = context;
    }

    public void addEvent(Event event) {
        events.add(event);
        notifyDataSetChanged();
    }

    /**
     * A null argument throws NullPointerException from addAll.
     */
    public void addEvents(ArrayList<Event> events) {
        this.events.addAll(events);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Event event = events.get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(event.getName());
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(event.isLive() ? "Live" : "");
        // The channels go as JSON text rather than as objects; Gson writes a null channel list as
        // the string "null".
        holder.itemView.setOnClickListener(view -> context.startActivity(new Intent(context, ChannelsActivity.class).putExtra("data", new Gson().toJson(event.getChannels()))));
    }

    @Override
    public int getItemCount() {
        return events.size();
    }
}
