// Stand-in for ijkplayer's IMediaDataSource (ijkplayer isn't served here); the code only names the
// type.
package tv.danmaku.ijk.media.player.misc;

public interface IMediaDataSource {
}
