package threads;

/** Priority and StrictMode policy for a thread. */
public class ThreadSettings {
    public int priority;
    public android.os.StrictMode.ThreadPolicy policy;
}
