package com.jalvilin.camera;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.jalvilin.worker.Logger;

import java.util.List;

/**
 * Camera preview of the fast capture screen. Pictures are taken from the preview frames (NV21),
 * not with takePicture: a frame is kept when a capture is armed and no other frame is being
 * saved, and SaveImageTask turns it into a JPEG.
 */
@SuppressWarnings({"deprecation","unchecked"})
final class CameraPreview extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback, Camera.AutoFocusCallback, ShootingCallback
{
	final ContShooting shooting;
	SurfaceHolder holder;
	Camera camera;
	Camera.Size previewSize;
	/**
	 * Set by a single capture; the next successful or failed focus arms the frame.
	 */
	boolean capturePending = false;
	/**
	 * The next preview frame is kept.
	 */
	boolean frameRequested = false;
	/**
	 * A kept frame is still being written by SaveImageTask.
	 */
	boolean saving = false;

	CameraPreview(ContShooting shooting)
	{
		super(shooting);
		this.shooting = shooting;
		holder = getHolder();
		holder.addCallback(this);
		// Type 3 is SURFACE_TYPE_PUSH_BUFFERS, which older platforms need for a camera preview.
		holder.setType(3);
	}

	@Override
	public final void surfaceCreated(SurfaceHolder surfaceHolder)
	{
		try{
			camera = Camera.open();
			// The screen is held in portrait, while the sensor delivers landscape frames.
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(holder);
			previewSize = camera.getParameters().getPreviewSize();
			camera.setPreviewCallback(this);
			camera.startPreview();
			shooting.onCameraReady();
		}catch(Exception e){
			Logger.logError(ContShooting.logTag, "surfaceCreated()", ContShooting.logCategory, e);
			releaseCamera();
			shooting.showCameraError();
		}
	}

	@Override
	public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height)
	{
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder surfaceHolder)
	{
		try{
			releaseCamera();
		}catch(Exception e){
			Logger.logError(ContShooting.logTag, "surfaceDestroyed()", ContShooting.logCategory, e);
		}
	}

	final void releaseCamera()
	{
		try{
			if(camera!=null){
				camera.setPreviewCallback(null);
				camera.stopPreview();
				camera.release();
				camera = null;
			}
		}catch(Exception e){
			Logger.logError(ContShooting.logTag, "releaseCamera()", ContShooting.logCategory, e);
			camera = null;
		}
	}

	@Override
	public final void onPreviewFrame(byte[] data, Camera cam)
	{
		try{
			if(frameRequested && !saving && data!=null && previewSize!=null)
			{
				frameRequested = false;
				saving = true;
				new SaveImageTask(shooting, this, data, previewSize).execute((Object[]) new Bitmap[]{Bitmap.createBitmap(previewSize.width, previewSize.height, Bitmap.Config.ARGB_8888)});
			}
		}catch(Exception e){
			saving = false;
			Logger.logError(ContShooting.logTag, "onPreviewFrame()", ContShooting.logCategory, e);
		}
	}

	@Override
	public final void autoFocus()
	{
		try{
			if(camera!=null){
				camera.autoFocus(this);
			}
		}catch(Exception e){
			// Cameras without autofocus throw here; the armed capture then takes the next frame.
			Logger.logError(ContShooting.logTag, "autoFocus()", ContShooting.logCategory, e);
			onAutoFocus(false, camera);
		}
	}

	@Override
	public final void onAutoFocus(boolean success, Camera cam)
	{
		try{
			if(success){
				shooting.onFocused();
			}
			if(capturePending || shooting.isShooting()){
				capturePending = false;
				frameRequested = true;
			}
		}catch(Exception e){
			Logger.logError(ContShooting.logTag, "onAutoFocus()", ContShooting.logCategory, e);
		}
	}

	@Override
	public final void onImageSaved()
	{
		try{
			saving = false;
			shooting.onImageSaved();
			// While shooting, the next picture follows at once, after focusing unless fast
			// shooting is on.
			if(shooting.isShooting()){
				if(shooting.isFastShooting()){
					frameRequested = true;
				}else{
					autoFocus();
				}
			}
		}catch(Exception e){
			Logger.logError(ContShooting.logTag, "onImageSaved()", ContShooting.logCategory, e);
		}
	}

	/**
	 * Progress 0 is the lowest exposure compensation the camera supports.
	 */
	final void setExposureProgress(int progress)
	{
		try{
			Camera.Parameters parameters = camera.getParameters();
			parameters.setExposureCompensation(parameters.getMinExposureCompensation()+progress);
			camera.setParameters(parameters);
		}catch(Exception e){
			Logger.logError(ContShooting.logTag, "setExposureProgress()", ContShooting.logCategory, e);
		}
	}

	/**
	 * Each step selects one of the focus modes the camera supports, in the camera's order.
	 */
	final void setFocusProgress(int progress)
	{
		try{
			Camera.Parameters parameters = camera.getParameters();
			List<String> focusModes = parameters.getSupportedFocusModes();
			if(focusModes!=null && progress<focusModes.size()){
				parameters.setFocusMode(focusModes.get(progress));
				camera.setParameters(parameters);
			}
		}catch(Exception e){
			Logger.logError(ContShooting.logTag, "setFocusProgress()", ContShooting.logCategory, e);
		}
	}
}
