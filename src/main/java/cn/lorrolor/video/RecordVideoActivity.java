/*
 * Runs a capture screen that, depending on the isSupportRecord intent extra, either takes a photo
 * or records a short video through CameraManager into a TextureView, then shows the result and
 * sends it as a chat message. videoType drives the flow: setButtonState moves between 1 (preview),
 * 2 (recording), 3 (review or playback) and 4 (recording ended by the time limit), and the touch,
 * send and retake handlers check it before acting. recorderPath and photoPath record whether a
 * capture exists, and onResume and the surface listener use them to choose between reopening the
 * camera and replaying the recording. XNTimer instances drive the record and playback progress
 * bars and debounce repeated taps.
 */
package cn.lorrolor.video;

import android.Manifest;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorrolor.base.NBaseActivity;
import cn.lorrolor.chatuicore.NSDKMsgUtils;
import cn.lorrolor.http.NtThreadPools;
import cn.lorrolor.network.utils.NLogger.NLogger;
import cn.lorrolor.utils.base.GlobalUtil;
import cn.lorrolor.utils.base.GlobalUtilFactory;
import cn.lorrolor.utils.common.ObserverTools;
import cn.lorrolor.utils.entity.ObMsgBean;
import cn.lorrolor.utils.imageutil.BitmapUtil;
import cn.lorrolor.utils.permisions.PermissionUtils;
import cn.lorrolor.video.camera.CameraManager;
import cn.lorrolor.video.camera.CameraView;
import cn.lorrolor.video.camera.FileUtils;
import cn.lorrolor.video.camera.MediaPlayerManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lorrolor.nttools.ToastUtils;
import com.lorrolor.nttools.XNTimer;
import com.lorrolor.xnchatui.R;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Receives touches on the shoot button, the picture data of a still capture, and player completion
 * and preparation events, so a reviewed recording loops with its progress bar.
 */
