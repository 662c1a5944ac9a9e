package rtsp;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Executor;

/** Writes messages to the output on the caller's executor (one thread keeps them in order). */
public class MessageWriter {
    public final OutputStream output;
    private final Executor executor;

    public MessageWriter(OutputStream output, Executor executor) {
        this.output = output;
        this.executor = executor;
    }

    public void send(List<String> lines) {
        byte[] bytes = new textutil.LineJoiner(RtspMessages.SEPARATOR, 0).join(lines).getBytes(StandardCharsets.UTF_8);
        executor.execute(new app.runner.DispatchRunnable(this, bytes, 5));
    }
}
