// Stands in for the chat SDK's cn.lorrolor.video.camera.CameraManager: the camera (android.hardware.
// Camera) behind the record screen: preview on a texture, zoom, switching faces, photos, and clips
// through MediaRecorder.
package cn.lorrolor.video.camera;

import android.app.Application;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.view.TextureView;

public class CameraManager {
    private final Application application;
    private TextureView textureView;
    private Camera camera;
    private MediaRecorder recorder;
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    /** 1 records clips, 0 takes photos only. */
    private int cameraType = 1;

    public CameraManager(Application application) {
        this.application = application;
    }

    public void setTextureView(TextureView textureView) {
        this.textureView = textureView;
    }

    public void setCameraType(int cameraType) {
        this.cameraType = cameraType;
    }

    public boolean isCameraFrontFacing() {
        return facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public void openCamera(SurfaceTexture surfaceTexture, int width, int height) {
        closeCamera();
        int id = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                id = i;
            }
        }
        camera = Camera.open(id);
        camera.setDisplayOrientation(90);
        try {
            camera.setPreviewTexture(surfaceTexture);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
        camera.startPreview();
    }

    public void restartPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    public void changeCameraFacing(SurfaceTexture surfaceTexture, int width, int height) {
        facing = isCameraFrontFacing() ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        openCamera(surfaceTexture, width, height);
    }

    public void handleZoom(boolean isZoomIn) {
        if (camera == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        if (params.isZoomSupported()) {
            int zoom = params.getZoom() + (isZoomIn ? 1 : -1);
            params.setZoom(Math.max(0, Math.min(params.getMaxZoom(), zoom)));
            camera.setParameters(params);
        }
    }

    public void takePhoto(Camera.PictureCallback callback) {
        if (camera != null) {
            camera.takePicture(null, null, callback);
        }
    }

    /** Records into path; false when the recorder could not start. */
    public boolean startMediaRecord(String path) {
        if (camera == null || cameraType != 1) {
            return false;
        }
        try {
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_480P));
            recorder.setOrientationHint(isCameraFrontFacing() ? 270 : 90);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            stopMediaRecord();
            return false;
        }
    }

    public void stopMediaRecord() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
            }
            recorder.release();
            recorder = null;
            if (camera != null) {
                camera.lock();
            }
        }
    }

    public void closeCamera() {
        stopMediaRecord();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
