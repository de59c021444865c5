/*
 * Draws a centered focus marker into an off-screen bitmap that onDraw copies to the view, and
 * turns touches into autofocus requests through the callback. onSizeChanged creates the buffer and
 * its canvas, so drawFocus, clearFocusMarker and onDraw only work after the first size change;
 * before that their exceptions are caught and logged. The marker is drawn only while ContShooting
 * reports it is not shooting, and it stays in the buffer until clearFocusMarker erases it.
 */
package com.jalvilin.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

import com.prisavia.R;

@SuppressLint("WrongCall")
public final class FocusView extends View
{
	Context context;
	ShootingCallback callback;
	
	int focusWidth;
	int focusHeight;
	int viewWidth;	
	int viewHeight;
	int viewLeft;
	int viewTop;
	
	private Bitmap buffer;
	private Bitmap focusImage;
	private Canvas bufferCanvas;
	
	private Paint paint;
		
	public FocusView(ShootingCallback callback,Context context)
	{
		super(context);
		
		this.context = context;
		this.callback = callback;
		this.paint = new Paint(4);
		
		this.focusImage = BitmapFactory.decodeResource(FocusView.this.getResources(),R.drawable.focus_prev);			
		
		this.focusWidth = this.focusImage.getWidth();
		this.focusHeight = this.focusImage.getHeight();	
		
		// Before layout these getters return 0; onSizeChanged later replaces width and height, but
		// left and top keep their constructor values.
		this.viewWidth = this.getWidth();
    	this.viewHeight = this.getHeight();			
    	
    	this.viewLeft = this.getLeft();
    	this.viewTop = this.getTop();
	}
	
	final void clearFocusMarker()
	{		
		try{
			// CLEAR mode erases the marker, leaving the whole buffer transparent.
			bufferCanvas.drawColor(Color.TRANSPARENT,PorterDuff.Mode.CLEAR);
			invalidate();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	final void drawFocus()
	{		
		try{
			if(!((ContShooting)context).isShooting())
			{
				// Centers the image: a 1080-wide view and a 120-wide image at left 0 give 540 - 60
				// = 480; both halves use integer division.
				float left = viewLeft+(viewWidth/2)-(focusWidth/2);
				float top = viewTop+(viewHeight/2)-(focusHeight/2);
				bufferCanvas.drawBitmap(focusImage,left,top,null);
				invalidate(); 
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	protected final void onDraw(Canvas canvas)
	{
		try{
			canvas.drawBitmap(buffer,0.0f,0.0f,paint);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	protected final void onSizeChanged(int w,int h,int oldw,int oldh) 
	{
		try{
			super.onSizeChanged(w, h, oldw, oldh);
			
			buffer = Bitmap.createBitmap(w,h,Bitmap.Config.ARGB_8888);
			bufferCanvas = new Canvas(buffer);
			
			viewWidth = w;
			viewHeight = h;			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public final boolean onTouchEvent(MotionEvent e)
	{		
		((ContShooting)context).onPreviewTouch();
				
		// Every touch first notifies ContShooting; while shooting, focus is requested with no
		// marker drawn.
		if(((ContShooting)context).isShooting()){
			callback.autoFocus();
		}else{
			switch(e.getAction())
			{
				// Down draws the marker and falls through to the up case's invalidate.
				case MotionEvent.ACTION_DOWN:
					float left = viewLeft+(viewWidth/2)-(focusWidth/2);
					float top = viewTop+(viewHeight/2)-(focusHeight/2);
					bufferCanvas.drawBitmap(focusImage,left,top,null);
				case MotionEvent.ACTION_UP: invalidate();
				break;
				case MotionEvent.ACTION_MOVE: invalidate();
				break;
			}		
			callback.autoFocus();
		}
		// Returning false leaves the event unconsumed.
		return false;
	}
}
