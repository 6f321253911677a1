/*
 * Slides one bitmap off to the left over another: each draw paints the back bitmap, then the front
 * one shifted left by offset, and schedules another draw until offset reaches the width.
 */
package com.talridex.pearviolin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

// 显示动画帧的视图：翻页时旧帧向左滑出，露出新帧
public class PearViolinView extends View
{
	// 视图的宽度和高度
	private int width;
	private int height;
	// 滑出的旧帧和其下的新帧
	private Bitmap front;
	private Bitmap back;
	// 旧帧已向左移动的距离
	private int offset;

	public PearViolinView(Context context, int width, int height)
	{
		super(context);
		this.width = width;
		this.height = height;
	}

	// 设置旧帧和新帧并重绘；两者相同时只显示该帧
	public final void setFrames(Bitmap front, Bitmap back)
	{
		this.front = front;
		this.back = back;
		this.offset = 0;
		this.invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		canvas.drawBitmap(this.back, 0, 0, null);
		if (this.front != this.back && this.offset < this.width)
		{
			canvas.drawBitmap(this.front, -this.offset, 0, null);
			// At width 320 the offset steps 32 per draw and reaches 320 after ten draws, which
			// ends the slide.
			this.offset += this.width / 10;
			this.invalidate();
		}
	}
}
