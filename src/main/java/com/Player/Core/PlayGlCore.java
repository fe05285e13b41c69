/*
 * Ties one stream source to one DecodeGlDisplay that draws on a GLSurfaceView, and hands the rest
 * of the app a single object to play, stop, query and control a camera stream. ServerType picks
 * the source type: CCHSERVER gives NewLiveSource, OWSPSERVER gives OwspLiveSource, and any other
 * value gives Mp4Source. Each play entry point follows the same steps: set the isPlaying guard,
 * clear the stop flags, create or reuse the decoder, build and InitParam a source, then connect on
 * a worker thread. On success that thread posts to the handler, which starts the decoder.
 * InitParam should run before any play call so DeviceNo, the stream type and the surface are set.
 * Stop tears down the decoder and the source and nulls both, and most other methods forward to the
 * current source or return a fixed sentinel when there is none.
 */
package com.Player.Core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.Player.Core.Utils.CommenUtil;
import com.Player.Source.CustomIntface;
import com.Player.Source.LogOut;
import com.Player.Source.MEPacketQueue;
import com.Player.Source.Mp4Source;
import com.Player.Source.NewLiveSource;
import com.Player.Source.OnFrameListenter;
import com.Player.Source.OwspLiveSource;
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
import com.Player.Source.TMediaFrameInfo;
import com.Player.Source.TMp4FileInfo;
import com.Player.Source.TRecFileInfo;
import com.Player.Source.TSourceFrame;
import com.Player.Source.TVideoFile;
import com.Player.Source.Utility;
import com.Player.web.websocket.HardDecodeTools;
import com.Player.web.websocket.ImageUtils;
import com.stream.Mp4StreamParser;
import com.video.h264.DecodeGlDisplay;
import com.video.h264.LysH264Decode;
import com.yuv.glDisplay.GlDisplayView;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * PlayGlCore 是处理音视频的核心类
 */
public class PlayGlCore {


    /**
     * Listener passed to every new DecodeGlDisplay; setOnFrameListenter also pushes it into a
     * decoder that already exists.
     */
    OnFrameListenter frameListener;

    /**
     * Starts true and is set false by the first Stop that finds a source; GetPlayerState uses it
     * to return 0 before that Stop and 2 after it when no source exists.
     */
    public boolean firststate = true;//当前视频状态
    /**
     * Every play entry point sets this true and Stop sets it false; nothing else in this class
     * changes it.
     */
    public boolean ThreadisTrue = false; //当前播放状态
    /**
     * The one shared source reached by every delegate method. Play entry points replace it, and so
     * do the configuration and download methods; Stop and PlayerCore_CameraRecFileStopDown null
     * it. Calling a configuration method during playback therefore swaps the object that later
     * calls reach.
     */
    private SourceInterface source = null;
    /**
     * Created lazily by the play entry points, started by the handler once the source connects,
     * and stopped and dropped by Stop, so each getter that reads it falls back to 0 or a default
     * while it is null.
     */
    private DecodeGlDisplay decodeDisplay;
    /**
     * Set only through InitParam; startPlay casts it to GlDisplayView to draw the preview
     * snapshot.
     */
    private GLSurfaceView glSurfaceView;
    /**
     * Re-entry guard for the play entry points: a second call while it is true returns true at
     * once without starting anything. It is cleared by the handler, by a failed worker thread, by
     * the thread's end in startPlay, and by every catch block.
     */
    private boolean isPlaying = false;
    public MEPacketQueue mPacketPPTaudio = new MEPacketQueue(200);


    /**
     * Read by StartPPTAudio to choose the talk codec: 2 maps to PCMA, 3 to ADPCM and 4 to
     * ADPCM_DJ, and any other value, including the default -1, falls back to PCMA.
     */
    public int audiotype = -1;
    /**
     * Overwritten with the EncodeType of each frame that GetNextVideoFrame returns.
     */
    public int videotype = 0;   //视频编码类型
    public int SourceType = 1;
    public boolean voicePause = false;
    public boolean IsPausing = false;
    public static final byte AUDIOPPT_PCM = 0;
    public static final byte AUDIOPPT_G711A = 1;
    public static final byte AUDIOPPT_JUNJIADPCM = 4;
    /**
     * Holds one of the AUDIOPPT_ constants and is changed only through SetPPTAudioType.
     */
    public int audioppttype = AUDIOPPT_PCM;
    public String myAdrress;
    public String myUsername;
    public String myPassword;
    public int myPort;
    public int framerate = 6;
    public int CurrentPlayTime = 0;
    /**
     * Cached by the GetFileAllTime methods; the String variant resets it to 0 first, the int
     * variant keeps the last value when no source exists.
     */
    public int AllFileTime = 0;
    public int SeekTime = 0;
    public int SeekTpye = 2;
    public Context mContext;
    public String FilenamePrefix = "";
    public boolean IsSnapPicture = false;
    public boolean IsSnapVideo = false;
    public boolean Isinplayback = false;
    public boolean IsPPTaudio = false;
    public boolean DoublePPT = false;
    /**
     * Both paths are set by the constructors from the default helpers, and the setters below force
     * them to end with a slash.
     */
    public String ALBUM_PATH;
    public String VIDEO_PATH;
    public String PictureName = "";
    /**
     * Returned unchanged by GetFrameRate; nothing in this class assigns it after its default of 6.
     */
    public int FrameRate = 6;
    public String DeviceNo;
    /**
     * Passed to every source InitParam call; CameraSwitchChannel(int) replaces it after a
     * successful stream switch.
     */
    int mediaStreamType = 1;
    public boolean isWriteMp4Data = false;




    /**
     * PTZ command codes for SetPtz and SetPtzEx; the value 0 (CORE_MD_STOP) is the one command
     * those methods treat as a stop, which clears PtzControling.
     */
    public static final byte CORE_MD_STOP = 0;
    public static final byte CORE_MD_LEFT = 11;
    public static final byte CORE_MD_RIGHT = 12;
    public static final byte CORE_MD_UP = 9;
    public static final byte CORE_MD_DOWN = 10;

    public static final byte CORE_UP_LEFT = 35;
    public static final byte CORE_UP_RIGHT = 36;
    public static final byte CORE_DOWN_LEFT = 37;
    public static final byte CORE_DOWN_RIGHT = 38;

    public static final byte CORE_ZOOMIN = 6;
    public static final byte CORE_ZOOMOUT = 5;
    public static final byte CORE_FOCUSIN = 7;
    public static final byte CORE_FOCUSOUT = 8;
    public static final byte CORE_CircleIN = 13;
    public static final byte CORE_CircleOUT = 14;

    /**
     * Codec ids passed to the source when talk starts; StartPPTAudio only ever chooses PCMA, ADPCM
     * or ADPCM_DJ from this set.
     */
    public static final int NPC_D_MON_CODEC_ID_AUDIO_AAC = 0x14;
    public static final int NPC_D_MON_CODEC_ID_AUDIO_PCMA = 0x15;
    public static final int NPC_D_MON_CODEC_ID_AUDIO_PCMU = 0x16;
    public static final int NPC_D_MON_CODEC_ID_AUDIO_ADPCM = 0x17;
    public static final int NPC_D_MON_CODEC_ID_AUDIO_G726 = 0x18;
    public static final int NPC_D_MON_CODEC_ID_AUDIO_AMRNB = 0x19;
    public static final int NPC_D_MON_CODEC_ID_AUDIO_ADPCM_DJ = 0x1A;


    public static final int CORE_Circle_PREEST = 39;

    public static final int NPC_D_MON_PTZ_CMD_SET_PRESET = 0x0F;
    public static final int NPC_D_MON_PTZ_CMD_CLE_PRESET = 0x10;

    /**
     * Choices for ServerType. startPlay, PlayDemo and PlayP2PDemo treat any value other than these
     * two as the Mp4Source case, and SeekFilePos also checks for the value 100.
     */
    public static final int CCHSERVER = 0;
    public static final int OWSPSERVER = 1;
    public int ServerType = CCHSERVER;

    public String PlayerUrl = "";


    /**
     * Accumulators for the bitrate window in GetNextVideoFrame: VideoBitRate counts bytes,
     * AVCountTime counts elapsed milliseconds, and FrameBitRate holds the last computed result.
     */
    public int VideoBitRate = 0;
    public int FrameBitRate = 0;
    public long LastCountTime = 0;
    public long AVCountTime = 0;
    public TVideoFile videofile;

    //录像下载的任务号
    public int iDownloadId = 0;
    /**
     * Pixel format choices; FMT_RGB starts as FMT_RGB565 and changes only through SetFMT_RGB.
     */
    public static int FMT_RGB565 = 1;
    public static int FMT_RGBA32 = 4;
    public int FMT_RGB = FMT_RGB565;
    /**
     * True after any non-zero PTZ command and false after a stop command (0), as tracked by SetPtz
     * and both SetPtzEx methods.
     */
    public boolean PtzControling = false;
    private int playModel = 0;
    /**
     * Enables the per-frame log in GetNextVideoFrame; SetOpenLog also forwards the setting to the
     * native decoder log.
     */
    private boolean openLog = false;

    /**
     * Returned by GetDongJiPowerLeft; this class only gives it the default of 100.
     */
    public int PowerLeft = 100;
    /**
     * Numeric version that GetDongJiDeviceVersion formats; until it becomes positive,
     * DeviceVersion keeps its default text.
     */
    public int DeviceVersionNo = 0;
    public String DeviceVersion = "Unknow";

    /**
     * Audio defaults: 8000 for playback and recording sample rates and 640 for RecordVocSize, each
     * changed only by its own setter.
     */
    public int PlayerSamplingRate = 8000;
    public int RecordSamplingRate = 8000;
    public int RecordVocSize = 640;

    /**
     * Set true when Stop has stopped a source; play entry points and the handler clear it, and
     * PlayCoreGetCameraPlayerState reports 4 while it is true.
     */
    public boolean isStop = false;
    public boolean isReady = true;//就绪的状态
    /**
     * Play entry points refuse to start while this is true, and PlayCoreGetCameraPlayerState
     * reports 7; Stop resets it to false on every path that reaches the try block.
     */
    public boolean isStoping = false;
    /**
     * isStartAlarm asks the live PlayAddress thread to start alarm reporting; alarmStarted records
     * that it did, so Stop only stops alarm reporting that was actually started.
     */
    public boolean isStartAlarm = false;
    private boolean alarmStarted = false;

    //是否自定义回调
    public boolean iCustom = false;
    public boolean isKLPlay = false;
    //是否查询设备信息
    public boolean isQueryDevInfo = false;

    //是否保留最后画面
    public boolean bCleanLastView = true;
    //显示模式
    public int DisplayMode = 0;
    /**
     * 是否接收到视频数据
     */
    public boolean isHaveVideodata = false;
    /**
     * Record length default, 20 * 60 = 1200; set together with bcycle by SetVideorecordtime.
     */
    public int Videorecordtime = 20 * 60;
    public boolean bcycle = false;


    /**
     * startPlay only shows the saved preview snapshot when this is 0.
     */
    public int glYuvDisplayMode = 0;
    private boolean hardwareDecode = false;
    /**
     * Stored by setHardwareDecode only when hardware decoding is switched on.
     */
    public HardDecodeTools.SupportHardDecodeInterface supportHardDecodeInterface;
    // 预览快照
    private String preSnapPath = "";


    /**
     * Stores the context and derives the default snapshot and video folders from external storage.
     */
    public PlayGlCore(Context tempmContext) {
        mContext = tempmContext;
        Log.i("PlayerCore", "new  PlayerCore   ");
        ALBUM_PATH = getDefaultAlbumPath(tempmContext);
        VIDEO_PATH = getDefaultVideoPath(tempmContext);

    }

    /**
     * Same as the one-argument constructor, but also selects the source type used by the play
     * entry points.
     */
    public PlayGlCore(Context tempmContext, int tmpSeverType) {
        mContext = tempmContext;
        ServerType = tmpSeverType;
        Log.i("PlayerCore", "new  PlayerCore   ");
        ALBUM_PATH = getDefaultAlbumPath(tempmContext);
        VIDEO_PATH = getDefaultVideoPath(tempmContext);
    }


    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 默认的截图的地址
     */
    public static String getDefaultAlbumPath(Context context) {
        // Appends "/snapshot/" to the external storage location from CommenUtil, so the path
        // already ends in the slash that SetAlbumPath would add.
        return CommenUtil.getExternalStorageFile(context) + "/snapshot/";

    }

