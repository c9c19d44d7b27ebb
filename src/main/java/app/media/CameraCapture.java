package app.media;

import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;

import com.alibaba.fastjson.JSON;

import java.util.List;

import app.log.Logger;
import com.zalbero.sdk.cn.config.MouseVisibilityConfig;

public class CameraCapture implements Camera.PreviewCallback {

    public final String logTag = "[camera]";
    public final VideoEncoder bufferManager;
    public final SurfaceTexture previewTexture;
    public Camera camera;
    public byte[] callbackBuffer;
    public Handler frameHandler;
    // Queues each frame; release drops frameHandler and openCamera takes this one back.
    public final Handler queueHandler;
    public VideoEncoder.FrameCallback frameCallback;

    public CameraCapture() {
        bufferManager = new VideoEncoder();
        previewTexture = new SurfaceTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);

        // The no-argument Handler binds to the constructing thread's Looper, so this constructor
        // must run on a thread that has one. Every message is treated as a byte[] frame.
        queueHandler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                byte[] data = (byte[]) msg.obj;
                VideoEncoder.frameQueue.add(data);
            }
        };
        frameHandler = queueHandler;
    }

    /**
     * This is synchronized with openCamera. The handler is nulled so later preview frames post
     * nothing until the camera is opened again, and the queue is cleared last.
     */
    public synchronized void release() {
        MouseVisibilityConfig.cameraRunning = false;
        this.bufferManager.stop();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }

        if (this.frameHandler != null) {
            this.frameHandler.removeCallbacksAndMessages(null);
            this.frameHandler = null;
        }
        this.frameCallback = null;
        VideoEncoder.frameQueue.clear();
    }

    /**
     * A size replaces the current one only if its width is not smaller and its height is strictly
     * larger. 1920x1440 replaces 1920x1080, but 2560x1080 does not. Returns null for an empty
     * list.
     */
    public final Camera.Size chooseMaxPreviewSize(final Camera.Parameters parameters) {
        final List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        Camera.Size maxSize = null;
        for (final Camera.Size size : sizes) {
            if (maxSize == null || (size.width >= maxSize.width && size.height > maxSize.height)) {
                maxSize = size;
            }
        }
        return maxSize;
    }

    public synchronized void openCamera(boolean frontCamera, int w, int h) {
        // While a camera is open, repeated calls do nothing until release.
        if (camera == null) {
            VideoEncoder.frameQueue.clear();
            frameHandler = queueHandler;

            Logger.info(logTag, "--- openCamera-------------- isFront=" + frontCamera);
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(frontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK, cameraInfo);
            camera = Camera.open(frontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);
            Camera.Parameters parameters = camera.getParameters();


            int max_w=0;
            max_w = chooseMaxPreviewSize(parameters).width ;

            int rotation = MouseVisibilityConfig.rotation;
            int degrees = 0;
            // An unrecognised rotation leaves degrees at 0.
            switch (rotation) {
                case Surface.ROTATION_0:
                    degrees = 0;
                    break;
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
            }
            parameters.setPreviewFormat(PixelFormat.YCbCr_420_SP);
            // The w and h arguments are overwritten, so the preview is always 1280x720.
            w =  1280;
            h =  720;

            parameters.setPreviewSize(w, h);
            List<Integer> fpss = parameters.getSupportedPreviewFrameRates();
            Logger.infoTagIfVerbose(logTag, "fpss= " + JSON.toJSONString(fpss));
            Logger.info(logTag, "w= " + w + " h=" + h );
            // The first supported rate is used, in whatever order the driver lists them.
            parameters.setPreviewFrameRate(fpss.get(0));
            try {
                camera.setPreviewTexture(previewTexture);
            } catch (Exception e) {
                e.printStackTrace();
            }
            /**
             * 有些图像会发生旋转，所以要将图像矫正回来
             * */
            int result;
            // Front example: orientation 270, degrees 90 gives (270+90)%360 = 0, then (360-0)%360
            // = 0. Back example: orientation 90, degrees 0 gives 90.
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                result = (cameraInfo.orientation + degrees) % 360;
                result = (360 - result) % 360;
            } else {
                result = (cameraInfo.orientation - degrees + 360) % 360;
            }
            Logger.info(logTag, "setDisplayOrientation degrees=" + result);
            camera.setDisplayOrientation(result);
            camera.setParameters(parameters);
            // This is 7,372,800 bytes. A 1280x720 YCbCr_420_SP frame needs 1280*720*3/2 =
            // 1,382,400 bytes.
            callbackBuffer = new byte[1280 * 720 * 8];
            // With a single buffer, the next frame is delivered only after frameCallback adds this
            // buffer back.
            camera.addCallbackBuffer(callbackBuffer);
            camera.setPreviewCallbackWithBuffer(this);
            camera.startPreview();

            this.frameCallback = new VideoEncoder.FrameCallback() {
                @Override
                public void callback() {
                    // A frame still in the encoder when the camera is released gives no buffer back.
                    synchronized (CameraCapture.this) {
                        if (camera != null) {
                            camera.addCallbackBuffer(callbackBuffer);
                        }
                    }
                }
            };
            Logger.info(logTag, "w= " + w + " h=" + h + " w1=" + w + " h1=" + h);
            this.bufferManager.startEncoding(w, h, h, w, this.frameCallback);
            MouseVisibilityConfig.cameraRunning=true;

        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Copying the handler into a local keeps a concurrent release from nulling it between the
        // check and the use.
        Handler handler = this.frameHandler;
        if (handler != null) {
            handler.obtainMessage(0, data).sendToTarget();
        }
    }

}
