package com.welnotor.islamichub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Woken at boot and by the prayer alarm that BootService_bak sets; starts BootService_bak, which
 * posts the prayer's notification and sets the next alarm.
 */
public class MyReceiver_pray extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Boot and alarm broadcasts take the same path. The intent's action is not looked at.
        context.startService(new Intent(context, BootService_bak.class));
    }
}
