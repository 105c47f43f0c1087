/*
 * Runs a barcode scanning screen whose layout and views the subclass names. The camera is opened
 * once the preview surface exists, either from the surface callback or from onResume when the
 * surface is already valid. It is closed in onPause and when the surface is destroyed. Each
 * preview frame is decoded with ZXing until one yields a result, which stops the frame callback
 * and hands the text to the subclass.
 */
package com.bellelor.lib.barcode;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

/**
 * 条码扫描页：相机预览显示在子类给出的 SurfaceView 上，逐帧用 ZXing 识别，
 * 识别出条码即交给 onBarcodeDecoded。
 */
public abstract class BaseBarcodeScanActivity extends Activity implements SurfaceHolder.Callback,
		Camera.PreviewCallback {

	private Camera mCamera;
	private final MultiFormatReader mReader = new MultiFormatReader();
	private TextView mStatusView;

	public abstract int getLayoutResId();

	public abstract int getViewFinderViewResId();

	public abstract int getStatusViewResId();

	public abstract int getSurfaceViewResId();

	public abstract void onBarcodeDecoded(String barcode);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutResId());
		View statusView = findViewById(getStatusViewResId());
		if (statusView instanceof TextView) {
			mStatusView = (TextView) statusView;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(getSurfaceViewResId());
		// When returning to the screen the surface may already exist, so no surfaceCreated
		// callback comes and the camera is opened here instead; the null check keeps it from being
		// opened twice.
		surfaceView.getHolder().addCallback(this);
		if (mCamera == null && surfaceView.getHolder().getSurface() != null
				&& surfaceView.getHolder().getSurface().isValid()) {
			surfaceCreated(surfaceView.getHolder());
		}
		View viewFinder = findViewById(getViewFinderViewResId());
		if (viewFinder != null) {
			viewFinder.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onPause() {
		closeCamera();
		super.onPause();
	}

	private void closeCamera() {
		if (mCamera != null) {
			// The callback is cleared and the preview stopped before release, so no frame reaches
			// onPreviewFrame with a released camera.
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			mCamera = Camera.open();
			// Camera.open returns null on devices without a back-facing camera.
			if (mCamera == null) {
				showStatus("没有可用的相机");
				return;
			}
			mCamera.setPreviewDisplay(holder);
			mCamera.setPreviewCallback(this);
			mCamera.startPreview();
			showStatus("将条码置于框内，即可自动扫描");
		} catch (IOException e) {
			showStatus("无法打开相机");
		} catch (RuntimeException e) {
			showStatus("无法打开相机");
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		closeCamera();
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The preview bytes are read as luminance only, over the full frame with no crop and no
		// mirroring.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
				size.width, size.height, false);
		try {
			Result result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			// 识别一次即停止逐帧识别，回到此页时 onResume 重新打开相机
			camera.setPreviewCallback(null);
			onBarcodeDecoded(result.getText());
		} catch (NotFoundException e) {
			// 此帧没有条码
		} finally {
			// Clears the reader's state between frames, whether or not a code was found.
			mReader.reset();
		}
	}

	private void showStatus(String text) {
		if (mStatusView != null) {
			mStatusView.setText(text);
		}
	}
}
