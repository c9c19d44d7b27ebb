// Stand-in for ijkplayer's IjkMediaPlayer (ijkplayer isn't served here); the code only names the
// type.
package tv.danmaku.ijk.media.player;

public class IjkMediaPlayer {
}
