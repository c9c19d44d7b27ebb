/*
 * Callback that receives a player, an event code, two integer arguments and an object.
 */
package app.player;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public interface OnPlayerEventListener {
    void onPlayerEvent(IjkMediaPlayer player, int what, int arg1, int arg2, Object obj);
}
