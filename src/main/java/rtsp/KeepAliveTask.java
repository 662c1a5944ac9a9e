package rtsp;

import android.os.Handler;
import android.os.Looper;

/** Sends OPTIONS on the main looper every interval to keep the session alive. */
public class KeepAliveTask implements Runnable {
    public Handler handler = new Handler(Looper.getMainLooper());
    public boolean started;
    private final RtspClient client;
    private final long interval;

    public KeepAliveTask(RtspClient client, long interval) {
        this.client = client;
        this.interval = interval;
    }

    @Override
    public void run() {
        client.send(4, client.uri);
        handler.postDelayed(this, interval);
    }
}
