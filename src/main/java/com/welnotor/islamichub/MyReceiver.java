package com.welnotor.islamichub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Woken by the daily reminder alarm; starts MyAlarmService, which posts the notification.
 */
public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // onReceive only starts the service; all the work happens in MyAlarmService.
        context.startService(new Intent(context, MyAlarmService.class));
    }
}
