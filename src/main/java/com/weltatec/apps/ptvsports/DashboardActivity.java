/*
 * Builds the home list of events, each a named group of channels, from three independent
 * asynchronous sources that all add to one EventAdapter. The first is the Firebase "Links" node.
 * The second is the first category of the channel-category service. The third is the events
 * service, which runs only after an API key request succeeds. A non-cancellable progress HUD
 * covers the screen until a callback dismisses it, and the order of events in the list follows the
 * order in which responses arrive. Pressing back shows a rating dialog instead of leaving, and
 * only its positive action exits.
 */
package com.weltatec.apps.ptvsports;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ShareCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.weltatec.apps.ptvsports.Adapters.EventAdapter;
import com.weltatec.apps.ptvsports.Model.CategoryServiceResponse;
import com.weltatec.apps.ptvsports.Model.Channel;
import com.weltatec.apps.ptvsports.Model.Event;
import com.weltatec.apps.ptvsports.Model.ResponseWrapper;
import com.weltatec.apps.ptvsports.Model.VideoEntity;
import com.weltatec.apps.ptvsports.RatingDialog.RatingDialog;
import com.weltatec.apps.ptvsports.Utils.AppConstants;
import com.weltatec.apps.ptvsports.Utils.WebServiceFactory;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.Iterator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.simbio.encryption.Encryption;

public class DashboardActivity extends AppCompatActivity {

    RecyclerView list;
    EventAdapter adapter;
    KProgressHUD loading;

