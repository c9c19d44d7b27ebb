package media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.view.Surface;
import android.view.SurfaceHolder;

import org.junit.Test;

import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.List;

import app.player.AbstractMediaPlayer;
import app.player.MediaInfo;
import app.player.PlayerApi;
import track.TrackInfo;
import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

/** The player base: what a player on it reports, and the source it refuses. */
public class PlayerBaseTest {

    /** A player on the base, as one is written: it only says where it plays from. */
    static class Player extends AbstractMediaPlayer {
        String path;

        @Override public void setDataSource(FileDescriptor fd) {}
        @Override public void setDataSource(String path) { this.path = path; }
        @Override public String getDataSource() { return path; }
        @Override public void setLogEnabled(boolean enable) {}
        @Override public void setKeepInBackground(boolean keepInBackground) {}
        @Override public int getAudioSessionId() { return 0; }
        @Override public long getCurrentPosition() { return 0; }
        @Override public long getDuration() { return 0; }
        @Override public MediaInfo getMediaInfo() { return null; }
        @Override public TrackInfo[] getTrackInfo() { return new TrackInfo[0]; }
        @Override public int getVideoHeight() { return 0; }
        @Override public int getVideoSarDen() { return 1; }
        @Override public int getVideoSarNum() { return 1; }
        @Override public int getVideoWidth() { return 0; }
        @Override public void setAudioStreamType(int streamType) {}
        @Override public void setDisplay(SurfaceHolder holder) {}
        @Override public void setLooping(boolean looping) {}
        @Override public void setScreenOnWhilePlaying(boolean screenOn) {}
        @Override public void setSurface(Surface surface) {}
    }

    @Test
    public void snapshotReachesItsListenerUntilCleared() {
        Player player = new Player();
        List<String> shots = new ArrayList<>();
        player.setOnSnapShotListener((source, bitmap, width, height) ->
                shots.add((source == player ? "player " : "other ") + width + "x" + height));
        player.notifySnapShot(null, 640, 360);
        player.clearSnapShotListener();
        player.notifySnapShot(null, 320, 180);
        assertEquals(List.of("player 640x360"), shots);
    }

    @Test
    public void dataSourceObjectIsRefusedUnlessThePlayerTakesIt() {
        PlayerApi player = new Player();
        assertThrows(UnsupportedOperationException.class, () -> player.setDataSource(new IMediaDataSource() {}));
    }
}
