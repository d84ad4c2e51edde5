/*
 * Draws the view's bitmap clipped to a circle centred in the view, with the shorter side as its
 * diameter, by painting a circle with a bitmap shader instead of letting ImageView draw the
 * drawable.
 */
package com.obrevel.sdk.customer_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircularImage extends ImageView {
	public Paint paint; 
	
	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	/**
	 * Only BitmapDrawable content is drawn; any other drawable, or none at all, leaves the view
	 * blank because super.onDraw is never called.
	 */
	public void onDraw(Canvas canvas) {
		Drawable mDrawable = getDrawable();
		if(null == mDrawable) {
			return;
		}
		
		// if image source is bitmap
		Bitmap mBitmap = null;
		if (mDrawable instanceof BitmapDrawable) {
			mBitmap = ((BitmapDrawable) mDrawable).getBitmap();
		}
		if (null == mBitmap) { 
			return;
		}
		
		// drawable scale
		RectF mRectF = new RectF(mDrawable.getBounds());
		
		BitmapShader mBitmapShader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);  
		try {			
			Matrix matrix = new Matrix();
			// Scales each axis by the view size over the bounds' right or bottom edge, so aspect
			// ratio is not kept: bounds (0,0,100,50) in a 200×200 view scale by 2 and 4.
			float widthScale = getWidth() / mRectF.right; 
			float heightScale = getHeight() / mRectF.bottom;
			matrix.setScale(widthScale, heightScale); 
			
			mBitmapShader.setLocalMatrix(matrix); 
		} catch (Exception e) {		
		}	

		paint.setShader(mBitmapShader);
		
		// The centre comes from the view's own extent rather than its position in the parent, so
		// it is the middle of the view in local coordinates.
		float cx = (getRight() - getLeft()) * 0.5f,
				cy = (getBottom() - getTop()) * 0.5f,
				radius = Math.min(getWidth(), getHeight()) / 2f;	
		canvas.drawCircle(cx, cy, radius, paint);		
	}
}
