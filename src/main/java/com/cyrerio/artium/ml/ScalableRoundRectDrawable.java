/*
 * Draws a rounded rectangle with an optional fill and an optional outline. The corner radius and
 * stroke width are given for a reference width and scaled to the drawable's actual width at draw
 * time. The setters return this so they can be chained before the drawable is attached.
 */
package com.cyrerio.artium.ml;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.cyrerio.smmlib.core.SMMLog;

public class ScalableRoundRectDrawable extends Drawable
{
	/**
	 * A color of 0, fully transparent, means the outline pass is skipped; mBackground_Color
	 * follows the same rule for the fill.
	 */
	private              int   mStroke_Color     = 0;
	private              float mStroke_LineSize  = 0;
	private              float mRoundSize        = 5;
	public               int   mBackground_Color = 0;
	/**
	 * One Paint is shared by both passes; draw sets its style and color before each use, so fill
	 * settings never carry into the outline.
	 */
	private              Paint paint             = new Paint()
	{
		{
			setAntiAlias( true );
		}
	};
	private       final float mScale_Width;
	private       final float mScale_Height;
	
	static void log( String string )
	{
		SMMLog.e( "RoundRectDrawable] " + string );
	}
	
	public ScalableRoundRectDrawable( final float scale_Width, final float scale_Height )
	{
		this.mScale_Width = scale_Width;
		this.mScale_Height = scale_Height;
	}
	
	public ScalableRoundRectDrawable setStroke_Color( int stroke_Color )
	{
		this.mStroke_Color = stroke_Color;
		return this;
	}
	
	public ScalableRoundRectDrawable setStroke_LineSize( float stroke_LineSize )
	{
		this.mStroke_LineSize = stroke_LineSize;
		return this;
	}
	
	public ScalableRoundRectDrawable setRoundSize( float roundSize )
	{
		this.mRoundSize = roundSize;
		return this;
	}
	
	public ScalableRoundRectDrawable setBackground_Color( int background_Color )
	{
		this.mBackground_Color = background_Color;
		return this;
	}
	
	@Override
	public void draw( Canvas canvas )
	{
		int canvasWidth = getBounds().width();
		
		// Only the width sets the scale. For example, reference width 100 and bounds width 300
		// give scale 3, so round size 5 becomes a 15px radius and stroke 2 becomes 6px.
		float scale = (float) canvasWidth / mScale_Width;
		
		// The fill is painted first so the outline lands on top of it.
		if( mBackground_Color != 0 )
		{
			paint.setStyle( Paint.Style.FILL );
			paint.setColor( mBackground_Color );
			canvas.drawRoundRect( new RectF( getBounds() ), mRoundSize * scale, mRoundSize * scale, paint );
		}
		
		if( mStroke_Color != 0 )
		{
			paint.setStyle( Paint.Style.STROKE );
			paint.setColor( mStroke_Color );
			paint.setStrokeWidth( mStroke_LineSize * scale );
			
			// A stroke is centered on its path, so the rectangle is inset by half the scaled
			// stroke width to keep the outline inside the bounds. With a scaled width of 6px, each
			// edge moves in 3px.
			canvas.drawRoundRect( new RectF(
					getBounds().left + (mStroke_LineSize * scale / 2),
					getBounds().top + (mStroke_LineSize * scale / 2),
					getBounds().right - (mStroke_LineSize * scale / 2),
					getBounds().bottom - (mStroke_LineSize * scale / 2)
			), mRoundSize * scale, mRoundSize * scale, paint );
		}
	}
	
	@Override
	public void setAlpha( int alpha )
	{
	
	}
	
	@Override
	public void setColorFilter( ColorFilter cf )
	{
	
	}
	
	@SuppressLint("WrongConstant")
	@Override
	public int getOpacity()
	{
		return 0;
	}
}