    /**
     * Built once in onCreate and shown on every back press. Its positive button leaves the screen
     * through ExitApp.
     */
    RatingDialog ratingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        getSupportActionBar().hide();
        list = findViewById(R.id.list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        list.setLayoutManager(layoutManager);

        // setCancellable(false) means the user cannot dismiss the HUD. It stays up until one of
        // the network callbacks below calls dismiss, and whichever callback reaches dismiss first
        // hides it.
        loading = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setLabel("Please wait").show();

        adapter = new EventAdapter(this);
        list.setAdapter(adapter);

        // Any exception thrown while starting the Firebase read or the topic subscription is
        // swallowed, so the web-service requests below still run.
        try {
            // A single-value listener reads the node once and does not follow later changes.
            FirebaseDatabase.getInstance().getReference("Links").addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // An empty or missing node adds no event. Each child becomes one channel,
                        // with the child key as the display name and the child's string value as
                        // the stream URL. For example, a child "Sports 1" holding a URL gives a
                        // channel named "Sports 1" that plays that URL.
                        if (dataSnapshot.hasChildren()) {
                            Event event = new Event();
                            event.setName("Cricket World Cup 2019");
                            event.setLive(true);
                            ArrayList<Channel> channels = new ArrayList<>();
                            for (DataSnapshot data : dataSnapshot.getChildren()) {
                                String url = data.getValue(String.class);
                                String name = data.getKey();
                                Channel channel = new Channel();
                                channel.setName(name);
                                channel.setGoonj(true);
                                channel.setUrl(url);
                                channels.add(channel);
                            }
                            event.setChannels(channels);
                            adapter.addEvent(event);
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        // Failed to read value
                        Log.e("DATA", "Failed to read value.", databaseError.toException());
                    }
                });
            // Reached only if registering the listener did not throw.
            subscribeToNotifications();
        } catch (Exception ignored) { }

        // getEvents is started only from this callback, after the key body has been stored in the
        // shared AppConstants.apiKey. The events request therefore never goes out before this
        // response arrives.
        WebServiceFactory.getInstanceSports().getAPIKey().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                AppConstants.apiKey = response.body();
                getEvents();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(DashboardActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                loading.dismiss();
            }
        });
        // Runs at the same time as the key request, so its event may land in the list before or
        // after the others.
        WebServiceFactory.getInstanceSports().getAllChannelsWithCategory("V2", "en", "android").enqueue(new Callback<CategoryServiceResponse>() {
            @Override
            public void onResponse(Call<CategoryServiceResponse> call, Response<CategoryServiceResponse> response) {
                // A null body or an empty category list adds nothing and leaves the HUD for
                // another callback to dismiss. Only the first category's videos are used.
                if (response.body() != null)
                    if (response.body().getCategories().size() > 0) {
                        Event event = new Event();
                        event.setName("Live Channels");
                        ArrayList<Channel> channels = new ArrayList<>();
                        for (VideoEntity videoEntity : response.body().getCategories().get(0).getVideos()) {
                            // Videos whose name starts with this prefix are left out of the list.
                            if (videoEntity.getVideoName().startsWith("World's Biggest Cricket Event"))
                                continue;
                            Log.e("DATA", videoEntity.getVideoName());
                            Channel channel = new Channel();
                            channel.setName(videoEntity.getVideoName());
                            channel.setEntityId(videoEntity.getVideoEntityId());
                            // These channels carry a service entity id, a package id and an image
                            // path instead of a direct URL, and are marked external. The Firebase
                            // channels are marked goonj instead.
                            channel.setExternal(true);
                            channel.setImageUrl(videoEntity.getVideoImagePath());
                            channels.add(channel);
                            channel.setVideoPackageId(videoEntity.getVideoPackageId());
                            channel.setVideoChannel(videoEntity.isVideoChannel());
                        }

                        event.setChannels(channels);
                        adapter.addEvent(event);
                        loading.dismiss();
                    }
             }

            @Override
            public void onFailure(Call<CategoryServiceResponse> call, Throwable t) {
                loading.dismiss();
            }
        });
        // The share text combines the app name with a store address built from this package name,
        // and is offered through the system chooser as plain text.
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = "Hey there, I am using " + getString(R.string.app_name) + ". " +
                        "It contains PTV Sports live streaming, more than 100 live channels " +
                        "& many more absolutely FREE. :\n" +
                        "https://play.google.com/store/apps/details?id=" + getPackageName();
                ShareCompat.IntentBuilder.from(DashboardActivity.this)
                        .setText(text)
                        .setType("text/plain")
                        .setChooserTitle("Invite Friends").startChooser();
            }
        });
        ratingDialog = new RatingDialog.Builder(this)
                .threshold(0)
                .session(1)
                .onPositiveClicked(new RatingDialog.Builder.PositiveClickListner() {
                    @Override
                    public void onPositiveClick() {
                        ExitApp();
                    }
                })
                .onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
                    @Override
                    public void onFormSubmitted(String feedback) {

                    }
                })
                .build();
    }

    /**
     * The topic name is the app's package name, so every install subscribes to the same topic. The
     * task result is ignored.
     */
    private void subscribeToNotifications() {
        FirebaseMessaging.getInstance().subscribeToTopic(getPackageName())
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {

                    }
                });
    }


    private void getEvents() {
        // The second query value is decrypted from constants in AppConstants each time the request
        // is built, and the app version string is sent alongside it.
        WebServiceFactory.getInstanceSports().getEvents(AppConstants.eventsParam, Encryption.getDefault(AppConstants.encryptionKey, AppConstants.encryptionSalt, new byte[16]).decryptOrNull(AppConstants.encryptedEventsParam), "1.4.8").enqueue(new Callback<ResponseWrapper>() {
            @Override
            public void onResponse(Call<ResponseWrapper> call, Response<ResponseWrapper> response) {
                if (response.body() == null) {
                    loading.dismiss();
                    return;
                }
                // Events are removed in place through the iterator, which avoids the
                // ConcurrentModificationException that removing inside a for-each loop would
                // throw. For example, events A (2 channels), B (null channels) and C (0 channels)
                // leave only A.
                Iterator<Event> iterator = response.body().getEvents().iterator();
                while (iterator.hasNext()) {
                    Event event = iterator.next();
                    if (event.getChannels() == null || event.getChannels().size() == 0)
                        iterator.remove();
                }
                setList(response.body().getEvents());
                loading.dismiss();
            }

            @Override
            public void onFailure(Call<ResponseWrapper> call, Throwable t) {
                Toast.makeText(DashboardActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                loading.dismiss();
            }
        });
    }

    /**
     * Events are appended, not replaced, so they join whatever the Firebase and live-channel
     * callbacks have already added.
     */
    private void setList(ArrayList<Event> events) {
        adapter.addEvents(events);
    }

    private void ExitApp() {
        // Calls the superclass directly. The override below would otherwise show the rating dialog
        // again instead of leaving.
        super.onBackPressed();
    }

    /**
     * Back never closes the dashboard directly; it always goes through the rating dialog.
     */
    @Override
    public void onBackPressed() {
        ratingDialog.show();
    }
}
