// Stands in for the chat SDK's cn.lorrolor.video.OnMediaplayerPrepared: told the clip's length in ms
// once the player has prepared it.
package cn.lorrolor.video;

public interface OnMediaplayerPrepared {
    void onDuration(int duration);
}
