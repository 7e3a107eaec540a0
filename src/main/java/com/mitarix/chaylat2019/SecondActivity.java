/*
 * Shows a single button, built in code rather than from a layout, that starts TrackActivity when
 * tapped.
 */
package com.mitarix.chaylat2019;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * The launcher screen: one button that opens the track list.
 */
public class SecondActivity extends ActionBarParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button tracks = new Button(this);
        tracks.setText(R.string.tracks);
        tracks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SecondActivity.this, TrackActivity.class));
            }
        });
        // The button is the whole content view, so it is the only child of android.R.id.content,
        // which SecondActivityTest relies on.
        setContentView(tracks);
    }
}