    public static String getDefaultVideoPath(Context context) {
        // Appends "/videorecord/" to the same external storage base used for snapshots.
        return CommenUtil.getExternalStorageFile(context) + "/videorecord/";
    }

    /**
     * Leaves mContext, ALBUM_PATH and VIDEO_PATH null because it skips the path helpers.
     */
    private PlayGlCore() {
        Log.i("PlayerCore", "new  PlayerCore   ");
    }

    ReentrantLock lock = new ReentrantLock();
    /**
     * Cache for GetConnectedType; startPlay and Stop reset it to empty so the next query asks the
     * current source again.
     */
    private String connectedType = "";

    /*******************************************************************************
     * 函 数 名: public void Play()
     * 功能描述: 实时画面的播放
     *
     * 例如：
     * 输入参数:
     * 返 回 值: 成功
     */
    public boolean Play() {

        // The camera state read here decides the path: when a stop is running or the state is 1,
        // nothing happens and false is returned. For any other state the old session is stopped
        // and startPlay's result is returned, e.g. state 0 gives Stop() then startPlay().
        int i = PlayCoreGetCameraPlayerState();
        if (isStoping || i == 1) {
            Log.d("isStoping",
                    "isStoping  " + "正在停止或者播放中。。。。。。" + isStoping + ",state:" + i);
        } else {
            // Stopping first drops the old decoder and source, so startPlay builds both fresh
            // instead of reusing a live connection.
            Stop();
            return startPlay();

        }
        return false;
    }

    /*******************************************************************************
     * 函 数 名: private boolean startPlay()
     * 功能描述: 实时视频播放的线程
     *
     * 例如：
     * 输入参数:
     * 返 回 值: 成功
     */
    private boolean startPlay() {
        try {
            // Guard shared with the other entry points: a start already in progress makes this
            // call report true without doing anything.
            if (isPlaying) {
                return true;
            }
            isPlaying = true;
            // Clearing the cached connection type makes GetConnectedType ask the new source once
            // it exists.
            connectedType = "";
            isStop = false;
            ThreadisTrue = true;
            // The decoder is kept across calls when it exists and is only rebuilt after Stop has
            // nulled it; SetParam below re-binds it to this core and the current surface either
            // way.
            if (decodeDisplay == null) {
                decodeDisplay = new DecodeGlDisplay(frameListener);
            }
            decodeDisplay.SetParam(PlayGlCore.this, glSurfaceView);
            // Shows the last snapshot before live video arrives, only in display mode 0, only when
            // a path was set with setPreSnap, and only when the file exists and decodes to a
            // bitmap.
            if (glYuvDisplayMode == 0 && !TextUtils.isEmpty(preSnapPath)) {
                File file = new File(preSnapPath);
                if (file.exists()) {
                    Bitmap b = BitmapFactory.decodeFile(preSnapPath);
                    // The cast needs glSurfaceView to be a GlDisplayView; any other surface type
                    // throws here, and the outer catch then clears isPlaying and returns false.
                    if (b != null) {
                        ((GlDisplayView) glSurfaceView).displayView(ImageUtils.getYUVByBitmap(b), b.getWidth(), b.getHeight());
                    }
                }
            }
            // CCHSERVER reuses an existing source object and re-initialises it with DeviceNo and
            // the stream type; the other two types always get a new source.
            if (ServerType == CCHSERVER) {
                if (source == null) {
                    source = new NewLiveSource();
                }
                source.InitParam(DeviceNo, mediaStreamType, PlayGlCore.this);
            } else if (ServerType == OWSPSERVER) {
                source = new OwspLiveSource();
                source.InitParam(DeviceNo, PlayGlCore.this);
            } else {
                source = new Mp4Source(mediaStreamType);
                source.InitParam(DeviceNo, PlayGlCore.this);
            }
            // Connecting blocks, so it runs on a worker thread while this method returns at once;
            // the decoder is only started later, from the handler, after the connection succeeds.
            new Thread(new Runnable() {
                @Override
                public synchronized void run() {
                    // Reset so GetPlayerState and PlayCoreGetCameraPlayerState report their
                    // "connected but no video yet" codes (5 and 10) until data arrives for the new
                    // session.
                    isHaveVideodata = false;
                    if (source != null) {
                        if (source.Play()) {
                            // tDevNodeInfor is only filled here; getStreamType and
                            // CameraSwitchChannel(int) return -1 until it is set.
                            if (isQueryDevInfo) {
                                tDevNodeInfor = CameraQueryChInfo();
                            }

                            // The message makes the handler start decodeDisplay on the handler's
                            // thread.
                            if (handler != null) {
                                handler.sendMessage(handler.obtainMessage());
                            }
                        } else {
                            isPlaying = false;
                        }
                    }
                    // Cleared after the attempt whether it succeeded or not, so a later play call
                    // is not blocked by this guard.
                    isPlaying = false;
                }

            }).start();
            // True here only means the worker thread was started; the connection result arrives
            // later through the handler.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            isPlaying = false;
            return false;
        }
    }

    /**
     * Starts playback of the given recorded file. Only CCHSERVER creates or re-initialises the
     * source; for other types the existing source, if any, is used as it is, and the worker thread
     * skips the call when it is null.
     */
    public synchronized boolean tmpPlay(TVideoFile tmpvideofile) {
        try {
            if (isPlaying) {
                return true;
            }
            isPlaying = true;
            videofile = tmpvideofile;

            if (isStoping) {
                Log.d("isStoping",
                        "isStoping  " + "正在停止中。。。。。。");
                return false;
            }
            isStop = false;
            ThreadisTrue = true;
            if (decodeDisplay == null) {
                decodeDisplay = new DecodeGlDisplay(frameListener);
            }
            decodeDisplay.SetParam(PlayGlCore.this, glSurfaceView);

            if (ServerType == CCHSERVER) {
                if (source == null) {
                    source = new NewLiveSource();
                }
                source.InitParam(DeviceNo, mediaStreamType, PlayGlCore.this);
            }
            new Thread(new Runnable() {
                @Override
                public synchronized void run() {
                    // The file request runs on the worker thread; success posts to the handler,
                    // which starts the decoder, while failure or a missing source clears
                    // isPlaying.
                    if (source != null && source.Play(videofile)) {
                        if (handler != null)
                            handler.sendMessage(handler.obtainMessage());
                    } else {
                        isPlaying = false;
                    }
                }
            }).start();
            // Returns false after the thread starts; callers learn of a successful start only
            // through the handler path.
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            isPlaying = false;
            return false;
        }
    }


    /*******************************************************************************
     * 函 数 名: public synchronized boolean Play(TVideoFile tmpvideofile)
     * 功能描述: 上一个下一个的接口
     *
     * 例如：
     * 输入参数: TVideoFile tmpvideofile 上一个下一个的视频文件
     * 返 回 值: 成功
     */
    public synchronized boolean Play(TVideoFile tmpvideofile) {
        // Both methods are synchronized on this core, so the reentrant monitor lets the call pass
        // straight through to tmpPlay.
        return tmpPlay(tmpvideofile);
    }


    /*******************************************************************************
     * 函 数 名: public synchronized boolean PlayNextFile(TVideoFile tmpvideofile)
     * 功能描述: 下一个视频文件
     *
     * 例如：
     * 输入参数: TVideoFile tmpvideofile
     * 返 回 值: 成功
     */
    public synchronized boolean PlayNextFile(TVideoFile tmpvideofile) {
        // Only forwards the request to the current source on a new thread; it touches no flags and
        // no decoder, and it returns false whether or not a source exists.
        if (source != null) {
            new Thread(new Runnable() {
                @Override
                public synchronized void run() {

                    source.PlayNextFile(tmpvideofile);
                }
            }).start();
        }
        return false;
    }

    /*******************************************************************************
     * 函 数 名: public synchronized boolean PlayAddress( int iVendorId, String sDevAddr, int iDevPort, String sDevUserName, String sDevPwd, int iChNo, int iStreamNo, TVideoFile tmpvideofile)
     * 功能描述: 按地址播放视频文件
     *
     * 例如：
     * 输入参数: int iVendorId, String sDevAddr, int iDevPort, String sDevUserName, String sDevPwd, int iChNo int iStreamNo, TVideoFile tmpvideofile
     * 返 回 值: 成功
     */
    public synchronized boolean PlayAddress(int iVendorId, String sDevAddr,
                                            int iDevPort, String sDevUserName, String sDevPwd,
                                            int iChNo, int iStreamNo, TVideoFile tmpvideofile) {
        // Plays the given file from a device reached by address. CCHSERVER builds a new
        // NewLiveSource from the address and login values; other types use whatever source already
        // exists.
        try {
            if (isPlaying) {
                return true;
            }
            isPlaying = true;

            videofile = tmpvideofile;

            if (isStoping) {
                Log.d("isStoping",
                        "isStoping  " + "正在停止中。。。。。。");
                return false;
            }
            isStop = false;
            ThreadisTrue = true;

            if (decodeDisplay == null) {
                decodeDisplay = new DecodeGlDisplay(frameListener);
            }
            decodeDisplay.SetParam(PlayGlCore.this, glSurfaceView);

            // InitParam gets vendor, address, port, login, channel and stream as well as this
            // core, so the source can reach back into it.
            if (ServerType == CCHSERVER) {
                source = new NewLiveSource();
                source.InitParam(iVendorId, sDevAddr, iDevPort, sDevUserName,
                        sDevPwd, iChNo, iStreamNo, mediaStreamType,
                        PlayGlCore.this);
            }
            new Thread(new Runnable() {
                @Override
                public synchronized void run() {
                    // Success posts to the handler, failure clears isPlaying; in both cases the
                    // method itself has already returned false.
                    if (source.PlayAddress(videofile)) {
                        if (handler != null) {
                            handler.sendMessage(handler.obtainMessage());
                        }
                    } else {
                        isPlaying = false;
                    }

                }
            }).start();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            isPlaying = false;
            return false;
        }

    }

    /*******************************************************************************
     * 函 数 名: public synchronized boolean PlayTimeFile(TVideoFile tmpvideofile,
     TDateTime tPlayBeginTime, TDateTime tPlayEndTime)
     * 功能描述: 录像回放 有起始和结束时间的
     *
     * 例如：
     * 输入参数: TVideoFile tmpvideofile, TDateTime tPlayBeginTime, TDateTime tPlayEndTime
     * 返 回 值: 成功
     */
    public synchronized boolean PlayTimeFile(TVideoFile tmpvideofile, TDateTime tPlayBeginTime, TDateTime tPlayEndTime) {
        // Plays a recorded file limited to a begin and end time. Unlike most entry points it calls
        // the source on the caller's thread, so the caller blocks until the source answers.
        try {
            if (isPlaying) {
                return true;
            }
            isPlaying = true;

            videofile = tmpvideofile;
            // videofile refers to the caller's object, so these assignments change the caller's
            // TVideoFile too. Year and month are cast to short and the smaller fields to byte, and
            // every value in a calendar range fits, e.g. hour 23 or second 59.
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

            // A source in state 1 is stopped before the new one is created, so that the old
            // connection does not stay open.
            if (GetPlayerState() == 1) {
                Stop();
            }
            isStop = false;
            ThreadisTrue = true;

            if (decodeDisplay == null) {
                decodeDisplay = new DecodeGlDisplay(frameListener);
            }
            decodeDisplay.SetParam(PlayGlCore.this, glSurfaceView);

            // Only CCHSERVER supports this call; any other type logs an error, clears isPlaying
            // and returns false.
            if (ServerType == CCHSERVER) {
                source = new NewLiveSource();
                source.InitParam(DeviceNo, mediaStreamType, PlayGlCore.this);
            } else {
                Log.e("PlayerCore", "PlayTimeFile ServerType error.");
                isPlaying = false;
                return false;
            }

            // The source takes the file as a TRecFileInfo, so the begin and end fields just
            // written are copied across together with the name, size, type and the two params.
            TRecFileInfo fileInfo = CopyVideoFile_2_RecFileInfo(tmpvideofile);
            if (source.PlayTimeFile(fileInfo, tPlayBeginTime, tPlayEndTime)) {
                if (handler != null)
                    handler.sendMessage(handler.obtainMessage());
            } else {
                isPlaying = false;
            }

            return false;
        } catch (Exception e) {
            e.printStackTrace();
            isPlaying = false;
            return false;
        }
    }

