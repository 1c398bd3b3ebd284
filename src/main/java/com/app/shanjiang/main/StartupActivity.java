/*
 * Shows the launch screen, then prepares push messaging and saved login state on a worker thread.
 * The launch screen stays up for at least 1200 ms before a message is posted to StartupHandler.
 * While the screen is up, the start data may arrive through StartDataObserver and swap in a remote
 * launch image via showNewWelPage. toHomePage opens HomeActivity and closes this screen with a
 * fade.
 */
package com.app.shanjiang.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jpush.android.api.InstrumentedActivity;
import cn.jpush.android.api.JPushInterface;

import com.app.shanjiang.R;
import com.app.shanjiang.bean.StartResponce;
import com.app.shanjiang.net.APIManager;
import com.app.shanjiang.tool.Util;

/**
 * 启动页
 */
public class StartupActivity extends InstrumentedActivity implements Runnable {

    private ImageView part1Iv;
    private ImageView part2Iv;
    private RelativeLayout startLayout;
    private long startTime;
    private long endTime;
    private long disTime;
    private Handler handler = new StartupHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the activity is only brought back to the front of an existing task, it finishes at
        // once. In that case no timer, data load or thread is started.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            startTime = System.currentTimeMillis();
            setContentView(R.layout.activity_startup);
            initViews();
            loadData();
            new Thread(this).start();
        }
    }

    private void initViews() {
        part1Iv = (ImageView) findViewById(R.id.imv_part1);
        part2Iv = (ImageView) findViewById(R.id.imv_part2);
        startLayout = (RelativeLayout) findViewById(R.id.layout_start);
    }

    private void loadData() {
        // Start data is requested, and an observer registered for it, only when the app holds none
        // yet.
        if (MainApp.getAppInstance().getStartData() == null) {
            MainApp.getAppInstance().setStartDataObservable(new StartDataObserver(this));
            MainApp.getAppInstance().loadStartData();
        }
    }

    public void showNewWelPage(StartResponce startResponce) {
        try {
            // A non-empty image URL hides the second part, clears the background and loads the
            // remote image into the first part. Any exception is swallowed, so the default launch
            // screen simply stays.
            if (startResponce.getStartImage() != null && !startResponce.getStartImage().isEmpty()) {
                part2Iv.setVisibility(View.GONE);
                startLayout.setBackground(null);
                APIManager.loadUrlImage(startResponce.getStartImage(), part1Iv);
            }
        } catch (Exception e) {
        }
    }

    private void initSP() {
        SharedPreferences sharedPreferences2 = getSharedPreferences(
                "com.app.shanjiang",
                Build.VERSION.SDK_INT > 10 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
        String rid = sharedPreferences2.getString("registrationId", "");
        if (!Util.isEmpty(rid)) {
            Util.putRegistrationId(this, rid);
        }

        SharedPreferences sharedPreferences = getSharedPreferences(
                Util.USER_PREFS,
                Build.VERSION.SDK_INT > 10 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
        // The flag defaults to true, so only an explicitly stored false logs the user out.
        boolean islogin = sharedPreferences.getBoolean("isLoginUpdate", true);
        MainApp.getAppInstance().headIcon = sharedPreferences.getString("mkf_user_icon", "");
        if (!islogin) {
            Util.loginout(this);
        }
    }

    private void initJPush() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
    }

    final void toHomePage() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("upable", true);
        startActivity(intent);
        finish();
        // The fade is applied right after finish so that it covers the switch to HomeActivity.
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    @Override
    public void run() {
        initJPush();
        initSP();
        endTime = System.currentTimeMillis();
        disTime = (endTime - startTime);
        // Pads the splash to 1200 ms. If setup took 300 ms, the thread sleeps a further 900 ms; if
        // it took over 1200 ms, it does not sleep.
        if (disTime < 1200) {
            SystemClock.sleep(1200 - disTime);
        }
        // Runs on the worker thread, so the result goes through the handler rather than touching
        // views here.
        handler.sendEmptyMessage(0);
    }

}
