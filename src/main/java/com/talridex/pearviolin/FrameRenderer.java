package com.talridex.pearviolin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

// 本类提供根据不同条件绘制指定位图的方法
public final class FrameRenderer
{
	// 背景颜色
	private int backgroundColor = 0xFFFF9E85;
	// 屏幕适应型宽度和高度
	private int width;
	private int height;

	private Paint paint;

	/**
	 * width and height are the screen size. Titles sit below centre on either side of width/2. For
	 * example, at width 480 with 100 px titles, the Chinese title's x is 240-100-50=90 and the
	 * English title's x is 240+50=290. Positions use integer division.
	 */
	public FrameRenderer(int width, int height)
	{
		this.width = width;
		this.height = height;
		this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.paint.setAntiAlias(true);
	}
	
	// 中文语言事件已经播放
	private boolean chineseShown;
	
	protected final void setChineseShown(int n) {
		// True only for n == 0.
		if(n == 0) {
			this.chineseShown = true;
		}
		else {
			this.chineseShown = false;
		}
	}
	
	// 填充背景色并绘制位图
	public final void drawFrame(Canvas canvasBack, Bitmap bitmap)
	{
		//根据背景色填充画布
		canvasBack.drawColor(this.backgroundColor);
		//绘制动画帧
		canvasBack.drawBitmap(bitmap, 0, 0, this.paint);
	}
	
	// 绘制动画帧，然后绘制中英文标题
	public final void drawFrameWithLabels(Canvas canvasBack, Bitmap bitmap,
			Bitmap chineseTitle, Bitmap englishTitle)
	{
		// 填充背景色
		canvasBack.drawColor(this.backgroundColor);
		//绘制动画帧
		canvasBack.drawBitmap(bitmap, 0, 0, paint);
		//绘制中文标题
		canvasBack.drawBitmap(chineseTitle,
			this.width / 2 - chineseTitle.getWidth() - chineseTitle.getWidth() / 2,
			this.height / 2 + chineseTitle.getHeight() / 2,
			this.paint);
		//绘制英文标题
		canvasBack.drawBitmap(englishTitle,
			this.width / 2 + englishTitle.getWidth() / 2,
			this.height / 2 + englishTitle.getHeight() / 2,
			this.paint);
		
	}

	//中文语言事件已经播放
	public final boolean isChineseShown()
	{
		return this.chineseShown;
	}

	//设置英文语言事件已经播放
	public final void setEnglishShown(int n)
	{
		// True only for n == 13, the end frame's index.
		if (n == 13)
		{
			this.englishShown = true;
		}
		else
		{
			this.englishShown = false;
		}
	}
	
	// 填充背景色并绘制位图
	public final void drawOverlay(Canvas canvasBack, Bitmap bitmap)
	{
		// The background is filled first, so transparent parts of the bitmap show the opaque
		// background colour.
		canvasBack.drawColor(this.backgroundColor);
		canvasBack.drawBitmap(bitmap, 0, 0, this.paint);
	}

	//英文语言事件已经播放
	public final boolean isEnglishShown()
	{
		return this.englishShown;
	}
	
	//英文语言事件已经播放
	private boolean englishShown;
}
