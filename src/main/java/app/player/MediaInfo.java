/*
 * Public holder for media description strings and a player information object, all unset by
 * default.
 */
package app.player;

public class MediaInfo {

    public String mediaType;
    public String codecName;
    public tv.danmaku.ijk.media.player.a_2 playerInfo;
    public String playerName;
    public String videoFormat;
    public String audioFormat;

}
