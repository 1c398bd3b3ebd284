/*
 * Runs on its own thread after the server switch. It waits 3 seconds, schedules StartupActivity
 * through AlarmManager one second ahead, then kills the process so the app starts again with the
 * new setting. The fragment must still have a host activity when the sleep ends.
 */
package com.app.shanjiang.main;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

class ServerSwitchRestartRunnable implements Runnable {
    final GoodsFragmentServerSwitchListener switcher;

    ServerSwitchRestartRunnable(GoodsFragmentServerSwitchListener switcher) {
        this.switcher = switcher;
    }

    public void run() {
        SystemClock.sleep(3000);
        Intent intent = new Intent(switcher.fragment.getActivity().getApplicationContext(), StartupActivity.class);
        PendingIntent restartIntent = PendingIntent.getActivity(switcher.fragment.getActivity()
                        .getApplicationContext(), 0, intent,
                Intent.FLAG_ACTIVITY_NEW_TASK);
        AlarmManager mgr = (AlarmManager) switcher.fragment.getActivity()
                .getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000,
                restartIntent);
        // The alarm has to be set before this point, since nothing in the process runs afterwards.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
