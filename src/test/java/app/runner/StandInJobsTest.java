/*
 * Robolectric tests that check the side effects of DispatchRunnable jobs 3, 13, 14 and 15, each
 * run synchronously through run(). They also check how a scheduler service finishes a started job.
 */
package app.runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.tika.pipes.async.AsyncProcessor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StandInJobsTest {
    @Test
    public void job3CopiesTheStream() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new DispatchRunnable(new ByteArrayInputStream("abc".getBytes()), out, 3).run();
        assertEquals("abc", out.toString());
    }

    @Test
    public void job6FinishesTheJobWithoutRescheduling() {
        JobInfoSchedulerService service = Robolectric.setupService(JobInfoSchedulerService.class);
        // onStartJob returns true, so the job stays open. It finishes, without asking for a
        // reschedule, only once the main looper idles and runs the posted work.
        assertTrue(service.onStartJob(null));
        assertFalse(shadowOf(service).getIsJobFinished());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service).getIsJobFinished());
        assertFalse(shadowOf(service).getIsRescheduleNeeded());
    }

    @Test
    public void job13HandsTheMessageOnAndReleasesTheLatch() {
        Intent intent = new Intent("message");
        CountDownLatch latch = new CountDownLatch(1);
        // Job 13 must count the latch down to zero and leave the very same Intent as the
        // background service's message.
        new DispatchRunnable(intent, latch, 13).run();
        assertEquals(0, latch.getCount());
        assertSame(intent, FlutterFirebaseMessagingBackgroundService.i.message);
    }

    @Test
    public void job14FeedsTheProcess() throws Exception {
        // A real cat process echoes the fed bytes back on its output. waitFor returning 0 means
        // cat saw end of input and exited.
        Process cat = new ProcessBuilder("cat").start();
        new DispatchRunnable(cat, new ByteArrayInputStream("fed".getBytes()), 14).run();
        assertEquals("fed", new String(cat.getInputStream().readAllBytes()));
        assertEquals(0, cat.waitFor());
    }

    @Test
    public void job15StartsTheTotalCount() {
        AtomicBoolean started = new AtomicBoolean();
        // The TotalCounter lambda only flips the flag, so true means job 15 started the count.
        new DispatchRunnable(new AsyncProcessor(), (org.apache.tika.pipes.pipesiterator.TotalCounter) () -> started.set(true), 15).run();
        assertTrue(started.get());
    }
}
