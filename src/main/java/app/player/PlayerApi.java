package app.player;

import android.graphics.Bitmap;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.io.IOException;

import track.TrackInfo;
import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

/**
 * A media player: its source, output, state queries and the listeners it reports to.
 */
public interface PlayerApi {
    void setDataSource(IMediaDataSource dataSource);

    void setDataSource(FileDescriptor fd) throws IOException;

    void setDataSource(String path);

    String getDataSource();

    void setDisplay(SurfaceHolder holder);

    void setSurface(Surface surface);

    void setAudioStreamType(int streamType);

    void setLooping(boolean looping);

    void setScreenOnWhilePlaying(boolean screenOn);

    @Deprecated
    void setLogEnabled(boolean enable);

    @Deprecated
    void setKeepInBackground(boolean keepInBackground);

    int getAudioSessionId();

    long getCurrentPosition();

    long getDuration();

    int getVideoWidth();

    int getVideoHeight();

    int getVideoSarNum();

    int getVideoSarDen();

    MediaInfo getMediaInfo();

    TrackInfo[] getTrackInfo();

    void setOnPreparedListener(PreparedListener listener);

    void setOnCompletionListener(CompletionListener listener);

    void setOnBufferingUpdateListener(BufferingUpdateListener listener);

    void setOnSeekCompleteListener(SeekCompleteListener listener);

    void setOnErrorListener(ErrorListener listener);

    void setOnInfoListener(InfoListener listener);

    void setOnSnapShotListener(SnapShotListener listener);

    void setOnTimedTextListener(TimedTextListener listener);

    void setOnVideoSizeChangedListener(VideoSizeChangedListener listener);

    interface PreparedListener {
    }

    interface CompletionListener {
    }

    interface BufferingUpdateListener {
    }

    interface SeekCompleteListener {
    }

    interface ErrorListener {
    }

    interface InfoListener {
    }

    interface TimedTextListener {
    }

    interface VideoSizeChangedListener {
    }

    interface SnapShotListener {
        void onSnapShot(PlayerApi player, Bitmap bitmap, int width, int height);
    }
}
