package com.ralvenix.fwl.screens.myweight;

import android.os.Bundle;

import com.ralvenix.fwl.screens.BaseActivity;

/**
 * Hosts the weight screen, opened from home and from the weight reminder.
 */
public class MyWeightActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new MyWeightFragment()).commit();
        }
    }
}