    /*******************************************************************************
     * 函 数 名: public synchronized boolean PlayAddress( int iVendorId, String sDevAddr, int iDevPort, String sDevUserName, String sDevPwd, int iChNo,int iStreamNo)
     * 功能描述: 实时 视频播放
     *
     * 例如：
     * 输入参数: int iVendorId, String sDevAddr, int iDevPort, String sDevUserName, String sDevPwd, int iChNo int iStreamNo 实时
     * 返 回 值: 成功
     */
    public synchronized boolean PlayAddress(int iVendorId, String sDevAddr, int iDevPort,
                                            String sDevUserName, String sDevPwd, int iChNo, int iStreamNo) {
        // Live playback from a device reached by address and port; it always uses NewLiveSource,
        // whatever ServerType is.
        try {
            if (isPlaying) {
                return true;
            }
            isPlaying = true;

            // A session in state 1 is stopped before the flags below are reset, so Stop's changes
            // to firststate and isStop happen before this call sets isStop back to false.
            if (GetPlayerState() == 1) {
                Stop();
            }
            isStop = false;
            ThreadisTrue = true;
            if (isStoping) {
                Log.d("isStoping",
                        "isStoping  " + "正在停止中。。。。。。");
                return false;
            }

            if (decodeDisplay == null) {
                decodeDisplay = new DecodeGlDisplay(frameListener);
            }
            decodeDisplay.SetParam(PlayGlCore.this, glSurfaceView);

            source = new NewLiveSource();
            source.InitParam(iVendorId, sDevAddr, iDevPort, sDevUserName,
                    sDevPwd, iChNo, iStreamNo, mediaStreamType,
                    PlayGlCore.this);

            new Thread(new Runnable() {
                @Override
                public synchronized void run() {

                    // After a successful connect the thread posts to the handler first, then
                    // optionally starts alarm reporting and collects the custom data, all still on
                    // this worker thread.
                    if (source.PlayAddress()) {
                        if (handler != null) {
                            handler.sendMessage(handler.obtainMessage());
                        }
                        if (isStartAlarm) {
                            // Marking the alarm as started before the call lets Stop stop it
                            // later, even if this call has not yet returned.
                            alarmStarted = true;
                            CameraStartGetAlarmInfo();
                        }
                        if (iCustom) {
                            // getCustomData runs its blocking queries here; the device address is
                            // handed on and reaches the callback as its first argument.
                            getCustomData(sDevAddr, sDevUserName);
                        }
                    } else {
                        isPlaying = false;
                    }
                }
            }).start();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            isPlaying = false;
            return false;
        }

    }

    /*******************************************************************************
     * 函 数 名: public synchronized boolean PlayP2P( int iVendorId,String umid,String sDevUserName,String sDevPwd,int iChNo,int iStreamNo)
     * 功能描述: P2P的服务
     *
     * 例如：
     * 输入参数: int iVendorId,String umid,String sDevUserName,String sDevPwd,int iChNo,int iStreamNo p2p的实时播放
     * 返 回 值: 成功
     */
    public synchronized boolean PlayP2P(int iVendorId, String umid,
                                        String sDevUserName, String sDevPwd, int iChNo, int iStreamNo) {
        // P2P live playback by device id with an explicit vendor; always uses NewLiveSource and
        // reports success only through the handler.
        try {
            if (isPlaying) {
                return true;
            }
            isPlaying = true;

            if (isStoping) {
                Log.d("isStoping",
                        "isStoping  " + "正在停止中。。。。。。");
                return false;
            }
            isStop = false;
            ThreadisTrue = true;
            if (decodeDisplay == null) {
                decodeDisplay = new DecodeGlDisplay(frameListener);
            }
            decodeDisplay.SetParam(PlayGlCore.this, glSurfaceView);

            source = new NewLiveSource();
            source.InitParam(iVendorId, umid, sDevUserName, sDevPwd, iChNo,
                    iStreamNo, mediaStreamType, PlayGlCore.this);

            new Thread(new Runnable() {
                @Override
                public synchronized void run() {
                    if (source.PlayP2P()) {
                        if (handler != null) {
                            handler.sendMessage(handler.obtainMessage());
                        }
                    } else {
                        isPlaying = false;
                    }
                }
            }).start();

            return false;
        } catch (Exception e) {
            e.printStackTrace();
            isPlaying = false;
            return false;
        }


    }

    /*******************************************************************************
     * 函 数 名: public synchronized boolean PlayP2P(String umid,String sDevUserName,String sDevPwd,int iChNo,int iStreamNo)
     * 功能描述: 播放P2P
     *
     * 例如：
     * 输入参数: String umid,String sDevUserName,String sDevPwd,int iChNo,int iStreamNo
     * 返 回 值: 成功
     */
    public synchronized boolean PlayP2P(String umid, String sDevUserName,
                                        String sDevPwd, int iChNo, int iStreamNo) {
        // The vendor is worked out from the id by getVendorId, so this overload fails in the same
        // way getVendorId does on ids shorter than two characters.
        int iVendorId = getVendorId(umid);
        return PlayP2P(iVendorId, umid, sDevUserName, sDevPwd, iChNo,
                iStreamNo);

    }

    /*******************************************************************************
     * 函 数 名: public synchronized boolean PlayP2P(String umid,String sDevUserName,String sDevPwd,int iChNo,TVideoFile tmpvideofile)
     * 功能描述: 播放P2P 入参为tmpvideofile 的回放 TVideoFile
     *
     * 例如：
     * 输入参数: String umid,String sDevUserName,String sDevPwd,int iChNo,TVideoFile tmpvideofile
     * 返 回 值: 成功
     */
    public synchronized boolean PlayP2P(String umid,
                                        String sDevUserName, String sDevPwd, int iChNo,
                                        TVideoFile tmpvideofile) {
        // Stream number is fixed at 1 for this file playback overload.
        return PlayP2P(umid, sDevUserName, sDevPwd, iChNo, 1, tmpvideofile);
    }

    /*******************************************************************************
     * 函 数 名: PlayP2P(String umid, String sDevUserName, String sDevPwd, int iChNo, int iStreamNo, TVideoFile tmpvideofile)
     * 功能描述: 播放P2P 定义 视频文件 TVideoFile 的Tmpvideofile
     *
     * 例如：
     * 输入参数: String umid, String sDevUserName, String sDevPwd, int iChNo, int iStreamNo, TVideoFile tmpvideofile
     * 返 回 值: 成功
     */
    public synchronized boolean PlayP2P(String umid,
                                        String sDevUserName, String sDevPwd, int iChNo, int iStreamNo,
                                        TVideoFile tmpvideofile) {
        // P2P playback of a recorded file. CCHSERVER builds a new source with the vendor taken
        // from the id; other types keep the existing source.
        try {
            if (isPlaying) {
                return true;
            }
            isPlaying = true;

            videofile = tmpvideofile;
            if (isStoping) {
                Log.d("isStoping",
                        "isStoping  " + "正在停止中。。。。。。");
                return false;
            }
            isStop = false;
            ThreadisTrue = true;
            if (decodeDisplay == null) {
                decodeDisplay = new DecodeGlDisplay(frameListener);
            }
            decodeDisplay.SetParam(PlayGlCore.this, glSurfaceView);

            if (ServerType == CCHSERVER) {
                source = new NewLiveSource();
                source.InitParam(getVendorId(umid), umid, sDevUserName,
                        sDevPwd, iChNo,
                        iStreamNo, mediaStreamType, PlayGlCore.this);
            }

            new Thread(new Runnable() {
                @Override
                public synchronized void run() {
                    if (source.PlayP2P(videofile)) {
                        if (handler != null) {
                            handler.sendMessage(handler.obtainMessage());
                        }
                    } else {
                        isPlaying = false;
                    }
                }
            }).start();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            isPlaying = false;
            return false;
        }

    }

    /*******************************************************************************
     * 函 数 名: public synchronized boolean PlayDemo(String sStreamSrvIpaddr, int iStreamSrvPort, String sCameraId, int iVendorId, int iConnMode, String sConnParam)
     * 功能描述: 播放demo
     *
     * 例如：
     * 输入参数: String sStreamSrvIpaddr, int iStreamSrvPort, String sCameraId, int iVendorId, int iConnMode, String sConnParam
     * 返 回 值: 成功
     */
    public synchronized boolean PlayDemo(String sStreamSrvIpaddr, int iStreamSrvPort, String sCameraId, int iVendorId, int iConnMode, String sConnParam) {

        // Connects through a stream server by camera id. The CCHSERVER source is set up with the
        // server and connection values only and gets no reference to this core; the other types
        // are set up as in startPlay but always as new objects.
        try {
            if (isPlaying) {
                return true;
            }

            isPlaying = true;

            if (isStoping) {
                Log.d("isStoping",
                        "isStoping  " + "正在停止中。。。。。。");
                return false;
            }
            isStop = false;
            ThreadisTrue = true;
            if (decodeDisplay == null) {
                decodeDisplay = new DecodeGlDisplay(frameListener);
            }
            decodeDisplay.SetParam(PlayGlCore.this, glSurfaceView);

            if (ServerType == CCHSERVER) {
                source = new NewLiveSource();
                source.InitParam(sStreamSrvIpaddr, iStreamSrvPort, sCameraId, iVendorId, iConnMode, sConnParam);
            } else if (ServerType == OWSPSERVER) {
                source = new OwspLiveSource();
                source.InitParam(DeviceNo, PlayGlCore.this);
            } else {

                source = new Mp4Source(mediaStreamType);
                source.InitParam(DeviceNo, PlayGlCore.this);
            }

            new Thread(new Runnable() {
                @Override
                public synchronized void run() {

                    if (source.PlayDemo()) {
                        if (handler != null) {
                            handler.sendMessage(handler.obtainMessage());
                        }
                    } else {
                        isPlaying = false;


                    }
                }
            }).start();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            isPlaying = false;
            return false;
        }

    }

    /*******************************************************************************
     * 函 数 名: public synchronized boolean PlayP2PDemo(String sStreamSrvIpaddr, int iStreamSrvPort, String sCameraId, int iVendorId, int iConnMode, String sConnParam)
     * 功能描述: 播放p2pdemo
     *
     * 例如：
     * 输入参数: String sStreamSrvIpaddr, int iStreamSrvPort, String sCameraId, int iVendorId, int iConnMode, String sConnParam
     * 返 回 值: 成功
     */
    public synchronized boolean PlayP2PDemo(String sStreamSrvIpaddr, int iStreamSrvPort, String sCameraId, int iVendorId, int iConnMode, String sConnParam) {
        // Same source selection as PlayDemo, but isStoping is checked again after the source is
        // built, and the worker thread calls the source's P2P demo method.
        try {
            if (isPlaying) {
                return true;
            }
            isPlaying = true;

            if (isStoping) {
                Log.d("isStoping",
                        "isStoping  " + "正在停止中。。。。。。");
                return false;
            }
            isStop = false;
            ThreadisTrue = true;

            if (decodeDisplay == null) {
                decodeDisplay = new DecodeGlDisplay(frameListener);
            }
            decodeDisplay.SetParam(PlayGlCore.this, glSurfaceView);

            if (ServerType == CCHSERVER) {
                source = new NewLiveSource();
                source.InitParam(sStreamSrvIpaddr, iStreamSrvPort, sCameraId, iVendorId, iConnMode, sConnParam);
            } else if (ServerType == OWSPSERVER) {
                source = new OwspLiveSource();
                source.InitParam(DeviceNo, PlayGlCore.this);
            } else {

                source = new Mp4Source(mediaStreamType);
                source.InitParam(DeviceNo, PlayGlCore.this);
            }

            // A stop that began while the source was being built makes the method return false
            // before any thread starts; isPlaying stays as set above.
            if (isStoping) {
                return false;
            }

            new Thread(new Runnable() {
                @Override
                public synchronized void run() {

                    if (source.PlayP2PDemo()) {
                        if (handler != null) {
                            handler.sendMessage(handler.obtainMessage());
                        }
                    } else {
                        isPlaying = false;


                    }
                }
            }).start();

            return false;
        } catch (Exception e) {
            e.printStackTrace();
            isPlaying = false;
            return false;
        }

    }

