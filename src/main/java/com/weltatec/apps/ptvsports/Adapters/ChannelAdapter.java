/*
 * Backs a list of channel names with one built-in text row per channel. Binding gives each row a
 * click handler that either starts PlayerActivity at once or first asks the sports service for a
 * stream address. The list is kept as passed in, not copied. The lookup's answer comes back
 * through Retrofit's callback on the main thread, and a missing body or a failed call both end in
 * the same short toast.
 */
package com.weltatec.apps.ptvsports.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.weltatec.apps.ptvsports.Model.Channel;
import com.weltatec.apps.ptvsports.PlayerActivity;
import com.weltatec.apps.ptvsports.Utils.WebServiceFactory;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** A tap plays the channel's URL, or an external channel's looked-up one. */
public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final ArrayList<Channel> channels;

    public ChannelAdapter(Context context, ArrayList<Channel> channels) {
        this.context = context;
        this.channels = channels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // simple_list_item_1's root is itself a TextView, which is why binding casts itemView
        // directly; the empty anonymous subclass is needed because RecyclerView.ViewHolder is
        // abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Channel channel = channels.get(position);
        ((TextView) holder.itemView).setText(channel.getName());
        // The listener is replaced on each bind, so a recycled row acts on the channel it now
        // shows.
        holder.itemView.setOnClickListener(view -> {
            if (!channel.isExternal()) {
                play(channel.getUrl());
                return;
            }
            // Retrofit leaves out query values that are null, so a channel without a package id
            // still sends a request, carrying only the videoChannel flag.
            WebServiceFactory.getInstanceSports().getStreamUrl(channel.getEntityId(), channel.getVideoPackageId(), channel.isVideoChannel()).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // A non-2xx reply also leaves body() null, so HTTP errors reach the same toast
                    // as a lost connection, with a null Throwable.
                    if (response.body() != null)
                        play(response.body());
                    else
                        onFailure(call, null);
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            });
        });
    }

    private void play(String url) {
        // The address travels as the "data" extra of the PlayerActivity intent.
        context.startActivity(new Intent(context, PlayerActivity.class).putExtra("data", url));
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }
}
