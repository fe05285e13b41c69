/*
 * Runs one camera playback session. Each start method builds a SourceInterface, either
 * NewLiveSource, OwspLiveSource, HlsMediaSource or Mp4Source, picked by ServerType or by the
 * method called. It connects that source on a worker thread, and on success posts an empty message
 * to playHandler, which starts DecodeDisplay on the handler's thread. DecodeDisplay then pulls
 * frames back through GetNextVideoFrame and GetNextAudioFrame, which read the current source and
 * keep a rolling bit-rate figure. The flags isPlayStarting, isStoping, isConnectingCam and isStop
 * make a new start return early while a start or stop is in flight, and Stop and StopAsync drop
 * the decoder before the source. Most other public methods pass device control, talk-back, alarm,
 * download and query calls to the current source and return a fixed code when there is none.
 */
package com.Player.Core;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.Player.Core.Utils.CommenUtil;
import com.Player.Source.AudioDecodeListener;
import com.Player.Source.CustomIntface;
import com.Player.Source.DeviceGetVersionCallBack;
import com.Player.Source.HlsMediaSource;
import com.Player.Source.LoadProgeressListener;
import com.Player.Source.LogOut;
import com.Player.Source.Mp4RecordInfo;
import com.Player.Source.Mp4Source;
import com.Player.Source.NewLiveSource;
import com.Player.Source.OnP2PDataListener;
import com.Player.Source.OwspLiveSource;
import com.Player.Source.SetPPTAudioListener;
import com.Player.Source.SetRecodeVideoListener;
import com.Player.Source.SetSnapListener;
import com.Player.Source.SourceInterface;
import com.Player.Source.TAlarmFrame;
import com.Player.Source.TAlarmMotionDetect;
import com.Player.Source.TAlarmProbe;
import com.Player.Source.TCameraParam;
import com.Player.Source.TCustomData;
import com.Player.Source.TDateTime;
import com.Player.Source.TDevAlarmEvent;
import com.Player.Source.TDevChannelInfo;
import com.Player.Source.TDevCodec;
import com.Player.Source.TDevNodeInfor;
import com.Player.Source.TDevRecordType;
import com.Player.Source.TDevSnapShot;
import com.Player.Source.TImageColor;
import com.Player.Source.TKeyboardCmd;
import com.Player.Source.TLockControl;
import com.Player.Source.TMediaFrameInfo;
import com.Player.Source.TMp4FileInfo;
import com.Player.Source.TRecFileInfo;
import com.Player.Source.TSourceFrame;
import com.Player.Source.TVideoFile;
import com.Player.Source.Utility;
import com.Player.web.request.ConnectInfo;
import com.Player.web.websocket.HardDecodeTools;
import com.stream.Mp4StreamParser;
import com.video.h264.AudioToUpCallBack;
import com.video.h264.DecodeDisplay;
import com.video.h264.OnFrameChangeListener;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PlayerCore {
    public static int decodeCpuNums = 2;
    public static int LostFrameMax = 75;
    public static int LoseYuvMax = 10;
    /**
     * 1000 * 30 gives 30000; it is static, so one value is shared by every PlayerCore in the
     * process.
     */
    public static int CONNECT_OUTTIME = 1000 * 30;
    /**
     * Stop and StopAsync clear this, and nothing in this class sets it back to true.
     * GetPlayerState reads it only when there is no source: it returns 0 before the first stop and
     * 2 after one.
     */
    private boolean isPlayerAlive = true;
    /**
     * The current stream source. Each start method and most Camera* config helpers replace it,
     * while Stop, StopAsync and PlayerCore_CameraRecFileStopDown set it to null. While it is null,
     * nearly every forwarding method returns its fallback value (-1, 0, null, 150, -22 or -333)
     * instead of calling out.
     */
    private SourceInterface source = null;
    /**
     * Every start method creates this if it is missing and rebinds it to this player and
     * previewImage. Stop and StopAsync stop it and set it to null, so the next start gets a fresh
     * instance.
     */
    public DecodeDisplay decodedisplay;
    private ImageView previewImage;
    /**
     * Every start method returns at once while this is true. It is cleared on a start failure, by
     * the worker thread at its end on some paths, or by playHandler once decoding has begun.
     */
    private boolean isPlayStarting = false;//正在准备开始播放时为true
    /**
     * StartPPTAudio and StartPPTAudioEx read this to pick the talk-back codec: 2 gives PCMA, 3
     * ADPCM, 4 ADPCM_DJ and 5 AAC. Any other value, including the default -1, falls back to PCMA.
     */
    public int audiotype = -1;
    /**
     * GetNextVideoFrame overwrites this with the EncodeType of each frame it gets, so it holds the
     * codec of the most recent frame.
     */
    public int videotype = 0;
    /**
     * After a successful live connect, the worker enables the audio stream with
     * PlayCtrlMediaStream(1, 1) only while this is false. CloseAudio and OpenAudio set it even
     * when nothing is playing, so the choice also applies to the next connect.
     */
    public boolean voicePause = false;//true:关闭语音，false:开启语音
    //标记有没有启动音频录制和发送线程
    public boolean ThreadisTrue = false;
    public boolean PPTisover = true;
    public boolean IsPausing = false;
    public static final byte AUDIOPPT_PCM = 0;	//PCM数据打包成FarmeData
    public static final byte AUDIOPPT_G711A = 1;	//PCM编码成G711A打包成FarmeData
    public static final byte AUDIOPPT_JUNJIADPCM = 4;
    /**
     * SetPPTAudioType overwrites this with any int and does not check it against the three
     * AUDIOPPT_* constants.
     */
    public int audioppttype = AUDIOPPT_PCM;

    public String myAdrress;
    public String myUsername;
    public String myPassword;
    public int myPort;
    public int framerate = 6;
    public int CurrentPlayTime = 0;//设备当前播放帧位置
    public int AllFileTime = 0;//远程文件总时间
    public int SeekTpye = 2;// 0x1 设置词5开始播放的时间，不能大于设备总时间 ；0x02 设备相对于这次序列播放的时间，
    // 当设置这个命令，osd叠加的时间根本就原始时间不一致
    public Context mContext;
    public String FilenamePrefix = "";//截图和录影文件名的前缀
    // 快照和录影功能
    public boolean IsSnapPicture = false;//true:保持当前帧到Sdcard
    public boolean IsSnapVideo = false;//true:保存音/视频帧到Sdcard
    public boolean IsOnPauseSnapVideo = false;   //暂停录像，
    public boolean Isinplayback = false;//是否是回放
    //录音时是否音可以发送
    public boolean IsPPTaudio = false;
    public boolean DoublePPT = false;
    public String ALBUM_PATH;//图片保存路径
    public String VIDEO_PATH;//视频保存路径

    public String PictureName = "";
    public int FrameRate = 6;//帧率
    public String DeviceNo;
    /**
     * Defaults to 1. It is overwritten from the parsed device number in InitParam, by
     * setMediaStreamType, and by the one-argument CameraSwitchChannel on success. Each
     * NewLiveSource and Mp4Source built here receives it.
     */
    int streamType = 1;
    //是否将音视频数据写入到文件
    public boolean isWriteMp4Data = false;

    //操作方向指令
    public static final byte
            CORE_MD_STOP = 0x0,//停止云镜动作
            CORE_MD_LEFT = 11,//向左转动云镜
            CORE_MD_RIGHT = 12,//向右转动云镜
            CORE_MD_UP = 9,//向上转动云镜
            CORE_MD_DOWN = 10,//向下转动云镜
            CORE_UP_LEFT = 35,
            CORE_UP_RIGHT = 36,
            CORE_DOWN_LEFT = 37,
            CORE_DOWN_RIGHT = 38,
            CORE_ZOOMIN = 0x6,//镜头推近一步
            CORE_ZOOMOUT = 0x5,//镜头拉远一步
            CORE_FOCUSIN = 0x7,//焦距变大一步
            CORE_FOCUSOUT = 0x8,//焦距变小一步
            CORE_CircleIN = 13,
            CORE_CircleOUT = 14;
    //音频格式
    public static final int NPC_D_MON_CODEC_ID_AUDIO_AAC = 20;
    public static final int NPC_D_MON_CODEC_ID_AUDIO_PCMA = 21;
    public static final int NPC_D_MON_CODEC_ID_AUDIO_ADPCM = 23;
    public static final int NPC_D_MON_CODEC_ID_AUDIO_G726 = 24;
    public static final int NPC_D_MON_CODEC_ID_AUDIO_AMRNB = 25;
    public static final int NPC_D_MON_CODEC_ID_AUDIO_ADPCM_DJ = 26;
    //PTZ定点巡航指令
    public static final int CORE_Circle_PREEST = 39;

    //当前命令
    final static public int NPC_D_MON_PTZ_CMD_SET_PRESET = 0x0f;
    final static public int NPC_D_MON_PTZ_CMD_CLE_PRESET = 0x10;

    //设备时间同步命令
    public static final int NPC_D_MON_CSD_PTZ_CMD_UTC_SET = 102;

    //回放时设置快进/快退 NPC_DEVICE
    public static final int NPC_D_MON_CSD_PLAYBACK_TYPE_NORMAL = 0;//正常播放
    public static final int NPC_D_MON_CSD_PLAYBACK_TYPE_FAST = 1;//快速播放
    public static final int NPC_D_MON_CSD_PLAYBACK_TYPE_SLOW = -1;//慢播放

    //回放速度
    public static final int NPC_D_MON_CSD_PLAYBACK_SPEED_NORMAL = 0;//正常
    public static final int NPC_D_MON_CSD_PLAYBACK_SPEED_TWO = 1;//两倍
    public static final int NPC_D_MON_CSD_PLAYBACK_SPEED_FOUR = 2;//四倍
    public static final int NPC_D_MON_CSD_PLAYBACK_SPEED_EIGTH = 3;//八倍
    public static final int NPC_D_MON_CSD_PLAYBACK_SPEED_SIXTEEN = 4;//十六倍
    public static final int NPC_D_MON_CSD_PLAYBACK_SPEED_THIRTTWO = 5;//三十二倍

    public static final int CCHSERVER = 0;    // 0:CCH服务器
    public static final int OWSPSERVER = 1;    // 1:OWSP服务器
    public static final int HLSSERVER = 2;    // 2:HLS服务器
    /**
     * Chooses the source class in Play and in the demo starts. Any value other than CCHSERVER,
     * OWSPSERVER or HLSSERVER ends up with an Mp4Source, and SeekFilePos also tests for the value
     * 100.
     */
    public int ServerType = CCHSERVER;
    public String PlayerUrl = "";

    /**
     * VideoBitRate adds up the bytes of each video frame over a window of a little more than four
     * seconds. When the window closes, FrameBitRate is worked out from that total. LastCountTime
     * and AVCountTime keep the window's clock, and starts and stops zero them so the next window
     * begins fresh.
     */
    public int VideoBitRate = 0;//视频每秒的字节速率
    public int FrameBitRate = 0;//视频每秒的bit速率
    public long LastCountTime = 0;
    public long AVCountTime = 0;

    //视频属性
    public TVideoFile videofile;
    /**
     * Zero means no download is active. The download query methods return -1 or null while it is
     * zero, and starting a new download first stops the one this id names.
     */
    public int iDownloadId = 0;

    //绘制格式
    public static int FMT_RGB565 = 1;
    public static int FMT_RGBA32 = 4;
    public int FMT_RGB = FMT_RGB565;

    public boolean PtzControling = false;
    /**
     * SetPlayModel stores this and GetPlayModel returns it; nothing else in this class reads it.
     */
    private int playModel = 0;
    private boolean openLog = false;
    private boolean openFFmpegLog = false;

    //动检设备剩余电量，在对设备发送电量消息后，由设备解析返回
    public int PowerLeft = 100;
    /**
     * GetDongJiDeviceVersion formats this when it is above zero; for example, 123 becomes
     * "v1.2.3".
     */
    public int DeviceVersionNo = 0;
    public String DeviceVersion = "Unknow";

    public int PlayerSamplingRate = 8000;
    public int RecordSamplingRate = 8000;
    public int RecordVocSize = 640;

    public boolean isStop = false;
    public boolean isReady = true;
    public boolean isStoping = false;
    public boolean isStartAlarm = false;
    /**
     * Only the live PlayAddress worker sets this, right after it starts alarm polling. Stop and
     * StopAsync stop polling only when both this and isStartAlarm are true, and then clear it.
     */
    private boolean isAlarmStarted = false;
    public boolean iCustom = false;//是否需要设备厂商发送的自定义消息
    public boolean isKLPlay = false;
    /**
     * When true, the live connect workers fetch channel info into tDevNodeInfor right after
     * connecting. getStreamType and the one-argument CameraSwitchChannel depend on that info.
     */
    public boolean isQueryDevInfo = false;
    //第一次解码时是不是需要清除上一次绘制的画面，默认是true，
    public boolean bCleanLastView = true;//清除上一次画面
    public int DisplayMode = 0;//1:原生绘制画面。0:自定义内核绘制画面，
    public boolean isHaveVideodata = false;
    /**
     * 20 * 60 gives 1200. SetVideorecordtime overwrites this together with bcycle.
     */
    public int Videorecordtime = 20 * 60;//录影开始时间
    public boolean bcycle = false;//录影是否循环录影
    public String connectType = "";

    AudioDecodeListener audioDecodeListener;
    public Mp4RecordInfo mp4RecordInfo = null;

    public AudioToUpCallBack audioToUpCallBack = null;//上传数据
    /**
     * Play resets this to 0 before it checks the camera state. setProgress and the progress timer
     * update it, and the timer counts it up toward 60.
     */
    public int connectProgress = 0;//连接进度

    /**
     * Both default paths are subfolders of the directory that CommenUtil.getExternalStorageFile
     * returns, and ServerType stays CCHSERVER. Construct the player on a thread that has a Looper,
     * because both handler fields are created along with the object.
     */
    public PlayerCore(Context tempmContext) {
        mContext = tempmContext;
        Log.i("PlayerCore", "new  PlayerCore   ");
        ALBUM_PATH = getDefaultAlbumPath(tempmContext);
        VIDEO_PATH = getDefaultVideoPath(tempmContext);
    }

    /**
     * The result ends in a slash, so a file name can be appended straight to it, just as the
     * SetAlbumPath overloads make sure for custom paths.
     */
    public static String getDefaultAlbumPath(Context context) {
        return CommenUtil.getExternalStorageFile(context) + "/snapshot/";
    }

    public static String getDefaultVideoPath(Context context) {
        return CommenUtil.getExternalStorageFile(context) + "/videorecord/";
    }

    /**
     * tmpSeverType is stored without any check. In Play, a value that is not one of the three
     * server constants leads to an Mp4Source.
     */
    public PlayerCore(Context tempmContext, int tmpSeverType) {
        mContext = tempmContext;
        ServerType = tmpSeverType;
        Log.i("PlayerCore", "new  PlayerCore   ");
        ALBUM_PATH = getDefaultAlbumPath(tempmContext);
        VIDEO_PATH = getDefaultVideoPath(tempmContext);
    }

    /**
     * Leaves mContext, ALBUM_PATH and VIDEO_PATH null, because unlike the public constructors it
     * never computes the default paths.
     */
    private PlayerCore() {
        Log.i("PlayerCore", "new  PlayerCore   ");
    }

    public void setAudioToUpCallBack(AudioToUpCallBack audioToUpCallBack) {
        this.audioToUpCallBack = audioToUpCallBack;
    }

    //加载进度监听
    public LoadProgeressListener loadProgeressListener;
    private boolean hardwareDecode = false;
    public HardDecodeTools.SupportHardDecodeInterface supportHardDecodeInterface;
    public boolean isPlayOpt;

    /**
     * Before doing anything else, this stores a StopAsyncRunnable that calls Play again. If Play
     * is called while StopAsync is still running, it returns false, but it has set isPlayOpt, so
     * StopAsync posts that runnable once its teardown finishes and the start is replayed. The
     * method also returns false while the camera state reads 1. Otherwise the result of
     * startPlayInternal is returned.
     */
    public boolean Play() {
        if (asyncStopRunnable != null) {
            asyncStopRunnable = null;
            System.gc();
        }
        asyncStopRunnable = new StopAsyncRunnable() {
            @Override
            public void onAsyncStop() {
                Play();
            }
        };
        // This is set before the isStoping check, so even a refused call tells StopAsync to replay
        // the start.
        isPlayOpt = true;
        if (isStoping) {
            Log.e("isStoping", "isStoping  正在停止中。。。。。");
            return false;
        }

        int state = PlayCoreGetCameraPlayerState();
        connectProgress = 0;
        if (state == 1) {
            Log.d("PlayCoreGetCameraPlayerState", "state  正在连接中。。。。。。");
            return false;
        }
        // A true result only means the worker thread was launched. The connection outcome arrives
        // later through playHandler.
        return startPlayInternal();
    }

    private OnFrameChangeListener frameChangeListener;

    public void setOnFrameChangeListener(OnFrameChangeListener frameChangeListener) {
        this.frameChangeListener = frameChangeListener;
    }

    /**
     * 根据ServerType创建视频源并开始播放
     *
     * @return
     */
    private boolean startPlayInternal() {
        // Returns true once the worker is started, or right away if a start is already in
        // progress. It returns false only if setup throws, and then clears isPlayStarting. Whether
        // the connection works is never reflected in the return value.
        try {
            if (isPlayStarting) return true;//正在准备播放时再次点播放，直接返回true
            isPlayStarting = true;
            FrameBitRate = 0;
            AVCountTime = 0;
            LastCountTime = 0;
            isStop = false;
            connectType = "";
            if (decodedisplay == null) {
                decodedisplay = new DecodeDisplay();
            }
            decodedisplay.SetParam(this, previewImage);
            decodedisplay.setOnFrameChangeListener(frameChangeListener);
            // If a saved snapshot exists, it is shown in previewImage until live frames arrive.
            // The ImageView update is posted to playHandler so it runs on the handler's thread. It
            // is skipped when preSnapPath is empty or the file is gone.
            if (!TextUtils.isEmpty(preSnapPath) && new File(preSnapPath).exists()) {
                if (playHandler != null) {
                    playHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (previewImage != null) {
                                previewImage.setImageBitmap(BitmapFactory.decodeFile(preSnapPath));
                            }
                        }
                    });
                }
            }
            // Only the CCHSERVER branch reuses an existing NewLiveSource, and it re-inits that
            // source with the current DeviceNo and streamType. The other branches always build a
            // new source.
            if (ServerType == CCHSERVER) {
                if (source == null) {
                    source = new NewLiveSource();
                }

                source.InitParam(DeviceNo, streamType, this);
            } else if (ServerType == OWSPSERVER) {
                source = new OwspLiveSource();
                source.InitParam(DeviceNo, this);
            } else if (ServerType == HLSSERVER) {
                // HLS流
                source = new HlsMediaSource();
                source.InitParam(DeviceNo, this);
            } else {
                source = new Mp4Source(streamType);
                source.InitParam(DeviceNo, this);
            }
            // Connecting blocks, so it runs off the caller's thread. Holding the source lock and
            // testing isConnectingCam means only one worker at a time calls source.Play. A second
            // worker that finds the flag set just clears isPlayStarting and exits.
            new Thread(new Runnable() {
                @Override
                public synchronized void run() {
                    isHaveVideodata = false;
                    if (source != null) {
                        // The lock is taken on the object source points to right now. Stop and
                        // StopAsync lock the same object before calling source.Stop, so a stop
                        // waits until a connect attempt in progress returns.
                        synchronized (source) {
                            if (isConnectingCam == false) {
                                isConnectingCam = true;
                                if (source != null) {
                                    boolean playResult = source.Play();
                                    Log.e("createCamera Play...", source.getCamreaHandler() + "--" + DeviceNo);
                                    // After a failure, isConnectingCam is cleared so a later Play
                                    // can try again. After success it stays true until Stop or
                                    // StopAsync clears it.
                                    if (!playResult) {
                                        isPlayStarting = false;
                                        isConnectingCam = false;
                                    } else {

                                        if (playHandler != null) {
                                            // The message carries no data. playHandler only uses
                                            // it as the signal to start decoding on its own
                                            // thread.
                                            playHandler.sendMessage(playHandler.obtainMessage());
                                        }
                                        if (isQueryDevInfo) {
                                            tDevNodeInfor = CameraQueryChInfo();
                                        }
                                        if (!voicePause) {
                                            Log.i("PlayCtrlMediaStream", "PlayCtrlMediaStream 1");
                                            PlayCtrlMediaStream(1, 1);//暂停语音和自动播放语音
                                        } else {
                                            Log.i("PlayCtrlMediaStream", "PlayCtrlMediaStream 0");
                                        }
                                    }
                                }
                            } else {
                                isPlayStarting = false;
                                return;
                            }
                        }
                    }
                    // Reached after both branches and also when source was already null, so
                    // isPlayStarting is cleared even if playHandler never handles a message.
                    isPlayStarting = false;
                }
            }).start();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            isPlayStarting = false;
            return false;
        }
    }

    /**
     * 播放录像文件
     *
     * @param videofile
     * @return
     */
    private synchronized boolean startVideoFilePlay(final TVideoFile videofile) {
        // Plays a recorded file. Unlike Play, it checks isPlayStarting before isStoping and
        // registers no replay runnable. A NewLiveSource is built or re-inited only for CCHSERVER.
        // Any other server type reuses whatever source exists, and if there is none the worker
        // fails at once.
        try {
            if (isPlayStarting == true) return true;
            isPlayStarting = true;
            this.videofile = videofile;
            if (isStoping) {
                Log.d("isStoping", "isStoping  正在停止中。。。。。。");
                isPlayStarting = false;
                return false;
            }
            isStop = false;
            //先解码
            if (decodedisplay == null) {
                decodedisplay = new DecodeDisplay();
            }
            decodedisplay.SetParam(this, previewImage);
            decodedisplay.setOnFrameChangeListener(frameChangeListener);
            if (ServerType == CCHSERVER) {
                if (source == null) {
                    source = new NewLiveSource();
                }
                source.InitParam(DeviceNo, streamType, this);
            }
            new Thread(new Runnable() {
                @Override
                public synchronized void run() {
                    // Copying the field into a local means a Stop that nulls source between the
                    // null check and the call cannot cause a NullPointerException here.
                    SourceInterface playSource = source;
                    boolean result = playSource != null && playSource.Play(PlayerCore.this.videofile);
                    if (result == false) {
                        // On success isPlayStarting is left true, and playHandler clears it when
                        // it starts decoding.
                        isPlayStarting = false;
                        return;
                    } else {
                        if (playHandler != null) {
                            playHandler.sendMessage(playHandler.obtainMessage());
                        }
                    }
                }
            }).start();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            isPlayStarting = false;
            return false;
        }
    }

    public synchronized boolean Play(TVideoFile videofile) {
        return startVideoFilePlay(videofile);
    }

    /**
     * P2P live play addressed by vendor id and device id. Like Play, it first stores a runnable
     * that StopAsync can replay. It returns true only when a start is already in progress, and
     * false both when it is refused and after it launches the worker. Success is reported only
     * through playHandler and isPlayStarting.
     */
    public synchronized boolean PlayP2P(final int iVendorId, final String umid, final String sDevUserName, final String sDevPwd, final int iChNo,
                                        final int iStreamNo) {
        try {
            if (asyncStopRunnable != null) {
                asyncStopRunnable = null;
                System.gc();
            }
            asyncStopRunnable = new StopAsyncRunnable() {
                @Override
                public void onAsyncStop() {
                    PlayP2P(iVendorId, umid, sDevUserName, sDevPwd, iChNo, iStreamNo);
                }
            };
            isPlayOpt = true;
            if (isStoping) {
                Log.d("isStoping", "isStoping  正在停止中。。。。。。");
                return false;
            }
            if (isPlayStarting) return true;
            isPlayStarting = true;
            isStop = false;
            connectType = "";
            //先解码
            if (decodedisplay == null) {
                decodedisplay = new DecodeDisplay();
            }
            decodedisplay.SetParam(this, previewImage);
            decodedisplay.setOnFrameChangeListener(frameChangeListener);
            //视频源
            source = new NewLiveSource();
            // A new NewLiveSource is always built here, whatever ServerType says, so an earlier
            // source is replaced rather than reused.
            source.InitParam(iVendorId, umid, sDevUserName, sDevPwd, iChNo, iStreamNo, streamType, this);
            new Thread(new Runnable() {
                @Override
                public synchronized void run() {
                    if (source != null) {
                        synchronized (source) {
                            if (isConnectingCam == false) {
                                isConnectingCam = true;
                                if (source != null) {
                                    boolean playResult = source.PlayP2P();
                                    if (playResult) {
                                        // On this path the channel query and the audio enable run
                                        // before the decode start is posted, while Play posts to
                                        // playHandler first.
                                        if (isQueryDevInfo) {
                                            tDevNodeInfor = CameraQueryChInfo();
                                        }
                                        if (!voicePause) {
                                            Log.i("PlayCtrlMediaStream", "PlayCtrlMediaStream 1");
                                            PlayCtrlMediaStream(1, 1);//暂停语音和自动播放语音
                                        } else {
                                            Log.i("PlayCtrlMediaStream", "PlayCtrlMediaStream 0");
                                        }
                                        if (playHandler != null) {
                                            playHandler.sendMessage(playHandler.obtainMessage());
                                        }
                                    } else {
                                        isPlayStarting = false;
                                        isConnectingCam = false;
                                    }

                                }
                            } else {
                                isPlayStarting = false;
                                return;
                            }
                        }
                    }
                    isPlayStarting = false;
                }
            }).start();
            // Returns false even after a successful launch; callers learn the outcome from
            // playHandler or from the player state.
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            isPlayStarting = false;
            return false;
        }
    }

    /**
     * The vendor id is worked out from the device id's length and prefix by vendorIdFromUmid.
     */
    public synchronized boolean PlayP2P(String umid, final String sDevUserName, final String sDevPwd, final int iChNo,
                                        final int iStreamNo) {
        return PlayP2P(vendorIdFromUmid(umid), umid, sDevUserName, sDevPwd, iChNo, iStreamNo);
    }

    /**
     * UMID动态服务器播放录像文件
     *
     * @param umid
     * @param sDevUserName
     * @param sDevPwd
     * @param iChNo
     * @return
     */
    public synchronized boolean PlayP2P(String umid, final String sDevUserName, final String sDevPwd, final int iChNo,
                                        TVideoFile videofile) {
        // Uses stream number 1 and then follows the six-argument file-playback overload.
        return PlayP2P(umid, sDevUserName, sDevPwd, iChNo, 1, videofile);
    }

    /**
     * UMID动态服务器播放录像文件
     *
     * @param umid
     * @param sDevUserName
     * @param sDevPwd
     * @param iChNo
     * @param iStreamNo
     * @param videofile
     * @return
     */
    public synchronized boolean PlayP2P(final String umid, final String sDevUserName, final String sDevPwd, final int iChNo,
                                        final int iStreamNo, final TVideoFile videofile) {
        // P2P playback of a recorded file. It stores a replay runnable for StopAsync and keeps the
        // file in videofile, which the worker reads back through PlayerCore.this. If ServerType is
        // not CCHSERVER, the existing source is used, and when there is none the worker only
        // clears isPlayStarting.
        try {
            if (asyncStopRunnable != null) {
                asyncStopRunnable = null;
                System.gc();
            }
            asyncStopRunnable = new StopAsyncRunnable() {
                @Override
                public void onAsyncStop() {
                    PlayP2P(umid, sDevUserName, sDevPwd, iChNo, iStreamNo, videofile);
                }
            };
            isPlayOpt = true;
            if (isStoping) {
                Log.d("isStoping", "isStoping  正在停止中。。。。。。");
                return false;
            }
            if (isPlayStarting == true) return true;
            isPlayStarting = true;
            // The worker reads this field instead of the parameter, so a later start that replaces
            // videofile before the worker runs changes which file gets played.
            this.videofile = videofile;
            isStop = false;
            //先解码
            if (decodedisplay == null) {
                decodedisplay = new DecodeDisplay();
            }
            decodedisplay.SetParam(this, previewImage);
            decodedisplay.setOnFrameChangeListener(frameChangeListener);
            if (ServerType == CCHSERVER) {
                //视频源
                source = new NewLiveSource();
                source.InitParam(vendorIdFromUmid(umid), umid, sDevUserName, sDevPwd, iChNo, iStreamNo, streamType, this);
            }
            new Thread(new Runnable() {
                @Override
                public synchronized void run() {
                    if (source != null) {
                        synchronized (source) {
                            if (isConnectingCam == false) {
                                isConnectingCam = true;
                                if(source != null){
                                    boolean playResult = source.PlayP2P(PlayerCore.this.videofile);
                                    if(playResult == false){
                                        isPlayStarting = false;
                                    }else{
                                        if(playHandler != null){
                                            playHandler.sendMessage(playHandler.obtainMessage());
                                        }
                                    }
                                }
                            } else {
                                isPlayStarting = false;
                                return;
                            }
                        }
                    }
                    isPlayStarting = false;
                }
            }).start();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            isPlayStarting = false;
            return false;
        }
    }

    /**
     * Passes the next file to the current source on a new thread and returns false without
     * waiting. When there is no source it does nothing.
     */
    public synchronized boolean PlayNextFile(final TVideoFile videofile) {
        if (source != null) {
            new Thread(new Runnable() {
                @Override
                public synchronized void run() {
                    source.PlayNextFile(videofile);
                }
            }).start();
        }
        return false;
    }

    /**
     * 根据IP/域名播放
     *
     * @param iVendorId
     * @param sDevAddr
     * @param iDevPort
     * @param sDevUserName
     * @param sDevPwd
     * @param iChNo
     * @param iStreamNo
     * @param videofile
     * @return
     */
    public synchronized boolean PlayAddress(final int iVendorId, String sDevAddr, final int iDevPort, final String sDevUserName, final String sDevPwd, final int iChNo,
                                            final int iStreamNo, final TVideoFile videofile) {
        // Plays a recorded file by IP address or domain name. It builds a NewLiveSource only for
        // CCHSERVER, and it resets connectType so GetConnectedType asks the new source again. It
        // returns true only if a start was already in progress, and otherwise false.
        try {
            if (isPlayStarting == true) return true;
            isPlayStarting = true;
            this.videofile = videofile;
            if (isStoping) {
                Log.d("isStoping", "isStoping  正在停止中。。。。。。");
                isPlayStarting = false;
                return false;
            }
            isStop = false;
            connectType = "";

            //先解码
            if (decodedisplay == null) {
                decodedisplay = new DecodeDisplay();
            }
            decodedisplay.SetParam(this, previewImage);
            decodedisplay.setOnFrameChangeListener(frameChangeListener);
            if (ServerType == CCHSERVER) {
                //视频源
                source = new NewLiveSource();
                source.InitParam(iVendorId, sDevAddr, iDevPort, sDevUserName, sDevPwd, iChNo, iStreamNo, streamType, this);
            }
            new Thread(new Runnable() {
                @Override
                public synchronized void run() {
                    // The worker uses the source field directly, so whatever start or stop last
                    // assigned it is what gets used.
                    boolean playResult = source.PlayAddress(PlayerCore.this.videofile);
                    if (playResult == false) {
                        isPlayStarting = false;
                        return;
                    } else {
                        if (playHandler != null) {
                            playHandler.sendMessage(playHandler.obtainMessage());
                        }
                    }
                }
            }).start();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            isPlayStarting = false;
            return false;
        }
    }

    /**
     * 按时间段播放远程录像
     *
     * @param videofile
     * @param tPlayBeginTime
     * @param tPlayEndTime
     * @return
     */
    public synchronized boolean PlayTimeFile(final TVideoFile videofile, TDateTime tPlayBeginTime, TDateTime tPlayEndTime) {
        // Writes the begin and end times into the given TVideoFile, which changes the caller's
        // object: year and month are narrowed to short, and day through second to byte. Unlike the
        // other start methods, it connects on the caller's thread and blocks until
        // source.PlayTimeFile returns. Only CCHSERVER is supported.
        try {
            if (isPlayStarting == true) return true;
            isPlayStarting = true;
            this.videofile = videofile;
            videofile.syear = (short) tPlayBeginTime.iYear;
            videofile.smonth = (short) tPlayBeginTime.iMonth;
            videofile.sday = (byte) tPlayBeginTime.iDay;
            videofile.shour = (byte) tPlayBeginTime.iHour;
            videofile.sminute = (byte) tPlayBeginTime.iMinute;
            videofile.ssecond = (byte) tPlayBeginTime.iSecond;

            videofile.eyear = (short) tPlayEndTime.iYear;
            videofile.emonth = (short) tPlayEndTime.iMonth;
            videofile.eday = (byte) tPlayEndTime.iDay;
            videofile.ehour = (byte) tPlayEndTime.iHour;
            videofile.eminute = (byte) tPlayEndTime.iMinute;
            videofile.esecond = (byte) tPlayEndTime.iSecond;
            // If the current source reports state 1, it is stopped first. Stop also sets
            // decodedisplay to null, so the lines below build a new decoder.
            if (GetPlayerState() == 1) {
                Stop();
            }
            isStop = false;
            //先解码
            if (decodedisplay == null) {
                decodedisplay = new DecodeDisplay();
            }
            decodedisplay.SetParam(this, previewImage);
            decodedisplay.setOnFrameChangeListener(frameChangeListener);
            if (ServerType == CCHSERVER) {
                //视频源
                source = new NewLiveSource();
                source.InitParam(DeviceNo, streamType, this);
            } else {
                Log.e("PlayerCore", "PlayTimeFile ServerType error.");
                isPlayStarting = false;
                return false;
            }

            // The source takes a TRecFileInfo, so the updated TVideoFile is copied field by field
            // into one.
            TRecFileInfo fileinfo = CopyVideoFile_2_RecFileInfo(videofile);
            boolean playResult = source.PlayTimeFile(fileinfo, tPlayBeginTime, tPlayEndTime);
            if (playResult == true) {
                if (playHandler != null) {
                    playHandler.sendMessage(playHandler.obtainMessage());
                }
            } else {
                isPlayStarting = false;
            }
            // Returns false whether the connect succeeded or failed; only playHandler and
            // isPlayStarting show the outcome.
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            isPlayStarting = false;
            return false;
        }
    }

    /**
     * 通过IP/域名播放
     *
     * @param iVendorId
     * @param sDevAddr
     * @param iDevPort
     * @param sDevUserName
     * @param sDevPwd
     * @param iChNo
     * @param iStreamNo
     */
    public synchronized boolean PlayAddress(final int iVendorId, final String sDevAddr, final int iDevPort, final String sDevUserName, final String sDevPwd, final int iChNo,
                                            final int iStreamNo) {
        // Live play by IP address or domain name. After a successful connect, the worker can also
        // query channel info, start alarm polling and collect custom data for customCallback,
        // depending on isQueryDevInfo, isStartAlarm and iCustom. It returns true only when a start
        // is already in progress, and otherwise false.
        try {
            if (isPlayStarting == true) return true;
            isPlayStarting = true;
            // Stop runs before the isStoping check. On its normal path Stop clears isStoping
            // itself, and it returns early if a StopAsync is still running. So the check below
            // trips only when an asynchronous stop has not finished.
            if (GetPlayerState() == 1) {
                Stop();
            }
            isStop = false;
            connectType = "";
            if (isStoping) {
                Log.d("isStoping", "isStoping  正在停止中。。。。。。");
                isPlayStarting = false;
                return false;
            }

            //先解码
            if (decodedisplay == null) {
                decodedisplay = new DecodeDisplay();
            }
            decodedisplay.SetParam(this, previewImage);
            decodedisplay.setOnFrameChangeListener(frameChangeListener);
            //视频源
            source = new NewLiveSource();
            source.InitParam(iVendorId, sDevAddr, iDevPort, sDevUserName, sDevPwd, iChNo, iStreamNo, streamType, this);
            new Thread(new Runnable() {
                @Override
                public synchronized void run() {
                    SourceInterface playSource = source;
                    boolean playResult = playSource != null && playSource.PlayAddress();
                    if (playResult == false) {
                        isPlayStarting = false;
                        return;
                    } else {
                        if (playHandler != null) {
                            playHandler.sendMessage(playHandler.obtainMessage());
                        }
                        // These follow-up calls run on the worker thread after the decode start
                        // has been posted, so they run alongside decoding.
                        if (isQueryDevInfo) {
                            tDevNodeInfor = CameraQueryChInfo();
                        }
                        if (isStartAlarm) {
                            isAlarmStarted = true;
                            CameraStartGetAlarmInfo();
                        }
                        // Custom data is collected only for address play, keyed by the address and
                        // user name that were passed in.
                        if (iCustom)
                            queryCustomData(sDevAddr, sDevUserName);
                    }
                }
            }).start();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            isPlayStarting = false;
            return false;
        }
    }

    /**
     * demo界面用
     *
     * @param sStreamSrvIpaddr
     * @param iStreamSrvPort
     * @param sCameraId
     * @param iVendorId
     * @param iConnMode
     * @param sConnParam
     * @return
     */
    public synchronized boolean PlayDemo(String sStreamSrvIpaddr, int iStreamSrvPort, String sCameraId, int iVendorId, int iConnMode, String sConnParam) {
        // Demo start using a stream-server address and a camera id. Only CCHSERVER uses those
        // arguments; the OWSP and Mp4 branches fall back to DeviceNo. The method returns false
        // after launching the worker.
        try {
            if (isPlayStarting) return true;
            isPlayStarting = true;
            if (isStoping) {
                Log.d("isStoping", "isStoping  正在停止中。。。。。。");
                return false;
            }

            isStop = false;
            //先解码
            if (decodedisplay == null) {
                decodedisplay = new DecodeDisplay();
            }
            decodedisplay.SetParam(this, previewImage);
            decodedisplay.setOnFrameChangeListener(frameChangeListener);

            // This InitParam overload takes no PlayerCore, so the NewLiveSource's playercore
            // reference is assigned directly right after it.
            if (ServerType == CCHSERVER) {
                //视频源
                source = new NewLiveSource();
                source.InitParam(sStreamSrvIpaddr, iStreamSrvPort, sCameraId, iVendorId, iConnMode, sConnParam);
                ((NewLiveSource) source).playercore = this;
            } else if (ServerType == OWSPSERVER) {
                source = new OwspLiveSource();
                source.InitParam(DeviceNo, this);
            } else {
                source = new Mp4Source(streamType);
                source.InitParam(DeviceNo, this);
            }

            new Thread(new Runnable() {
                @Override
                public synchronized void run() {
                    boolean playResult = source.PlayDemo();
                    if (playResult == false) {
                        isPlayStarting = false;
                        return;
                    } else {

                        if (playHandler != null) {
                            playHandler.sendMessage(playHandler.obtainMessage());
                        }
                    }
                }
            }).start();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            isPlayStarting = false;
            return false;
        }
    }

    /**
     * demo界面用
     *
     * @param sStreamSrvIpaddr
     * @param iStreamSrvPort
     * @param sCameraId
     * @param iVendorId
     * @param iConnMode
     * @param sConnParam
     * @return
     */
    public synchronized boolean PlayP2PDemo(String sStreamSrvIpaddr, int iStreamSrvPort, String sCameraId, int iVendorId, int iConnMode, String sConnParam) {
        // Same as PlayDemo, except that the worker calls PlayP2PDemo and isStoping is checked once
        // more just before the worker starts.
        try {
            if (isPlayStarting) return true;
            isPlayStarting = true;
            if (isStoping) {
                Log.d("isStoping", "isStoping  正在停止中。。。。。。");
                return false;
            }

            isStop = false;
            //先解码
            if (decodedisplay == null) {
                decodedisplay = new DecodeDisplay();
            }
            decodedisplay.SetParam(this, previewImage);
            decodedisplay.setOnFrameChangeListener(frameChangeListener);

            if (ServerType == CCHSERVER) {
                //视频源
                source = new NewLiveSource();
                source.InitParam(sStreamSrvIpaddr, iStreamSrvPort, sCameraId, iVendorId, iConnMode, sConnParam);
                ((NewLiveSource) source).playercore = this;
            } else if (ServerType == OWSPSERVER) {
                source = new OwspLiveSource();
                source.InitParam(DeviceNo, this);
            } else {
                source = new Mp4Source(streamType);
                source.InitParam(DeviceNo, this);
            }

            // A second check, after the source has been built, so a stop that began while the
            // source was being set up keeps the worker from starting.
            if (isStoping) return false;
            new Thread(new Runnable() {
                @Override
                public synchronized void run() {
                    boolean playResult = source.PlayP2PDemo();
                    if (playResult == false) {
                        isPlayStarting = false;
                        return;
                    } else {
                        if (playHandler != null) {
                            playHandler.sendMessage(playHandler.obtainMessage());
                        }
                    }
                }
            }).start();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            isPlayStarting = false;
            return false;
        }
    }

    /**
     * 设置设备号和显示控件，码流取自设备号
     *
     * @param tmpDeviceNo
     * @param ImageViewObj
     */
    public void InitParam(String tmpDeviceNo, ImageView ImageViewObj) {
        // The stream number is parsed out of the device number by ConnectInfo.changetoConnectInfo.
        // An exception from that parse goes to the caller, while the three-argument overload
        // catches it and falls back to the stream type it was given.
        DeviceNo = tmpDeviceNo;
        streamType = ConnectInfo.changetoConnectInfo(tmpDeviceNo).DevStreamNo;
        previewImage = ImageViewObj;
    }

    /**
     * Catches any exception from the parse and uses tmpMediaStreamType instead, so a device number
     * that does not parse still sets a stream type.
     */
    public void InitParam(String tmpDeviceNo, int tmpMediaStreamType, ImageView ImageViewObj) {
        DeviceNo = tmpDeviceNo;
        try {
            streamType = ConnectInfo.changetoConnectInfo(tmpDeviceNo).DevStreamNo;
        } catch (Exception e) {
            streamType = tmpMediaStreamType;
        }
        previewImage = ImageViewObj;
    }

    /**
     * @return
     * @description 获取当前播放的码流
     */
    public int getMediaStreamType() {
        return streamType;
    }

    /**
     * @param mediaStreamType
     * @description 设置媒体流类型
     */
    public void setMediaStreamType(int mediaStreamType) {
        this.streamType = mediaStreamType;
    }

    /**
     * 设置标志是否需要清除最后一帧的画面
     *
     * @param tempbCleanLastView
     */
    public void SetbCleanLastView(boolean tempbCleanLastView) {
        bCleanLastView = tempbCleanLastView;
    }

    /**
     * Returns 0 while there is no decoder, for example before the first start or after a stop.
     */
    public long getDataCount() {
        return decodedisplay == null ? 0 : decodedisplay.getDataCount();
    }

    /**
     * Stops playback on the caller's thread. The counters and connectType are reset first, so they
     * are cleared even when it returns early because a stop is running or there is no source. The
     * decoder is stopped and dropped before the source. Under the source lock it calls
     * source.Stop, sets isStop, drops source and devCodec, and clears isStoping.
     */
    public synchronized void Stop() {
        isConnectingCam = false;
        isPlayOpt = false;
        FrameBitRate = 0;
        AVCountTime = 0;
        LastCountTime = 0;//重置数据
        connectType = "";
        IsOnPauseSnapVideo = false;
        if (isStoping || source == null) {
            return;
        }
        //停止报警
        if (isStartAlarm && isAlarmStarted) {
            // The source is captured before it is set to null below. The alarm stop then runs on
            // its own thread, so Stop does not wait for it.
            final SourceInterface alarmSource = source;
            new Thread() {
                @Override
                public void run() {
                    alarmSource.CameraStopGetAlarmInfo();
                }
            }.start();

            isAlarmStarted = false;
        }

        isStoping = true;
        try {
            // From now on, GetPlayerState returns 2 instead of 0 when there is no source.
            isPlayerAlive = false;
            if (decodedisplay != null) {
                decodedisplay.Stop();
                decodedisplay = null;
            }

            // This lock is the same one the connect workers hold while calling source.Play, so
            // this block waits for any connect in progress to return.
            if (source != null) {
                synchronized (source) {
                    if (source != null) {
                        IsPausing = false;
                        source.Stop();
                        isStop = true;
                        source = null;
                        devCodec = null;
                        FrameBitRate = 0;
                        isStoping = false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the most recent start request from Play or PlayP2P. Each new call of those methods
     * replaces it, and StopAsync replays it once teardown is done if a start was asked for during
     * the stop.
     */
    private StopAsyncRunnable asyncStopRunnable;

    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that creates
     * this PlayerCore; posted runnables run on that thread. The same holds for playHandler.
     */
    private Handler mainHandler = new Handler();

    /**
     * 在后台线程停止视频源
     */
    public synchronized void StopAsync() {
        // Does the same resets and decoder teardown as Stop, but runs source.Stop on a new thread
        // and returns at once. isStoping stays true until that thread finishes, so start methods
        // called in the meantime are refused. If one of them set isPlayOpt again, the runnable it
        // stored is posted to mainHandler after teardown.
        isConnectingCam = false;
        isPlayOpt = false;
        FrameBitRate = 0;
        AVCountTime = 0;
        LastCountTime = 0;//重置数据
        connectType = "";
        IsOnPauseSnapVideo = false;
        if (isStoping || source == null) {
            return;
        }

        //停止报警
        if (isStartAlarm && isAlarmStarted) {
            final SourceInterface alarmSource = source;
            new Thread() {
                @Override
                public void run() {
                    alarmSource.CameraStopGetAlarmInfo();
                }
            }.start();

            isAlarmStarted = false;
        }

        isStoping = true;
        try {
            isPlayerAlive = false;
            if (decodedisplay != null) {
                decodedisplay.Stop();
                decodedisplay = null;
            }

            // The source field is read again inside this thread rather than captured, so it stops
            // whatever source is assigned when the thread runs.
            new Thread() {
                @Override
                public void run() {
                    if (source != null) {
                        synchronized (source) {
                            if (source != null) {
                                IsPausing = false;
                                source.Stop();
                                isStop = true;
                                source = null;
                                devCodec = null;
                                FrameBitRate = 0;
                            }
                            // isStoping is cleared before the replay is posted, so the replayed
                            // start does not see a stop in progress and return false again.
                            isStoping = false;
                            if (isPlayOpt)
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (asyncStopRunnable != null)
                                            asyncStopRunnable.onAsyncStop();
                                    }
                                });
                        }
                    } else {
                        isStoping = false;
                    }
                }
            }.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Has no body; releasing playback is done by Stop or StopAsync.
     */
    public synchronized void Realse() {
    }

    /**
     * Decoding starts only here, after a start method's worker reports a successful connect. If a
     * stop has already dropped decodedisplay, nothing is played; isPlayStarting is cleared in
     * every case, but isStop only when a decoder exists.
     */
    Handler playHandler = new Handler() {

        // 播放请求成功后在主线程启动解码显示
        @Override
        public void handleMessage(Message msg) {
            if (decodedisplay != null) {
                decodedisplay.Play();
                isStop = false;
                isPlayStarting = false;
            }
            isPlayStarting = false;

            super.handleMessage(msg);
        }

    };

    public String TempVideoName = "";

    /**
     * IsPausing changes only when there is a source. While it is set, PlayCoreGetCameraPlayerState
     * reports 6 unless the source state is 11.
     */
    public void Pause() {
        if (source != null) {
            source.Pause();
            IsPausing = true;
        }
    }

    public void Resume() {
        if (source != null) {
            source.Resume();
            IsPausing = false;
        }
    }

    /**
     * Adds a trailing slash when it is missing, so "/x/pics" becomes "/x/pics/". A null path
     * throws a NullPointerException at endsWith. Clears PictureName.
     */
    public void SetAlbumPath(String TempALBUM_PATH) {
        if (!TempALBUM_PATH.endsWith("/")) {
            TempALBUM_PATH = TempALBUM_PATH + "/";
        }

        ALBUM_PATH = TempALBUM_PATH;
        PictureName = "";
    }

    /**
     * Same slash handling as the one-argument overload, but keeps the given picture name rather
     * than clearing it.
     */
    public void SetAlbumPath(String TempALBUM_PATH, String TempPictureName) {
        if (!TempALBUM_PATH.endsWith("/")) {
            TempALBUM_PATH = TempALBUM_PATH + "/";
        }

        ALBUM_PATH = TempALBUM_PATH;
        PictureName = TempPictureName;
    }

    /**
     * Same slash handling for the recording directory; the name fields set by the other overloads
     * are left as they are.
     */
    public void SetVideoPath(String TempVIDEO_PATH) {
        if (!TempVIDEO_PATH.endsWith("/")) {
            TempVIDEO_PATH = TempVIDEO_PATH + "/";
        }
        VIDEO_PATH = TempVIDEO_PATH;
    }

    public String RecordMark = "";

    /**
     * Sets the recording directory and RecordMark together and leaves TempVideoName as it is.
     */
    public void SetVideoPathAndMark(String TempVIDEO_PATH, String RecordMark) {
        if (!TempVIDEO_PATH.endsWith("/")) {
            TempVIDEO_PATH = TempVIDEO_PATH + "/";
        }
        VIDEO_PATH = TempVIDEO_PATH;
        this.RecordMark = RecordMark;
    }

    public void SetVideoPath(String TempVIDEO_PATH, String TempVideoName) {
        if (!TempVIDEO_PATH.endsWith("/")) {
            TempVIDEO_PATH = TempVIDEO_PATH + "/";
        }
        VIDEO_PATH = TempVIDEO_PATH;
        this.TempVideoName = TempVideoName;
    }

    public void SetVideoPathAndMark(String TempVIDEO_PATH, String TempVideoName, String RecordMark) {
        if (!TempVIDEO_PATH.endsWith("/")) {
            TempVIDEO_PATH = TempVIDEO_PATH + "/";
        }
        VIDEO_PATH = TempVIDEO_PATH;
        this.TempVideoName = TempVideoName;
        this.RecordMark = RecordMark;

    }

    /**
     * Sets the snapshot flag and the file-name prefix together; the prefix is also shared with
     * video recording.
     */
    public void SetSnapPicture(boolean SnapPicture, String TempFilenamePrefix) {
        IsSnapPicture = SnapPicture;
        FilenamePrefix = TempFilenamePrefix;
    }

    public void SetSnapPicture(boolean SnapPicture) {
        IsSnapPicture = SnapPicture;
    }

    public boolean GetIsSnapPicture() {
        return IsSnapPicture;
    }

    /**
     * Turning recording on first asks the source for a forced key frame; without a source that
     * step does nothing. The paused-recording flag is always cleared, so a new recording starts
     * unpaused.
     */
    public void SetSnapVideo(boolean SnapVideo, String TempFilenamePrefix) {
        if (SnapVideo) {
            RequForceIFrame();
        }
        IsOnPauseSnapVideo = false;
        IsSnapVideo = SnapVideo;
        FilenamePrefix = TempFilenamePrefix;
    }

    //是否需要摄像头发送关键帧数据，避免录制视频只有数据，没有画面
    public void SetSnapVideo(boolean SnapVideo) {
        if (SnapVideo) {
            RequForceIFrame();
        }

        IsSnapVideo = SnapVideo;
        IsOnPauseSnapVideo = false;
    }

    public boolean GetIsSnapVideo() {
        return IsSnapVideo;
    }

    /**
     * Only sets the flag; Stop, StopAsync and both SetSnapVideo overloads clear it again.
     */
    public void onPauseSnapVideo(boolean isOnPauseSnapVideo) {
        this.IsOnPauseSnapVideo = isOnPauseSnapVideo;
    }

    /**
     * 是暂停了录像吗？
     *
     * @return
     */
    public boolean snapVideoIsOnPause() {
        return this.IsOnPauseSnapVideo;
    }

    /**
     * With no source, it returns without changing PtzControling. Exceptions, including an
     * interrupted sleep, are caught and logged.
     */
    public void SetPtz(int PtzCmd, int PtzData) {
        try {
            if (source == null) {
                return;
            }
            source.SetPtz(PtzCmd, PtzData);
            // Command 0 is CORE_MD_STOP. After sending it, the caller's thread sleeps 35 ms before
            // PtzControling is cleared. Any other command sets PtzControling.
            if(PtzCmd == 0X0) {
                Thread.sleep(35);
                PtzControling = false;
            }else{
                PtzControling = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置回放加速
     *
     * @param type  0：正常；1：快进（右键）；-1:慢放（左键）
     * @param level 如果是正常 固定谈速度为0 不能设置其它值；0：正常；1：2倍；2 4倍；3：8倍 ;4:16倍；5:32倍
     */
    public int SetPlayBackSpeed(int type, int level) {
        // Returns -1 when there is no source or when the source call throws; otherwise it returns
        // the source's own result.
        int result = -1;
        try {
            if (source == null) {
                return result;
            }
            result = source.setPlayBackSpeed(type, level);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Sends zeros for both extra parameters and throws away the source's result.
     */
    public void SetPtzEx(int PtzCmd, int PtzData) {
        try {
            if (source == null) {
                return;
            }
            source.SetPtzEx(PtzCmd, PtzData, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns -1 when there is no source or the call throws, and otherwise the source's result.
     */
    public int SetPtzEx(int PtzCmd, int PtzData, int in_dwPtzExtParam1, int in_dwPtzExtParam2) {
        try {
            if (source == null) {
                return -1;
            }
            return source.SetPtzEx(PtzCmd, PtzData, in_dwPtzExtParam1, in_dwPtzExtParam2);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Sleeps 35 ms on the caller's thread before sending. It returns 0 when there is no source and
     * 1 when the sleep or the call throws; otherwise it returns the source's result.
     */
    public int SendOpenLockCmd(String password) {
        try {

            if (source == null) {
                return 0;
            }
            Thread.sleep(35);
            return source.SendOpenLockCmd(password);
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }

    /**
     * 动检摄像头操作控制
     *
     * @param PtzCmd 设置命令，动检速率
     */
    public void SetDongJiControl(int PtzCmd, int PtzData) {
        // Calls the two-argument SetPtzEx on the source, not the four-argument overload that the
        // SetPtzEx wrappers above use.
        try {

            if (source == null) {
                return;
            }
            source.SetPtzEx(PtzCmd, PtzData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知动检摄像头从新发送一个关键帧
     */
    public void RequForceIFrame() {
        // Stops at once when there is no source; SetSnapVideo depends on this, so recording can be
        // switched on before playback starts.
        if (source == null) {
            return;
        }
        source.RequForceIFrame();
    }

    /**
     * 获取动检摄像头剩余电量，由设备发送过来的消息解析返回
     *
     * @return
     */
    public int GetDongJiPowerLeft() {
        return PowerLeft;
    }

    /**
     * 获取动检摄像头固件版本号
     *
     * @return
     */
    public String GetDongJiDeviceVersion() {
        // Splits the number into hundreds, tens and units. 213 gives "v2.1.3", and 1205 gives
        // "v12.0.5" because the first part has no upper limit. When the number is zero or less,
        // the cached string ("Unknow" at first) is returned.
        if (DeviceVersionNo > 0) {
            DeviceVersion = "v" + DeviceVersionNo / 100 + "." + (DeviceVersionNo % 100) / 10 + "." + (DeviceVersionNo % 10);
        }
        return DeviceVersion;
    }

    public void SetCurrentPlayTime(int CurrentPlayTime) {
        this.CurrentPlayTime = CurrentPlayTime;
    }

    /**
     * Passes the decoder's current play time to Utility.FormateTime. With no decoder it formats 0.
     */
    public String GetCurrentPlayTime() {
        if (decodedisplay != null) {
            int iCurrentTime = decodedisplay.GetCurrentPlayTime();
            return Utility.FormateTime(iCurrentTime);
        }
        return Utility.FormateTime(0);
    }

    /**
     * Returns the decoder's play time as a raw int, or 0 when there is no decoder.
     */
    public int GetCurrentPlayTime_Int() {
        if (decodedisplay != null) {
            int iCurrentTime = decodedisplay.GetCurrentPlayTime();
            return iCurrentTime;
        }
        return 0;
    }

    /**
     * Reads getCurrentTime from the decoder, which is a separate value from GetCurrentPlayTime,
     * and returns 0 when there is no decoder.
     */
    public int GetCurrentTime_Int() {
        if (decodedisplay != null) {
            int iCurrentTime = decodedisplay.getCurrentTime();
            return iCurrentTime;
        }
        return 0;
    }

    /**
     * Always returns 0; the lower-case getStreamType reads the stream type from the queried
     * channel info instead.
     */
    public int GetStreamType() {
        return 0;
    }


    /**
     * The decode loop pulls each video frame through here. Each returned frame's length is added
     * to VideoBitRate and the elapsed time to AVCountTime. Once more than 4000 ms have passed,
     * FrameBitRate becomes bytes*8/4096 and the window starts again. For example, 600000 bytes
     * over 4.1 s gives 4800000/4096 = 1171.
     */
    public TSourceFrame GetNextVideoFrame() {
        // LastCountTime equal to 0 marks a new window: the byte total is reset and the clock
        // starts from now. Starts and stops set it to 0 to force this.
        if (LastCountTime == 0) {
            VideoBitRate = 0;
            LastCountTime = System.currentTimeMillis();
        }

        TSourceFrame tmpFrame = null;
        if (source != null) {

            tmpFrame = source.GetNextVideoFrame();
            if (tmpFrame != null) {
                if (openLog == true) {
                    Log.d("tmpFrame.EncodeType", "tmpFrame.EncodeType:" + tmpFrame.EncodeType + "," + "tmpFrame.Framekind=" + tmpFrame.Framekind);
                    Log.d("tempFrame:", tmpFrame.iPTS + "");
                    Log.d("tmpFrame.width_height", tmpFrame.iVideoWidth + "---" + tmpFrame.iVideoHeight);
                }
                videotype = tmpFrame.EncodeType;
                VideoBitRate += tmpFrame.iLen;
            }

        }
        // Time is added even when there is no source or no frame, so dry spells still close the
        // window and lower FrameBitRate.
        AVCountTime += System.currentTimeMillis() - LastCountTime;
        LastCountTime = System.currentTimeMillis();

        // Closing the window sets LastCountTime back to 0, so the next call starts a new window
        // with an empty byte total.
        if (AVCountTime > 1000 * 4) {
            FrameBitRate = (VideoBitRate * 8) / 4096;
            LastCountTime = 0;
            VideoBitRate = 0;
            AVCountTime = 0;
        }
        return tmpFrame;
    }

    /**
     * Returns 0 when there is no source, just as GetAudioFrameLeft does; GetNextAudioFrame returns
     * null in that case.
     */
    public int GetVideoFrameLeft() {
        if (source != null) {
            return source.GetVideoFrameLeft();
        }
        return 0;
    }

    public TSourceFrame GetNextAudioFrame() {
        if (source != null) {
            return source.GetNextAudioFrame();
        } else {
            return null;
        }

    }

    public int GetAudioFrameLeft() {
        if (source != null) {
            return source.GetAudioFrameLeft();
        }

        return 0;
    }


    /**
     * Default 8000; the value is stored without any range check.
     */
    public void SetplayerSamplingRate(int MyplayerSamplingRate) {
        PlayerSamplingRate = MyplayerSamplingRate;
    }

    /**
     * 对讲记录的采样率 默认8000
     *
     * @param MyRecordSamplingRate
     */
    public void SetRecordSamplingRate(int MyRecordSamplingRate) {

        RecordSamplingRate = MyRecordSamplingRate;
    }

    public void SetRecordVocSize(int MyRecordVocSize) {

        RecordVocSize = MyRecordVocSize;
    }

    /**
     * The value is stored as given; see audioppttype.
     */
    public void SetPPTAudioType(int Myaudioppttype) {
        audioppttype = Myaudioppttype;
    }


    /**
     * @param
     * @return
     * @description 获取设备编码参数
     */
    public TDevCodec CameraGetDevCodec() {

        // Returns null when there is no source, so callers have to check for null before reading
        // codec fields.
        if (source != null) {
            return source.CameraGetDevCodec();
        }
        return null;

    }

    /**
     * Returns -1 when there is no source, and otherwise the source's result.
     */
    public int CameraSetDevCodec(TDevCodec tDevCodec) {
        if (source != null) {
            return source.CameraSetDevCodec(tDevCodec);
        }
        return -1;
    }

    long reservedCount = 0;

    boolean reservedFlag = false;

    boolean unusedFlag = false;

    //保存设备软件编码的信息
    TDevCodec devCodec;


    /**
     * The last speed asked for through ControlMp4PlaySpeed, kept even when no source existed to
     * receive it.
     */
    public int ControlMp4PlaySpeed = 0;

    /**
     * Filled after connect only when isQueryDevInfo is set. The one-argument CameraSwitchChannel
     * updates its streamtype on success.
     */
    public TDevNodeInfor tDevNodeInfor;

    /**
     * 获取当前播放帧率
     *
     * @return
     */
    public int GetPlayFrameRate() {
        // Returns 0 while there is no decoder.
        if (decodedisplay != null)
            return decodedisplay.GetPlayFrameRate();
        return 0;
    }

    /**
     * Stores the first non-empty answer from the source and keeps returning it. Stop, StopAsync
     * and several start methods reset it to "", so the next call asks the source again.
     */
    public String GetConnectedType() {
        if (source != null && TextUtils.isEmpty(connectType)) {
            connectType = source.GetConnectedType();
        }
        return connectType;
    }

    /**
     * 获取当前视频画面的宽度
     *
     * @return 宽度
     */
    public int GetPlayFrameWidht() {


        if (decodedisplay != null)
            return decodedisplay.GetFrameWidth();

        return 0;
    }

    /**
     * 获取当前视频画面的长度
     * 
     * @return 长度
     */
    public int GetPlayFrameHeight() {


        if (decodedisplay != null)
            return decodedisplay.GetFrameHeight();
        return 0;
    }

    /**
     * 获取当前解码显示线程每秒解码帧数
     * 
     * @return 当前帧率
     */
    public int GetFrameRate() {
        return FrameRate;
    }

    public int GetFrameBitRate() {

        return FrameBitRate;
    }

    /**
     * Resets AllFileTime to 0 first, so with no source this formats 0.
     */
    public String GetFileAllTime() {

        AllFileTime = 0;
        if (source != null) {
            AllFileTime = source.GetFileAllTime();
        }
        return Utility.FormateTime(AllFileTime);
    }

    /**
     * Unlike GetFileAllTime, this keeps the previous AllFileTime when there is no source, so it
     * can return a stale total.
     */
    public int GetFileAllTime_Int() {

        if (source != null) {
            AllFileTime = source.GetFileAllTime();
        }
        return AllFileTime;
    }

    /**
     * 获取回看远程文件当前栈顶数据位置信息
     *
     * @return	当前文件位置
     */
    public int GetPlayFile_CurPlayPos() {
        // Returns 0 when there is no source, and otherwise the source's current position in the
        // remote file.
        if (source == null) {
            return 0;
        }
        return source.GetPlayTimeFile_CurPlayPos();
    }

    /**
     * 获取当前资源当前状态
     * 
     * @return source.GetSourceState()
     */

    public synchronized int GetPlayerState() {

        // With a source, its state is returned as it stands, except that 1 is reported as 5 until
        // isHaveVideodata is set. Without a source, it returns 0 before any stop and 2 after one,
        // using isPlayerAlive.
        if (source != null) {
            if (source.GetSourceState() == 1 && isHaveVideodata == false) {
                return 5;
            }
            return source.GetSourceState();
        } else {
            if (isPlayerAlive) {
                return 0;
            } else {
                return 2;
            }
        }
    }

    /**
     * 获取当前连接设备状态
     * 
     * @return 连接状态值
     */
    public int PlayCoreGetCameraPlayerState() {
        // The checks run in order and the first match wins: 7 while stopping, 4 after a stop, 6
        // while paused unless the source reports 11, 10 when the source reports 2 but no video has
        // arrived, and 0 for no source or source state -201 or -222. Anything else is the source's
        // own value. For example, paused with source state 2 gives 6, not 10.
        if (isStoping == true) {
            return 7;
        }

        if (isStop == true) {

            return 4;

        }
        if (source != null) {
            int state = source.GetCameraPlayState();
            if (state != 11 && IsPausing == true) {
                return 6;
            }

            if (state == 2 && isHaveVideodata == false) {
                return 10;
            }

            if (state == -201 || state == -222) {
                return 0;
            }
            return state;
        }
        return 0;
    }

    /**
     * Only when ServerType is 100, which the start methods route to Mp4Source, is the decoder's
     * clock moved as well. For example, tmpSeekTime 90 puts 90 into playTimeSev and 90000 into
     * SetCurrentPlayTime.
     */
    public boolean SeekFilePos(int tmpSeekTime, int tmpSeekTpye) {
        if (source != null) {
            boolean seekResult = source.SeekFilePos(tmpSeekTime, tmpSeekTpye);

            // The decoder is moved after the source seek returns, whatever result that seek gave.
            if (decodedisplay != null && ServerType == 100) {
                decodedisplay.playTimeSev = tmpSeekTime;
                decodedisplay.SetCurrentPlayTime(tmpSeekTime * 1000);
            }
            return seekResult;

        } else {
            Log.e("SeekFilePos", "mSourceControl==null");
            return false;
        }

    }

    /**
     * Returns -1 when there is no source, and otherwise the source's result.
     */
    public int CameraPlayControl(int command, int type) {
        if (source != null) {
            return source.Camera_PlayControl(command, type);
        } else {
            return -1;
        }

    }

    /**
     * 设备播放模式
     * 
     * @param tmpPlayModel
     */
    public void SetPlayModel(int tmpPlayModel) {
        // Only stored here; GetPlayModel returns it.
        playModel = tmpPlayModel;
    }

    public void SetDisplayMode(int tmpDisplayModel) {
        DisplayMode = tmpDisplayModel;
    }

    /**
     * 设备播放模式
     * 
     * 返回 :PLAYING_MODEL
     */
    public int GetPlayModel() {
        return playModel;
    }

    public void SetPPtMode(boolean isdoubleppt) {
        DoublePPT = isdoubleppt;
    }

    /**
     * OpenLog调试模式
     *
     * @param tmpOpenLog the tmp open log
     */
    public void SetOpenLog(boolean tmpOpenLog) {
        openLog = tmpOpenLog;

    }

    /**
     * 获取OpenLog调试模式
     *
     * @return the open log
     */
    public boolean GetOpenLog() {
        return openLog;

    }

    /**
     * 设置是否保存FFmpeg解码日志
     *
     * @param tmpOpenFFmpegLog the tmp open ffmpeg log
     */
    public void SetOpenFFmpegLog(boolean tmpOpenFFmpegLog) {
        openFFmpegLog = tmpOpenFFmpegLog;
    }

    public boolean GetOpenFFmpegLog() {
        return openFFmpegLog;
    }

    public void SetFMT_RGB(int tmpFMT_RGB) {
        FMT_RGB = tmpFMT_RGB;
    }

    /**
     * Any positive result from the source becomes 1, while zero and negative results pass through
     * unchanged. Without a source it returns -1, which a source can also return.
     */
    public int SendPPTAudio(ByteBuffer pInBuffer, int length, int isEncode) {
        if (source != null) {

            int ireturn = source.SendPPTAudio(pInBuffer, length, isEncode);
            if (ireturn <= 0) {
                return ireturn;
            }
            return 1;
        } else {
            return -1;
        }
    }

    /**
     * True only when PlayCoreGetCameraPlayerState gives exactly 2, so it is false while paused
     * (6), while no video has arrived yet (10), and during or after a stop.
     */
    public boolean isPlayed() {
        int ret = PlayCoreGetCameraPlayerState();
        return ret == 2 ? true : false;
    }

    public boolean GetIsPPT() {
        return IsPPTaudio;
    }

    public boolean GetIsVoicePause() {
        return voicePause;
    }

    /**
     * Sends the audio-off command only while playing, but always sets voicePause, so the next
     * connect also skips turning audio on.
     */
    public void CloseAudio() {
        if (isPlayed()) {
            PlayCtrlMediaStream(0, 1);
        }

        voicePause = true;
    }

    public void OpenAudio() {
        if (isPlayed()) {
            PlayCtrlMediaStream(1, 1);
        }

        voicePause = false;

    }

    /**
     * Only starts or stops audio recording in the decoder; no talk session is opened or closed on
     * the source.
     */
    public void SetIsPPT(boolean IsPPTaudio) {
        this.IsPPTaudio = IsPPTaudio;
        if (IsPPTaudio) {
            if (decodedisplay != null) {
                decodedisplay.StartRecordAudio();
            }
        } else {
            if (decodedisplay != null) {
                decodedisplay.StopRecordAudio();
            }
        }
    }

    public int StartPPTAudio() {
        return StartPPTAudio(-1);
    }

    public int StartPPTAudio(SetPPTAudioListener setPPTAudioListener) {
        return StartPPTAudio(-1, true, setPPTAudioListener);
    }

    public int StartPPTAudio(int iChNo) {
        return StartPPTAudio(iChNo, true, null);
    }

    /**
     * If there is a source, it returns 1 as soon as the worker starts, and the real result goes to
     * the listener. IsPPTaudio is set first when isRecordWhenPPT is true. The worker clears it and
     * calls StopPPtTalk when StartPPtTalk returns 0 or less, and on success starts recording in
     * the decoder.
     */
    public int StartPPTAudio(final int iChNo, boolean isRecordWhenPPT, final SetPPTAudioListener setPPTAudioListener) {
        this.isRecordWhenPPT = isRecordWhenPPT;
        if (isRecordWhenPPT) {
            IsPPTaudio = true;
        }
        LogOut.d("StartPPTAudio", "StartPPTAudio .........00000000000000\n");
        if (source != null) {
            new Thread() {
                @Override
                public void run() {
                    // audiotype 3, for example, selects NPC_D_MON_CODEC_ID_AUDIO_ADPCM (23). Any
                    // value not listed stays PCMA (21).
                    int iAudioType = NPC_D_MON_CODEC_ID_AUDIO_PCMA;
                    if (audiotype == 2) {
                        iAudioType = NPC_D_MON_CODEC_ID_AUDIO_PCMA;
                    } else if (audiotype == 3) {
                        iAudioType = NPC_D_MON_CODEC_ID_AUDIO_ADPCM;
                    } else if (audiotype == 4) {
                        iAudioType = NPC_D_MON_CODEC_ID_AUDIO_ADPCM_DJ;
                    } else if (audiotype == 5) {
                        iAudioType = NPC_D_MON_CODEC_ID_AUDIO_AAC;
                    }
                    long pptStartTime = System.currentTimeMillis();
                    LogOut.d("StartPPTAudio", "StartPPTAudio ....1111111111....." + iAudioType);
                    int startPPtRet = source.StartPPtTalk(iAudioType, iChNo);
                    LogOut.d("StartPPTAudio", "StartPPTAudio  startPPtRet=" + startPPtRet + ",coast time=" + (System.currentTimeMillis() - pptStartTime));
                    if (startPPtRet <= 0) {
                        IsPPTaudio = false;
                        // The source is checked again because a Stop on another thread may have
                        // set it to null during StartPPtTalk.
                        if (source != null) {
                            source.StopPPtTalk();
                        }
                    } else {
                        if (decodedisplay != null) {
                            decodedisplay.StartRecordAudio();
                        }
                    }
                    // The listener gets the raw StartPPtTalk result on the worker thread, not on
                    // the caller's thread.
                    if (setPPTAudioListener != null) setPPTAudioListener.result(startPPtRet);
                }
            }.start();

            LogOut.d("StartPPTAudio", "StartPPTAudio sucess.........\n");
            return 1;
        } else {
            LogOut.d("StartPPTAudio", "StartPPTAudio .........fail 3333\n");
            // With no source, the listener is called at once on the caller's thread with -1.
            if (setPPTAudioListener != null) setPPTAudioListener.result(-1);
            return -1;
        }
    }

    public int StartPPTAudioEx(int iChNo) {
        return StartPPTAudioEx(iChNo, true);
    }

    /**
     * The synchronous version. It counts only a result of exactly 1 as success, while
     * StartPPTAudio accepts any positive result, and it sets IsPPTaudio only after success. Any
     * other result clears the flag, closes the talk session and is returned to the caller.
     */
    public int StartPPTAudioEx(final int iChNo, boolean isRecordWhenPPT) {
        this.isRecordWhenPPT = isRecordWhenPPT;
        if (source != null) {
            int iAudioType = NPC_D_MON_CODEC_ID_AUDIO_PCMA;
            if (audiotype == 2) {
                iAudioType = NPC_D_MON_CODEC_ID_AUDIO_PCMA;
            } else if (audiotype == 3) {
                iAudioType = NPC_D_MON_CODEC_ID_AUDIO_ADPCM;
            } else if (audiotype == 4) {
                iAudioType = NPC_D_MON_CODEC_ID_AUDIO_ADPCM_DJ;
            } else if (audiotype == 5) {
                iAudioType = NPC_D_MON_CODEC_ID_AUDIO_AAC;
            }
            int startPPtRet = source.StartPPtTalk(iAudioType, iChNo);
            if (startPPtRet == 1) {
                if (isRecordWhenPPT) {
                    IsPPTaudio = true;
                }
                if (decodedisplay != null) {
                    decodedisplay.StartRecordAudio();
                }
            } else {
                IsPPTaudio = false;
                source.StopPPtTalk();
            }
            return startPPtRet;
        } else {
            return -1;
        }
    }

    /**
     * The flag and the decoder's recording are cleared even when there is no source.
     */
    public void StopPPTAudio() {
        if (source != null) {
            source.StopPPtTalk();
        }

        IsPPTaudio = false;
        if (decodedisplay != null) {
            decodedisplay.StopRecordAudio();
        }
    }

    /**
     * Returns -22 when there is no source, and otherwise the source's result.
     */
    public int PlayCtrlMediaStream(int iCtrlOrder, int iMediaType) {
        if (source != null) {
            int ireturn = source.CtrlMediaStream(iCtrlOrder, iMediaType);
            return ireturn;
        }
        return -22;
    }

    /**
     * For CCHSERVER it stops playback and builds a fresh NewLiveSource for DeviceNo, then stops
     * any earlier download before starting one. It returns 0 when the source gives a nonzero id, 1
     * when the id is 0, and 333 when there is no source.
     */
    public int PlayerCore_CameraRecFileStartDown(String sFileName, TDateTime tPlayBeginTime, TDateTime tPlayEndTime) {
        if (ServerType == CCHSERVER) {
            Stop();
            //视频源
            source = new NewLiveSource();
            source.InitParam(DeviceNo, streamType, this);
        }
        if (source == null) {
            return 333;
        }
        // Only one download is tracked, so an earlier one is stopped and its id cleared before a
        // new one starts.
        if (iDownloadId != 0) {
            source.Down_CameraRecFileStopDown(iDownloadId);
            iDownloadId = 0;
        }
        iDownloadId = source.Down_CameraRecFileStartDown(sFileName, tPlayBeginTime, tPlayEndTime);
        if (iDownloadId == 0) {
            return 1;
        }
        return 0;
    }


    /**
     * Does nothing unless both a source and a download id exist. On success it also sets source to
     * null, so later forwarding calls return their fallbacks.
     */
    public void PlayerCore_CameraRecFileStopDown() {

        if (source == null) {
            return;
        }
        if (iDownloadId == 0) {
            return;
        }
        source.Down_CameraRecFileStopDown(iDownloadId);
        iDownloadId = 0;
        source = null;
    }

	
	/*
	 * =>0:not end 1:end successfully -333:source null -1:no download -2:get
	 * video frame failed -3:video frame null -4:frame lenght less than zero -5:
	 * no handler -6: out length equal 0 -400:get lock failed
	 */

    public int PlayerCore_CameraRecFileQueryState() {
        // This method produces -333 and -1 itself; every other code comes from the source.
        if (source == null) {
            return -333;
        }
        if (iDownloadId == 0) {
            return -1;
        }
        return source.Down_CameraRecFileQueryState(iDownloadId);
    }

    public int PlayerCore_CameraRecFileGetPercent() {
        if (source == null) {
            return -333;
        }
        if (iDownloadId == 0) {
            return -1;
        }
        return source.Down_CameraRecFileGetPercent(iDownloadId);
    }

    /**
     * Returns null when there is no source or no active download. tFrameInfo is passed through to
     * the source's Down_CameraRecFileGetFrame together with the download id.
     */
    public byte[] PlayerCore_CameraRecFileGetFrame(int iTimeout, TMediaFrameInfo tFrameInfo) {
        if (source == null) {
            return null;
        }
        if (iDownloadId == 0) {
            return null;
        }
        return source.Down_CameraRecFileGetFrame(iDownloadId, iTimeout, tFrameInfo);
    }

    /**
     * The s-prefixed fields of the TVideoFile become the begin time and the e-prefixed fields the
     * end time. File name, size, type and the two params are copied across as well.
     */
    public TRecFileInfo CopyVideoFile_2_RecFileInfo(TVideoFile v1) {
        TRecFileInfo infor = new TRecFileInfo();
        infor.iEndDay = v1.eday;
        infor.iEndHour = v1.ehour;
        infor.iEndMonth = v1.emonth;
        infor.iEndMinute = v1.eminute;
        infor.iEndSecond = v1.esecond;
        infor.iEndYear = v1.eyear;
        infor.sFileName = v1.FileName;
        infor.iFileSize = v1.nFileSize;
        infor.iFileType = v1.nFileType;
        infor.iParam1 = v1.nParam1;
        infor.iParam2 = v1.nParam2;
        infor.iBeginDay = v1.sday;
        infor.iBeginHour = v1.shour;
        infor.iBeginMinute = v1.sminute;
        infor.iBeginMonth = v1.smonth;
        infor.iBeginSecond = v1.ssecond;
        infor.iBeginYear = v1.syear;
        return infor;
    }


    /**
     * Returns 150 when there is no source, as ComClose and ComSendData also do; otherwise it
     * returns the source's result.
     */
    public int CameraPlayerCore_ComOpen(int in_iComType, int in_iPortNo, int in_iBaudRate, int in_iDataBit,
                                        int in_iStopBit, int in_iCheckBit) {
        if (source == null) {
            return 150;
        }
        return source.CameraSrc_ComOpen(in_iComType, in_iPortNo, in_iBaudRate, in_iDataBit, in_iStopBit, in_iCheckBit);
    }

    public int CameraPlayerCore_ComClose(int in_iComType, int in_iPortNo) {
        if (source == null) {
            return 150;
        }
        return source.CameraSrc_ComClose(in_iComType, in_iPortNo);
    }

    public int CameraPlayerCore_ComSendData(int in_iComType, int in_iPortNo, byte[] in_jbComDataBuf, int in_iComDataLen) {
        if (source == null) {
            return 150;
        }
        return source.CameraSrc_ComSendData(in_iComType, in_iPortNo, in_jbComDataBuf, in_iComDataLen);
    }

    /**
     * 控制MP4播放速度
     *
     * @param Speed
     * @return
     */
    public int ControlMp4PlaySpeed(int Speed) {
        // The speed is stored before the source check, so it is kept even when it returns 0
        // because there is no source.
        ControlMp4PlaySpeed = Speed;
        if (source != null) {
            return source.ControlMp4PlaySpeed(Speed);
        }
        return 0;
    }

    /**
     * Parses the file with a new Mp4StreamParser, then lets applyFpsFromFileName override fps and
     * total time from a rate written in the name. A null or empty name returns null without
     * parsing.
     */
    public TMp4FileInfo GetMp4FileInfo(String Mp4FileName) {
        if (TextUtils.isEmpty(Mp4FileName)) {
            return null;
        } else {
            Mp4StreamParser mp4Parser = new Mp4StreamParser();
            Log.d("GetMp4FileInfo", "GetMp4FileInfo is " + Mp4FileName);
            TMp4FileInfo mp4FileInfo = mp4Parser.GetMp4FileInfo(Mp4FileName);
            applyFpsFromFileName(mp4FileInfo, Mp4FileName);
            return mp4FileInfo;
        }
    }

    /**
     * Only the part after the last underscore in the whole path is looked at. A part starting with
     * "fps" gives the rate after it; otherwise, when there is exactly one underscore, the digits
     * before ".mp4" are used. Total time becomes frames/fps*1000, at least 1000. For example,
     * "cam_fps25.mp4" with 500 frames gives fps 25 and 20000.
     */
    private void applyFpsFromFileName(TMp4FileInfo info, String ss) {
        if (ss.contains("_")) {
            String[] tt = ss.split("_");
            if (tt[tt.length - 1].startsWith("fps")) {
                try {
                    // replaceAll drops everything from the first non-digit on, so "25mark.mp4"
                    // becomes "25"; a part with no digits throws NumberFormatException, which is
                    // caught.
                    Integer fps = Integer.valueOf(tt[tt.length - 1].substring(3).replaceAll("\\D.*", ""));// fps 后的数字，其后可有 RecordMark
                    ControlMp4PlaySpeed(fps);
                    info.totaltime = (int) (info.totalframenum * 1.0 / fps * 1000);
                    if (info.totaltime < 1000) info.totaltime = 1000;
                    info.fps = fps;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else {
                // For example, "clip_30.mp4" gives 30. A last part without ".mp4" makes indexOf
                // return -1, and the resulting StringIndexOutOfBoundsException is caught.
                if (tt.length == 2) {// 只有一个_
                    Integer fps = 0;
                    try {
                        fps = Integer.valueOf(tt[tt.length - 1].substring(0, tt[tt.length - 1].indexOf(".mp4")));
                        ControlMp4PlaySpeed(fps);
                        info.totaltime = (int) (info.totalframenum * 1.0 / fps * 1000);
                        if (info.totaltime < 1000) info.totaltime = 1000;
                        info.fps = fps;
                    } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Like most Camera* config helpers here, it replaces source with a new NewLiveSource for the
     * given device number. After the call, the player's forwarding methods talk to that source.
     */
    public long CameraGetAlarmMotion(String DeviceNo, TAlarmMotionDetect joCfgObj) {
        source = new NewLiveSource();
        source.InitParam(DeviceNo, streamType, this);
        return source.CameraGetAlarmMotion(joCfgObj);
    }

    public long CameraSetAlarmProbe(String DeviceNo, TAlarmProbe joCfgObj) {
        source = new NewLiveSource();
        source.InitParam(DeviceNo, streamType, this);
        return source.CameraSetAlarmProbe(joCfgObj);
    }

    public long CameraGetAlarmProbe(String DeviceNo, TAlarmProbe joCfgObj) {
        source = new NewLiveSource();
        source.InitParam(DeviceNo, streamType, this);
        return source.CameraGetAlarmProbe(joCfgObj);
    }

    /**
     * Unlike the getter above, this reuses an existing source and only re-inits it with the given
     * device number.
     */
    public long CameraSetAlarmMotion(String DeviceNo, TAlarmMotionDetect joCfgObj) {
        if (source == null) {
            source = new NewLiveSource();
        }
        source.InitParam(DeviceNo, streamType, this);
        return source.CameraSetAlarmMotion(joCfgObj);
    }

    public long CameraGetCameraParam(String DeviceNo, TCameraParam joCfgObj) {
        source = new NewLiveSource();
        source.InitParam(DeviceNo, streamType, this);
        return source.CameraGetCameraParam(joCfgObj);
    }

    public long CameraSetCameraParam(String DeviceNo, TCameraParam joCfgObj) {
        source = new NewLiveSource();
        source.InitParam(DeviceNo, streamType, this);
        return source.CameraSetCameraParam(joCfgObj);
    }

    /**
     * Builds a source from the address arguments and returns the channel count it reports; source
     * keeps pointing at it afterwards.
     */
    public int CameraGetDevChNum(int iVendorId, String sDevAddr, int iDevPort, String sDevUserName, String sDevPwd,
                                 int iChNo, int iStreamNo) {
        source = new NewLiveSource();
        source.InitParam(iVendorId, sDevAddr, iDevPort, sDevUserName, sDevPwd, iChNo, iStreamNo, streamType, this);
        return source.CameraGetDevChNum();
    }

    /**
     * Reuses the existing source, re-inits it for DeviceNo, and in the worker stops the decoder
     * and the source before asking for the time range. decodedisplay is stopped but kept, and
     * playHandler later calls Play on that same instance. Returns false after launching.
     */
    public synchronized boolean PlayTimeFile(final TDateTime tPlayBeginTime, final TDateTime tPlayEndTime, final int iPlayType) {
        try {
            if (isPlayStarting) return true;
            isPlayStarting = true;
            IsPausing = false;
            isStop = false;
            //先解码
            if (decodedisplay == null) {
                decodedisplay = new DecodeDisplay();
            }
            decodedisplay.SetParam(this, previewImage);
            decodedisplay.setOnFrameChangeListener(frameChangeListener);
            if (source == null) {
                source = new NewLiveSource();
            }
            source.InitParam(DeviceNo, streamType, this);
            new Thread(new Runnable() {
                @Override
                public synchronized void run() {
                    if (source != null) {
                        synchronized (source) {
                            // This worker only reads isConnectingCam and never sets it, so it
                            // gives way to a live connect in progress but does not block one.
                            if (isConnectingCam) {
                                isPlayStarting = false;
                                return;
                            }
                            if (decodedisplay != null) {
                                decodedisplay.Stop();
                            }
                            if (source != null) {
                                source.Stop();
                            }
                            boolean playResult = source.PlayTimeFile(tPlayBeginTime, tPlayEndTime, iPlayType);
                            if (playResult) {
                                if (playHandler != null) {
                                    playHandler.sendMessage(playHandler.obtainMessage());
                                }
                            } else {
                                isPlayStarting = false;
                            }
                        }
                    }
                    isPlayStarting = false;
                }
            }).start();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            isPlayStarting = false;
            return false;
        }
    }

    /**
     * Same sequence as the three-argument overload, but without taking the source lock, and with
     * the extra stream, create-mode and alarm-table arguments passed through.
     */
    public synchronized boolean PlayTimeFile(final TDateTime tPlayBeginTime, final TDateTime tPlayEndTime, final int iPlayType,
                                             final int iStreamNo, final int iCreateMode, final byte[] pAlarmEventTable) {
        try {
            if (isPlayStarting) return true;
            isPlayStarting = true;
            IsPausing = false;
            isStop = false;
            //先解码
            if (decodedisplay == null) {
                decodedisplay = new DecodeDisplay();
            }
            decodedisplay.SetParam(this, previewImage);
            decodedisplay.setOnFrameChangeListener(frameChangeListener);
            if (source == null) {
                source = new NewLiveSource();
            }
            source.InitParam(DeviceNo, streamType, this);
            new Thread(new Runnable() {
                @Override
                public synchronized void run() {
                    if (isConnectingCam) {
                        isPlayStarting = false;
                        return;
                    }
                    if (decodedisplay != null) {
                        decodedisplay.Stop();
                    }
                    if (source != null) {
                        source.Stop();
                    }
                    boolean playResult = source.PlayTimeFile(tPlayBeginTime, tPlayEndTime, iPlayType, iStreamNo,
                            iCreateMode, pAlarmEventTable);
                    if (playResult) {
                        if (playHandler != null) {
                            playHandler.sendMessage(playHandler.obtainMessage());
                        }
                    } else {
                        isPlayStarting = false;
                    }
                }
            }).start();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            isPlayStarting = false;
            return false;
        }
    }

    /**
     * Time-range playback by address, CCHSERVER only. It returns true once the worker starts. For
     * any other server type it logs and returns false.
     */
    public synchronized boolean PlayTimeFile(int iVendorId, String sDevAddr, int iDevPort, String sDevUserName,
                                             String sDevPwd, int iChNo, final TDateTime tPlayBeginTime, final TDateTime tPlayEndTime, final int iPlayType) {
        try {
            if (isPlayStarting) return true;
            isPlayStarting = true;
            if (GetPlayerState() == 1) {
                Stop();
            }
            //先解码
            if (decodedisplay == null) {
                decodedisplay = new DecodeDisplay();
            }
            decodedisplay.SetParam(this, previewImage);
            decodedisplay.setOnFrameChangeListener(frameChangeListener);
            if (ServerType == CCHSERVER) {
                //视频源
                source = new NewLiveSource();
                // Passes -1 as the stream number to InitParam, unlike the live address overloads.
                source.InitParam(iVendorId, sDevAddr, iDevPort, sDevUserName, sDevPwd, iChNo, -1, streamType, this);
                new Thread(new Runnable() {
                    @Override
                    public synchronized void run() {
                        boolean playResult = source.PlayTimeFileByAddress(tPlayBeginTime, tPlayEndTime, iPlayType);
                        if (playResult) {
                            if (playHandler != null) {
                                playHandler.sendMessage(playHandler.obtainMessage());
                            }
                        } else {
                            isPlayStarting = false;
                        }
                    }
                }).start();
                return true;
            }
            Log.e("PlayerCore", "PlayTimeFile ServerType error.");
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            isPlayStarting = false;
            return false;
        }
    }

    /**
     * Same as the nine-argument version with extra arguments passed through, but it returns false
     * after launching the worker.
     */
    public synchronized boolean PlayTimeFile(int iVendorId, String sDevAddr, int iDevPort, String sDevUserName,
                                             String sDevPwd, int iChNo, final TDateTime tPlayBeginTime, final TDateTime tPlayEndTime, final int iPlayType,
                                             final int iStreamNo, final int iCreateMode, final byte[] pAlarmEventTable) {
        try {
            if (isPlayStarting) return true;
            isPlayStarting = true;
            if (GetPlayerState() == 1) {
                Stop();
            }
            //先解码
            if (decodedisplay == null) {
                decodedisplay = new DecodeDisplay();
            }
            decodedisplay.SetParam(this, previewImage);
            decodedisplay.setOnFrameChangeListener(frameChangeListener);
            if (ServerType == CCHSERVER) {
                //视频源
                source = new NewLiveSource();
                source.InitParam(iVendorId, sDevAddr, iDevPort, sDevUserName, sDevPwd, iChNo, -1, streamType, this);
                new Thread(new Runnable() {
                    @Override
                    public synchronized void run() {
                        boolean playResult = source.PlayTimeFileByAddress(tPlayBeginTime, tPlayEndTime, iPlayType, iStreamNo,
                                iCreateMode, pAlarmEventTable);
                        if (playResult) {
                            if (playHandler != null) {
                                playHandler.sendMessage(playHandler.obtainMessage());
                            }
                        } else {
                            isPlayStarting = false;
                        }
                    }
                }).start();
                return false;
            }
            Log.e("PlayerCore", "PlayTimeFile ServerType error.");
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            isPlayStarting = false;
            return false;
        }
    }

    /**
     * Returns -1 when there is no source, and otherwise the source's result.
     */
    public int CameraSwitchChannel(int iSwitchChNo, int iSwitchStreamNo) {
        int result = -1;
        if (source != null) {
            Log.d("CameraSwitchChannel", iSwitchChNo + "->CameraSwitchChannel:" + iSwitchStreamNo);
            result = source.CameraSwitchChannel(iSwitchChNo, iSwitchStreamNo);
        }
        return result;
    }

    /**
     * Returns -1 unless there is both a source and queried channel info. It reads the stream from
     * that info, not from streamType.
     */
    public int getStreamType() {
        int result = -1;
        if (source != null && tDevNodeInfor != null) {
            return tDevNodeInfor.streamtype;
        }
        return result;
    }

    /**
     * Switches stream on the channel held in tDevNodeInfor. Only a result of 0 from the source
     * counts as success; then the cached info and streamType are updated and 1 is returned, so the
     * next start uses the new stream. Anything else returns -1.
     */
    public int CameraSwitchChannel(int iSwitchStreamNo) {
        int result = -1;
        if (source != null && tDevNodeInfor != null) {
            if (CameraSwitchChannel(tDevNodeInfor.iChNo, iSwitchStreamNo) == 0) {
                tDevNodeInfor.streamtype = iSwitchStreamNo;
                streamType = tDevNodeInfor.streamtype;
                return 1;
            }
        }
        return result;
    }

    /**
     * Returns null when there is no source or the query fails; the live workers store this result
     * in tDevNodeInfor.
     */
    public TDevNodeInfor CameraQueryChInfo() {
        TDevNodeInfor infor = null;
        if (source != null) {
            infor = source.CameraQueryChInfo();
            if (infor != null) {
                Log.d("CameraQueryChInfo", infor.toString());
            } else {
                Log.e("CameraQueryChInfo", "CameraQueryChInfo failed");
            }
        }
        return infor;
    }

    /**
     * Replaces source with a fresh NewLiveSource for DeviceNo before querying the given channel.
     */
    public long CameraGetCameraParamEx(int iChNo, String DeviceNo, TCameraParam joCfgObj) {
        source = new NewLiveSource();
        source.InitParam(DeviceNo, streamType, this);
        return source.CameraGetCameraParamEx(iChNo, joCfgObj);
    }

    public long CameraGetAlarmProbeEx(int iChNo, String DeviceNo, TAlarmProbe joCfgObj) {
        source = new NewLiveSource();
        source.InitParam(DeviceNo, streamType, this);
        return source.CameraGetAlarmProbeEx(iChNo, joCfgObj);
    }

    public long CameraGetAlarmMotionEx(int iChNo, String DeviceNo, TAlarmMotionDetect joCfgObj) {
        if (source == null) {
            source = new NewLiveSource();
        }
        source.InitParam(DeviceNo, streamType, this);
        return source.CameraGetAlarmMotionEx(iChNo, joCfgObj);
    }

    /**
     * Reuses an existing source if there is one and re-inits it with vendor id from
     * vendorIdFromUmid, the given credentials and channel, and stream 1.
     */
    public long CameraSetAlarmMotion(String umid, String sDevUserName, String sDevPwd, int iChNo,
                                     TAlarmMotionDetect joCfgObj) {
        if (source == null) {
            source = new NewLiveSource();
        }
        source.InitParam(vendorIdFromUmid(umid), umid, sDevUserName, sDevPwd, iChNo, 1, streamType, this);
        return source.CameraSetAlarmMotionEx(joCfgObj);
    }

    public long CameraGetAlarmMotionEx(String umid, String sDevUserName, String sDevPwd, int iChNo,
                                       TAlarmMotionDetect joCfgObj) {
        source = new NewLiveSource();
        source.InitParam(vendorIdFromUmid(umid), umid, sDevUserName, sDevPwd, iChNo, 1, streamType, this);
        return source.UMID_CameraGetAlarmMotionEx(iChNo, joCfgObj);
    }

    public long CameraGetAlarmProbeEx(String umid, String sDevUserName, String sDevPwd, int iChNo, TAlarmProbe joCfgObj) {
        source = new NewLiveSource();
        source.InitParam(vendorIdFromUmid(umid), umid, sDevUserName, sDevPwd, iChNo, 1, streamType, this);
        return source.UMID_CameraGetAlarmProbeEx(iChNo, joCfgObj);
    }

    public long CameraSetAlarmProbeEx(String umid, String sDevUserName, String sDevPwd, int iChNo, TAlarmProbe joCfgObj) {
        source = new NewLiveSource();
        source.InitParam(vendorIdFromUmid(umid), umid, sDevUserName, sDevPwd, iChNo, 1, streamType, this);
        return source.UMID_CameraSetAlarmProbeEx(iChNo, joCfgObj);
    }

    // 根据UMID的长度和前缀判断设备厂商
    int vendorIdFromUmid(String umid) {
        // A 16-character id always maps to NPC_D_MON_VENDOR_ID_HZXM. Otherwise the first two
        // characters decide: "xm" in any letter case gives HZXM, and anything else gives
        // NPC_D_MON_VENDOR_ID_UMSP. For example, "XMabc" gives HZXM and "ab12" gives UMSP. An id
        // shorter than two characters throws StringIndexOutOfBoundsException.
        if (umid.length() == 16) {
            return Constants.NPC_D_MON_VENDOR_ID_HZXM;
        }
        if (!umid.substring(0, 2).contains("xm") && !umid.substring(0, 2).contains("XM") && !umid.substring(0, 2).contains("Xm")
                && !umid.substring(0, 2).contains("xM")) {
            return Constants.NPC_D_MON_VENDOR_ID_UMSP;
        }
        return Constants.NPC_D_MON_VENDOR_ID_HZXM;
    }

    /**
     * Returns null when there is no source; the start and stop alarm wrappers below return -1 in
     * that case.
     */
    public TAlarmFrame CameraGetAlarmInfo() {
        if (source != null) {
            return source.CameraGetAlarmInfo();
        }
        return null;
    }

    public int CameraStartGetAlarmInfo() {
        if (source != null) {
            return source.CameraStartGetAlarmInfo();
        }
        return -1;
    }

    public int CameraStopGetAlarmInfo() {
        if (source != null) {
            return source.CameraStopGetAlarmInfo();
        }
        return -1;
    }

    /**
     * Starts a listing that GetNextChannel then reads one entry at a time until it returns null.
     * Returns -1 when there is no source.
     */
    public int QueryChannleList(String sDevUserId) {
        if (source != null) {
            return source.QueryChannleList(sDevUserId);
        }
        return -1;
    }

    public TDevChannelInfo GetNextChannel() {
        if (source != null) {
            return source.GetNextChannel();
        }
        return null;
    }

    public int QueryRecordTypeList(String sDevUserId) {
        if (source != null) {
            return source.QueryRecordTypeList(sDevUserId);
        }
        return -1;
    }

    public TDevRecordType GetNextRecordType() {
        if (source != null) {
            return source.GetNextRecordType();
        }
        return null;
    }

    /**
     * Works the same way as QueryChannleList, with Camera_GetNextAlarmType as the reader.
     */
    public int CameraCallCustomFuncQueryDevAlarmType(String sDevUserId) {
        if (source != null) {
            return source.CameraCallCustomFuncQueryDevAlarmType(sDevUserId);
        }
        return -1;
    }

    public TDevAlarmEvent Camera_GetNextAlarmType() {
        if (source != null) {
            return source.Camera_GetNextAlarmType();
        }
        return null;
    }

    /**
     * Shown in previewImage at the start of Play when the file exists. setPreSnap sets it, and an
     * empty value skips the preview.
     */
    private String preSnapPath = "";

    /**
     * Started by setProgress(30) and cancelled at 60 or more. Only one timer exists at a time.
     */
    Timer progressTimer;

    CustomIntface customCallback;

    public void setCustomCallback(CustomIntface customCallback) {
        this.customCallback = customCallback;
    }

    /**
     * Runs on the address-play worker after connecting. It does three list-then-read passes:
     * channels, record types and alarm types. Any query that does not return 0 stops the whole
     * collection without calling customCallback. Each item is stored through its class's copy
     * method, and the callback runs on the worker thread.
     */
    private void queryCustomData(String deviceId, String devUserId) {
        List tDevChannelInfoList = new ArrayList<>();//获取通道信息
        List tDevRecordTypeList = new ArrayList<>();//获取录像类型
        List tDevAlarmEventList = new ArrayList<>();//获取报警类型
        // Returning here means record types and alarm types are never queried either.
        if (QueryChannleList(devUserId) != 0) {
            Log.d("getCustomData", "getCustomData:获取通道信息失败");
            return;
        }

        TDevChannelInfo tDevChannelInfo;
        // Reads entries until the source returns null; an empty list is allowed and still counts
        // as success.
        while (null != (tDevChannelInfo = GetNextChannel())) {
            tDevChannelInfoList.add(TDevChannelInfo.copy(tDevChannelInfo));
            Log.d("getCustomData", "GetNextChannel:获取通道信息:" + tDevChannelInfo.sDevName);
        }

        if (QueryRecordTypeList(devUserId) != 0) {
            Log.d("getCustomData", "getCustomData:获取录像类型失败");
            return;
        }
        TDevRecordType tDevRecordType;
        while (null != (tDevRecordType = GetNextRecordType())) {
            tDevRecordTypeList.add(TDevRecordType.copy(tDevRecordType));
            Log.d("getCustomData", "GetNextRecordType:获取录像类型" + tDevRecordType.name);
        }

        if (CameraCallCustomFuncQueryDevAlarmType(devUserId) != 0) {
            Log.d("getCustomData", "getCustomData:获取报警类型失败");
            return;
        }
        TDevAlarmEvent tDevAlarmEvent;
        while (null != (tDevAlarmEvent = Camera_GetNextAlarmType())) {
            Log.d("getCustomData", "Camera_GetNextAlarmType:获取报警类型" + tDevAlarmEvent.alarmName);
            tDevAlarmEventList.add(TDevAlarmEvent.copy(tDevAlarmEvent));
        }
        TCustomData customData = new TCustomData();
        customData.tDevChannelInfo = tDevChannelInfoList;
        customData.tDevAlarmEvent = tDevAlarmEventList;
        customData.tDevRecordType = tDevRecordTypeList;

        if (customCallback != null) {
            customCallback.CallBack(deviceId, customData);
        }
    }

    /**
     * This and the other Kl* methods below pass the call to the source and return -1 when there is
     * none.
     */
    public int KlGetPowerState() {
        if (source != null) {
            return source.KlGetPowerState();
        }
        return -1;
    }

    public int KlPowerOn() {
        if (source != null) {
            return source.KlPowerOn();
        }
        return -1;
    }

    public int KlPowerOff() {
        if (source != null) {
            return source.KlPowerOff();
        }
        return -1;
    }

    public int KlLedOn() {
        if (source != null) {
            return source.KlLedOn();
        }
        return -1;
    }

    public int KlLedOff() {
        if (source != null) {
            return source.KlLedOff();
        }
        return -1;
    }

    public int KlGetBatteryState() {
        if (source != null) {
            return source.KlGetBatteryState();
        }
        return -1;
    }

    public int KlGetWorkState() {
        if (source != null) {
            return source.KlGetWorkState();
        }
        return -1;
    }

    public int KlSetMonitorMode(int mode) {
        if (source != null) {
            return source.KlSetMonitorMode(mode);
        }
        return -1;
    }

    public int KlSetWorkState(int workMode) {
        if (source != null) {
            return source.KlSetWorkState(workMode);
        }
        return -1;
    }

    public int KlSyncTime(TDateTime tDateTime) {
        if (source != null) {
            return source.KlSyncTime(tDateTime);
        }
        return -1;
    }

    public int KlControlDirection(int direct) {
        if (source != null) {
            return source.KlControlDirection(direct);
        }
        return -1;
    }

    /**
     * Always returns 1; the values are only stored here.
     */
    public int SetVideorecordtime(int tmpvideorecordtime, boolean tmpbcycle) {
        Videorecordtime = tmpvideorecordtime;
        bcycle = tmpbcycle;
        return 1;
    }

    /**
     * Returns -1 when there is no source, and otherwise the source's result.
     */
    public int CameraSetLock(int cmd, TLockControl tLockControl) {
        if (source != null) {
            return source.CameraSetLock(cmd, tLockControl);
        }
        return -1;
    }

    /**
     * Returns null when there is no source, and otherwise the bytes the source returns.
     */
    public byte[] CallCustomFunc(int command, byte[] inputData) {
        if (source != null) {
            return source.CallCustomFunc(command, inputData);
        }
        return null;
    }

    public int CameraKeyboard(TKeyboardCmd tKeyboardCmd) {
        if (source != null) {
            return source.CameraKeyboard(tKeyboardCmd);
        }
        return -1;
    }

    /**
     * No start bookkeeping, no decoder setup and no worker thread: it asks the current source for
     * a new range with type 0. Returns false when there is no source.
     */
    public boolean PlayTimeFile(TDateTime tPlayBeginTime, TDateTime tPlayEndTime) {
        if (source != null) {
            return source.PlayTimeFile(tPlayBeginTime, tPlayEndTime, 0);
        }
        return false;
    }

    public void setPreSnap(String snapPath) {
        preSnapPath = snapPath;
    }

    public AudioDecodeListener getAudioDecodeListener() {
        return audioDecodeListener;
    }

    public void setAudioDecodeListener(AudioDecodeListener audioDecodeListener) {
        this.audioDecodeListener = audioDecodeListener;
    }

    public SetRecodeVideoListener getRecodeVideoListener() {
        return setRecodeVideoListener;
    }

    public void setRecodeVideoListener(SetRecodeVideoListener stopRecodeVideoListener) {
        this.setRecodeVideoListener = stopRecodeVideoListener;
    }

    /**
     * Stored only; this class never calls it.
     */
    public OnFinishListener onFinishListener;


    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    public SetSnapListener setSnapListener;

    public SetSnapListener getSnapListener() {
        return setSnapListener;
    }

    public void setSnapListener(SetSnapListener snapListener) {
        this.setSnapListener = snapListener;
    }

    public void setLoadProgeressListener(LoadProgeressListener loadProgeressListener) {
        this.loadProgeressListener = loadProgeressListener;
    }

    public DeviceGetVersionCallBack deviceGetVersionCallBack;

    public void setVersionCallBack(DeviceGetVersionCallBack callBack) {
        this.deviceGetVersionCallBack = callBack;
    }

    /**
     * A value of exactly 30 starts the timer, which raises connectProgress by one every 500 ms,
     * and any value of 60 or more cancels it. From 30 it takes 30 ticks, about 15 s, to reach 60
     * unless a real report arrives first. The listener runs on whichever thread set the progress,
     * including the Timer thread.
     */
    public void setProgress(int progress) {
        if (progress == 30) {
            startProgressTimer();
        }
        if (progress >= 60 && progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        connectProgress = progress;
        if (loadProgeressListener != null) {
            loadProgeressListener.loadProgress(PlayerCore.this, connectProgress);
        }
    }

    // 连接进度到30后每500毫秒递增一次，直到60
    void startProgressTimer() {
        // Any earlier timer is cancelled first, so calling setProgress(30) again restarts the
        // count instead of running two timers.
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }

        progressTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if (connectProgress < 60) {
                    connectProgress++;
                    setProgress(connectProgress);
                } else {
                    if (progressTimer != null) {
                        progressTimer.cancel();
                        progressTimer = null;
                    }
                }
            }
        };
        // The first tick comes after 500 ms and the rest follow every 500 ms after that.
        progressTimer.schedule(timerTask, 500, 500);
    }

    public long PCamera = 0;
    /**
     * Static, so one listener is shared by every PlayerCore; setP2pPortDataCallback replaces it
     * for all of them.
     */
    public static OnP2PDataListener onP2PDataListener;
    public SetRecodeVideoListener setRecodeVideoListener;

    public static void setP2pPortDataCallback(OnP2PDataListener p2pPortDataCallback) {
        onP2PDataListener = p2pPortDataCallback;
    }

    /**
     * Returns -1 when there is no source, and otherwise the handle the source returns.
     */
    public long getCamreaHandler() {
        if (source != null) {
            return source.getCamreaHandler();
        } else {
            return -1;
        }
    }

    public int CameraGetVideoImageColor(TImageColor tImageColor) {
        if (source != null) {
            return source.CameraGetVideoImageColor(tImageColor);
        } else {
            return -1;
        }
    }

    public int CameraSetVideoImageColor(TImageColor tImageColor) {
        if (source != null) {
            return source.CameraSetVideoImageColor(tImageColor);
        } else {
            return -1;
        }
    }

    public int remoteSnapShot(TDevSnapShot tSnapShot) {
        if (source != null) {
            return source.remoteSnapShot(tSnapShot);
        } else {
            return -1;
        }
    }

    /**
     * NickName is not used; this makes the same source call as remoteSnapShot.
     */
    public int remoteConnectSnapShot(String NickName, TDevSnapShot tSnapShot) {
        if (source != null) {
            return source.remoteSnapShot(tSnapShot);
        } else {
            return -1;
        }
    }

    public boolean isHardwareDecode() {
        return hardwareDecode;
    }

    /**
     * 设置是否使用硬件加速
     *
     * @param isHardwareDecode
     * @param supportHardDecodeInterface
     */
    public void setHardwareDecode(boolean isHardwareDecode, HardDecodeTools.SupportHardDecodeInterface supportHardDecodeInterface) {
        // The interface is stored only when enabling. Disabling leaves whatever interface was set
        // before.
        this.hardwareDecode = isHardwareDecode;
        if (this.hardwareDecode) {
            this.supportHardDecodeInterface = supportHardDecodeInterface;
        }
    }

    /**
     * Set by the live connect workers under the source lock, and cleared by Stop, StopAsync and
     * failed Play and vendor-id PlayP2P connects. While set, further connect workers and the
     * PlayTimeFile workers exit without connecting.
     */
    public boolean isConnectingCam;

    /**
     * Returns false for the listed states and true for any other, including 6 while paused and 5
     * or 11 passed through from the source. For example, 7 during a stop gives false.
     */
    public boolean isNeedReconnect() {
        int state = PlayCoreGetCameraPlayerState();
        if (state == 0
                || state == 1
                || state == 2
                || state == 4
                || state == 10
                || state == 7
                || state == -101
                || state == -102
                || state == 111) {
            return false;
        }
        return true;
    }

    /**
     * StartPPTAudio and StartPPTAudioEx overwrite this on each call; it decides whether IsPPTaudio
     * is set for the talk session.
     */
    public boolean isRecordWhenPPT = true;
    /**
     * Static, so it is shared across every PlayerCore instance.
     */
    public static boolean isNewRecordMode = true;

    /**
     * 16 * 1024 = 16384; SetRecordEncodePcmBitRate replaces it without any check.
     */
    public int RecordEncodePcmBitRate = 16 * 1024;

    public void SetRecordEncodePcmBitRate(int bitRate) {
        this.RecordEncodePcmBitRate = bitRate;
    }
}
