// Stand-in for the Flutter messaging plugin's background service: `i.z` takes the place of the Dart
// background handler.
package io.flutter.plugins.firebase.messaging;

import android.content.Intent;

import java.util.concurrent.CountDownLatch;

/** Stand-in: hands background messages to the stand-in Dart handler. */
public class FlutterFirebaseMessagingBackgroundService {
    public static final BackgroundExecutor i = new BackgroundExecutor();

    /** Stand-in for the Dart background handler. */
    public static class BackgroundExecutor {
        public Intent message;

        public void z(Intent intent, CountDownLatch latch) {
            message = intent;
            latch.countDown();
        }
    }
}
