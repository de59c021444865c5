/*
 * Takes a photo with the camera app for a caller and leaves it as Base64 text in
 * AppParameters.pendingPictureData. onCreate clears that field, picks a random JPEG name under
 * DCIM on external storage and starts the capture intent with that file as output. When the result
 * comes back OK, the photo is decoded at a reduced size, written back over the same file as a
 * JPEG, read into bytes and encoded. The activity finishes after any result and whenever it is
 * restarted.
 */
package com.jalvilin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;

import com.jalvilin.worker.AppParameters;
import com.jalvilin.worker.Logger;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CaptureImageFromJSInterface extends Activity {
    
    Uri imageUri;

 /**
  * Request code sent with the capture intent and checked again in onActivityResult.
  */
 private int requestCode = 0;
 private String imageFileName;
 public static String imageTag="imagetest";
 
 public static String TAG="CaptureImageFromJSInterface";

 /**
  * Stores the target URI in imageUri; if building it fails, it returns a URI for an empty path
  * instead.
  */
 private Uri getImageUri() {
	 try{
	     this.imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() +
	                            "/DCIM", imageFileName));
	     
	 
	 }
	 catch(Exception e){
			Logger.logError(TAG, "getImageUri",imageTag, e);
		 
		 Uri tmp = Uri.fromFile(new File(""));
		 return tmp;
	}
	     return imageUri;
	 
 }

 /**
  * Overwrites the file at path with the bitmap as JPEG at quality 60; write errors are logged
  * and an empty path is returned instead.
  */
 private static File saveResizedBitmap(Bitmap b, String path) {
	 
	 File replacedFie=null;
	 
	 try{
	 
	 replacedFie=new File(path);
 	 // Whether the delete worked is only logged; createNewFile and the stream below then write the
 	 // file again.
 	 if (replacedFie.delete()) {
         Log.d("test","file deleted");} else {
         Log.d("test","file not deleted");
       }

 	try {
         replacedFie.createNewFile();
         FileOutputStream fos = new FileOutputStream(replacedFie);
         BufferedOutputStream bos = new BufferedOutputStream(fos, 800*1024);

         b.compress(Bitmap.CompressFormat.JPEG, 60, bos);
         bos.flush();
         bos.close();
         fos.close();
     } catch (FileNotFoundException e) {
         // Both rethrows land in the outer catch, which logs the error and returns an empty-path
         // File.
         throw e;
     } catch (IOException e) {
         throw e;
     }
 	}
	catch(Exception e){
		Logger.logError(TAG, "replaceFile",imageTag, e);
	 
	 replacedFie = new File("");
	}
 	return replacedFie;
 }

 /**
  * Bounds are read first without decoding pixels, then the sample size is chosen so the longer
  * side comes out near 500 pixels. For 3000x4000, height gives ceil(4000/500)=8 and width gives 6,
  * so 8 is used and the result is 375x500. The decoder rounds sample sizes down to a power of two,
  * so 1200x900 gives 3, which becomes 2 and decodes to 600x450.
  */
 private static File resizeImage(String photoPath) {
	 
	 File replacedFie=null;
	 try{
	 BitmapFactory.Options bmOptions = new BitmapFactory.Options();
	  bmOptions.inJustDecodeBounds = true;
	  BitmapFactory.decodeFile(photoPath, bmOptions);
	  int height = (int) Math.ceil(bmOptions.outHeight / (float) 500);
      int width = (int) Math.ceil(bmOptions.outWidth / (float) 500);
      // If both sides are 500 pixels or less, inSampleSize keeps its default of 1 and the image
      // decodes at full size.
      if (height > 1 || width > 1) {
          if (height > width) {
              bmOptions.inSampleSize = height;
          } else {
              bmOptions.inSampleSize = width;
          }
          
      }
	  bmOptions.inJustDecodeBounds = false;
	  // The resized bitmap overwrites the original file at the same path.
	  Bitmap bitmap = BitmapFactory.decodeFile(photoPath,bmOptions);
	  
	  replacedFie = saveResizedBitmap(bitmap, photoPath);
 }
	 catch(Exception e){

			Logger.logError(TAG, "decodeFile",imageTag, e);
		 
		 replacedFie=new File("");
		}
	 
	 return replacedFie;
	 
	 
 }
 /**
  * Copies the stream into memory in chunks of up to 1024 bytes until read returns -1, and returns
  * every byte read.
  */
 private static byte[] readStreamToBytes(InputStream inputStream) throws IOException
	{
		ByteArrayOutputStream byteArrayOutput = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int read;
		do
		{
			read = inputStream.read(buffer);
			if (read != -1)
			{
				byteArrayOutput.write(buffer, 0, read);
			}
		}while (read != -1);

		return byteArrayOutput.toByteArray();
	}
 private Uri getReplacedImageUri() {
	 Uri originalUri=null;
	
	 try{
	 
	 // Rebuilds the same DCIM path that getImageUri gave the camera, using the name chosen in
	 // onCreate.
	 File originalFile=new File(Environment.getExternalStorageDirectory() +
                "/DCIM", imageFileName);
	 File replacedFile=resizeImage(originalFile.getAbsolutePath());
	 Log.d("test", "file new path = "+replacedFile.getAbsolutePath());
	 originalUri = Uri.fromFile(replacedFile);
	 
	 }
	 catch(Exception e){
			Logger.logError(TAG, "getReplacedImageUri",imageTag, e);
		 
		 originalUri = Uri.fromFile(new File(""));
		 }
	     return originalUri;
	 
	 
	}

 @Override
 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
     super.onActivityResult(requestCode, resultCode, data);
     
     try
     {
     // Only this activity's own capture request with RESULT_OK gets encoded; a cancelled capture
     // leaves pendingPictureData as onCreate cleared it.
     if(requestCode == this.requestCode) {
         if(resultCode == Activity.RESULT_OK){
        	 
        	 try
        	 {
        		 Uri originalFileUri=getReplacedImageUri();
        		File  originalFile=new File(originalFileUri.getPath());
        		byte[] bytes;
              	InputStream inputStream = new FileInputStream(originalFile);
    			bytes = readStreamToBytes(inputStream);
    			// NO_WRAP keeps the Base64 text on a single line with no line breaks.
    			AppParameters.pendingPictureData=Base64.encodeToString(bytes, Base64.NO_WRAP);
        	 }
       	 catch(Exception e){
   			Logger.logError(TAG, "onActivityResult",imageTag, e);
   		}
         
          }
         }
    // Runs for every result that reaches this point, so the activity closes whether or not a
    // picture was stored.
    finish();
     }
     catch(Exception ex){

			Logger.logError(TAG, "onActivityResult (main)",imageTag, ex);
	 
     }
 }
 

 @Override
 protected void onCreate(Bundle savedInstanceState) {
     super.onCreate(savedInstanceState);
     try{
     // Cleared first, so a failed or cancelled capture does not leave an earlier picture in place.
     AppParameters.pendingPictureData="";
     
     // The name comes from a random double, so each capture writes to a new file in DCIM.
     double n = Math.random();
     imageFileName=n+".jpg";
     Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
     intent.putExtra(MediaStore.EXTRA_OUTPUT, getImageUri());
     startActivityForResult(intent, this.requestCode);
     }
     catch(Exception ex){

			Logger.logError(TAG, "onCreate",imageTag, ex);
	 
     }

 }
 @Override
 protected void onRestart() {
 	super.onRestart();
 	try
 	{
 	// If the activity is brought back after being stopped, it closes at once instead of staying on
 	// screen.
 	finish();

 }
 catch(Exception ex)
 {

		Logger.logError(TAG, "onRestart",imageTag, ex);
	
 }
 
 }

 
}
