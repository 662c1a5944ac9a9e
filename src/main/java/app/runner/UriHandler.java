/*
 * Starts an ACTION_VIEW activity for a URI. The new-task flag lets this work from a context that
 * is not an activity.
 */
package app.runner;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens URIs in the activity that views them. */
public class UriHandler {
    public boolean pending;
    private final Context context;

    public UriHandler(Context context) {
        this.context = context;
    }

    public void open(Uri uri) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
