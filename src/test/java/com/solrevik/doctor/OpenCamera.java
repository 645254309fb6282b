package com.solrevik.doctor;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Robolectric's camera, remembering the one opened last, so that it can be shown a QR code: the camera delivers what it
 * sees to its preview callback as an NV21 frame of its preview size (the luminance plane, then neutral colour).
 */
@Implements(Camera.class)
public class OpenCamera extends ShadowCamera {
    private static Camera last;
    private static final Set<SurfaceHolder> created = new HashSet<>();

    @Implementation
    protected static Camera open() {
        return last = ShadowCamera.open();
    }

    /**
     * The shown surface views under root get their surface, as the window gives it (once a holder); then the last
     * opened camera, if it previews, delivers one frame of a QR code holding text. False when no camera previews.
     */
    public static boolean show(View root, String text) throws WriterException {
        surfaces(root);
        if (last == null || !((ShadowCamera) Shadow.extract(last)).isPreviewing()) return false;
        Camera.Size size = last.getParameters().getPreviewSize();
        int side = Math.min(size.width, size.height);
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                frame[y * size.width + x] = x < side && y < side && code.get(x, y) ? 0 : (byte) 255;
            }
        }
        ((ShadowCamera) Shadow.extract(last)).invokePreviewCallback(frame);
        return true;
    }

    private static void surfaces(View v) {
        if (!v.isShown()) return;
        if (v instanceof SurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(v)).getFakeSurfaceHolder();
            if (created.add(holder)) for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) callback.surfaceCreated(holder);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) surfaces(((ViewGroup) v).getChildAt(i));
    }
}
