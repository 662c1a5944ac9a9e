/*
 * Robolectric tests for device-related DispatchRunnable jobs: opening a URI, reading the audio
 * manager, reporting network types through a NetworkMonitor into reported, releasing a wake lock
 * and applying thread priority and StrictMode policy. The helpers set the shadow connectivity and
 * telephony state. heldLock puts an acquired wake lock into the shared Holder, which jobs 19 and
 * 20 read directly or through WakeLockRelease.
 */
package common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Process;
import android.os.StrictMode;
import android.telephony.TelephonyDisplayInfo;
import android.telephony.TelephonyManager;
import app.runner.DispatchRunnable;
import app.runner.UriHandler;
import audio.AudioState;
import holder.Holder;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;
import threads.ThreadSettings;

@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final List<Integer> reported = new java.util.ArrayList<>();
    private final NetworkMonitor monitor = reported::add;
    private final Holder holder = new Holder();

    private void setNetwork(int type, int subtype) {
        // A negative type means no active network; otherwise the shadow reports a connected
        // network of that type and subtype.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(type < 0 ? null
                : ShadowNetworkInfo.newInstance(null, type, subtype, true, true));
    }

    private void show(int override) {
        shadowOf(context.getSystemService(TelephonyManager.class)).setTelephonyDisplayInfo(
                (TelephonyDisplayInfo) ShadowTelephonyManager.createTelephonyDisplayInfo(13, override));
    }

    private PowerManager.WakeLock heldLock() {
        PowerManager.WakeLock lock = context.getSystemService(PowerManager.class).newWakeLock(1, "t");
        lock.acquire();
        holder.value = lock;
        return lock;
    }

    @Test
    public void job0() {
        UriHandler handler = new UriHandler(context);
        // pending starts true so the assertion below shows job 0 cleared it.
        handler.pending = true;
        Uri uri = Uri.parse("http://a/b");
        new DispatchRunnable(handler, uri, 0).run();
        assertFalse(handler.pending);
        // Compared through toUri because Intent has no value equality.
        assertEquals(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).toUri(0),
                shadowOf(context).getNextStartedActivity().toUri(0));
    }

    @Test
    public void job12() {
        Object[] seen = new Object[1];
        new DispatchRunnable(context, (ReadyCallback) () -> seen[0] = AudioState.audioManager, 12).run();
        assertSame(context.getSystemService("audio"), seen[0]);
    }

    @Test
    public void job17() {
        new DispatchRunnable(monitor, context, 17).run();
        // The network changes only after job 17 has registered, so the single report of 2 can come
        // only from the broadcast delivered when the looper idles.
        setNetwork(1, 0);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(2), reported);
    }

    @Test
    public void job18() {
        NetworkReceiver receiver = new NetworkReceiver(monitor, 0);
        // Each pair gives exactly one report, so the loop yields the first eight expected values
        // in pair order.
        for (int[] c : new int[][] {{9, 0}, {-1, 0}, {0, 2}, {0, 3}, {0, 20}, {0, 99}, {17, 0}, {0, 13}}) {
            setNetwork(c[0], c[1]);
            new DispatchRunnable(receiver, context, 18).run();
        }
        // LTE, WiMAX: the next override, once (3 NR_NSA, 1 LTE_CA, 5 NR_ADVANCED)
        show(3);
        show(1);
        setNetwork(6, 0);
        new DispatchRunnable(receiver, context, 18).run();
        show(5);
        assertEquals(List.of(7, 1, 3, 4, 9, 6, 8, 9, 5, 9), reported);
    }

    @Test
    public void job19() throws InterruptedException {
        WakeLockRelease release = new WakeLockRelease();
        release.lockHolder = holder;
        PowerManager.WakeLock lock = heldLock();
        new DispatchRunnable(release, new AtomicBoolean(true), 19).run();
        // Polls up to 200 times at 10 ms, about two seconds, because the release need not happen
        // on the test thread.
        for (int i = 0; lock.isHeld() && i < 200; i++) Thread.sleep(10);
        assertFalse(lock.isHeld());
    }

    @Test
    public void job20() {
        PowerManager.WakeLock lock = heldLock();
        // With the flag false, job 20 must leave the held lock alone.
        new DispatchRunnable(holder, new AtomicBoolean(false), 20).run();
        assertTrue(lock.isHeld());
    }

    @Test
    public void job28() {
        ThreadSettings settings = new ThreadSettings();
        settings.priority = Process.THREAD_PRIORITY_BACKGROUND;
        settings.policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().build();
        // Built before any job runs, so it can be compared with what the probe sees inside the
        // job.
        String expected = settings.priority + " " + settings.policy;
        String[] seen = new String[1];
        Runnable probe = () -> seen[0] = Process.getThreadPriority(Process.myTid()) + " " + StrictMode.getThreadPolicy();
        new DispatchRunnable(settings, probe, 28).run();
        assertEquals(expected, seen[0]);
        // A null policy leaves the current one
        settings.policy = null;
        // The probe still seeing expected shows the first run's policy was kept. LAX is restored
        // only after the run, so the check is not disturbed.
        new DispatchRunnable(settings, probe, 28).run();
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
        assertEquals(expected, seen[0]);
    }
}
