package rtsp;

/** Told when playback starts. */
public interface PlaybackListener {
    void onPlaybackStarted(long startMs, frozen.FrozenList trackTimings);
}