    /*******************************************************************************
     * 函 数 名: public void InitParam(String tmpDeviceNo, int tmpMediaStreamType, GLSurfaceView ImageViewObj)
     * 功能描述: 初始化一些参数
     *
     * 例如：
     * 输入参数: String tmpDeviceNo, int tmpMediaStreamType, GLSurfaceView ImageViewObj
     * 返 回 值: 成功
     */
    public void InitParam(String tmpDeviceNo, int tmpMediaStreamType, GLSurfaceView ImageViewObj) {
        // Only stores the device id, the stream type used by later InitParam calls on sources, and
        // the surface that decoders are bound to; nothing is started.
        DeviceNo = tmpDeviceNo;
        mediaStreamType = tmpMediaStreamType;
        glSurfaceView = ImageViewObj;
    }

    public int getMediaStreamType() {
        return mediaStreamType;
    }

    public void setMediaStreamType(int mediaStreamType) {
        this.mediaStreamType = mediaStreamType;
    }

    //是否清除最后的画面
    public void SetbCleanLastView(boolean tempbCleanLastView) {
        bCleanLastView = tempbCleanLastView;
    }

    /*******************************************************************************
     * 函 数 名: public long getDataCount()
     * 功能描述: 已接收的数据量
     *
     * 例如：
     * 输入参数:
     * 返 回 值: 数据量
     */

    public long getDataCount() {
        // Returns 0 when no decoder exists, e.g. after Stop has dropped it.
        if (decodeDisplay == null) {
            return 0L;
        }
        return decodeDisplay.getDataCount();
    }

    /*******************************************************************************
     * 函 数 名: public void Stop()
     * 功能描述: 停止画面
     *
     * 例如：
     * 输入参数: 停止画面
     * 返 回 值: 成功
     */

    public void Stop() {

        // connectedType is cleared even when there is nothing to stop. With no source, the method
        // returns before firststate, isStoping or the decoder are touched.
        connectedType = "";
        if (source == null) return;

        // Alarm reporting is stopped on its own thread using a copy of the reference, because the
        // field is nulled a few steps below and the stop call may block.
        if (isStartAlarm && alarmStarted) {
            final SourceInterface alarmSource = source;
            new Thread() {
                @Override
                public void run() {
                    alarmSource.CameraStopGetAlarmInfo();
                }
            }.start();

            // Cleared at once so a second Stop does not start a second stop thread.
            alarmStarted=false;
        }
        try {

            // From here on GetPlayerState reports 2 rather than 0 while no source exists.
            firststate = false;
            ThreadisTrue = false;
            // The decoder is stopped before the source, and the field is nulled so later getters
            // return their defaults and the next play builds a new decoder.
            if (decodeDisplay != null) {
                decodeDisplay.Stop();
                decodeDisplay = null;
            }

            if (source != null) {
                // The null check is repeated inside the lock, so the source is stopped and isStop
                // set once even if another caller reaches this block at the same moment.
                synchronized (source) {
                    if (source != null) {
                        source.Stop();
                        isStop = true;
                        source = null;
                        // The cached codec belongs to the dropped source and is cleared with it.
                        devCodec = null;
                    }
                }

            }

            // A new session's bitrate starts from zero instead of showing the last value of the
            // old one.
            FrameBitRate = 0;

        } catch (Exception e) {
            isStoping = false;
            e.printStackTrace();
        }
        isStoping = false;

    }

    public synchronized void Realse() {

    }


    /**
     * The no-argument Handler binds to the Looper of the thread that runs this field initializer,
     * i.e. the thread that constructs PlayGlCore, so that thread needs a Looper, and handleMessage
     * runs on it.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (decodeDisplay != null) {
                // The decoder is started only once a source reports a successful connect; if Stop
                // has already nulled the decoder, the message only clears isPlaying.
                decodeDisplay.Play();
                isStop = false;
                isPlaying = false;
            }
            isPlaying = false;
            super.handleMessage(msg);
        }


    };


    /*******************************************************************************
     * 函 数 名: public void Pause()
     * 功能描述: 暂停
     *
     * 例如：
     * 输入参数: 暂停
     * 返 回 值: 成功
     */
    public void Pause() {
        // IsPausing changes only when a source exists; while it is true,
        // PlayCoreGetCameraPlayerState reports 6 unless stop flags take priority.
        if (source != null) {
            source.Pause();
            IsPausing = true;
        }
    }

    /*******************************************************************************
     * 函 数 名: public void Resume()
     * 功能描述: 恢复播放
     *
     * 例如：
     * 输入参数:
     * 返 回 值: 成功
     */
    public void Resume() {
        // Resume clears IsPausing only when a source exists, matching Pause.
        if (source != null) {
            source.Resume();
            IsPausing = false;
        }
    }

    /**
     * Set by the two-argument SetVideoPath.
     */
    public String TempVideoName = "";

    /*******************************************************************************
     * 函 数 名: public void SetAlbumPath(String TempALBUM_PATH)
     * 功能描述: 设置截图保存路径
     *
     * 例如：
     * 输入参数: 截图保存路径
     * 返 回 值: 成功
     */

    public void SetAlbumPath(String TempALBUM_PATH) {
        // Adds a trailing slash when one is missing, e.g. "/sdcard/pics" becomes "/sdcard/pics/";
        // a null argument throws, and an empty string becomes "/". The picture name is cleared.
        ALBUM_PATH = TempALBUM_PATH.endsWith("/") ? TempALBUM_PATH : TempALBUM_PATH + "/";
        PictureName = "";
    }

    public void SetAlbumPath(String TempALBUM_PATH, String TempPictureName) {
        // Same slash rule as above, but keeps the given picture name instead of clearing it.
        ALBUM_PATH = TempALBUM_PATH.endsWith("/") ? TempALBUM_PATH : TempALBUM_PATH + "/";
        PictureName = TempPictureName;
    }

    /*******************************************************************************
     * 函 数 名:public void SetVideoPath(String TempVIDEO_PATH)
     * 功能描述: 视频录制的保存路径
     *
     * 例如：
     * 输入参数:视频录制的保存路径
     * 返 回 值: 成功
     */
    public void SetVideoPath(String TempVIDEO_PATH) {
        // Same slash rule, e.g. "/sdcard/rec" becomes "/sdcard/rec/".
        VIDEO_PATH = TempVIDEO_PATH.endsWith("/") ? TempVIDEO_PATH : TempVIDEO_PATH + "/";
    }

    public void SetVideoPath(String TempVIDEO_PATH, String TempVideoName) {
        VIDEO_PATH = TempVIDEO_PATH.endsWith("/") ? TempVIDEO_PATH : TempVIDEO_PATH + "/";
        this.TempVideoName = TempVideoName;
    }

    /*******************************************************************************
     * 函 数 名: public void SetSnapPicture(boolean SnapPicture, String TempFilenamePrefix)
     * 功能描述: 开始抓拍照片 注意的是状态 的true or false
     *
     * 例如：
     * 输入参数: 开始抓拍照片 注意的是状态 的true or false
     * 返 回 值: 成功
     */
    public void SetSnapPicture(boolean SnapPicture, String TempFilenamePrefix) {
        // Only sets the flag and the file name prefix; no image is taken in this method.
        IsSnapPicture = SnapPicture;
        FilenamePrefix = TempFilenamePrefix;
    }

    public void SetSnapPicture(boolean SnapPicture) {
        IsSnapPicture = SnapPicture;
    }

    public boolean GetIsSnapPicture() {
        return IsSnapPicture;
    }

    public void SetSnapVideo(boolean SnapVideo, String TempFilenamePrefix) {

        // When recording is switched on, a forced I-frame is requested from the source before the
        // flag is raised; with no source that request does nothing, but the flag is still set.
        if (SnapVideo == true) {
            RequForceIFrame();
        }
        IsSnapVideo = SnapVideo;
        FilenamePrefix = TempFilenamePrefix;
    }

    public void SetSnapVideo(boolean SnapVideo) {
        if (SnapVideo == true) {
            RequForceIFrame();
        }
        IsSnapVideo = SnapVideo;
    }

    public boolean GetIsSnapVideo() {
        return IsSnapVideo;
    }

