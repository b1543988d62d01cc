package com.mellelor.pos;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Root of the app's screens: an AppCompatActivity, so screens have fragments, the support action
 * bar and the lifecycle and saved-state owners that Compose views need.
 */
public abstract class AppActivity extends AppCompatActivity {
}
