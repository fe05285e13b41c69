/*
 * Plays one local MP4 file through an Android MediaPlayer onto a SurfaceView, with pause, resume,
 * seek, speed control and frame capture through a MediaMetadataRetriever on the same file. Callers
 * construct it, call InitParam to set the path and register the surface callback, then Play, and
 * call Release last. When the surface is destroyed the callback stops an active player and saves
 * its position; when the surface returns it re-prepares, restarts and seeks back. Speed is shared
 * state: when isCalculateSpeedBySec is set, reported positions and durations are divided by it and
 * seek targets are multiplied by it. GetMp4FileInfo fills OriginFrameRate, which
 * ControlMp4PlaySpeed divides by.
 */
package com.Player.Core;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.Player.Source.TMp4FileInfo;
import com.Player.Source.Utility;
import com.stream.Mp4StreamParser;

import java.io.IOException;

public class PlayerLocalFileCore {
    /**
     * Set only by Pause and cleared by Resume and Stop; GetPlayerState needs it because a paused
     * MediaPlayer reports isPlaying() as false.
     */
    public boolean IsPausing = false;
    /**
     * Captured in surfaceCreated, with width and height swapped in landscape; while either is
     * zero, changeVideoSize returns without resizing.
     */
    private int surfaceWidth;
    private int surfaceHeight;
    public boolean isLoop = false;
    private MediaMetadataRetriever metadataRetriever;
    private SurfaceView surfaceView;
    private int playTime;
    private MediaPlayer mediaPlayer;
    private String mp4FileName;
    private Activity activity;
    private int lastErrorCode;
    public boolean isFullScreen;
    /**
     * Frame rate of the parsed file, set in applyFrameRateInfo; ControlMp4PlaySpeed divides by it,
     * so GetMp4FileInfo should run before that method.
     */
    public int OriginFrameRate;
    public float Speed;
    public boolean isCalculateSpeedBySec;
    /**
     * Raw media position in ms saved when the surface is destroyed, not scaled by Speed, so
     * surfaceCreated can seek straight back to it.
     */
    private int savedPosition;
    /**
     * Set only when surfaceDestroyed stops a playing or paused player, and cleared once
     * surfaceCreated has restored it.
     */
    private boolean resumeOnSurface = false;

    public PlayerLocalFileCore(Activity tempmContext) {
        playTime = 0;
        mp4FileName = "";
        isFullScreen = true;
        Speed = 1;
        isCalculateSpeedBySec = true;
        metadataRetriever = new MediaMetadataRetriever();
        mediaPlayer = new MediaPlayer();
        activity = tempmContext;
    }

    /**
     * Must run before Play, because prepareMediaPlayer reads mp4FileName; removing the callback
     * before adding it keeps repeated calls from registering it twice.
     */
    public void InitParam(String Mp4FileName, SurfaceView sv_main_surface) {
        mp4FileName = Mp4FileName;
        surfaceView = sv_main_surface;
        surfaceView.setZOrderOnTop(true);
        surfaceView.setZOrderMediaOverlay(true);
        surfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        metadataRetriever.setDataSource(Mp4FileName);
        surfaceView.getHolder().removeCallback(surfaceCallback);
        surfaceView.getHolder().addCallback(surfaceCallback);
    }

