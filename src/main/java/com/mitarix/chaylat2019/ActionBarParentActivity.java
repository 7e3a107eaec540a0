package com.mitarix.chaylat2019;

import android.support.v7.app.AppCompatActivity;

/**
 * The base of the app's screens.
 */
public class ActionBarParentActivity extends AppCompatActivity {
}
