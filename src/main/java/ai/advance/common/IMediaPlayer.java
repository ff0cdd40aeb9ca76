package ai.advance.common;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Plays raw resources through one MediaPlayer; looping replays are scheduled on the main looper
 * after delayMillis.
 */
public class IMediaPlayer {
    /**
     * Static, so disabling playback on any instance silences every instance.
     */
    private static boolean playEnable = true;
    public MediaPlayer mediaPlayer;
    private Context context;


    public IMediaPlayer(Context context) {
        this.context = context;
        mediaPlayer = new MediaPlayer();
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == playMessageWhat) {
                    if (IMediaPlayer.this.handler != null) {
                        // Replays with the last delay passed in; the loop stops only via reset(),
                        // close() or disabling playback.
                        doPlay((Integer) msg.obj, true, delayMillis);
                    }
                }
            }
        };
    }

    private Handler handler;
    /**
     * Message code that reset() and close() remove, cancelling any pending replay.
     */
    private final int playMessageWhat = 1500;
    private long delayMillis;

    private void sendPlayMessage(int res) {
        if (handler != null) {
            Message m = Message.obtain();
            m.what = playMessageWhat;
            m.obj = res;
            handler.sendMessageDelayed(m, delayMillis);
        }
    }

    /**
     * After close() the instance cannot play again, since doPlay returns once mediaPlayer is null.
     */
    public void close() {
        if (handler != null){
            handler.removeMessages(playMessageWhat);
        }
        context = null;
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 播放声音文件
     *
     * @param res                声音文件对应的raw id
     * @param circulationInfinite 是否循环播放，为true则会无限循环播放
     */
    public void doPlay(final int res, final boolean circulationInfinite, long delayTimeMillis) {
        // A res of -1 means no sound and is ignored.
        if (mediaPlayer == null || res == -1) return;
        if (!playEnable) return;
        this.delayMillis = delayTimeMillis;
        // Clears the previous source and any pending replay; setDataSource needs the player in its
        // idle state.
        reset();
        try {
            AssetFileDescriptor file = context.getResources().openRawResourceFd(res);
            mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            file.close();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts only once asynchronous preparation finishes, so the call
                    // returns before sound begins.
                    mediaPlayer.start();
                }
            });
            if (circulationInfinite) {
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // Each completion queues one delayed replay of the same resource.
                        sendPlayMessage(res);
                    }
                });
            }

            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // Any failure to open or prepare the resource is silently ignored and nothing plays.
            return;
        }
    }

    /**
     * 停止播放并清除待播放的消息
     */
    public void reset() {
        if (handler != null) {
            handler.removeMessages(playMessageWhat);
        }
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
    }

    /**
     * 设置是否播放声音
     */
    public void setPlayEnable(boolean playEnable) {
        IMediaPlayer.playEnable = playEnable;
        if (!playEnable) {
            reset();
        }
    }
    public static boolean isPlayEnable() {
        return playEnable;
    }
}
