package com.weltatec.apps.ptvsports.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.weltatec.apps.ptvsports.Model.Channel;
import com.weltatec.apps.ptvsports.PlayerActivity;
import com.weltatec.apps.ptvsports.Utils.WebServiceFactory;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** A row per channel; a tap plays its URL, or for an external channel the one the service looks up. */
public class ChannelAdapter extends RecyclerView.Adapter<EventAdapter.Holder> {

    private final Context context;
    private final ArrayList<Channel> channels;

    public ChannelAdapter(Context context, ArrayList<Channel> channels) {
        this.context = context;
        this.channels = channels;
    }

    @Override
    public EventAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EventAdapter.Holder(parent, android.R.layout.simple_list_item_1);
    }

    @Override
    public void onBindViewHolder(EventAdapter.Holder holder, int position) {
        final Channel channel = channels.get(position);
        holder.text1.setText(channel.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!channel.isExternal()) {
                    play(channel.getUrl());
                    return;
                }
                WebServiceFactory.getInstanceSports().getStreamUrl(channel.getEntityId(), channel.getVideoPackageId(), channel.isVideoChannel()).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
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
            }
        });
    }

    private void play(String url) {
        context.startActivity(new Intent(context, PlayerActivity.class).putExtra("data", url));
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }
}
