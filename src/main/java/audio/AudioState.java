package audio;

/** Audio services shared by the library. */
public final class AudioState {
    public static android.media.AudioManager audioManager;
}
