package com.sysabex.bip.ui.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sysabex.bip.R;

/**
 * A screen drawn over the one below it (see-through, no title bar): the short dialogs and the hand-offs other apps
 * start, which show a dialog or pass the request on and finish. The manifest gives these screens
 * TranslucentActivityTheme; it is also set here before the window is made.
 */
public class TranslucentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.TranslucentActivityTheme);
        super.onCreate(savedInstanceState);
    }
}