public class RecordVideoActivity extends NBaseActivity implements
        View.OnTouchListener,
        Camera.PictureCallback,
        MediaPlayer.OnCompletionListener,
        OnMediaplayerPrepared {

    /**
     * Result code set on the activity just before it closes after a video is sent; photo sends do
     * not set it.
     */
    private final int RES_CODE = 111;
    private CameraManager cameraManager;
    private CameraView mCameraView;
    private TextureView mTextureView;

    //  shoot button, enables press to shoot, and let button to stop.
    private Button buttonShoot;
    //  play progress
    private ProgressBar progressVideo;
    /**
     * Drives the playback progress bar in startPlay and is cancelled in state 1 and in onDestroy;
     * send also uses it to gate video sends with a 5000 ms window.
     */
    private XNTimer xnTimer;



    /**
     * Shows whole seconds in the form 5'' during recording and playback; it is visible in state 2,
     * and in states 3 and 4 only in video mode.
     */
    private TextView textViewCountDown;


//    1、摄像机，2、录像机，3、播放器，4、完成
    private int videoType;

    public final int REQUEST_PHOTO = 1;
    public final int REQUEST_VIDEO = 2;
    private MediaPlayerManager playerManager;
    private MySensorHelper mySensorHelper;

    /**
     * Set on a background thread in onPictureTaken; non-null means a photo is pending, which keeps
     * onResume and the surface listener from reopening the camera and makes onDestroy add the
     * photo to the gallery.
     */
    private String photoPath;
    /**
     * True between onResume and onPause; endRecord switches to playback only while it is true.
     */
    private boolean isResume;
    /**
     * True only between a successful startMediaRecord and stopRecorder; onTouch reads it right
     * after startRecorder to learn whether recording actually began.
     */
    private boolean isRecording;
    private TextView tv_shoot;
    private TextView tv_changevideo;
    private View pb_time;
    private TextView tv_time_remind;
    private Button btn_re;
    private Button btn_send;
    private TextView btn_exit;

    /****录制相关****/
    private final int MIN_RECORD_TIME = 1500;
    private final int MAX_RECORD_TIME = 10000;
    /**
     * Each progress tick stands for 20 ms, so the 10000 ms limit is 500 ticks and the 1500 ms
     * minimum is reached at tick 75.
     */
    private final int PLUSH_PROGRESS = 20;
    /**
     * Drives the recording progress bar and countdown; stopRecorder cancels it.
     */
    private XNTimer xnLoadingTimer;
    // 保存的视频文件
    private File recordFile;
    // 视频播放地址
    private String recorderPath;

    /**
     * Set false when a photo is taken and true once the background save finishes; photo sending
     * waits for it.
     */
    private boolean saveFinish;
    /**
     * One debounce timer shared by camera switching, recording start and photo sending.
     */
    private XNTimer clickTimer;
    /**
     * Read from the isSupportRecord intent extra in initView; false selects photo mode, true (the
     * default) video mode.
     */
    private boolean isSupportRecord = true;

    public RecordVideoActivity() {
    }

    @Override
    protected int initLayout() {
        return R.layout.nt_activity_record_video_2;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initOri();
        // initView must run before initDatas, because initDatas reads isSupportRecord and hooks
        // into mCameraView and mTextureView, which initView sets.
        initView();
        initDatas();
        check();
    }

    private void initOri() {
        mySensorHelper = new MySensorHelper(this);
    }


    private void checkPermission() {
        int permission = PermissionUtils.checkPermissions(RecordVideoActivity.this, 2,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        if (isSupportRecord) {
            if (!PermissionUtils.cameraIsCanUse()
                    || permission != 50003
                    || PermissionUtils.checkAudioPermission(context)) {
                ToastUtils.getInstance().showToast(getApplicationContext(),
                        this.getApplicationContext().getResources()
                                .getString(R.string.xn_toast_videoauthority));
            }
        } else {
            //只检查拍照权限
            if (!PermissionUtils.cameraIsCanUse()) {
                ToastUtils.getInstance().showToast(getApplicationContext(),
                        this.getApplicationContext().getResources()
                                .getString(R.string.xn_toast_storecamauthority));
            }
        }
    }

    private void initView() {
        // Only video mode locks portrait; in photo mode the orientation quadrant from
        // MySensorHelper is passed along when the photo is saved.
        isSupportRecord = getIntent().getBooleanExtra("isSupportRecord", true);
        if (isSupportRecord) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mTextureView = (TextureView) findViewById(R.id.mTextureView);
        mCameraView = (CameraView) findViewById(R.id.mCameraView);
        buttonShoot = (Button) findViewById(R.id.btn_shoot);
        buttonShoot.setOnTouchListener(this);
        progressVideo = (ProgressBar) findViewById(R.id.pb_loading);
        // 500 matches MAX_RECORD_TIME / PLUSH_PROGRESS; startRecorder and startPlay set the
        // maximum again before use.
        progressVideo.setMax(10 * 10 * 5);
        pb_time = findViewById(R.id.pb_time);
        tv_time_remind = (TextView) findViewById(R.id.tv_time_remind);
        //可拍摄界面
        DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
        // widthPixels / 10 is integer division before the float multiply, e.g. 1080 gives 108 *
        // 1.5 = 162, and 1089 gives the same 162. The bar gets that left margin, and the reminder
        // is moved left by a quarter of its measured width (getViewHeight with false returns the
        // width) so it sits over the same spot.
        float x = dm.widthPixels / 10 * 1.5f;
        setLayoutX(pb_time, (int) x);
        setLayoutX(tv_time_remind, (int) (x - (getViewHeight(tv_time_remind, false)
                / 4)));
        textViewCountDown = (TextView)findViewById(R.id.tv_count_down);

        xnTimer = new XNTimer();
        clickTimer = new XNTimer();
        xnLoadingTimer = new XNTimer();
        tv_changevideo = (TextView) findViewById(R.id.tv_changevideo);
        tv_changevideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (clickTimer.doOnceTime(context, 1000, context.getResources().getString(R.string.nt_camera_fail_2))) {
                    // Switches cameras onto the same SurfaceTexture and size as the current
                    // preview.
                    cameraManager.changeCameraFacing(mTextureView.getSurfaceTexture(), mTextureView.getWidth(), mTextureView.getHeight());
                }
            }
        });
        btn_exit = (TextView) findViewById(R.id.btn_exit);
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onBackPressed();
            }
        });

        btn_re = (Button) findViewById(R.id.btn_re);
        btn_re.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Retake: discards the recording or photo and returns to the preview.
                backClose();
            }
        });
        btn_send = (Button) findViewById(R.id.btn_send);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // In photo mode the picture may still be saving in the background, so sending also
                // needs saveFinish and a tap before it is set does nothing. Video sends need state
                // 3, so after the time limit sets state 4 the finger must lift first, which lets
                // onTouch move 4 to 3.
                if (!isSupportRecord && videoType == 3) {
                    if (saveFinish) {
                        if (clickTimer.doOnceTime(context, 2000, context
                                .getResources().getString(R.string.nt_camera_remind_3))) {
                            send();
                        }
                    }
                } else {
                    if (videoType == 3) {
                        send();
                    }
                }

            }
        });
        tv_shoot = (TextView) findViewById(R.id.tv_shoot);
    }



    private void check() {
        XNVideoConfig config = new XNVideoConfig();
        // A failed free-space check only warns; the screen stays usable.
        if (!config.checkFreeSpace()) {
            Toast toast = Toast.makeText(
                    RecordVideoActivity.this,
                    context.getResources().getString(
                            R.string.nt_camera_fail_3),
                    Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        }
    }

    private void initDatas() {
        cameraManager = new CameraManager(getApplication());
        cameraManager.setTextureView(mTextureView);
        playerManager = MediaPlayerManager.getInstance();
        // Camera type 1 is used for video mode and 0 for photo mode.
        cameraManager.setCameraType(isSupportRecord ? 1 : 0);

        mCameraView.setOnViewTouchListener(new CameraView.OnViewTouchListener() {
            @Override
            public void handleFocus(float x, float y) {

            }

            @Override
            public void handleZoom(boolean isZoomIn) {
                // Pinch zoom on CameraView is forwarded to the camera.
                cameraManager.handleZoom(isZoomIn);

            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // isRecording is reset because onPause has already stopped any recording.
        isResume = true;
        isRecording = false;
        // On a first resume the surface may not exist yet; the listener below then makes the same
        // choice once it is ready. An existing recording is replayed in state 3; otherwise, with
        // no photo pending, the preview is reopened; with a photo pending nothing is started.
        if (mTextureView.isAvailable()) {
            if (recorderPath != null) {
                setButtonState(3);
                playerManager.playMedia(new Surface(mTextureView.getSurfaceTexture()), recorderPath,
                        this, this);
            } else if (photoPath == null) {
                setButtonState(1);
                openCamera(mTextureView.getSurfaceTexture(), mTextureView.getWidth(),
                        mTextureView.getHeight());
            }
        } else {
            mTextureView.setSurfaceTextureListener(listener);
        }
    }

    /**
     * Repeats the choice made in onResume for when the TextureView's surface becomes available
     * later; openCamera sets state 1 itself.
     */
    private TextureView.SurfaceTextureListener listener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
                                              int height) {
            if (recorderPath != null) {
                setButtonState(3);
                playerManager.playMedia(new Surface(surface), recorderPath, RecordVideoActivity.this, RecordVideoActivity.this);

            } else if (photoPath == null) {
                openCamera(surface, width, height);
            }


        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface,
                                                int width, int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {

            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    };


    @Override
    protected void onPause() {
        isResume = false;
        // A recording cut short by pausing is discarded rather than kept, so resuming returns to
        // the preview.
        if (isRecording) {
            stopRecorder();
            recordFile.delete();
            recorderPath = null;
        }
        // The camera and player are released on every pause; onResume reopens whichever one is
        // needed.
        cameraManager.closeCamera();
        playerManager.stopMedia();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mCameraView.removeOnZoomListener();
        cameraManager.closeCamera();
        xnTimer.cancel();
        mySensorHelper.disable();
        // A pending photo is added to the device gallery off the main thread, and
        // CHAT_PHOTO_CHANGE observers are told on the main thread whether or not the insert
        // succeeded.
        if (photoPath != null) {
            NtThreadPools.getInstance().getThread().execute(new Runnable() {
                @Override
                public void run() {
                    String photoPathTemp = photoPath.substring(0, photoPath.lastIndexOf("/") + 1);
                    // The display name is the part after the last '/', e.g. /x/y/p.jpg gives
                    // p.jpg.
                    String photoName = photoPath.substring(photoPath.lastIndexOf("/") + 1, photoPath.length());
                    try {
                        MediaStore.Images.Media.insertImage(getContentResolver(), photoPath,
                                photoName, "description");
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ObserverTools.getInstance(ObMsgBean.CHAT_PHOTO_CHANGE).setMsg(ObMsgBean.CHAT_PHOTO_CHANGE);
                            }
                        });
                    }
                }
            });
        }
        super.onDestroy();
    }

    /**
     * Returns true when something was discarded: a recording in progress or under review (its file
     * deleted and the camera reopened into state 1 when the surface exists), or a taken photo.
     * Returns false when there was nothing to discard.
     */
    private boolean backClose() {
        if (recorderPath != null) {

            if (isRecording) {
                stopRecorder();
                // Stopping an active recording also resets the progress bar; the review branch
                // only stops playback.
                progressVideo.setProgress(0);
                recordFile.delete();
                recorderPath = null;
                if (mTextureView != null && mTextureView.isAvailable()) {
                    openCamera(mTextureView.getSurfaceTexture(), mTextureView.getWidth(),
                            mTextureView.getHeight());
                }
            } else {
                playerManager.stopMedia();
                recordFile.delete();
                recorderPath = null;
                if (mTextureView != null && mTextureView.isAvailable()) {
                    openCamera(mTextureView.getSurfaceTexture(), mTextureView.getWidth(),
                            mTextureView.getHeight());
                }
            }
            return true;
        } else return deletePhoto(false);
    }

    /**
     * With replay false the stopped preview is restarted and the controls return to state 1; with
     * true only the path is cleared. Returns false when there was no photo.
     */
    private boolean deletePhoto(boolean replay) {
        if (photoPath == null) {
            return false;
        } else {
            photoPath = null;
            if (!replay) {
                cameraManager.restartPreview();
                setButtonState(1);
            }
            return true;
        }
    }

    /**
     * Each recording gets a new file named by the current time in milliseconds plus .mp4, inside
     * the configured video directory, which mkdirs creates if needed.
     */
    private void createRecordDir() {
        GlobalUtil global = GlobalUtilFactory.getGlobalUtil();
        if (null == global) {
            // Without global settings no new file is made and recordFile keeps whatever it held
            // before.
            return;
        }
        String savePath = global.videodir;
        File file = new File(savePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        try {
            long usetime = System.currentTimeMillis();
            recordFile = new File(file, usetime + ".mp4");
            // A failure here is only printed; startRecorder goes on to use recordFile.
            recordFile.createNewFile();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始录制视频
     */

    private void startRecorder() {
        // Any exception here, including a null recordFile, closes the activity.
        try {
            createRecordDir();
            // startMediaRecord receives this path. On failure, the file is deleted, recorderPath
            // is cleared and the state stays 1.
            recorderPath = recordFile.getAbsolutePath();
            boolean isOk = cameraManager.startMediaRecord(recorderPath);
            if (!isOk) {
                toast(context.getResources().getString(R.string.nt_camera_fail_6));
                restore();
                return;
            }
            isRecording = true;
            progressVideo.setProgress(0);
            progressVideo.setMax(MAX_RECORD_TIME / PLUSH_PROGRESS);
            // Cancelling first stops an earlier schedule from still updating the bar.
            xnLoadingTimer.cancel();
            xnLoadingTimer.intervalTimeEndSchedule(
                    PLUSH_PROGRESS, 500, MAX_RECORD_TIME / PLUSH_PROGRESS, new XNTimer.OnIntervalTimeEndListener() {

                        @Override
                        public void OnIntervalTimeEnd(int k) {
                            // Elapsed whole seconds from the tick count, e.g. k = 275 gives 275 *
                            // 20 / 1000 = 5, shown as 5''.
                            int s = k * PLUSH_PROGRESS / 1000;
                            textViewCountDown.setText(s + "''");
                            progressVideo.setProgress(k);

                            // 达到最短录制时间后隐藏提示
                            if (MIN_RECORD_TIME / PLUSH_PROGRESS == k) {
                                // At tick 1500 / 20 = 75 the minimum length is reached, so the
                                // reminder is hidden.
                                tv_time_remind.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(tv_time_remind, View.GONE);
                            }
                            //录制超时，结束录制
                            if (k >= MAX_RECORD_TIME / PLUSH_PROGRESS) {
                                // At tick 500 (10 s) recording stops without the finger lifting.
                                // After a successful end, state 3 from endRecord is replaced by 4,
                                // so send stays blocked until the release moves 4 back to 3.
                                endRecord();
                                videoType = 4;
                            }
                        }
                    });
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * Sizes the bar from the media duration as (duration - 500) / 20 + 1, e.g. 5520 ms gives 5020
     * / 20 + 1 = 252 ticks, then restarts xnTimer with one tick per 20 ms and no delay.
     */
    private void startPlay(int duration) {
        xnTimer.cancel();
        progressVideo.setProgress(0);
        int size = (duration - 500) / PLUSH_PROGRESS + 1;
        progressVideo.setMax(size);
        xnTimer.intervalTimeEndSchedule(PLUSH_PROGRESS, 0, size, new XNTimer.OnIntervalTimeEndListener() {
            @Override
            public void OnIntervalTimeEnd(int k) {

                // Progress is k + 1, and the label is whole seconds plus one, capped at 10, e.g. k
                // = 0 shows 1'' and k = 251 shows 5020 / 1000 + 1 = 6''.
                progressVideo.setProgress(k + 1);
                int time = k * PLUSH_PROGRESS / 1000 + 1;
                if (time > 10) {
                    time = 10;
                }

                textViewCountDown.setText((time) + "''");
            }
        });
    }

    /**
     * 停止录制，刷新UI
     */
    private void stopRecorder() {
        // The tick timer stops before the recorder, so the bar holds the count that endRecord
        // turns into a length.
        xnLoadingTimer.cancel();
        cameraManager.stopMediaRecord();
        isRecording = false;
    }

    /**
     * State 1 is set before opening; a RuntimeException from opening is caught, so the screen
     * stays in state 1.
     */
    private void openCamera(SurfaceTexture surfaceTexture, int width, int height) {
        setButtonState(1);
        try {
            cameraManager.openCamera(surfaceTexture, width, height);
        } catch (RuntimeException runtimeException) {
        }
    }

    //    1、摄像机，2、录像机，3、播放器，4、完成
    private void setButtonState(int videoType) {
        // Keeps videoType and the visible controls in step; the timeout in startRecorder is the
        // only place that sets videoType without this method.
        this.videoType = videoType;
        switch (videoType) {
            case 1:
                // In state 1 photo mode hides the length reminder and bar, while video mode shows
                // the reminder.
                if (!isSupportRecord) {
                    tv_shoot.setText(context.getResources().getString(R.string.nt_photograph));
                    tv_time_remind.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tv_time_remind, View.GONE);
                    pb_time.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(pb_time, View.GONE);
                } else {
                    tv_time_remind.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tv_time_remind, View.VISIBLE);
                    tv_shoot.setText(context.getResources().getString(R.string.nt_recording));
                }
                buttonShoot.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(buttonShoot, View.VISIBLE);
                btn_send.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(btn_send, View.GONE);
                tv_shoot.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv_shoot, View.VISIBLE);
                textViewCountDown.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(textViewCountDown, View.GONE);
                buttonShoot.setBackgroundResource(R.drawable.start_record);
                btn_exit.setVisibility(View.VISIBLE);
                btn_re.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(btn_re, View.GONE);
                tv_changevideo.setVisibility(View.VISIBLE);
                progressVideo.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(progressVideo, View.GONE);
                progressVideo.setProgress(0);
                // Stops any playback progress left from an earlier review.
                xnTimer.cancel();
                break;
            case 2:
                // While recording, exit, retake and camera switch are hidden so the session cannot
                // be changed mid-recording, and progress and countdown are shown.
                buttonShoot.setBackgroundResource(R.drawable.recording);
                tv_shoot.setText("");
                btn_exit.setVisibility(View.GONE);
                btn_re.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(btn_re, View.GONE);
                tv_changevideo.setVisibility(View.GONE);
                progressVideo.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(progressVideo, View.VISIBLE);
                textViewCountDown.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(textViewCountDown, View.VISIBLE);
                break;
            case 3:
            case 4:
                // States 3 and 4 share one layout: send and retake are shown and shoot is hidden;
                // progress and countdown stay only in video mode, where they follow playback.
                btn_send.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(btn_send, View.VISIBLE);
                buttonShoot.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(buttonShoot, View.GONE);
                tv_shoot.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_shoot, View.GONE);
                btn_exit.setVisibility(View.VISIBLE);
                btn_re.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(btn_re, View.VISIBLE);
                tv_changevideo.setVisibility(View.GONE);
                int progressVisibility = isSupportRecord ? View.VISIBLE : View.GONE;
                progressVideo.setVisibility(progressVisibility);
                VdsAgent.onSetViewVisibility(progressVideo, progressVisibility);
                int countDownVisibility = isSupportRecord ? View.VISIBLE : View.GONE;
                textViewCountDown.setVisibility(countDownVisibility);
                VdsAgent.onSetViewVisibility(textViewCountDown, countDownVisibility);
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // Press: in photo mode in state 1 it takes a picture; in video mode in state 1 it
            // starts recording, subject to clickTimer, and moves to state 2 only if recording
            // began. Presses in other states do nothing.
            if (!isSupportRecord || videoType != 1) {
                if (videoType == 1 ) {
                    cameraManager.takePhoto(this);
                }
            } else if (videoType == 1 ) {
                if (clickTimer.doOnceTime(this, 1000, context.getResources().getString(R.string.nt_camera_fail_2))) {
                    startRecorder();
                    if (isRecording) {
                        setButtonState(2);
                    }
                }
            }
        } else if (isSupportRecord && motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // Release in video mode ends a recording in progress: state 3 is set first and
            // endRecord may reset it to 1. After a timeout it turns state 4 into 3 instead.
            if (videoType == 2 && isRecording) {
                setButtonState(3);
                endRecord();
            } else {
                if (videoType == 4) {
                    setButtonState(3);
                }
            }
        }
        // The event is always consumed, so the button never runs its own click handling.
        return true;
    }
    /**
     * Photo mode sends the saved picture path; video mode sends a thumbnail, the recording and its
     * length, sets RES_CODE and closes. Any exception finishes the activity and shows the
     * authority toast.
     */
    private void send() {
        try {
            if (!isSupportRecord) {
                NSDKMsgUtils.getInstance().sendPicMsg(photoPath,"",0);
                onBackPressed();
            } else {
                // Repeat taps are gated through xnTimer with a 5000 ms window and an empty
                // message.
                if (xnTimer.doOnceTime(context, 5000, "")) {
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    Bitmap bitmapb;
                    String durationText;
                    try {
                        media.setDataSource(recorderPath);
                        // getFrameAtTime with no arguments picks a representative frame for the
                        // thumbnail; release runs even if reading fails.
                        bitmapb = media.getFrameAtTime();
                        durationText = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    } finally {
                        media.release();
                    }
                    String path = null;
                    try {
                        // A failed thumbnail save is printed and leaves path null, which is then
                        // sent as it is.
                        path = BitmapUtil.saveImg(bitmapb,
                                System.currentTimeMillis() + "v");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The length sent with the video is read in whole seconds from the file's
                    // metadata. A missing value makes this throw, which the
                    // outer catch turns into finish().
                    float duration = Integer.valueOf(durationText) / 1000;
                    NSDKMsgUtils.getInstance().sendVideoMsg(path,recorderPath,duration);
                    this.setResult(RES_CODE);
                    onBackPressed();
                }
            }
        }catch (Exception e){
            finish();
            ToastUtils.getInstance().showToast(getApplicationContext(),
                    this.getApplicationContext().getResources()
                            .getString(R.string.xn_toast_videoauthority));
        }
    }

    private void endRecord() {
        stopRecorder();
        // Length comes from the frozen tick count, e.g. 60 ticks * 20 = 1200 ms, which is below
        // the 1500 ms minimum; the size check runs first and needs at least 10,000 bytes.
        int time = progressVideo.getProgress() * PLUSH_PROGRESS;
        /* 逻辑判定
         * 录制文件大小不能小于10kb
         * 录制时间不能小于1.5秒
         * 视频是否保存
         * */
        if (recordFile.length() < 1000 * 10) {
            toast(context.getResources().getString(R.string.nt_camera_fail_4));
            restore();
        } else if (time < MIN_RECORD_TIME) {
            Toast toast = Toast.makeText(context, context.getResources().getString(R.string.nt_camera_fail_5) + "1"
                    + context.getResources().getString(R.string.nt_second), Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            restore();

        } else if (isResume) {
            // When paused or without a surface nothing plays here; onResume later replays
            // recorderPath if it is still set.
            if (mTextureView != null && mTextureView.isAvailable()) {
                setButtonState(3);
                cameraManager.closeCamera();
                playerManager.playMedia(new Surface(mTextureView.getSurfaceTexture()), recorderPath, this, this);
            }
        }
    }

    /**
     * Deletes the recording file only when a path was set, then returns the controls to state 1;
     * the camera itself is not reopened here.
     */
    private void restore() {
        if (recorderPath != null) {
            recordFile.delete();
            recorderPath = null;
        }
        setButtonState(1);

    }

    /**
     * Sets the left margin to x and keeps the top and bottom margins; the new
     * RelativeLayout.LayoutParams is built from plain margin params, so it carries size and
     * margins only.
     */
    private void setLayoutX(View v, int x) {
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(v.getLayoutParams());
        margin.setMargins(x, margin.topMargin, x + margin.width, margin.bottomMargin);
        v.setLayoutParams(new RelativeLayout.LayoutParams(margin));

    }

    /**
     * Measures the view with both specs unspecified (0 is also the UNSPECIFIED mode) and returns
     * the measured height when isHeight is true, otherwise the measured width; a null view gives
     * 0.
     */
    private int getViewHeight(View view, boolean isHeight) {
        int width;
        int height;
        if (view == null) return 0;
        if (isHeight) {
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = 0;
            view.measure(w, h);
            height = view.getMeasuredHeight();
            return height;
        } else {
            int w = 0;
            int h = View.MeasureSpec.makeMeasureSpec(0, 0);
            view.measure(w, h);
            width = view.getMeasuredWidth();
            return width;
        }
    }

    /**
     * Keeps the latest device rotation as a quadrant code for photo saving: 0–45 and 316–360
     * degrees give 0, 46–135 give 3, 136–225 give 2 and 226–315 give 1, e.g. 100 gives 3. Readings
     * outside 0–360, such as the unknown value -1, keep the last code, which starts at -1.
     */
    static class MySensorHelper {
        private String DEBUG_TAG = MySensorHelper.class.getSimpleName();
        int mOrientation = -1;
        private final OrientationEventListener mOrientationListener;

        MySensorHelper(Activity context) {
            mOrientationListener = new OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL) {
                @Override
                public void onOrientationChanged(int orientation) {
                    if ((orientation >= 0 && orientation <= 45) || (orientation > 315 && orientation <= 360)) {
                        mOrientation = 0;
                    } else if (45 < orientation && orientation <= 135) {
                        mOrientation = 3;
                    } else if (225 >= orientation && orientation > 135) {
                        mOrientation = 2;
                    } else if (225 < orientation && orientation <= 315) {
                        mOrientation = 1;
                    }
                }
            };
            // The listener is enabled only when the device can report orientation; otherwise
            // mOrientation stays -1.
            if (mOrientationListener.canDetectOrientation()) {
                mOrientationListener.enable();
            } else {
                mOrientationListener.disable();
            }
        }

        void disable() {
            mOrientationListener.disable();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked; an empty or denied result is logged and the screen
        // closes.
        if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            NLogger.i("请求权限，requestCode5=" + requestCode + ";permissions=" + (permissions.length > 0 ? permissions[0] : "") + ";permissions.length=" + permissions.length);
            finish();
        }
    }

    @Override
    public void onPictureTaken(final byte[] data, Camera camera) {
        // The preview stops so the captured frame stays on screen while the photo is written off
        // the main thread; the send button waits on saveFinish.
        saveFinish=false;
        camera.stopPreview();
        setButtonState(3);
        NtThreadPools.getInstance().getThread().execute(new Runnable() {
            @Override
            public void run() {
                photoPath = FileUtils.getUploadPhotoFile(context);
                // The file is saved with the camera facing and the latest orientation quadrant.
                FileUtils.savePhoto(photoPath,data,cameraManager.isCameraFrontFacing(),mySensorHelper.mOrientation);
                saveFinish=true;
            }
        });

    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        // When playback ends, the progress bar restarts from the duration and playback starts
        // again, so the review loops.
        if (mp.isPlaying()) {
            return;
        }
        startPlay(mp.getDuration());
        mp.start();
    }

    @Override
    public void onDuration(int duration) {
        startPlay(duration);
    }
}
