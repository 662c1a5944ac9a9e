/*
 * Registers a callback on the main executor and reports one value to the monitor from the first
 * display info it gets. Override types from NR_NSA through NR_ADVANCED give 9, and every other
 * type gives 5. The callback then unregisters itself, so each refresh gives at most one report.
 */
package common;

import android.content.Context;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;
import android.telephony.TelephonyManager;

/** Reports 9 when 5G shows over an LTE connection, else 5. */
public final class NetworkTypeCheck extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
    private final TelephonyManager telephony;
    private final NetworkMonitor monitor;

    private NetworkTypeCheck(TelephonyManager telephony, NetworkMonitor monitor) {
        this.telephony = telephony;
        this.monitor = monitor;
    }

    public static void refresh(Context context, NetworkMonitor monitor) {
        TelephonyManager telephony = context.getSystemService(TelephonyManager.class);
        telephony.registerTelephonyCallback(context.getMainExecutor(), new NetworkTypeCheck(telephony, monitor));
    }

    @Override
    public void onDisplayInfoChanged(TelephonyDisplayInfo info) {
        int type = info.getOverrideNetworkType();
        monitor.update(type >= TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA
                && type <= TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED ? 9 : 5);
        // Unregistering after the first report keeps later display changes from reaching the
        // monitor.
        telephony.unregisterTelephonyCallback(this);
    }
}
