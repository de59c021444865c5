/*
 * Runs off the UI thread to turn a raw preview frame into a rotated JPEG file and register it.
 * doInBackground hands the bitmap array to convertAndSave, which converts the frame bytes to ARGB
 * pixels in the supplied bitmap, rotates by the screen orientation plus 90 degrees, compresses at
 * quality 100, writes a timestamp-named file, records it through the settings holder and asks
 * ContShooting to insert the media entry. onPostExecute then calls onImageSaved on the UI thread,
 * also after a failed file write, because those errors are caught inside convertAndSave.
 */
package com.jalvilin.camera;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore.Images;

import com.jalvilin.SplashActivity;
import com.jalvilin.worker.App;
import com.jalvilin.worker.AppParameters;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

@SuppressWarnings({"deprecation","rawtypes"})
public final class SaveImageTask extends AsyncTask
{
	// Frame dimensions, used both to size the pixel array and to locate the chroma data after
	// width*height luma bytes.
	Camera.Size previewSize;
	// Raw frame bytes, read by convertAndSave as width*height luma bytes followed by interleaved
	// chroma pairs.
	byte[] jpegData;
	
	Context context = null;
	ShootingCallback callback;
	// One formatter per task; it formats the record time passed to insertImageData.
	private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	SaveImageTask(Context context, ShootingCallback callback,byte[] jpegData,Camera.Size previewSize) 
	{
		this.context = context;
		this.jpegData = jpegData;
		this.callback = callback;
		this.previewSize = previewSize;
	}
	
