/*
 * Scans a barcode or QR code from the live camera preview and finishes with the decoded text as
 * the result. The camera opens only when three things hold: permission is granted, a surface
 * exists and no camera is already open. For that reason openCamera is called from surfaceCreated,
 * from onResume when the surface survived a pause, and after a permission grant. onPause and
 * surfaceDestroyed both release the camera. Each preview frame goes to onPreviewFrame; the first
 * successful decode sets RESULT_OK and finishes, and frames with no code are skipped.
 */
package com.solrevik.common.frame.zxing.android;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * 扫描二维码，识别结果以 extra "codedContent" 返回
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final int REQUEST_CAMERA = 1;

    private SurfaceView surfaceView;
    private Camera camera;
    /**
     * Records whether the preview surface currently exists, so onResume can reopen the camera when
     * the surface outlived a pause.
     */
    private boolean hasSurface;
    /**
     * One reader is reused for every frame and reset after each decode attempt.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        surfaceView = new SurfaceView(this);
        setContentView(surfaceView);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The request is asynchronous. Until permission is granted, openCamera returns early;
            // onRequestPermissionsResult then opens the camera if the surface is already valid.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The callback is added again here because onPause removes it; this lets surface events
        // reach this activity after every resume.
        surfaceView.getHolder().addCallback(this);
        if (hasSurface) {
            openCamera(surfaceView.getHolder());
        }
    }

    @Override
    protected void onPause() {
        surfaceView.getHolder().removeCallback(this);
        // Releasing the camera in onPause frees it for other apps while this screen is hidden.
        closeCamera();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //没有相机权限无法扫描
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            // An empty result array is treated the same as a denial and closes the scanner.
            finish();
        } else if (surfaceView.getHolder().getSurface().isValid()) {
            openCamera(surfaceView.getHolder());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        openCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
        closeCamera();
    }

    private void openCamera(SurfaceHolder holder) {
        // Prevents opening the camera twice or without permission, since several lifecycle paths
        // call this method.
        if (camera != null || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            camera = Camera.open();
            // Rotates the on-screen preview by 90 degrees for a portrait screen. This call does
            // not rotate the frame bytes passed to onPreviewFrame.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            // Any failure while opening the camera or starting the preview releases whatever was
            // acquired and closes the screen.
            closeCamera();
            finish();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The preview callback is cleared before stopping, so no further frames are delivered
            // to this activity once the camera is released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    //逐帧识别，识别成功后返回结果
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The whole frame is used as the scan area, read from the start of the preview buffer.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            // decodeWithState reuses the reader's existing hints instead of setting new ones. It
            // throws when a frame holds no readable code, and that lands in the empty catch.
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            Intent intent = new Intent();
            intent.putExtra("codedContent", result.getText());
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            //本帧未识别到二维码
        } finally {
            // Reset runs after every attempt, successful or not, so each frame starts from a clean
            // reader state.
            reader.reset();
        }
    }
}
