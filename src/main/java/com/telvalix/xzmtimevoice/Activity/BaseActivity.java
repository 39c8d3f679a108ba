/*
 * Subclasses get list registration only as long as they call super.onCreate and super.onDestroy;
 * skipping either leaves MyApp's list out of step.
 */
package com.telvalix.xzmtimevoice.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.telvalix.xzmtimevoice.AD.MyApp;

/**
 * 所有界面的基类：创建时登记到 MyApp，销毁时移除，MyApp.exit() 才能关闭所有界面
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        MyApp.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