    /*******************************************************************************
     * 函 数 名: public void SetPtz(int PtzCmd, int PtzData)
     * 功能描述: 云台控制
     *
     * 例如：
     * 输入参数: 云台命令和参数
     * 返 回 值: 成功
     */
    public void SetPtz(int PtzCmd, int PtzData) {
        // Does nothing without a source. A stop command (0) sleeps 35 ms on the caller's thread
        // before clearing PtzControling, and any exception, including an interrupt during that
        // sleep, is printed and dropped.
        try {
            if (source == null)
                return;
            source.SetPtz(PtzCmd, PtzData);

            if (PtzCmd == 0) {
                Thread.sleep(35);
                PtzControling = false;
            } else {
                PtzControling = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as SetPtz, except it goes through the extended source call with both extra parameters
     * set to 0.
     */
    public void SetPtzEx(int PtzCmd, int PtzData) {
        try {
            if (source == null)
                return;
            source.SetPtzEx(PtzCmd, PtzData, 0, 0);
            if (PtzCmd == 0) {
                Thread.sleep(35);
                PtzControling = false;
            } else {
                PtzControling = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The extended form with caller-supplied extra parameters; PtzControling is updated after a
     * successful send, as in SetPtz.
     */
    public void SetPtzEx(int PtzCmd, int PtzData, int in_dwPtzExtParam1, int in_dwPtzExtParam2) {
        try {
            if (source == null)
                return;
            source.SetPtzEx(PtzCmd, PtzData, in_dwPtzExtParam1, in_dwPtzExtParam2);
            if (PtzCmd == 0) {
                Thread.sleep(35);
                PtzControling = false;
            } else {
                PtzControling = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 with no source, the source result after a 35 ms pause otherwise, and 1 if an
     * exception is caught.
     */
    public int SendOpenLockCmd(String password) {
        try {
            if (source == null)
                return 0;
            Thread.sleep(35);
            return source.SendOpenLockCmd(password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    /*******************************************************************************
     * 函 数 名: public void SetDongJiControl(int PtzCmd, int PtzData)
     * 功能描述: 对于云台摄像机进行的设置
     *
     * 例如：
     * 输入参数: 对于云台摄像机进行的设置
     * 返 回 值: 成功
     */
    public void SetDongJiControl(int PtzCmd, int PtzData) {
        // Uses the two-argument extended PTZ call and, unlike SetPtz, neither sleeps nor updates
        // PtzControling.
        try {
            if (source == null)
                return;
            source.SetPtzEx(PtzCmd, PtzData);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*******************************************************************************
     * 函 数 名:public void RequForceIFrame()
     * 功能描述: 请求强制I帧
     * 例如：
     * 输入参数:
     * 返 回 值: 成功
     */
    public void RequForceIFrame() {
        // No-op with no source, which is why SetSnapVideo can set its flag without one.
        if (source == null)
            return;
        source.RequForceIFrame();
    }

    /***********************************
     * 函 数 名:GetDongJiPowerLeft()
     * 功能描述: 获取剩余电量
     * 例如：
     * 输入参数:
     * 返 回 值: 剩余电量
     */
    public int GetDongJiPowerLeft() {
        return PowerLeft;
    }

    /***********************************
     * 函 数 名:GetDongJiDeviceVersion
     * 功能描述: 设备的版本的信息
     * 例如：
     * 输入参数:
     * 返 回 值: 版本字符串
     */
    public String GetDongJiDeviceVersion() {
        // Splits the number into hundreds, tens and units, e.g. 123 becomes "v1.2.3" and 1205
        // becomes "v12.0.5"; values of zero or below leave the default text.
        if (DeviceVersionNo > 0) {
            DeviceVersion = "v" + DeviceVersionNo / 100 + "."
                    + ((DeviceVersionNo % 100) / 10) + "." + DeviceVersionNo
                    % 10;
        }
        return DeviceVersion;
    }

    public void SetCurrentPlayTime(int CurrentPlayTime) {
        this.CurrentPlayTime = CurrentPlayTime;
    }

    /***********************************
     * 函 数 名:GetCurrentPlayTime
     * 功能描述: 当前视频时间播放
     * 例如：
     * 输入参数: 当前视频时间播放
     * 返 回 值: 成功
     */
    public String GetCurrentPlayTime() {
        if (decodeDisplay != null) {
            // Formats the decoder's play time with Utility.FormateTime; without a decoder the
            // formatted form of 0 is returned.
            return Utility.FormateTime(decodeDisplay.GetCurrentPlayTime());
        }
        return Utility.FormateTime(0);

    }

    /***********************************
     * 函 数 名:public int GetCurrentPlayTime_Int()
     * 功能描述: 当前视频时间播放
     * 例如：
     * 输入参数: 当前视频时间播放
     * 返 回 值: 成功
     */
    public int GetCurrentPlayTime_Int() {
        if (decodeDisplay != null) {
            return decodeDisplay.GetCurrentPlayTime();
        }
        return 0;
    }

    /**
     * Reads the decoder's getCurrentTime, a different value from GetCurrentPlayTime_Int; it is 0
     * when no decoder exists.
     */
    public int GetCurrentTime_Int() {
        if (decodeDisplay != null) {
            return decodeDisplay.getCurrentTime();
        }
        return 0;
    }

    /***********************************
     * 函 数 名:GetStreamType
     * 功能描述: 码流类型
     * 例如：
     * 输入参数:
     * 返 回 值: 0
     */
    public int GetStreamType() {
        // Always returns 0; the lowercase getStreamType further down is the one that reads the
        // queried channel info.
        return 0;
    }

    /**
     * Pulls the next video frame from the source, and from the same calls measures the video
     * bitrate over windows of just over four seconds.
     */
    public TSourceFrame GetNextVideoFrame() {

        // A LastCountTime of 0 marks the start of a window: the byte counter is cleared and the
        // clock starts now.
        if (LastCountTime == 0) {
            VideoBitRate = 0;
            LastCountTime = System.currentTimeMillis();
        }

        TSourceFrame tmpFrame = null;
        if (source != null) {
            tmpFrame = source.GetNextVideoFrame();
            if (tmpFrame != null) {
                if (openLog) {
                    Log.d("tmpFrame.EncodeType", "tmpFrame.EncodeType:"
                            + tmpFrame.EncodeType);
                }
                videotype = tmpFrame.EncodeType;
                // Only frames actually returned are counted; a null frame still moves the window
                // clock forward.
                VideoBitRate += tmpFrame.iLen;
            }
        }

        // Elapsed time is counted on every call, so the window also closes while the source
        // returns no frames.
        AVCountTime += (System.currentTimeMillis() - LastCountTime);
        LastCountTime = System.currentTimeMillis();
        if (AVCountTime > 4000) {
            // Bytes times 8 gives bits, /1024 gives kbits, and /4 spreads them over the
            // four-second window, e.g. 512000 bytes gives 512000*8/1024/4 = 1000.
            FrameBitRate = (VideoBitRate * 8) / 1024 / 4;
            // Setting LastCountTime back to 0 makes the next call start a fresh window through the
            // branch at the top.
            LastCountTime = 0;
            VideoBitRate = 0;
            AVCountTime = 0;
        }

        return tmpFrame;
    }

    /***********************************
     * 函 数 名: public int GetVideoFrameLeft()
     * 功能描述: 剩余的视频帧数
     * 例如：
     * 输入参数:
     * 返 回 值: 剩余的视频帧数
     */
    public int GetVideoFrameLeft() {
        if (source != null) {
            // Reports 0 with no source, the same as an empty queue.
            return source.GetVideoFrameLeft();
        }
        return 0;
    }

    public TSourceFrame GetNextAudioFrame() {
        if (source != null) {
            // Returns null with no source, the same result as an empty queue.
            return source.GetNextAudioFrame();
        }
        return null;
    }

    /***********************************
     * 函 数 名: public int GetAudioFrameLeft()
     * 功能描述: 剩余的音频帧数
     * 例如：
     * 输入参数:
     * 返 回 值: 剩余的音频帧数
     */
    public int GetAudioFrameLeft() {
        if (source != null) {
            // Reports 0 with no source, the same as an empty audio queue.
            return source.GetAudioFrameLeft();
        }
        return 0;
    }

    /***********************************
     * 函 数 名: public void SetplayerSamplingRate(int MyplayerSamplingRate)
     * 功能描述: 播放声音的采样率的设置
     * 例如：
     * 输入参数: 播放声音的采样率
     * 返 回 值: 成功
     */
    public void SetplayerSamplingRate(int MyplayerSamplingRate) {
        PlayerSamplingRate = MyplayerSamplingRate;
    }

    /***********************************
     * 函 数 名: public void SetRecordSamplingRate(int MyRecordSamplingRate)
     * 功能描述: 设置的录音的参数 音频的
     * 例如：
     * 输入参数: 设置的录音的参数 音频的
     * 返 回 值: 成功
     */
    public void SetRecordSamplingRate(int MyRecordSamplingRate) {
        RecordSamplingRate = MyRecordSamplingRate;
    }

    /***********************************
     * 函 数 名: public void SetRecordVocSize(int MyRecordVocSize)
     * 功能描述: 设置的录音的参数 音频的
     * 例如：
     * 输入参数: 设置的录音的参数 音频的
     * 返 回 值: 成功
     */
    public void SetRecordVocSize(int MyRecordVocSize) {
        RecordVocSize = MyRecordVocSize;
    }

    /***********************************
     * 函 数 名: public void SetPPTAudioType(int Myaudioppttype)
     * 功能描述: 设置的 ppt的audiotype 的设置
     * 例如：
     * 输入参数: 设置的 ppt的audiotype 的设置
     * 返 回 值: 成功
     */
    public void SetPPTAudioType(int Myaudioppttype) {
        // Stores one of the AUDIOPPT_ constants; nothing here checks the range.
        audioppttype = Myaudioppttype;
    }

    /***********************************
     * 函 数 名: public TDevCodec CameraGetDevCodec()
     * 功能描述: 获取设备的编码参数
     * 例如：
     * 输入参数:
     * 返 回 值: 编码参数
     */
    public TDevCodec CameraGetDevCodec() {
        if (source != null) {
            // Returns null when no source exists.
            return source.CameraGetDevCodec();
        }
        return null;
    }

    /***********************************
     * 函 数 名: public int CameraSetDevCodec(TDevCodec tDevCodec)
     * 功能描述: 设置设备的编码参数
     * 例如：
     * 输入参数: 编码参数
     * 返 回 值: 成功
     */
    public int CameraSetDevCodec(TDevCodec tDevCodec) {
        if (source != null) {
            // Returns -1 when no source exists; otherwise passes on the source's result.
            return source.CameraSetDevCodec(tDevCodec);
        }
        return -1;
    }

    long startTime = 0;
    boolean started = false;
    boolean ready = false;
    /**
     * Cleared by Stop together with the source it came from.
     */
    TDevCodec devCodec;
    /**
     * Filled by startPlay only when isQueryDevInfo is true; the stream switch methods depend on
     * it.
     */
    public TDevNodeInfor tDevNodeInfor;
    /**
     * Receives the data collected by getCustomData; without it the data is gathered and then
     * dropped.
     */
    CustomIntface customCallback;

    /*******************************************************************************
     * 函 数 名: public int GetPlayFrameRate()
     * 功能描述: 返回当前视频的桢数
     * 例如：
     * 输入参数: 返回当前视频的桢数
     * 返 回 值: 成功
     */
    public int GetPlayFrameRate() {
        if (decodeDisplay != null) {
            // Reads the rate measured by the decoder, unlike GetFrameRate, which returns the
            // FrameRate field.
            return decodeDisplay.GetPlayFrameRate();
        }
        return 0;
    }

    public String GetConnectedType() {
        // Asks the source only while the cache is empty, so the first non-empty answer is kept
        // until startPlay or Stop clears it.
        if (source != null && TextUtils.isEmpty(connectedType)) {
            connectedType = source.GetConnectedType();
        }
        return connectedType;
    }

    /***********************************
     * 函 数 名: public int GetPlayFrameWidht()
     * 功能描述: 获取播放桢的宽度
     * 例如：
     * 输入参数:
     * 返 回 值: 宽度
     */
    public int GetPlayFrameWidht() {
        if (decodeDisplay != null) {
            // Frame width and height come from the decoder and are 0 when no decoder exists.
            return decodeDisplay.GetFrameWidth();
        }
        return 0;
    }

    /***********************************
     * 函 数 名: public int GetPlayFrameHeight()
     * 功能描述: 获取播放桢的高度
     * 例如：
     * 输入参数:
     * 返 回 值: 高度
     */
    public int GetPlayFrameHeight() {
        if (decodeDisplay != null) {
            return decodeDisplay.GetFrameHeight();
        }
        return 0;
    }

    /***********************************
     * 函 数 名: int GetFrameRate()
     * 功能描述: 获取帧率
     * 例如：
     * 输入参数:
     * 返 回 值: 帧率
     */
    public int GetFrameRate() {
        return FrameRate;
    }

    /***********************************
     * 函 数 名: public int GetFrameBitRate()
     * 功能描述: 码率
     * 例如：
     * 输入参数:
     * 返 回 值: 码率
     */
    public int GetFrameBitRate() {
        // Returns the kbit/s value from the last completed window in GetNextVideoFrame; it is 0
        // before the first window closes and after Stop.
        return FrameBitRate;
    }

    /***********************************
     * 函 数 名: public String GetFileAllTime()
     * 功能描述: 当前文件的总时长
     * 例如：
     * 输入参数:
     * 返 回 值: 格式化的时长
     */
    public String GetFileAllTime() {
        // Starts from 0, so the formatted result is the formatted form of 0 when no source exists.
        AllFileTime = 0;
        if (source != null) {
            AllFileTime = source.GetFileAllTime();
        }
        return Utility.FormateTime(AllFileTime);
    }

    /***********************************
     * 函 数 名: public int GetFileAllTime_Int()
     * 功能描述: 获取视频文件的总时长
     * 例如：
     * 输入参数:
     * 返 回 值: 总时长
     */
    public int GetFileAllTime_Int() {
        // Unlike GetFileAllTime, this keeps the last cached value when no source exists.
        if (source != null) {
            AllFileTime = source.GetFileAllTime();
        }
        return AllFileTime;
    }


    /***********************************
     * 函 数 名: public int GetPlayFile_CurPlayPos()
     * 功能描述: 获取当前文件的播放位置
     * 例如：
     * 输入参数:
     * 返 回 值: 播放位置
     */
    public int GetPlayFile_CurPlayPos() {
        // Returns 0 with no source, otherwise the source's position in its time-range playback.
        if (source == null)
            return 0;

        return source.GetPlayTimeFile_CurPlayPos();

    }



    /**
     * Passes on the source state, except that state 1 before any video data is reported as 5; e.g.
     * state 1 with isHaveVideodata false gives 5, and with data it gives 1.
     */
    public synchronized int GetPlayerState() {

        if (source != null) {
            if (source.GetSourceState() == 1 && isHaveVideodata == false) {
                return 5;
            } else {
                return source.GetSourceState();
            }
        } else {
            // With no source, 0 means Stop has not yet torn down a source and 2 means it has.
            if (firststate)
                return 0;
            else
                return 2;
        }
    }

    /**
     * The checks run in a fixed order, so stop and pause flags win over the source: stopping gives
     * 7, stopped 4, paused 6, then the source's own state.
     */
    public synchronized int PlayCoreGetCameraPlayerState() {
        if (isStoping)
            return 7;
        if (isStop)
            return 4;
        if (this.IsPausing)
            return 6;

        if (source != null) {
            int state = source.GetCameraPlayState();
            // A camera state of 2 before any video data is reported as 10 instead.
            if (state == 2 && isHaveVideodata == false) {
                return 10;
            }
            // The two source codes -201 and -222 are folded into 0, the same value returned when
            // no source exists.
            return ((state == -201 || state == -222) ? 0
                    : state);
        } else {
            return 0;
        }
    }

    /**
     * Returns the source's seek result, or false with no source. Only when ServerType is 100 is
     * the decoder clock also moved, to the seek value times 1000, e.g. 30 becomes 30000.
     */
    public boolean SeekFilePos(int tmpSeekTime, int tmpSeekTpye) {
        if (source != null) {
            boolean tmpResult = source.SeekFilePos(tmpSeekTime, tmpSeekTpye);

            if (decodeDisplay != null) {
                if (ServerType == 100) {
                    decodeDisplay.SetCurrentPlayTime(tmpSeekTime * 1000);
                }
            }

            return tmpResult;
        }
        return false;

    }

    public int CameraPlayControl(int command, int type) {
        if (source != null) {
            // Returns -1 when no source exists.
            return source.Camera_PlayControl(command, type);
        }
        return -1;
    }

    public void SetSeekTime(int TempSeekTime) {
        SeekTime = TempSeekTime;
    }

    public int GetSeekTime() {
        return SeekTime;
    }

    public void SetPlayModel(int tmpPlayModel) {
        // Only stored here and returned by GetPlayModel.
        playModel = tmpPlayModel;
    }

    public void SetDisplayMode(int tmpDisplayModel) {
        DisplayMode = tmpDisplayModel;
    }

    public int GetPlayModel() {
        return playModel;
    }

    /***********************************
     * 函 数 名: public void SetPPtMode(boolean isdoubleppt)
     * 功能描述: 设置是否双向对讲
     * 例如：
     * 输入参数: 是否双向对讲
     * 返 回 值: 成功
     */
    public void SetPPtMode(boolean isdoubleppt) {
        // Only stored; no talk call in this class reads it.
        DoublePPT = isdoubleppt;
    }

    /***********************************
     * 函 数 名:  public void SetOpenLog(boolean tmpOpenLog)
     * 功能描述: 是否打开日志
     * 例如：
     * 输入参数: 是否打开日志
     * 返 回 值: 成功
     */
    public void SetOpenLog(boolean tmpOpenLog) {
        // Also switches the native decoder's FFmpeg log on or off by passing 1 or 0 to
        // LysH264Decode.
        openLog = tmpOpenLog;
        LysH264Decode.openFFmpegLog(openLog ? 1 : 0);

    }

    public boolean GetOpenLog() {
        return openLog;
    }

    /***********************************
     * 函 数 名:  public void SetFMT_RGB(int tmpFMT_RGB)
     * 功能描述: 设置RGB格式
     * 例如：
     * 输入参数: int tmpFMT_RGB RGB格式
     * 返 回 值: 成功
     */
    public void SetFMT_RGB(int tmpFMT_RGB) {
        // Takes one of the FMT_ values; there is no range check.
        FMT_RGB = tmpFMT_RGB;
    }

    /***********************************
     * 函 数 名:  public int SendPPTAudio(ByteBuffer pInBuffer, int length, int isEncode)
     * 功能描述:
     * 例如：
     * 输入参数: ByteBuffer pInBuffer, int length, int isEncode
     * 返 回 值: 成功
     */
    public int SendPPTAudio(ByteBuffer pInBuffer, int length, int isEncode) {
        // A result of zero or below is passed back unchanged, while any positive result collapses
        // to 1, e.g. 320 becomes 1; with no source the result is -1.
        if (source != null)
        {
            int errno = source.SendPPTAudio(pInBuffer, length, isEncode);
            if (errno <= 0)
                return errno;
            return 1;
        }
        return -1;
    }

    public boolean GetIsPPT() {
        return IsPPTaudio;
    }

    public boolean GetIsVoicePause() {
        return voicePause;
    }

    /**
     * Asks the source to stop media type 1 with order 0 and marks audio paused; the flag is set
     * even when there is no source and the call returns -22.
     */
    public void CloseAudio() {
        PlayCtrlMediaStream(0, 1);
        voicePause = true;
    }

    /**
     * Order 1 on media type 1 turns audio back on, and the pause flag is cleared in any case.
     */
    public void OpenAudio() {
        PlayCtrlMediaStream(1, 1);
        voicePause = false;
    }

    /***********************************
     * 函 数 名:  public int StartPPTAudio()
     * 功能描述: 开始对讲
     * 例如：
     * 输入参数:
     * 返 回 值: 成功
     */
    public int StartPPTAudio() {
        // Channel -1 is passed through to the source's talk call.
        return StartPPTAudio(-1);
    }

    /***********************************
     * 函 数 名:  public int StartPPTAudio(int iChNo)
     * 功能描述:
     * 例如：
     * 输入参数: int iChNo
     * 返 回 值: 成功
     */
    public int StartPPTAudio(int iChNo) {
        // The flag is raised before the talk connection exists and is only dropped by the worker
        // thread when the source rejects the start.
        IsPPTaudio = true;
        LogOut.d("StartPPTAudio",
                "StartPPTAudio .........00000000000000\n");
        if (source != null) {
            new Thread() {

                public void run() {
                    int ppttype = NPC_D_MON_CODEC_ID_AUDIO_PCMA;
                    // Maps audiotype to a codec id, e.g. 3 gives ADPCM; unknown values keep the
                    // PCMA default set above.
                    if (audiotype == 2) {
                        ppttype = NPC_D_MON_CODEC_ID_AUDIO_PCMA;
                    } else if (audiotype == 3) {
                        ppttype = NPC_D_MON_CODEC_ID_AUDIO_ADPCM;
                    } else if (audiotype == 4) {
                        ppttype = NPC_D_MON_CODEC_ID_AUDIO_ADPCM_DJ;
                    }
                    long starttime = System.currentTimeMillis();
                    LogOut.d("StartPPTAudio",
                            "StartPPTAudio ....1111111111....." + ppttype);
                    // Starting talk may block, so it runs on this thread and the time it took is
                    // logged.
                    int startPPtRet = source.StartPPtTalk(ppttype, iChNo);
                    LogOut.d("StartPPTAudio", "StartPPTAudio  startPPtRet="
                            + startPPtRet + ",coast time="
                            + (System.currentTimeMillis() - starttime));
                    // Microphone recording through the decoder starts only after the source
                    // accepts the talk session, and only when a decoder exists.
                    if (startPPtRet <= 0) {
                        IsPPTaudio = false;
                    } else {
                        if (decodeDisplay != null)
                            decodeDisplay.StartRecordAudio();
                    }
                }
            }.start();

            LogOut.d("StartPPTAudio",
                    "StartPPTAudio sucess.........\n");
            // 1 only means the start thread was launched; a rejected start shows up later as
            // GetIsPPT returning false.
            return 1;
        } else {
            LogOut.d("StartPPTAudio",
                    "StartPPTAudio .........fail 3333\n");
            return -1;
        }
    }

    /***********************************
     * 函 数 名:  public void StopPPTAudio()
     * 功能描述: 停止对讲
     * 例如：
     * 输入参数:
     * 返 回 值: 成功
     */
    public void StopPPTAudio() {
        // Stops the source side first, then clears the flag and stops microphone recording through
        // the decoder, each step skipped when its object is missing.
        if (source != null) {
            source.StopPPtTalk();
        }
        IsPPTaudio = false;
        if (decodeDisplay != null) {
            decodeDisplay.StopRecordAudio();
        }
    }

    /***********************************
     * 函 数 名:  public int PlayCtrlMediaStream(int iCtrlOrder, int iMediaType)
     * 功能描述: 音频 视频的状态的设置
     * 例如：
     * 输入参数: 音频 视频的状态的设置
     * 返 回 值: 成功
     */
    public int PlayCtrlMediaStream(int iCtrlOrder, int iMediaType) {
        if (source != null)
            return source.CtrlMediaStream(iCtrlOrder, iMediaType);
        // -22 is the result when no source exists.
        return -22;

    }

    /***********************************
     * 函 数 名:  public int PlayerCore_CameraRecFileStartDown(String sFileName,TDateTime tPlayBeginTime, TDateTime tPlayEndTime)
     * 功能描述: 开始下载录像文件
     * 例如：
     * 输入参数: String sFileName, TDateTime tPlayBeginTime, TDateTime tPlayEndTime
     * 返 回 值: 成功
     */
    public int PlayerCore_CameraRecFileStartDown(String sFileName,
                                                 TDateTime tPlayBeginTime, TDateTime tPlayEndTime) {

        // For CCHSERVER any playback is stopped and a fresh source is created, because downloading
        // uses the shared source field.
        if (ServerType == CCHSERVER) {
            Stop();
            source = new NewLiveSource();
            source.InitParam(DeviceNo, mediaStreamType, PlayGlCore.this);
        }

        // 333 is returned when no source is available, which can only happen for other server
        // types.
        if (source == null)
            return 333;
        // Only one download is tracked at a time, so a running one is cancelled before the new one
        // starts.
        if (iDownloadId != 0) {
            source.Down_CameraRecFileStopDown(iDownloadId);
            iDownloadId = 0;
        }
        iDownloadId = source.Down_CameraRecFileStartDown(sFileName,
                tPlayBeginTime, tPlayEndTime);
        // The return value is the reverse of the id: an id of 0 gives 1, and any other id, e.g. 7,
        // gives 0.
        if (iDownloadId == 0)
            return 1;
        else
            return 0;
    }

    /**
     * Does nothing without a source or an active id; after stopping it also nulls the source, so
     * later delegate calls return their no-source values.
     */
    public void PlayerCore_CameraRecFileStopDown() {
        if (source == null)
            return;
        if (iDownloadId == 0)
            return;

        source.Down_CameraRecFileStopDown(iDownloadId);
        iDownloadId = 0;
        source = null;

    }

    /**
     * -333 means no source and -1 means no active download; otherwise the source's state for the
     * current id is returned.
     */
    public int PlayerCore_CameraRecFileQueryState() {
        if (source == null)
            return -333;
        if (iDownloadId == 0)
            return -1;
        return source.Down_CameraRecFileQueryState(iDownloadId);
    }


    /**
     * Uses the same sentinels as the state query: -333 for no source and -1 for no active
     * download.
     */
    public int PlayerCore_CameraRecFileGetPercent() {
        if (source == null)
            return -333;
        if (iDownloadId == 0)
            return -1;
        return source.Down_CameraRecFileGetPercent(iDownloadId);
    }

    /**
     * Returns null when there is no source or no active download; otherwise the source's next
     * downloaded frame within the given timeout, with details written into the caller's
     * TMediaFrameInfo.
     */
    public byte[] PlayerCore_CameraRecFileGetFrame(int iTimeout,
                                                   TMediaFrameInfo tFrameInfo) {
        if (source == null)
            return null;
        if (iDownloadId == 0)
            return null;
        return source.Down_CameraRecFileGetFrame(iDownloadId, iTimeout,
                tFrameInfo);
    }

    /**
     * Copies field by field: the e-prefixed TVideoFile fields become the end time, the s-prefixed
     * ones the begin time, and name, size, type and the two params go across directly.
     */
    public TRecFileInfo CopyVideoFile_2_RecFileInfo(TVideoFile v1) {
        TRecFileInfo tTarget = new TRecFileInfo();
        tTarget.iEndDay = v1.eday;
        tTarget.iEndHour = v1.ehour;
        tTarget.iEndMonth = v1.emonth;
        tTarget.iEndMinute = v1.eminute;
        tTarget.iEndSecond = v1.esecond;
        tTarget.iEndYear = v1.eyear;
        tTarget.sFileName = v1.FileName;
        tTarget.iFileSize = v1.nFileSize;
        tTarget.iFileType = v1.nFileType;
        tTarget.iParam1 = v1.nParam1;
        tTarget.iParam2 = v1.nParam2;

        tTarget.iBeginDay = v1.sday;
        tTarget.iBeginHour = v1.shour;
        tTarget.iBeginMinute = v1.sminute;
        tTarget.iBeginMonth = v1.smonth;
        tTarget.iBeginSecond = v1.ssecond;
        tTarget.iBeginYear = v1.syear;

        return tTarget;
    }

    /***********************************
     * 函 数 名:
     * 功能描述: 打开串口
     * 例如：
     * 输入参数: int in_iComType, int in_iPortNo, int in_iBaudRate,int in_iDataBit, int in_iStopBit, int in_iCheckBit
     * 返 回 值: 成功
     */
    public int CameraPlayerCore_ComOpen(int in_iComType, int in_iPortNo,
                                        int in_iBaudRate, int in_iDataBit, int in_iStopBit,
                                        int in_iCheckBit) {
        // Each serial-port method returns 150 when no source exists, and otherwise the source's
        // result.
        if (source == null)
            return 150;
        return source.CameraSrc_ComOpen(in_iComType, in_iPortNo, in_iBaudRate,
                in_iDataBit, in_iStopBit, in_iCheckBit);
    }

    public int CameraPlayerCore_ComClose(int in_iComType, int in_iPortNo) {
        if (source == null)
            return 150;
        return source.CameraSrc_ComClose(in_iComType, in_iPortNo);
    }

    public int CameraPlayerCore_ComSendData(int in_iComType, int in_iPortNo,
                                            byte[] in_jbComDataBuf, int in_iComDataLen) {
        if (source == null)
            return 150;
        return source.CameraSrc_ComSendData(in_iComType, in_iPortNo,
                in_jbComDataBuf, in_iComDataLen);
    }

    /*******************************************************************************
     * 函 数 名: ControlMp4PlaySpeed(int Speed)
     * 功能描述: 控制播放速度
     * 例如：
     * 输入参数: int Speed
     * 返 回 值: 成功
     */
    public int ControlMp4PlaySpeed(int Speed) {
        // Returns 0 when no source exists.
        if (source != null)
            return source.ControlMp4PlaySpeed(Speed);
        return 0;
    }

    /**
     * Works straight on a file through a new Mp4StreamParser and does not depend on the current
     * source or playback state.
     */
    public TMp4FileInfo GetMp4FileInfo(String Mp4FileName) {
        Mp4StreamParser tParser = new Mp4StreamParser();
        TMp4FileInfo tFileInfo = null;
        if (tParser != null) {
            Log.e("GetMp4FileInfo", "GetMp4FileInfo is " + Mp4FileName);
            tFileInfo = tParser.GetMp4FileInfo(Mp4FileName);
            tParser = null;
        }
        return tFileInfo;
    }

    /*******************************************************************************
     * 函 数 名: public long CameraGetAlarmMotion(String DeviceNo,TAlarmMotionDetect joCfgObj)
     * 功能描述: 获取移动侦测报警配置
     * 例如：
     * 输入参数: String DeviceNo,TAlarmMotionDetect joCfgObj
     * 返 回 值: 成功
     */
    public long CameraGetAlarmMotion(String DeviceNo,
                                     TAlarmMotionDetect joCfgObj) {
        // Each of these configuration calls builds a new NewLiveSource for the given device,
        // stores it in the shared source field, and runs the query on the caller's thread.
        source = new NewLiveSource();
        source.InitParam(DeviceNo, mediaStreamType, PlayGlCore.this);
        return source.CameraGetAlarmMotion(joCfgObj);
    }

    public long CameraSetAlarmProbe(String DeviceNo, TAlarmProbe joCfgObj) {
        source = new NewLiveSource();
        source.InitParam(DeviceNo, mediaStreamType, PlayGlCore.this);
        return source.CameraSetAlarmProbe(joCfgObj);
    }

    public long CameraGetAlarmProbe(String DeviceNo, TAlarmProbe joCfgObj) {
        source = new NewLiveSource();
        source.InitParam(DeviceNo, mediaStreamType, PlayGlCore.this);
        return source.CameraGetAlarmProbe(joCfgObj);
    }

    public long CameraSetAlarmMotion(String DeviceNo,
                                     TAlarmMotionDetect joCfgObj) {
        source = new NewLiveSource();
        source.InitParam(DeviceNo, mediaStreamType, PlayGlCore.this);
        return source.CameraSetAlarmMotion(joCfgObj);
    }

    public long CameraGetCameraParam(String DeviceNo, TCameraParam joCfgObj) {
        source = new NewLiveSource();
        source.InitParam(DeviceNo, mediaStreamType, PlayGlCore.this);
        return source.CameraGetCameraParam(joCfgObj);
    }

    public long CameraSetCameraParam(String DeviceNo, TCameraParam joCfgObj) {
        source = new NewLiveSource();
        source.InitParam(DeviceNo, mediaStreamType, PlayGlCore.this);
        return source.CameraSetCameraParam(joCfgObj);
    }

    /**
     * Builds a new address-based source in the shared field and returns the channel count it
     * reports.
     */
    public int CameraGetDevChNum(int iVendorId, String sDevAddr, int iDevPort,
                                 String sDevUserName, String sDevPwd, int iChNo, int iStreamNo) {

        source = new NewLiveSource();
        source.InitParam(iVendorId, sDevAddr, iDevPort, sDevUserName, sDevPwd,
                iChNo, iStreamNo, mediaStreamType, PlayGlCore.this);

        return source.CameraGetDevChNum();

    }

    /*******************************************************************************
     * 函 数 名: public synchronized boolean PlayTimeFile(TDateTime tPlayBeginTime, TDateTime tPlayEndTime, int iPlayType)
     * 功能描述: 录像回放的按时间段播放  没有输入视频文件的名称和相关的信息 只有时间段
     * 例如：
     * 输入参数: TDateTime tPlayBeginTime, TDateTime tPlayEndTime, int iPlayType
     * 返 回 值: 成功
     */
    public synchronized boolean PlayTimeFile(final TDateTime tPlayBeginTime,
                                             final TDateTime tPlayEndTime, final int iPlayType) {
        // Time-range playback of DeviceNo without a file. isStop is not cleared here; the handler
        // clears it once the source has connected.
        try {
            if (isPlaying) {
                return true;
            }
            isPlaying = true;
            if (GetPlayerState() == 1) {
                Stop();
            }
            ThreadisTrue = true;
            if (decodeDisplay == null) {
                decodeDisplay = new DecodeGlDisplay(frameListener);
            }
            decodeDisplay.SetParam(PlayGlCore.this, glSurfaceView);

            // Only CCHSERVER is supported; any other type logs an error and returns false.
            if (ServerType == CCHSERVER) {
                source = new NewLiveSource();
                source.InitParam(DeviceNo, mediaStreamType, PlayGlCore.this);
            } else {
                Log.e("PlayerCore", "PlayTimeFile ServerType error.");
                return false;
            }

            new Thread(new Runnable() {
                @Override
                public synchronized void run() {
                    // The range and play type are forwarded on the worker thread; success posts to
                    // the handler and failure clears isPlaying.
                    if (source.PlayTimeFile(tPlayBeginTime, tPlayEndTime,
                            iPlayType)) {
                        if (handler != null) {
                            handler.sendMessage(handler.obtainMessage());
                        }
                    } else {
                        isPlaying = false;
                    }
                }
            }).start();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            isPlaying = false;
            return false;
        }

    }

    /*******************************************************************************
     * 函 数 名: public synchronized boolean PlayTimeFile(int iVendorId,
     String sDevAddr, int iDevPort, String sDevUserName,
     String sDevPwd, int iChNo,
     TDateTime tPlayBeginTime, TDateTime tPlayEndTime,
     int iPlayType)
     * 功能描述: 录像回放的按时间段播放  按设备地址 有起始时间和结束时间
     * 例如：
     * 输入参数: int iVendorId,
     String sDevAddr, int iDevPort, String sDevUserName,
     String sDevPwd, int iChNo,
     TDateTime tPlayBeginTime, TDateTime tPlayEndTime,
     int iPlayType
     * 返 回 值: 成功
     */
    public synchronized boolean PlayTimeFile(int iVendorId, String sDevAddr,
                                             int iDevPort, String sDevUserName, String sDevPwd, int iChNo,
                                             final TDateTime tPlayBeginTime, final TDateTime tPlayEndTime,
                                             final int iPlayType) {
        // Time-range playback from a device reached by address; the source is built with stream
        // number -1.
        try {
            if (isPlaying) {
                return true;
            }
            isPlaying = true;
            if (GetPlayerState() == 1) {
                Stop();
            }

            ThreadisTrue = true;

            if (decodeDisplay == null) {
                decodeDisplay = new DecodeGlDisplay(frameListener);
            }
            decodeDisplay.SetParam(PlayGlCore.this, glSurfaceView);

            if (ServerType == CCHSERVER) {
                source = new NewLiveSource();
                source.InitParam(iVendorId, sDevAddr, iDevPort, sDevUserName,
                        sDevPwd, iChNo, -1, mediaStreamType, PlayGlCore.this);
            } else {
                Log.e("PlayerCore", "PlayTimeFile ServerType error.");
                return false;
            }

            new Thread(new Runnable() {
                @Override
                public synchronized void run() {
                    // Same outcome handling as the DeviceNo variant: handler message on success,
                    // isPlaying cleared on failure.
                    if (source.PlayTimeFile(tPlayBeginTime, tPlayEndTime,
                            iPlayType)) {
                        if (handler != null) {
                            handler.sendMessage(handler.obtainMessage());
                        }
                    } else {
                        isPlaying = false;
                    }
                }
            }).start();

            return false;
        } catch (Exception e) {
            e.printStackTrace();
            isPlaying = false;
            return false;
        }

    }

    /*******************************************************************************
     * 函 数 名:   public int CameraSwitchChannel(int iSwitchChNo, int iSwitchStreamNo)
     * 功能描述: 切换通道
     * 例如：
     * 输入参数: int iSwitchChNo, int iSwitchStreamNo
     * 返 回 值: 成功
     */
    public int CameraSwitchChannel(int iSwitchChNo, int iSwitchStreamNo) {
        // Switching is only tried when the camera state is 2, and -1 is returned otherwise; the
        // source's result is passed through unchanged.
        if (source != null
                && PlayCoreGetCameraPlayerState() == 2) {

            Log.d("CameraSwitchChannel", iSwitchChNo + "->" + "CameraSwitchChannel:" + iSwitchStreamNo);
            return source.CameraSwitchChannel(iSwitchChNo, iSwitchStreamNo);
        } else {
            return -1;
        }

    }

    public int getStreamType() {
        // Reads the stream type stored in tDevNodeInfor, which startPlay fills only when
        // isQueryDevInfo is set.
        if (source != null && tDevNodeInfor != null) {
            return tDevNodeInfor.streamtype;
        } else {
            return -1;
        }
    }

    //切换当前通道的码流
    public int CameraSwitchChannel(int iSwitchStreamNo) {
        // Switches the stream of the channel recorded in tDevNodeInfor, and returns -1 when there
        // is no source or no channel info.
        if (source != null && tDevNodeInfor != null) {
            // The inner call signals success with 0, which this method turns into 1 after saving
            // the new stream type, e.g. switching to stream 1 updates both
            // tDevNodeInfor.streamtype and mediaStreamType.
            if (CameraSwitchChannel(tDevNodeInfor.iChNo, iSwitchStreamNo) == 0) {
                tDevNodeInfor.streamtype = iSwitchStreamNo;
                mediaStreamType = tDevNodeInfor.streamtype;
                return 1;
            }
            return -1;
        } else {
            return -1;
        }
    }

    public TDevNodeInfor CameraQueryChInfo() {
        if (source != null) {
            // Returns null when no source exists; startPlay stores the result in tDevNodeInfor.
            return source.CameraQueryChInfo();
        }
        return null;
    }


    public long CameraGetCameraParamEx(int iChNo, String DeviceNo, TCameraParam joCfgObj) {
        // The Ex variants also replace the shared source, and pass the channel number to the query
        // itself.
        source = new NewLiveSource();
        source.InitParam(DeviceNo, mediaStreamType, PlayGlCore.this);

        return source.CameraGetCameraParamEx(iChNo, joCfgObj);
    }

    public long CameraGetAlarmProbeEx(int iChNo, String DeviceNo, TAlarmProbe joCfgObj) {
        source = new NewLiveSource();
        source.InitParam(DeviceNo, mediaStreamType, PlayGlCore.this);

        return source.CameraGetAlarmProbeEx(iChNo, joCfgObj);
    }

    public long CameraGetAlarmMotionEx(int iChNo, String DeviceNo, TAlarmMotionDetect joCfgObj) {
        source = new NewLiveSource();
        source.InitParam(DeviceNo, mediaStreamType, PlayGlCore.this);

        return source.CameraGetAlarmMotionEx(iChNo, joCfgObj);
    }

    public long CameraSetAlarmMotion(String umid, String sDevUserName,
                                     String sDevPwd, int iChNo, TAlarmMotionDetect joCfgObj) {
        // Device-id variants build the source with the vendor from getVendorId and stream number
        // 1.
        source = new NewLiveSource();
        source.InitParam(getVendorId(umid), umid, sDevUserName, sDevPwd, iChNo, 1, mediaStreamType, PlayGlCore.this);

        return source.CameraSetAlarmMotionEx(joCfgObj);
    }

    public long CameraGetAlarmMotionEx(String umid, String sDevUserName,
                                       String sDevPwd, int iChNo, TAlarmMotionDetect joCfgObj) {
        source = new NewLiveSource();
        source.InitParam(getVendorId(umid), umid, sDevUserName, sDevPwd, iChNo, 1, mediaStreamType, PlayGlCore.this);

        return source.UMID_CameraGetAlarmMotionEx(iChNo, joCfgObj);
    }

    public long CameraGetAlarmProbeEx(String umid, String sDevUserName,
                                      String sDevPwd, int iChNo, TAlarmProbe joCfgObj) {
        source = new NewLiveSource();
        source.InitParam(getVendorId(umid), umid, sDevUserName, sDevPwd, iChNo, 1, mediaStreamType, PlayGlCore.this);

        return source.UMID_CameraGetAlarmProbeEx(iChNo, joCfgObj);
    }

    public long CameraSetAlarmProbeEx(String umid, String sDevUserName,
                                      String sDevPwd, int iChNo, TAlarmProbe joCfgObj) {
        source = new NewLiveSource();
        source.InitParam(getVendorId(umid), umid, sDevUserName, sDevPwd, iChNo, 1, mediaStreamType, PlayGlCore.this);

        return source.UMID_CameraSetAlarmProbeEx(iChNo, joCfgObj);
    }

    int getVendorId(String umid) {
        // Any 16-character id maps to the HZXM vendor. Otherwise the first two characters are
        // checked for "xm" in any case mix, e.g. "xM1234" gives HZXM and "ab1234" gives UMSP. A
        // null id, or a non-16-character id shorter than two characters, throws.
        if (umid.length() == 16) {
            return Constants.NPC_D_MON_VENDOR_ID_HZXM;
        } else {
            String ff = umid.substring(0, 2);
            if (ff.contains("xm") || ff.contains("XM") || ff.contains("Xm") || ff.contains("xM")) {
                return Constants.NPC_D_MON_VENDOR_ID_HZXM;
            } else {
                return Constants.NPC_D_MON_VENDOR_ID_UMSP;
            }
        }
    }



    public TAlarmFrame CameraGetAlarmInfo() {
        if (source != null) {
            // Returns null when no source exists.
            return source.CameraGetAlarmInfo();
        }
        return null;
    }

    public int CameraStartGetAlarmInfo() {
        if (source != null) {
            // Returns -1 when no source exists; the live PlayAddress thread calls this when
            // isStartAlarm is set.
            return source.CameraStartGetAlarmInfo();
        }
        return -1;
    }

    public int CameraStopGetAlarmInfo() {
        if (source != null) {
            // Returns -1 when no source exists; Stop reaches the source's method directly instead.
            return source.CameraStopGetAlarmInfo();
        }
        return -1;
    }


    public int QueryChannleList(String sDevUserId) {
        if (source != null) {
            // Starts a channel query on the source; the results are then read one at a time with
            // GetNextChannel until it returns null.
            return source.QueryChannleList(sDevUserId);
        }
        return -1;
    }


    public TDevChannelInfo GetNextChannel() {
        return source != null ? source.GetNextChannel() : null;
    }

    public int QueryRecordTypeList(String sDevUserId) {
        if (source != null) {
            // Starts a record-type query whose results GetNextRecordType returns one at a time
            // until null.
            return source.QueryRecordTypeList(sDevUserId);
        }
        return -1;
    }


    public TDevRecordType GetNextRecordType() {
        if (source != null) {
            return source.GetNextRecordType();
        } else {
            return null;
        }
    }


    public int CameraCallCustomFuncQueryDevAlarmType(String sDevUserId) {
        if (source != null) {
            // Starts an alarm-type query whose results Camera_GetNextAlarmType returns one at a
            // time until null.
            return source.CameraCallCustomFuncQueryDevAlarmType(sDevUserId);
        } else {
            return -1;
        }
    }


    public TDevAlarmEvent Camera_GetNextAlarmType() {
        if (source != null) {
            return source.Camera_GetNextAlarmType();
        } else {
            return null;
        }
    }


    public void setCustomCallback(CustomIntface customCallback) {
        this.customCallback = customCallback;
    }

    /**
     * Runs three query-and-read phases in order (channels, record types, alarm types) and gives up
     * silently at the first query that does not return 0. The callback runs only when all three
     * succeed.
     */
    private void getCustomData(final String umid, final String devUserId) {
        final List<TDevChannelInfo> tDevChannelInfos = new ArrayList<TDevChannelInfo>();
        final List<TDevRecordType> tDevRecordTypes = new ArrayList<TDevRecordType>();
        final List<TDevAlarmEvent> tAlarmEvents = new ArrayList<TDevAlarmEvent>();

        int res = QueryChannleList(devUserId);
        if (res != 0) {
            Log.d("getCustomData", "getCustomData:获取通道信息失败");
            return;
        }
        TDevChannelInfo tDevChannelInfo;
        // Reads entries until the source returns null and stores a copy of each one, so the list
        // does not hold the objects the source returned.
        do {
            tDevChannelInfo = GetNextChannel();
            if (tDevChannelInfo != null) {
                tDevChannelInfos.add(TDevChannelInfo.copy(tDevChannelInfo));
                Log.d("getCustomData", "GetNextChannel:获取通道信息:" + tDevChannelInfo.sDevName);
            }
        } while (tDevChannelInfo != null);

        res = QueryRecordTypeList(devUserId);
        if (res != 0) {
            Log.d("getCustomData", "getCustomData:获取录像类型失败");
            return;
        }

        TDevRecordType tDevRecordType;
        do {
            tDevRecordType = GetNextRecordType();
            if (tDevRecordType != null) {
                tDevRecordTypes.add(TDevRecordType.copy(tDevRecordType));
                Log.d("getCustomData", "GetNextRecordType:获取录像类型" + tDevRecordType.name);
            }
        } while (tDevRecordType != null);


        res = CameraCallCustomFuncQueryDevAlarmType(devUserId);
        if (res != 0) {
            Log.d("getCustomData", "getCustomData:获取报警类型失败");
            return;
        }

        TDevAlarmEvent tDevAlarmEvent;
        do {
            tDevAlarmEvent = Camera_GetNextAlarmType();
            if (tDevAlarmEvent != null) {
                tAlarmEvents.add(TDevAlarmEvent.copy(tDevAlarmEvent));
                Log.d("getCustomData", "Camera_GetNextAlarmType:获取报警类型" + tDevAlarmEvent.alarmName);
            }
        } while (tDevAlarmEvent != null);

        // The three lists go into one TCustomData, each possibly empty when its query returned no
        // entries.
        TCustomData cd = new TCustomData();
        cd.tDevChannelInfo = tDevChannelInfos;
        cd.tDevAlarmEvent = tAlarmEvents;
        cd.tDevRecordType = tDevRecordTypes;
        // The callback receives the first argument of this method together with the collected
        // data; without a callback the data is dropped.
        if (customCallback != null) {
            customCallback.CallBack(umid, cd);
        }

    }


    /*******************************************************************************
     * 函 数 名: public int KlGetPowerState()
     * 功能描述: 获取电源的状态
     * 例如：
     * 输入参数:
     * 返 回 值: 电源状态
     */
    public int KlGetPowerState() {
        // Every Kl method forwards to the current source and returns -1 when no source exists.
        return source != null ? source.KlGetPowerState() : -1;
    }

    /*******************************************************************************
     * 函 数 名: public int KlPowerOn()
     * 功能描述: 电源的开启
     * 例如：
     * 输入参数:
     * 返 回 值: 成功
     */

    public int KlPowerOn() {
        return source != null ? source.KlPowerOn() : -1;
    }

    /*******************************************************************************
     * 函 数 名: public int KlPowerOff()
     * 功能描述: 电源的断开
     * 例如：
     * 输入参数:
     * 返 回 值: 成功
     */
    public int KlPowerOff() {
        return source != null ? source.KlPowerOff() : -1;
    }

    /*******************************************************************************
     * 函 数 名: public int KlLedOn()
     * 功能描述: led灯的开启
     * 例如：
     * 输入参数:
     * 返 回 值: 成功
     */
    public int KlLedOn() {
        return source != null ? source.KlLedOn() : -1;
    }

    /*******************************************************************************
     * 函 数 名: public int KlLedOff()
     * 功能描述: led灯的关闭
     * 例如：
     * 输入参数:
     * 返 回 值: 成功
     */
    public int KlLedOff() {
        return source != null ? source.KlLedOff() : -1;
    }

    /*******************************************************************************
     * 函 数 名: public int KlGetBatteryState()
     * 功能描述: 获取电池状态
     * 例如：
     * 输入参数:
     * 返 回 值: 电池状态
     */
    public int KlGetBatteryState() {
        return source != null ? source.KlGetBatteryState() : -1;
    }

    /*******************************************************************************
     * 函 数 名: public int KlGetWorkState()
     * 功能描述: 获取工作状态
     * 例如：
     * 输入参数:
     * 返 回 值: 工作状态
     */
    public int KlGetWorkState() {
        return source != null ? source.KlGetWorkState() : -1;
    }

    /*******************************************************************************
     * 函 数 名: public int KlSetMonitorMode(int mode)
     * 功能描述: 设置监控模式
     * 例如：
     * 输入参数: 监控模式
     * 返 回 值: 成功
     */
    public int KlSetMonitorMode(int mode) {
        return source != null ? source.KlSetMonitorMode(mode) : -1;
    }

    /*******************************************************************************
     * 函 数 名: public int KlSetWorkState(int workMode)
     * 功能描述: 设置工作状态
     * 例如：
     * 输入参数: 工作模式
     * 返 回 值: 成功
     */

    public int KlSetWorkState(int workMode) {
        return source != null ? source.KlSetWorkState(workMode) : -1;
    }

    /*******************************************************************************
     * 函 数 名: public int KlSyncTime(TDateTime tDateTime)
     * 功能描述: 同步时间
     * 例如：
     * 输入参数: 时间
     * 返 回 值: 成功
     */
    public int KlSyncTime(TDateTime tDateTime) {
        return source != null ? source.KlSyncTime(tDateTime) : -1;
    }

    /*******************************************************************************
     * 函 数 名: public int KlControlDirection(int direct)
     * 功能描述: 控制方向
     * 例如：
     * 输入参数: 方向
     * 返 回 值: 成功
     */
    public int KlControlDirection(int direct) {
        return source != null ? source.KlControlDirection(direct) : -1;
    }

    /*******************************************************************************
     * 函 数 名: public int SetVideorecordtime(int tmpvideorecordtime,boolean tmpbcycle)
     * 功能描述: 设置录像时长和是否循环录像 bcycle
     * 例如：
     * 输入参数: int tmpvideorecordtime,boolean tmpbcycle
     * 返 回 值: 成功
     */
    public int SetVideorecordtime(int tmpvideorecordtime, boolean tmpbcycle) {
        // Stores the length and the cycle flag and always returns 1.
        Videorecordtime = tmpvideorecordtime;
        bcycle = tmpbcycle;
        return 1;
    }

    public OnFrameListenter getOnFrameListenter() {
        return frameListener;
    }

    /**
     * Also pushed into a decoder that already exists; decoders created later get it through their
     * constructor.
     */
    public void setOnFrameListenter(OnFrameListenter onFrameListenter) {
        this.frameListener = onFrameListenter;
        if (decodeDisplay != null) {
            decodeDisplay.onFrameListenter = onFrameListenter;
        }
    }

    /**
     * 设置预览时先显示的上次截图路径
     */
    public void setPreSnap(String snapPath) {
        // Read only by startPlay, which shows the image before live video when display mode is 0.
        this.preSnapPath = snapPath;
    }


    public void setProgress(int hour){

    }

    public boolean isHardwareDecode() {
        return hardwareDecode;
    }

    /**
     * The interface is stored only when enabling; disabling keeps any interface stored before.
     */
    public void setHardwareDecode(boolean hardwareDecode, HardDecodeTools.SupportHardDecodeInterface supportHardDecodeInterface) {
        this.hardwareDecode = hardwareDecode;
        if (hardwareDecode) {
            this.supportHardDecodeInterface = supportHardDecodeInterface;
        }

    }
}
