// Stand-in for ijkplayer's IjkMediaMeta under its obfuscated name a_2, as the callers use it
// (ijkplayer isn't served here); the code only names the type.
package tv.danmaku.ijk.media.player;

public class a_2 {
}
