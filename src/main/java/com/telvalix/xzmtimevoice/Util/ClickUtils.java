/*
 * Plays one audio source at a time through a single static MediaPlayer. playMusic first stops and
 * releases the previous player, then prepares the new one asynchronously and starts it once ready.
 * The completion and error callbacks release the player only if it is still the current one, so a
 * late callback from a replaced player cannot stop the newer track.
 */
package com.telvalix.xzmtimevoice.Util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;

import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

/**
 * 播放音乐：同一时间只播放一首，新的播放会先停止旧的。
 */
public class ClickUtils {
    /**
     * The current player, or null when nothing is playing; it is cleared before release, so
     * callbacks from older players no longer match it.
     */
    private static MediaPlayer mMediaPlayer;

    /**
     * path is a file path or a uri (file://, content://, http://); it is prepared asynchronously
     * and starts once ready.
     */
    public static void playMusic(Context context, String path) {
        stopPlayMusic();
        try {
            final MediaPlayer player = new MediaPlayer();
            // Stored before setup, so a failure in setDataSource below is cleaned up by
            // stopPlayMusic in the catch.
            mMediaPlayer = player;
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
            player.setDataSource(context.getApplicationContext(), Uri.parse(path));
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mMediaPlayer == mp) {
                        stopPlayMusic();
                    }
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    ToastUtil.err("音乐播放失败！");
                    if (mMediaPlayer == mp) {
                        stopPlayMusic();
                    }
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener.
                    return true;
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            stopPlayMusic();
            ToastUtil.err("音乐播放失败：" + path);
        }
    }

    public static void stopPlayMusic() {
        MediaPlayer player = mMediaPlayer;
        mMediaPlayer = null;
        if (player != null) {
            try {
                // stop throws IllegalStateException while the player is idle or still preparing;
                // release below runs in either case.
                player.stop();
            } catch (IllegalStateException e) {
                // not prepared yet
            }
            player.release();
        }
    }
}