    // 自定义的surfaceCallback
    SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        // 当surfaceView第一次显示会执行此方法
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(surfaceView.getHolder());
            }
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                surfaceWidth = surfaceView.getWidth();
                surfaceHeight = surfaceView.getHeight();
            } else {
                surfaceWidth = surfaceView.getHeight();
                surfaceHeight = surfaceView.getWidth();
            }
            changeVideoSize();
            //如果之前因surface销毁而停止，就恢复播放
            if (mediaPlayer != null && resumeOnSurface) {
                // surfaceDestroyed called stop(), and a stopped MediaPlayer must be prepared again
                // before start(); prepareMediaPlayer resets and prepares from the file.
                prepareMediaPlayer();
                // 0 表示停止状态
                if (GetPlayerState() == 0) {
                    mediaPlayer.start();
                    ControlMp4PlayMultipleSpeed(Speed);
                }
                if (savedPosition >= 0) {
                    mediaPlayer.seekTo(savedPosition);
                }
                resumeOnSurface = false;
            }
        }

        // 当surfaceView被销毁时被执行
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // State 0 means neither playing nor paused, so nothing is saved and resumeOnSurface
            // stays false.
            if (mediaPlayer != null && GetPlayerState() != 0) {
                //先保存时间，再回来resume
                savedPosition = mediaPlayer.getCurrentPosition();
                mediaPlayer.stop();
                resumeOnSurface = true;
            }
        }

        // 当surface的格式或大小改变时被执行
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }
    };

    public void changeVideoSize() {
        if (surfaceWidth == 0 || surfaceHeight == 0) {
            return;
        }
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        // Cleared first so portrait always leaves fullscreen; the landscape branch adds it back
        // only when isFullScreen is set.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        int width;
        int height;
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (videoWidth == 0 || videoHeight == 0) {
                return;
            }
            // 算出比例
            float max = Math.max((float) videoWidth / (float) surfaceWidth,
                    (float) videoHeight / (float) surfaceHeight);
            // 得到显示控件的宽高
            width = (int) Math.ceil((float) videoWidth / max);
            height = (int) Math.ceil((float) videoHeight / max);
        } else {
            if (isFullScreen) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            // Landscape ignores the video aspect and fills the whole display.
            width = activity.getResources().getDisplayMetrics().widthPixels;
            height = activity.getResources().getDisplayMetrics().heightPixels;
        }
        ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
        // 设置surfaceView以按视频的宽高比显示
        lp.width = width;
        lp.height = height;
        // 应用到surfaceView
        surfaceView.setLayoutParams(lp);
    }

    /**
     * The input is in scaled time, so it is multiplied back into media time, the inverse of
     * getCurrentPosition; at Speed 2 a seek to 5000 becomes seekTo(10000). Negative values are
     * ignored.
     */
    public void SeekFilePos(int tmpSeekTime) {
        if (tmpSeekTime < 0 || mediaPlayer == null) {
            return;
        }
        if (isCalculateSpeedBySec) {
            mediaPlayer.seekTo((int) (tmpSeekTime * Speed));
        } else {
            mediaPlayer.seekTo(tmpSeekTime);
        }
    }

    public void Pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            IsPausing = true;
        }
    }

    /**
     * Speed is applied again after start, because ControlMp4PlayMultipleSpeed only changes the
     * playback params while the player is playing.
     */
    public void Resume() {
        if (mediaPlayer != null && IsPausing) {
            mediaPlayer.start();
            IsPausing = false;
            ControlMp4PlayMultipleSpeed(Speed);
        }
    }

    /**
     * 重置并准备播放器
     */
    private void prepareMediaPlayer() {
        try {
            // reset() returns the player to the idle state, which setDataSource requires whatever
            // state it was in before.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(mp4FileName);
            // 准备播放事件监听
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                }
            });
            // 各种异常监听
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                // 播放时出错时引发
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // The switch is on extra, not what; IO becomes -9, timed out becomes -11 and
                    // anything else 3. GetLastErrorCode reads it back, and nothing here clears it.
                    switch (extra) {
                        case MediaPlayer.MEDIA_ERROR_IO:
                            lastErrorCode = -9;
                            break;
                        case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                            lastErrorCode = -11;
                            break;
                        default:
                            lastErrorCode = 3;
                            break;
                    }
                    // 返回false时将认为用户没有处理过OnComplete，将强制向用户发送一个OnComplete消息
                    return false;
                }
            });

            // 音视频数据播放完成处理函数设置
            // 如果当前的模式是LoopTrack，再重新播放
            // 否则直接播放，播放时引发OnCompletionListener
            mediaPlayer.setLooping(isLoop);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                }
            });
            // seek完成事件监听
            mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                // seek成功执行时引发
                public void onSeekComplete(MediaPlayer mp) {
                }
            });
            mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    // changeVideoSize reads the size from the player again, so the width and
                    // height passed in are only used to decide whether to call it.
                    if (width != surfaceWidth || height != surfaceHeight) {
                        changeVideoSize();
                    }
                }
            });
            // 设置音频流类型为音乐
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // 同步准备
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call resets and re-prepares from the start of the file, then reapplies the current
     * Speed.
     */
    public void Play() {
        if (mediaPlayer != null) {
            prepareMediaPlayer();
            mediaPlayer.start();
            ControlMp4PlayMultipleSpeed(Speed);
        }
    }

    public void Stop() {
        IsPausing = false;
        if (mediaPlayer != null) {
            try {
                // MediaPlayer.stop() throws IllegalStateException when called in a state that does
                // not allow it, so any exception here is caught and printed.
                mediaPlayer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * After release, mediaPlayer is null, so the null checks elsewhere turn the player methods
     * into no-ops; neither object is recreated.
     */
    public void Release() {
        if (mediaPlayer != null) {
            Stop();
            mediaPlayer.release();
            mediaPlayer = null;
            try {
                // The catch is required because release() on the retriever declares IOException.
                metadataRetriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // 1 播放中，6 暂停，0 停止
    public int GetPlayerState() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying())
            {
                return 1;
            } else if (IsPausing) {
                return 6;
            }
        }
        return 0;
    }

    // 返回最近一次播放错误码
    public int GetLastErrorCode() {
        return lastErrorCode;
    }

    /**
     * Converts media time to scaled time; at Speed 2 a media position of 10000 ms reports 5000.
     */
    public int getCurrentPosition() {
        if (mediaPlayer != null) {
            int pos = mediaPlayer.getCurrentPosition();
            if (isCalculateSpeedBySec) {
                pos = (int) (pos / Speed);
            }
            return pos;
        }
        return 0;
    }

    public int getDuration() {
        if (mediaPlayer != null) {
            int duration = mediaPlayer.getDuration();
            if (isCalculateSpeedBySec) {
                duration = (int) (duration / Speed);
            }
            return duration;
        }
        return 0;
    }

    /**
     * Uses the raw media position and converts ms to microseconds for getFrameAtTime;
     * OPTION_CLOSEST asks for the nearest frame rather than only a sync frame.
     */
    public Bitmap getBitmap() {
        int pos = mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
        return metadataRetriever.getFrameAtTime(pos * 1000L, MediaMetadataRetriever.OPTION_CLOSEST);
    }

    /**
     * Returns null for a null or empty name; when parsing yields info, it also sets
     * OriginFrameRate and resets Speed through applyFrameRateInfo.
     */
    public TMp4FileInfo GetMp4FileInfo(String Mp4FileName) {
        if (TextUtils.isEmpty(Mp4FileName)) {
            return null;
        }
        Mp4StreamParser mp4p = new Mp4StreamParser();
        Log.d("GetMp4FileInfo", "GetMp4FileInfo is " + Mp4FileName);
        TMp4FileInfo info = mp4p.GetMp4FileInfo(Mp4FileName);
        if (info != null) applyFrameRateInfo(info, info.fps);
        return info;
    }

    public void SetCurrentPlayTime(int CurrentPlayTime) {
        playTime = CurrentPlayTime;
    }

    /**
     * Unlike getCurrentPosition, this reports the raw position with no Speed scaling, and shows
     * zero whenever the player is not playing.
     */
    public String GetCurrentPlayTime() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            playTime = mediaPlayer.getCurrentPosition();
            return Utility.FormateTime(playTime);
        }
        return Utility.FormateTime(0);
    }

    //根据传入帧率计算
    public int ControlMp4PlaySpeed(int frameRate) {
        int result;
        // E.g. frameRate 50 with OriginFrameRate 25 gives Speed 2.0.
        Speed = (float) frameRate / (float) OriginFrameRate;
        result = ControlMp4PlayMultipleSpeed(Speed);
        return result;
    }

    public int ControlMp4PlayMultipleSpeed(float timeSpeed) {
        Speed = timeSpeed;
        // Speed is stored even when it is rejected; the return value is 1 for success and 0
        // otherwise.
        if (Speed <= 0) {
            return 0;
        }

        // PlaybackParams needs API 23, so on older devices speed cannot change and 0 is returned.
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                // When the player is not playing, nothing is applied but 1 is still returned; the
                // stored Speed takes effect at the next Play, Resume or surface restore.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    PlaybackParams params = mediaPlayer.getPlaybackParams();
                    params.setSpeed(Speed);
                    mediaPlayer.setPlaybackParams(params);
                    //此处决定重设之后是否也是暂停状态
                    if (IsPausing) {
                        mediaPlayer.pause();
                    }
                }
            } catch (Exception e) {
                return 0;
            }
        } else {
            return 0;
        }
        return 1;
    }

    private void applyFrameRateInfo(TMp4FileInfo info, int fps) {
        try {
            int frameRate = fps;
            OriginFrameRate = fps;
            // The frame rate passed in equals OriginFrameRate, so Speed is reset to 1.0 for each
            // newly parsed file.
            ControlMp4PlaySpeed(frameRate);

            //按帧数和帧率计算时长（毫秒）
            info.totaltime = (int) (info.totalframenum * 1.0 / fps * 1000);
            if (info.totaltime < 1000) {
                info.totaltime = 1000;//最少显示一秒
            }
            info.fps = frameRate;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
