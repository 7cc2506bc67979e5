package com.weltatec.apps.ptvsports.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.weltatec.apps.ptvsports.ChannelsActivity;
import com.weltatec.apps.ptvsports.Model.Event;

import java.util.ArrayList;

/** A row per event: its name and whether it is live; a tap lists its channels. */
public class EventAdapter extends RecyclerView.Adapter<EventAdapter.Holder> {

    private final Context context;
    private final ArrayList<Event> events = new ArrayList<>();

    public EventAdapter(Context context) {
        this.context = context;
    }

    public void addEvent(Event event) {
        events.add(event);
        notifyDataSetChanged();
    }

    public void addEvents(ArrayList<Event> events) {
        this.events.addAll(events);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(parent, android.R.layout.simple_list_item_2);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final Event event = events.get(position);
        holder.text1.setText(event.getName());
        holder.text2.setText(event.isLive() ? "Live" : "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, ChannelsActivity.class).putExtra("data", new Gson().toJson(event.getChannels())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    /** A row of a framework list item layout. */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView text1, text2;

        Holder(ViewGroup parent, int layout) {
            super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
            text1 = itemView.findViewById(android.R.id.text1);
            text2 = itemView.findViewById(android.R.id.text2);
        }
    }
}
