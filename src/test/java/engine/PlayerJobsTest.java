/*
 * Robolectric tests for player-related DispatchRunnable jobs. The instance initializer links a
 * ListenerBridge to a PlayerImpl through a PlayerRef and makes a TrackId the collector queue's
 * active track. Jobs 22 to 25 therefore act on that player, and their events can be checked for
 * that track. Receivers and listeners append to got, which the assertions read in order.
 */
package engine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import app.runner.DispatchRunnable;
import common.HandlerWrapper;
import holder.Holder;
import java.util.ArrayList;
import java.util.List;
import media.MediaConfig;
import media.MediaUpdate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import playback.ListenerBridge;
import statekeeping.StateHolder;
import track.TrackId;

@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest {
    final List<Object> got = new ArrayList<>();
    final PlayerImpl player = new PlayerImpl();
    final ListenerBridge bridge = new ListenerBridge();
    final TrackId track = new TrackId();

    {
        bridge.ref = new PlayerRef();
        bridge.ref.player = player;
        player.collector.queue.active = track;
    }

    @Test
    public void job2StoresSnapshot() {
        sync.StateTracker tracker = new sync.StateTracker();
        tracker.position = 7;
        Holder h = new Holder();
        h.value = "v";
        new DispatchRunnable(tracker, h, 2).run();
        // The stored snapshot carries the holder's value and the tracker's position field, 7.
        assertEquals(new sync.StateTracker.Snapshot("v", 7), tracker.latest.get());
    }

    StateHolder stateHolder(Handler handler, HandlerWrapper wrapper) {
        StateHolder s = new StateHolder();
        s.state = 1;
        s.receiver = got::add;
        s.handler = wrapper;
        wrapper.handler = handler;
        // Job 16 applies the transform, turning 1 into 2, and posts the new state through the
        // wrapper before any looper has idled.
        new DispatchRunnable(s, (StateTransform) x -> (Integer) x + 1, 16).run();
        return s;
    }

    @Test
    public void job16PostsNewState() {
        StateHolder s = stateHolder(new Handler(Looper.getMainLooper()), new HandlerWrapper());
        assertEquals(2, s.state);
        // The state changes at once, but the receiver hears of it only after the main looper runs
        // the posted task.
        assertTrue(got.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(2), got);
    }

    @Test
    public void job16DeadThreadPostsNothing() throws Exception {
        HandlerThread t = new HandlerThread("dead");
        t.start();
        Handler handler = new Handler(t.getLooper());
        // Quit and joined so the looper is dead before job 16 runs. The overriding post throws, so
        // reaching the assertion shows post was never called while the state still advanced.
        t.quit();
        t.join();
        StateHolder s = stateHolder(handler, new HandlerWrapper() {
            @Override
            public boolean post(Runnable r) {
                throw new AssertionError("posted");
            }
        });
        assertEquals(2, s.state);
    }

    @Test
    public void job21PublishesUpdate() {
        playback.PlayerCore core = new playback.PlayerCore();
        core.updateListener = got::add;
        Holder h = new Holder();
        h.value = core;
        MediaUpdate update = new MediaUpdate();
        new DispatchRunnable(h, update, 21).run();
        assertEquals(List.of(update), got);
    }

    @Test
    public void job22DispatchesToEventSource() {
        player.eventSource.value = (common.Receiver) got::add;
        Event event = new Event();
        new DispatchRunnable(bridge, event, 22).run();
        assertEquals(List.of(event), got);
    }

    @Test
    public void job23KeepsUpdateAndNotifies() {
        player.listeners.add(got::add);
        MediaUpdate update = new MediaUpdate();
        new DispatchRunnable(bridge, update, 23).run();
        assertSame(update, player.mediaUpdate);
        UpdateEvent e = (UpdateEvent) got.get(0);
        assertSame(update, e.update);
        // Job 23 stores the update and notifies listeners with an UpdateEvent that carries it and
        // flag 25.
        assertEquals(25, e.flag);
    }

    @Test
    public void job24KeepsConfigAndSendsAction() {
        player.collector.listeners.add(got::add);
        MediaConfig config = new MediaConfig();
        new DispatchRunnable(bridge, config, 24).run();
        assertSame(config, player.config);
        analytics.EventAction e = (analytics.EventAction) got.get(0);
        assertEquals(17, e.type);
        assertEquals(1017, e.flag);
        assertSame(track, e.context.track);
    }

    @Test
    public void job25SendsReleaseThenClearsConfig() {
        player.config = new MediaConfig();
        // This listener records player.config when the event is sent, so a non-null first entry
        // shows the event goes out before the config is cleared.
        player.collector.listeners.add(e -> got.add(player.config));
        player.collector.listeners.add(got::add);
        Counters counters = new Counters();
        new DispatchRunnable(bridge, counters, 25).run();
        assertNotNull(got.get(0));
        rtsp.BoundCall e = (rtsp.BoundCall) got.get(1);
        assertEquals(1020, e.flag);
        assertSame(track, e.context.track);
        assertSame(counters, e.counters);
        assertNull(player.config);
    }
}
