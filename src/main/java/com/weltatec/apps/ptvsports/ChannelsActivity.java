/*
 * Shows a vertical, scrolling list of channels handed over by the launching screen as a JSON
 * string in the "data" intent extra. onCreate parses that string with Gson into Channel objects,
 * gives them to a ChannelAdapter for the RecyclerView, and makes the back image close the screen.
 */
package com.weltatec.apps.ptvsports;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.weltatec.apps.ptvsports.Adapters.ChannelAdapter;
import com.weltatec.apps.ptvsports.Model.Channel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class ChannelsActivity extends AppCompatActivity {

    RecyclerView list;
    ArrayList<Channel> data;
    ImageView back;
    FrameLayout ad1, ad2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channels);
        getSupportActionBar().hide();
        list = findViewById(R.id.list);
        back = findViewById(R.id.back);
        ad1 = findViewById(R.id.adView1);
        ad2 = findViewById(R.id.adView2);
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds Channel objects
        // rather than maps. Gson returns null for a null string, so without the extra the adapter
        // receives null.
        data = new Gson().fromJson(getIntent().getStringExtra("data"), new TypeToken<ArrayList<Channel>>(){}.getType());
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() only closes this screen and returns to whichever screen started it.
                finish();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        list.setLayoutManager(layoutManager);
        ChannelAdapter adapter = new ChannelAdapter(this, data);
        list.setAdapter(adapter);
        setAds();
    }

    private void setAds() {
    }
}