	// Precondition: param[0] is a mutable bitmap at least previewSize in both dimensions, since
	// setPixels writes the full frame into it; it is recycled and its slot cleared, so the caller
	// must not reuse it.
	@SuppressLint("SimpleDateFormat")
	private Bitmap convertAndSave(Bitmap... param)
	{
		// Offset where chroma starts; 640x480 gives 307200, the same count as the pixel array.
		int frameSize = previewSize.width * previewSize.height;
		int[] rgba = new int[previewSize.width * previewSize.height];
		
		byte[] data = jpegData; 
		int yp = 0;
		// YUV (NV21) to ARGB conversion
		exit:
		for(int j = 0;j<previewSize.height;j++)
		{
			// Two luma rows share one chroma row: for width 640, rows 2 and 3 both start at
			// frameSize + 640.
			int uvp = frameSize+(j>>1)*previewSize.width,u = 0,v = 0;
			for(int i = 0;i<previewSize.width;i++)
			{
				try{				
					int y1 = (data[yp]&0xff)-16;
					y1 = y1<0?0:y1;				
					// Each even column reads a new chroma pair that the odd column after it
					// reuses, so u and v cover 2x2 pixel blocks.
					if((i&1)==0)
					{							
						u = (data[uvp++]&0xff)-128;
						v = (data[uvp++]&0xff)-128;
					}				
					// Fixed-point arithmetic keeps products as integers, clamped below to
					// 0..262143, an 18-bit range.
					y1 = 1192*y1;				
					int r = y1+1634*u;
					int g = y1-833*u-400*v;
					int b = y1+2066*v;
					r = r<0?0:(r>262143?262143:r);
					g = g<0?0:(g>262143?262143:g);
					b = b<0?0:(b>262143?262143:b);				
					// The shifts keep bits 10 to 17 of each channel: r<<6 moves them to bits
					// 16-23, g>>2 to 8-15, b>>10 to 0-7, with alpha forced opaque.
					rgba[yp++] = ((r<<6)&0xff0000)|((g>>2)&0xff00)|((b>>10)&0xff)|0xff000000;
				}catch(Exception e){
					e.printStackTrace();
					break exit;
				}
			}
		}
		param[0].setPixels(rgba,0,previewSize.width,0,0,previewSize.width,previewSize.height);
		
		Matrix matrix = new Matrix();
		// Rotates by device orientation plus 90, so 270 becomes 360; filtering smooths the
		// transformed result.
		matrix.postRotate(((ContShooting)context).getOrientationDegrees()+90);
		Bitmap bitmap = Bitmap.createBitmap(param[0],0,0,param[0].getWidth(),param[0].getHeight(),matrix,true);
		// The source is recycled only once the rotated copy exists.
		param[0].recycle();
		param[0] = null;
		
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Re-encodes at maximum quality; this local array shadows the field holding the raw frame.
		bitmap.compress(Bitmap.CompressFormat.JPEG,100,out);
		byte[] jpegData = out.toByteArray();
		
		File file = null;
		try{
			File imagePath = null;
			// External storage is used only when mounted; otherwise the app cache directory holds
			// the images.
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
				imagePath = new File(Environment.getExternalStorageDirectory(),"/Android/data/"+App.getAppContext().getPackageName()+"/files"+"/Images");
			}else{
				imagePath = App.getAppContext().getCacheDir();
			}
			if(!imagePath.exists()){
				imagePath.mkdirs();
			}
			
			Calendar calendar = Calendar.getInstance();
			int calendarYear = calendar.get(Calendar.YEAR);
			int calendarMonth = calendar.get(Calendar.MONTH)+1;
			int calendarDay = calendar.get(Calendar.DAY_OF_MONTH);
			int calendarHour = calendar.get(Calendar.HOUR_OF_DAY);
			int calendarMinute = calendar.get(Calendar.MINUTE);
			int calendarSecond = calendar.get(Calendar.SECOND);
			int calendarMillis = calendar.get(Calendar.MILLISECOND);
			
			String calendarMonthStr = Integer.toString(calendarMonth);
			// Each field is zero-padded to a fixed width so names sort by time, e.g. month 3
			// becomes "03".
			calendarMonthStr = calendarMonthStr.length()==1?("0"+calendarMonthStr):calendarMonthStr;
			
			String calendarDayStr = Integer.toString(calendarDay);
			calendarDayStr = calendarDayStr.length()==1?("0"+calendarDayStr):calendarDayStr;
			
			String calendarHourStr = Integer.toString(calendarHour);
			calendarHourStr = calendarHourStr.length()==1?("0"+calendarHourStr):calendarHourStr;
			
			String calendarMinuteStr = Integer.toString(calendarMinute);
			calendarMinuteStr = calendarMinuteStr.length()==1?("0"+calendarMinuteStr):calendarMinuteStr;
			
			String calendarSecondStr = Integer.toString(calendarSecond);
			calendarSecondStr = calendarSecondStr.length()==1?("0"+calendarSecondStr):calendarSecondStr;
			
			String calendarMillisStr = Integer.toString(calendarMillis);		
			// Milliseconds pad to three digits: 7 becomes "007" and 45 becomes "045".
			calendarMillisStr = calendarMillisStr.length()==1?("00"+calendarMillisStr):(calendarMillisStr.length()==2?("0"+calendarMillisStr):calendarMillisStr);
			
			String calendarFullNameStr = Integer.toString(calendarYear)
								+calendarMonthStr
								+calendarDayStr
								+calendarHourStr
								+calendarMinuteStr
								+calendarSecondStr
								+calendarMillisStr;
			
			// Captured before writing and reused for all three MediaStore date fields.
			long fileDate = System.currentTimeMillis();		
			FileOutputStream imageOutput = null;
			
			try{
				file = new File(imagePath,calendarFullNameStr+".jpg");
				imageOutput = new FileOutputStream(file);
				imageOutput.write(jpegData);
				imageOutput.flush();
				imageOutput.close();
					
				// A job id that is not a number throws NumberFormatException, which the outer
				// catch logs, so no media entry is added although the file exists.
				AppParameters.settingsHolder.insertImageData(String.valueOf(System.currentTimeMillis()),file.getAbsolutePath(),dateFormat.format(System.currentTimeMillis()), file.getAbsolutePath(),"false", Integer.parseInt(SplashActivity.getJobId()), 0,  "Image","");
							
			}catch(IOException ie){
				// On a write failure the stream is closed if opened, and file is nulled so no
				// media entry is inserted.
				if(imageOutput!=null){
					try{
						imageOutput.close();
					}catch(IOException ioe){
						imageOutput = null;
					}
				}
				file = null;
			}		
			if(file!=null)
			{					
				ContentValues values = new ContentValues();
				values.put(Images.Media.MIME_TYPE,"image/jpeg");
				values.put(Images.Media.DATA,file.getAbsolutePath());	
				values.put(Images.Media.SIZE,file.length());
				// DATE_ADDED and DATE_MODIFIED are in seconds, DATE_TAKEN in milliseconds.
				values.put(Images.Media.DATE_ADDED,fileDate/1000);
				values.put(Images.Media.DATE_TAKEN,fileDate);
				values.put(Images.Media.DATE_MODIFIED,fileDate/1000);				
								
				((ContShooting)context).insertImage(values);
			}		
		}catch(Exception e){
			e.printStackTrace();
		}				
		// Reached after caught storage errors too, so the rotated bitmap is released in those
		// cases.
		bitmap.recycle();		
		return null;
	}
	
	@Override
	protected final Object doInBackground(Object... obj)
	{
		// The arguments must arrive as a Bitmap array, otherwise the cast throws.
		return this.convertAndSave((Bitmap[])obj);
	}
	
	@Override
	protected final void onPostExecute(Object result)
	{
		try{
			// Runs on the UI thread after doInBackground returns; failures inside the callback are
			// only logged.
			callback.onImageSaved();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
