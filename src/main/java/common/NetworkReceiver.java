package common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.runner.DispatchRunnable;

/** Reports the network type to its monitor on each connectivity change. */
public class NetworkReceiver extends BroadcastReceiver {
    public final NetworkMonitor monitor;

    public NetworkReceiver(NetworkMonitor monitor, int unused) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        new DispatchRunnable(this, context, 18).run();
    }
}
