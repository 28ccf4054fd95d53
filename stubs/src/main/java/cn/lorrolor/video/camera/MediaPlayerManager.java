// Stands in for the chat SDK's cn.lorrolor.video.camera.MediaPlayerManager: plays a recorded clip on
// a surface, one at a time.
package cn.lorrolor.video.camera;

import android.media.MediaPlayer;
import android.view.Surface;

import cn.lorrolor.video.OnMediaplayerPrepared;

public class MediaPlayerManager {
    private static final MediaPlayerManager INSTANCE = new MediaPlayerManager();
    private MediaPlayer player;

    public static MediaPlayerManager getInstance() {
        return INSTANCE;
    }

    public void playMedia(Surface surface, String path, MediaPlayer.OnCompletionListener completion,
                          final OnMediaplayerPrepared prepared) {
        stopMedia();
        try {
            player = new MediaPlayer();
            player.setSurface(surface);
            player.setDataSource(path);
            player.setOnCompletionListener(completion);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    prepared.onDuration(mp.getDuration());
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopMedia() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            player.release();
            player = null;
        }
    }
}
