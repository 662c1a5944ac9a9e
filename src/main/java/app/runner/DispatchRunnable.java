package app.runner;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.util.SparseArray;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import rtsp.SessionInfo;
import rtsp.RtspMessages;
import rtsp.PendingRequest;
import rtsp.RangeHeader;
import rtsp.SdpParser;

import frozen.FrozenMap;
import frozen.FrozenMultimap;
import frozen.ArrayFrozenList;

import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;

import track.TrackLoader;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import media.MediaUpdate;

import deferred.Pending;

import org.apache.tika.embedder.ExternalEmbedder;
import org.apache.tika.parser.external.ExternalParser;
import org.apache.tika.pipes.async.AsyncProcessor;
import org.apache.tika.pipes.pipesiterator.TotalCounter;

import common.Util;

import playback.ListenerBridge;

import source.Period;

import engine.PlayerImpl;

/**
 * One Runnable that picks its task by type. Target and argument are cast per case, so a mismatched
 * pair fails with ClassCastException only when run() executes.
 */
public final class DispatchRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    /**
     * A type outside 0 to 28 takes the default branch, which expects a Callable and a TaskHandle.
     */
    public DispatchRunnable(Object target, Object argument, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    private final void publishPlaybackInfo() {
        ListenerBridge bridge = (ListenerBridge) this.target;
        media.MediaConfig config = (media.MediaConfig) this.argument;
        engine.PlayerRef ref = bridge.ref;
        PlayerImpl player = ref.player;
        player.config = config;
        analytics.EventCollector collector = player.collector;
        collector.send(collector.currentContext(), 1017, new analytics.EventAction(17));
    }

    private final void releaseSession() {
        ListenerBridge bridge = (ListenerBridge) this.target;
        engine.Counters counters = (engine.Counters) this.argument;
        // Only takes the monitor so that earlier writes to the counters are visible
        synchronized (counters) {
        }
        engine.PlayerRef ref = bridge.ref;
        PlayerImpl player = ref.player;
        analytics.EventCollector collector = player.collector;
        analytics.EventContext context = collector.contextFor(collector.queue.active);
        collector.send(context, 1020, new rtsp.BoundCall(context, counters, 27));
        // The config is cleared only after the release event is sent.
        player.config = null;
    }

    private final void provideOnce() {
        inject.OnceProvider provider = (inject.OnceProvider) this.target;
        provide.ValueProvider valueProvider = (provide.ValueProvider) this.argument;
        // EMPTY marks "not yet provided". The handler is taken and the value set in one
        // synchronized step.
        if (provider.value == inject.OnceProvider.EMPTY) {
            Pending handler;
            synchronized (provider) {
                handler = provider.handler;
                provider.handler = null;
                provider.value = valueProvider;
            }
            // Throws NullPointerException if no handler was set.
            handler.handle(valueProvider);
            return;
        }
        // A second provide() on the same provider fails here.
        Checks.fail("provide() can be called only once.");
    }

    private final void addOrSet() {
        inject.LazySet set = (inject.LazySet) this.target;
        provide.ValueProvider valueProvider = (provide.ValueProvider) this.argument;
        synchronized (set) {
            Object values = set.values;
            // Until values exist, providers are queued. After that they are resolved immediately
            // under the set's lock.
            if (values == null) {
                set.pendingProviders.add(valueProvider);
            } else {
                set.values.add(valueProvider.get());
            }
        }
    }

    private final void runWithThreadPolicy() {
        threads.ThreadSettings settings = (threads.ThreadSettings) this.target;
        Runnable runnable = (Runnable) this.argument;
        // Priority and policy apply to the current thread before the runnable runs. A null policy
        // leaves the existing one in place.
        android.os.Process.setThreadPriority(settings.priority);
        StrictMode.ThreadPolicy threadPolicy = settings.policy;
        if (threadPolicy != null) {
            StrictMode.setThreadPolicy(threadPolicy);
        }
        runnable.run();
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0: {
                UriHandler uriHandler = (UriHandler) this.target;
                Uri uri = (Uri) this.argument;
                // The pending flag is cleared before open(uri) runs.
                uriHandler.pending = false;
                uriHandler.open(uri);
                return;
            }
            case 1: {
                sync.GuardedTask guardedTask = (sync.GuardedTask) this.target;
                DispatchRunnable next = (DispatchRunnable) this.argument;
                guardedTask.condition.prepare();
                sync.LockedState lockedState = guardedTask.lockedState;
                // The lock is held while both resetting and running next, so next sees the reset
                // state. The condition is prepared before the lock is taken.
                synchronized (lockedState.lock) {
                    lockedState.reset();
                    next.run();
                }
                return;
            }
            case 2: {
                sync.StateTracker tracker = (sync.StateTracker) this.target;
                holder.Holder valueHolder = (holder.Holder) this.argument;
                tracker.latest.set(tracker.snapshot(valueHolder, tracker.position, 0));
                return;
            }
            case 3:
                ExternalEmbedder.a((InputStream) this.target, (OutputStream) this.argument);
                return;
            case 4: {
                ResponseTask task = (ResponseTask) this.target;
                frozen.FrozenList lines = (frozen.FrozenList) this.argument;
                rtsp.RtspClient client = (rtsp.RtspClient) task.client;
                sending.MessageSender sender = client.sender;
                SparseArray<PendingRequest> pendingRequests = client.pendingRequests;
                Pattern pattern = RtspMessages.STATUS_LINE;
                if (pattern.matcher((CharSequence) lines.get(0)).matches()) {
                    Matcher matcher = pattern.matcher((CharSequence) lines.get(0));
                    checks.Conditions.requireArgument(matcher.matches());
                    String statusCodeText = matcher.group(1);
                    int statusCode = Integer.parseInt(statusCodeText);
                    int indexOf = lines.indexOf("");
                    checks.Conditions.requireArgument(indexOf > 0);
                    List<String> headerLines = lines.subList(1, indexOf);
                    headerutil.HeaderList headerList = new headerutil.HeaderList(3);
                    headerList.addLines(headerLines);
                    rtsp.RtspHeaders responseHeaders = new rtsp.RtspHeaders(headerList);
                    String separator = RtspMessages.SEPARATOR;
                    String body = new textutil.LineJoiner(separator, 0).join(lines.subList(indexOf + 1, lines.size()));
                    String cseqText = responseHeaders.value("CSeq");
                    Objects.requireNonNull(cseqText);
                    // CSeq is parsed outside the try below, so a missing or non-numeric CSeq
                    // propagates out of run() instead of becoming a PlaybackError.
                    int cseq = Integer.parseInt(cseqText);
                    rtsp.SessionListener sessionListener = client.sessionListener;
                    // A response with no pending request for its CSeq is dropped. The entry is
                    // removed before handling, so a second response with the same CSeq is also
                    // dropped.
                    PendingRequest request = pendingRequests.get(cseq);
                    if (request != null) {
                        pendingRequests.remove(cseq);
                        int method = request.method;
                        try {
                            if (statusCode != 200) {
                                if (statusCode == 401) {
                                    // A 401 is retried at most once per client, and only when
                                    // credentials exist. A later 401, or one without credentials,
                                    // is reported as an error.
                                    if (client.credentials != null && !client.authRetried) {
                                        frozen.FrozenList challenges = responseHeaders.table.valuesFor(rtsp.RtspHeaders.normalize("WWW-Authenticate"));
                                        if (challenges.isEmpty()) {
                                            throw media.MalformedDataError.create("Missing WWW-Authenticate header in a 401 response.", null);
                                        }
                                        // Parses the challenges in order and stops at the first one with scheme 2
                                        for (int i = 0; i < challenges.size() && (client.authentication = RtspMessages.parseAuthentication((String) challenges.get(i))).scheme != 2; i++) {
                                        }
                                        // If no challenge has scheme 2, the last challenge parsed
                                        // stays in client.authentication.
                                        sender.retry();
                                        client.authRetried = true;
                                        return;
                                    }
                                    rtsp.RtspClient.dispatchError(client, new PlaybackError(RtspMessages.methodName(method) + " " + statusCode));
                                    return;
                                }
                                if (statusCode == 461) {
                                    String message = RtspMessages.methodName(method) + " " + statusCode;
                                    String transportHeader = request.headers.value("Transport");
                                    Objects.requireNonNull(transportHeader);
                                    // Only a 461 to method 10 whose request Transport lacks "TCP"
                                    // becomes UnsupportedTransportError. Every other 461 becomes a
                                    // plain PlaybackError.
                                    rtsp.RtspClient.dispatchError(client, method == 10 && !transportHeader.contains("TCP") ? new rtsp.UnsupportedTransportError(message) : new PlaybackError(message));
                                    return;
                                }
                                // Only 301 and 302 are followed as redirects. Every other non-200
                                // code ends in an error.
                                if (statusCode != 301 && statusCode != 302) {
                                    rtsp.RtspClient.dispatchError(client, new PlaybackError(RtspMessages.methodName(method) + " " + statusCode));
                                    return;
                                }
                                // State -1 is preserved. Any other state is reset to 0 before the
                                // redirect is followed.
                                if (client.state != -1) {
                                    client.state = 0;
                                }
                                String location = responseHeaders.value("Location");
                                if (location == null) {
                                    sessionListener.onSessionError("Redirection without new location.", null);
                                    return;
                                }
                                Uri redirectUri = Uri.parse(location);
                                // Credentials embedded in the new location replace the old ones.
                                // Without them, the previous credentials are kept on the same host
                                // only.
                                rtsp.Credentials credentials = RtspMessages.credentialsOf(redirectUri);
                                if (credentials != null || !Objects.equals(redirectUri.getHost(), client.uri.getHost())) {
                                    client.credentials = credentials;
                                }
                                client.uri = redirectUri;
                                sender.send(sender.newRequest(2, client.sessionId, FrozenMap.fromEntries(1, new Object[]{"Accept", "application/sdp"}, null), client.uri));
                                return;
                            }
                            // Only 200 responses reach this switch.
                            switch (method) {
                                case 1:
                                case 3:
                                case 7:
                                case 8:
                                case 9:
                                case 11:
                                case 12:
                                    return;
                                case 2:
                                    task.onDescribe(new ResponseTask(responseHeaders, SdpParser.parse(body), 9));
                                    return;
                                case 4: {
                                    frozen.FrozenList methods = frozen.FrozenList.copyOf(RtspMessages.parseMethods(responseHeaders.value("Public")));
                                    // Once the keep-alive task exists, a method-4 response
                                    // triggers nothing further.
                                    if (client.keepAlive != null) {
                                        return;
                                    }
                                    // An empty method list counts as no restriction. Only a
                                    // non-empty list that lacks 2 stops the session.
                                    if (!methods.isEmpty() && !methods.contains(2)) {
                                        sessionListener.onSessionError("DESCRIBE not supported.", null);
                                        return;
                                    }
                                    sender.send(sender.newRequest(2, client.sessionId, FrozenMap.fromEntries(1, new Object[]{"Accept", "application/sdp"}, null), client.uri));
                                    return;
                                }
                                case 5:
                                    task.onAcknowledged();
                                    return;
                                case 6: {
                                    String range = responseHeaders.value("Range");
                                    // A missing Range header falls back to RangeHeader.DEFAULT.
                                    RangeHeader rangeHeader = range == null ? RangeHeader.DEFAULT : RangeHeader.parse(range);
                                    ArrayFrozenList rtpInfo;
                                    // A malformed RTP-Info header does not fail the response. It
                                    // is treated the same as an absent one, giving an empty timing
                                    // list.
                                    try {
                                        String rtpInfoText = responseHeaders.value("RTP-Info");
                                        if (rtpInfoText == null) {
                                            rtpInfo = ArrayFrozenList.EMPTY;
                                        } else {
                                            rtpInfo = rtsp.RtpInfoParser.parse(client.uri, rtpInfoText);
                                        }
                                    } catch (media.MalformedDataError e) {
                                        rtpInfo = ArrayFrozenList.EMPTY;
                                    }
                                    frozen.FrozenList trackTimings = frozen.FrozenList.copyOf(rtpInfo);
                                    int state = client.state;
                                    // A method-6 response is accepted only in state 1 or 2. The
                                    // state then becomes 2.
                                    checks.Conditions.requireState(state == 1 || state == 2);
                                    client.state = 2;
                                    if (client.keepAlive == null) {
                                        // The keep-alive interval is half the session timeout, for
                                        // example 60000 gives 30000.
                                        long interval = client.timeout / 2;
                                        rtsp.KeepAliveTask keepAliveTask = new rtsp.KeepAliveTask(client, interval);
                                        client.keepAlive = keepAliveTask;
                                        // The started flag prevents the same task from being
                                        // posted twice.
                                        if (!keepAliveTask.started) {
                                            keepAliveTask.started = true;
                                            keepAliveTask.handler.postDelayed(keepAliveTask, interval);
                                        }
                                    }
                                    // This value is Long.MIN_VALUE + 1. It is written before the
                                    // listener is told playback started.
                                    client.pendingSeekPosition = -9223372036854775807L;
                                    client.playbackListener.onPlaybackStarted(Util.toMillis(rangeHeader.start), trackTimings);
                                    return;
                                }
                                case 10: {
                                    String session = responseHeaders.value("Session");
                                    String transportValue = responseHeaders.value("Transport");
                                    // Both Session and Transport are required. The error is caught
                                    // below and reported as a PlaybackError.
                                    if (session == null || transportValue == null) {
                                        throw media.MalformedDataError.create("Missing mandatory session or transport header", null);
                                    }
                                    SessionInfo sessionInfo = RtspMessages.parseSession(session);
                                    // State -1 is rejected. The state, session id and timeout are
                                    // all set before continueSetup() runs, so it sees them.
                                    checks.Conditions.requireState(client.state != -1);
                                    client.state = 1;
                                    client.sessionId = sessionInfo.id;
                                    client.timeout = sessionInfo.timeout;
                                    client.continueSetup();
                                    return;
                                }
                                default:
                                    // An unknown method number throws IllegalStateException, which
                                    // neither handler below catches.
                                    throw new IllegalStateException();
                            }
                        } catch (media.MalformedDataError e) {
                            // MalformedDataError and IllegalArgumentException, including
                            // NumberFormatException from parsing, are reported to the client
                            // instead of propagating.
                            rtsp.RtspClient.dispatchError(client, new PlaybackError(e));
                            return;
                        } catch (IllegalArgumentException e) {
                            rtsp.RtspClient.dispatchError(client, new PlaybackError(e));
                            return;
                        }
                    }
                    return;
                }
                // Any message that is not a response must be a valid request line. Its method, URI
                // and body are parsed but not kept, and the reply is always 405.
                Matcher requestMatcher = RtspMessages.REQUEST_LINE.matcher((CharSequence) lines.get(0));
                checks.Conditions.requireArgument(requestMatcher.matches());
                String methodText = requestMatcher.group(1);
                RtspMessages.parseMethod(methodText);
                String uriText = requestMatcher.group(2);
                Uri.parse(uriText);
                int requestIndexOf = lines.indexOf("");
                checks.Conditions.requireArgument(requestIndexOf > 0);
                List<String> requestLines = lines.subList(1, requestIndexOf);
                headerutil.HeaderList requestHeaderList = new headerutil.HeaderList(3);
                requestHeaderList.addLines(requestLines);
                rtsp.RtspHeaders requestHeaders = new rtsp.RtspHeaders(requestHeaderList);
                String requestSeparator = RtspMessages.SEPARATOR;
                new textutil.LineJoiner(requestSeparator, 0).join(lines.subList(requestIndexOf + 1, lines.size()));
                String requestCseqText = requestHeaders.value("CSeq");
                Objects.requireNonNull(requestCseqText);
                int requestCseq = Integer.parseInt(requestCseqText);
                rtsp.RtspClient owner = (rtsp.RtspClient) sender.payload;
                String userAgent = owner.userAgent;
                String ownerSessionId = owner.sessionId;
                // The reply echoes the request's CSeq together with the owner's user agent and
                // session id.
                headerutil.HeaderList replyHeaderList = new headerutil.HeaderList(userAgent, requestCseq, ownerSessionId);
                rtsp.RtspHeaders replyHeaders = new rtsp.RtspHeaders(replyHeaderList);
                sending.MessageSender reply = new sending.MessageSender();
                reply.number = 405;
                reply.payload = replyHeaders;
                reply.text = "";
                int replyCode = reply.number;
                checks.Conditions.requireArgument(replyHeaders.value("CSeq") != null);
                frozen.FrozenListBuilder builder = new frozen.FrozenListBuilder(4);
                Locale locale = Locale.US;
                String statusText;
                switch (replyCode) {
                    case 200:
                        statusText = "OK";
                        break;
                    case 301:
                        statusText = "Move Permanently";
                        break;
                    case 302:
                        statusText = "Move Temporarily";
                        break;
                    case 400:
                        statusText = "Bad Request";
                        break;
                    case 401:
                        statusText = "Unauthorized";
                        break;
                    case 404:
                        statusText = "Not Found";
                        break;
                    case 405:
                        statusText = "Method Not Allowed";
                        break;
                    case 454:
                        statusText = "Session Not Found";
                        break;
                    case 455:
                        statusText = "Method Not Valid In This State";
                        break;
                    case 456:
                        statusText = "Header Field Not Valid";
                        break;
                    case 457:
                        statusText = "Invalid Range";
                        break;
                    case 461:
                        statusText = "Unsupported Transport";
                        break;
                    case 500:
                        statusText = "Internal Server Error";
                        break;
                    case 505:
                        statusText = "RTSP Version Not Supported";
                        break;
                    default:
                        statusText = null;
                        break;
                }
                ArrayFrozenList response;
                if (statusText == null) {
                    Pending.fail();
                    response = null;
                } else {
                    // Layout: status line, one "Name: value" line per header value (repeated names
                    // give several lines), a blank line, then the body. For example "RTSP/1.0 405
                    // Method Not Allowed", "CSeq: 7", "", "".
                    builder.add("RTSP/1.0 " + replyCode + " " + statusText);
                    FrozenMultimap table = replyHeaders.table;
                    Iterator iterator = table.backing.keySet().frozenIterator();
                    while (iterator.hasNext()) {
                        String name = (String) iterator.next();
                        frozen.FrozenList values = table.valuesFor(name);
                        for (int i = 0; i < values.size(); i++) {
                            builder.add(String.format(locale, "%s: %s", name, values.get(i)));
                        }
                    }
                    builder.add("");
                    builder.add((String) reply.text);
                    response = builder.build();
                }
                owner.writer.send(response);
                // Keeps our next sequence number above the server's. With number 5 and a server
                // CSeq of 9, it becomes 10.
                sender.number = Math.max(sender.number, requestCseq + 1);
                return;
            }
            case 5: {
                rtsp.MessageWriter writer = (rtsp.MessageWriter) this.target;
                byte[] bytes = (byte[]) this.argument;
                Objects.requireNonNull(writer);
                try {
                    // Write failures are swallowed, so the bytes are silently lost.
                    writer.output.write(bytes);
                    return;
                } catch (Exception unused) {
                    return;
                }
            }
            case 6: {
                JobService service = (JobInfoSchedulerService) this.target;
                JobParameters parameters = (JobParameters) this.argument;
                // false tells the job scheduler not to reschedule this job.
                service.jobFinished(parameters, false);
                return;
            }
            case 7:
                ((messaging.IntentHandler) this.target).handle((Intent) this.argument);
                return;
            case 8: {
                messaging.Work work = (messaging.Work) this.target;
                completion.Completion pendingResult = (completion.Completion) this.argument;
                try {
                    pendingResult.setResult(work.compute());
                    return;
                } catch (Exception e) {
                    pendingResult.setException(e);
                    return;
                }
            }
            case 9:
                ((common.Receiver) this.target).accept(this.argument);
                return;
            case 10:
                ((TrackLoader) this.target).prepare((Period) this.argument);
                return;
            case 11: {
                String name = (String) this.target;
                completion.Completion pendingResult = (completion.Completion) this.argument;
                try {
                    appinstance.AppInstance instance = appinstance.AppInstance.getInstance(name);
                    try {
                        // An IllegalStateException from delete() is ignored, and the result still
                        // reports success.
                        instance.delete();
                    } catch (IllegalStateException unused) {
                    }
                    pendingResult.setResult(null);
                    return;
                } catch (Exception e) {
                    pendingResult.setException(e);
                    return;
                }
            }
            case 12: {
                Context context = (Context) this.target;
                common.ReadyCallback callback = (common.ReadyCallback) this.argument;
                // The audio manager is stored before onReady() so the callback can use it.
                audio.AudioState.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                callback.onReady();
                return;
            }
            case 13:
                FlutterFirebaseMessagingBackgroundService.i.z((Intent) this.target, (CountDownLatch) this.argument);
                return;
            case 14:
                ExternalParser.b((Process) this.target, (InputStream) this.argument);
                return;
            case 15:
                AsyncProcessor.a((AsyncProcessor) this.target, (TotalCounter) this.argument);
                return;
            case 16: {
                statekeeping.StateHolder stateHolder = (statekeeping.StateHolder) this.target;
                // The state is replaced even when the handler's thread has died. In that case the
                // snapshot is simply not posted.
                stateHolder.state = ((engine.StateTransform) this.argument).apply(stateHolder.state);
                common.ValueTask valueTask = new common.ValueTask(stateHolder, stateHolder.state, 1);
                common.HandlerWrapper handlerWrapper = stateHolder.handler;
                if (handlerWrapper.handler.getLooper().getThread().isAlive()) {
                    handlerWrapper.post(valueTask);
                    return;
                }
                return;
            }
            case 17: {
                common.NetworkMonitor monitor = (common.NetworkMonitor) this.target;
                Context context = (Context) this.argument;
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                context.registerReceiver(new common.NetworkReceiver(monitor, 0), intentFilter);
                return;
            }
            case 18: {
                common.NetworkReceiver receiver = (common.NetworkReceiver) this.target;
                Context context = (Context) this.argument;
                common.NetworkMonitor monitor = receiver.monitor;
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // The value stays 0 when there is no ConnectivityManager or reading the network
                // throws SecurityException. It is 1 when no network is active or connected.
                int networkType = 0;
                if (connectivityManager != null) {
                    NetworkInfo activeNetworkInfo = null;
                    boolean readable = true;
                    try {
                        activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    } catch (SecurityException unused) {
                        readable = false;
                    }
                    if (readable) {
                        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                            networkType = 1;
                        } else {
                            int type = activeNetworkInfo.getType();
                            if (type == ConnectivityManager.TYPE_WIFI) {
                                networkType = 2;
                            } else if (type == ConnectivityManager.TYPE_WIMAX) {
                                networkType = 5;
                            } else if (type == ConnectivityManager.TYPE_ETHERNET) {
                                networkType = 7;
                            } else if (type != ConnectivityManager.TYPE_MOBILE && type != ConnectivityManager.TYPE_MOBILE_DUN
                                    && type != ConnectivityManager.TYPE_MOBILE_HIPRI) {
                                networkType = 8;
                            } else {
                                // Mobile connections are classified by their subtype
                                switch (activeNetworkInfo.getSubtype()) {
                                    case TelephonyManager.NETWORK_TYPE_GPRS:
                                    case TelephonyManager.NETWORK_TYPE_EDGE:
                                        networkType = 3;
                                        break;
                                    case TelephonyManager.NETWORK_TYPE_UMTS:
                                    case TelephonyManager.NETWORK_TYPE_CDMA:
                                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                                    case TelephonyManager.NETWORK_TYPE_HSPA:
                                    case TelephonyManager.NETWORK_TYPE_IDEN:
                                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                                        networkType = 4;
                                        break;
                                    case TelephonyManager.NETWORK_TYPE_LTE:
                                        networkType = 5;
                                        break;
                                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                                        networkType = 2;
                                        break;
                                    case TelephonyManager.NETWORK_TYPE_NR:
                                        // Below API 29 an NR subtype leaves networkType at 0.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                            networkType = 9;
                                        }
                                        break;
                                    default:
                                        networkType = 6;
                                        break;
                                }
                            }
                        }
                    }
                }
                // On API 31 and later, a result of 5 goes to NetworkTypeCheck.refresh instead of
                // being reported directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && networkType == 5) {
                    common.NetworkTypeCheck.refresh(context, monitor);
                    return;
                } else {
                    monitor.update(networkType);
                    return;
                }
            }
            case 19: {
                common.WakeLockRelease release = (common.WakeLockRelease) this.target;
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.argument;
                holder.Holder lockHolder = release.lockHolder;
                Objects.requireNonNull(lockHolder);
                // The release thread is started only if the flag is set now. Case 20 checks the
                // flag again under the lock.
                if (atomicBoolean.get()) {
                    new Thread(new DispatchRunnable(lockHolder, atomicBoolean, 20), "ExoPlayer:WakeLockManager").start();
                    return;
                }
                return;
            }
            case 20: {
                holder.Holder lockHolder = (holder.Holder) this.target;
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.argument;
                synchronized (lockHolder) {
                    // Rechecked under the holder's monitor, so a flag cleared after scheduling
                    // skips the release.
                    if (atomicBoolean.get()) {
                        PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) lockHolder.value;
                        if (wakeLock != null) {
                            wakeLock.release();
                        }
                    }
                }
                return;
            }
            case 21: {
                holder.Holder valueHolder = (holder.Holder) this.target;
                MediaUpdate update = (MediaUpdate) this.argument;
                ((playback.PlayerCore) valueHolder.value).updateListener.publish(update);
                return;
            }
            case 22: {
                ListenerBridge bridge = (ListenerBridge) this.target;
                engine.Event event = (engine.Event) this.argument;
                engine.PlayerRef ref = bridge.ref;
                holder.Holder.dispatch(ref.player.eventSource, event);
                return;
            }
            case 23: {
                ListenerBridge bridge = (ListenerBridge) this.target;
                MediaUpdate update = (MediaUpdate) this.argument;
                engine.PlayerRef ref = bridge.ref;
                PlayerImpl player = ref.player;
                // The update is stored before the event, so listeners reading the player see it.
                player.mediaUpdate = update;
                player.listeners.sendEvent(25, new engine.UpdateEvent(update));
                return;
            }
            case 24:
                publishPlaybackInfo();
                return;
            case 25:
                releaseSession();
                return;
            case 26:
                provideOnce();
                return;
            case 27:
                addOrSet();
                return;
            case 28:
                runWithThreadPolicy();
                return;
            default: {
                Callable callable = (Callable) this.target;
                tasks.TaskHandle handle = (tasks.TaskHandle) this.argument;
                try {
                    Object result = callable.call();
                    threads.ResultFuture future = (threads.ResultFuture) handle.future;
                    if (result == null) {
                        result = futures.BaseFuture.NULL_VALUE;
                    }
                    if (futures.BaseFuture.ATOMIC.casValue(future, null, result)) {
                        // A null result is stored as NULL_VALUE, because the compare-and-set
                        // expects null to mean "not yet completed". Only the first completion
                        // wins, so if the future already holds a value, this result is dropped.
                        futures.BaseFuture.complete(future);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    handle.fail(e);
                    return;
                }
            }
        }
    }

    // The third argument is accepted but not stored
    public DispatchRunnable(Object target, Object argument, Object extra, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }
}
