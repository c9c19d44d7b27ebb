/*
 * Base class for PlayerApi implementations. setDataSource(IMediaDataSource) throws
 * UnsupportedOperationException unless a subclass overrides it. Most listener setters and their
 * matching on* callbacks are final with empty bodies, so the listeners they receive are not kept
 * and the callbacks do nothing. The snapshot listener is the exception: it is stored, and
 * notifySnapShot forwards to it. Subclasses must supply data-source, query, display and
 * playback-setting methods.
 */
package app.player;

import android.graphics.Bitmap;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.io.IOException;

import track.TrackInfo;
import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public abstract class AbstractMediaPlayer implements PlayerApi {
    /**
     * Null means snapshots are not delivered; setOnSnapShotListener and clearSnapShotListener are
     * the only writers.
     */
    public SnapShotListener snapShotListener;

    @Override
    public void setDataSource(IMediaDataSource dataSource) {
        // Not final, so a subclass may override this to accept custom data sources.
        throw new UnsupportedOperationException();
    }

    @Override
    public abstract void setDataSource(FileDescriptor fd) throws IOException;

    @Override
    public abstract void setDataSource(String path);

    /**
     * Final and empty, so subclasses cannot hook into it, and the preparation listener passed to
     * the setter below is never called.
     */
    public final void onPrepared() {
    }

    @Override
    public final void setOnPreparedListener(PreparedListener listener) {
    }

    public final void onCompletion() {
    }

    @Override
    public final void setOnCompletionListener(CompletionListener listener) {
    }

    public final void onBufferingUpdate(int percent) {
    }

    @Override
    public final void setOnBufferingUpdateListener(BufferingUpdateListener listener) {
    }

    public final void onSeekComplete() {
    }

    @Override
    public final void setOnSeekCompleteListener(SeekCompleteListener listener) {
    }

    /**
     * Always returns false, whatever the what and extra codes are.
     */
    public final boolean onError(int what, int extra) {
        return false;
    }

    @Override
    public final void setOnErrorListener(ErrorListener listener) {
    }

    /**
     * Always returns false, whatever the what and extra codes are.
     */
    public final boolean onInfo(int what, int extra) {
        return false;
    }

    @Override
    public final void setOnInfoListener(InfoListener listener) {
    }

    public final void notifySnapShot(Bitmap bitmap, int width, int height) {
        // Reading the field once into a local means a listener cleared between the null check and
        // the call cannot cause a NullPointerException.
        SnapShotListener listener = this.snapShotListener;
        if (listener != null) {
            // The listener receives this player as the source, along with the bitmap and its width
            // and height.
            listener.onSnapShot(this, bitmap, width, height);
        }
    }

    @Override
    public final void setOnSnapShotListener(SnapShotListener listener) {
        this.snapShotListener = listener;
    }

    public void clearSnapShotListener() {
        // This has the same effect as passing null to setOnSnapShotListener.
        this.snapShotListener = null;
    }

    public final void onTimedText(TextRegion text) {
    }

    @Override
    public final void setOnTimedTextListener(TimedTextListener listener) {
    }

    public final void onVideoSizeChanged(int width, int height, int sarNum, int sarDen) {
    }

    @Override
    public final void setOnVideoSizeChangedListener(VideoSizeChangedListener listener) {
    }

    @Override
    @Deprecated
    public abstract void setLogEnabled(boolean enable);

    @Override
    @Deprecated
    public abstract void setKeepInBackground(boolean keepInBackground);

    @Override
    public abstract int getAudioSessionId();

    @Override
    public abstract long getCurrentPosition();

    @Override
    public abstract String getDataSource();

    @Override
    public abstract long getDuration();

    @Override
    public abstract MediaInfo getMediaInfo();

    @Override
    public abstract TrackInfo[] getTrackInfo();

    @Override
    public abstract int getVideoHeight();

    @Override
    public abstract int getVideoSarDen();

    @Override
    public abstract int getVideoSarNum();

    @Override
    public abstract int getVideoWidth();

    @Override
    public abstract void setAudioStreamType(int streamType);

    @Override
    public abstract void setDisplay(SurfaceHolder holder);

    @Override
    public abstract void setLooping(boolean looping);

    @Override
    public abstract void setScreenOnWhilePlaying(boolean screenOn);

    @Override
    public abstract void setSurface(Surface surface);
}
