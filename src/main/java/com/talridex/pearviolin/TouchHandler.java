/*
 * Handles presses on the reading view. On the cover a press on either title bitmap broadcasts a
 * language choice and leaves the page as it is; any other press steps back in the left half or
 * forward in the right half, refused at the cover and end frames. A step draws the old frame into
 * frameCanvas and the new one into backCanvas, gives both bitmaps to the view to slide, updates
 * the renderer's flags from currentFrame and broadcasts a track change. It works on the activity's
 * fields directly, and its constructor already reads the renderer, so that must exist first.
 */
package com.talridex.pearviolin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns the frames on taps and steers the music service. On the cover the two titles choose the
 * narration language; elsewhere the left half turns back and the right half turns forward.
 */
public final class TouchHandler implements View.OnTouchListener
{
	private PearViolinActivity activity;

	public TouchHandler(PearViolinActivity activity)
	{
		this.activity = activity;
		this.updateFlags();
	}

	// 封面和结束帧的标志与当前帧保持一致
	private void updateFlags()
	{
		this.activity.renderer.setChineseShown(this.activity.currentFrame);
		this.activity.renderer.setEnglishShown(this.activity.currentFrame);
	}

	// 点是否落在标题的位置（与FrameRenderer.drawFrameWithLabels相同）
	private static boolean inside(float x, float y, int left, int top, Bitmap title)
	{
		return x >= left && x < left + title.getWidth() && y >= top && y < top + title.getHeight();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Only presses act; moves and releases do nothing but are still reported as handled.
		if (event.getAction() != MotionEvent.ACTION_DOWN)
		{
			return true;
		}
		int width = PearViolinActivity.screenWidth;
		int height = PearViolinActivity.screenHeight;
		float x = event.getX();
		float y = event.getY();
		Bitmap chinese = this.activity.chineseTitle;
		Bitmap english = this.activity.englishTitle;
		// Title boxes: the Chinese one's left edge is one and a half title widths left of centre,
		// the English one's half a width right of centre, and both tops are half a title height
		// below centre.
		if (this.activity.renderer.isChineseShown())
		{
			// 封面上点击标题选择语言，画面不变
			if (inside(x, y, width / 2 - chinese.getWidth() - chinese.getWidth() / 2,
					height / 2 + chinese.getHeight() / 2, chinese))
			{
				this.sendLanguage(5);
				return true;
			}
			if (inside(x, y, width / 2 + english.getWidth() / 2,
					height / 2 + english.getHeight() / 2, english))
			{
				this.sendLanguage(6);
				return true;
			}
		}
		if (x < width / 2)
		{
			// 上一帧，封面不能再后退
			if (!this.activity.renderer.isChineseShown())
			{
				this.turn(this.activity.currentFrame - 1);
			}
		}
		else if (!this.activity.renderer.isEnglishShown())
		{
			// 下一帧，结束帧不能再前进
			this.turn(this.activity.currentFrame + 1);
		}
		return true;
	}

	// 翻到指定帧，并让音乐服务跟着切换曲目
	private void turn(int next)
	{
		PearViolinActivity a = this.activity;
		// 加载线程尚未缩放好的帧不能显示
		if (a.scaledFrames[next] == null)
		{
			return;
		}
		int old = a.currentFrame;
		// The old frame goes into the front bitmap before currentFrame changes, so drawFrame
		// renders the page being left, not the new one.
		this.drawFrame(a.frameCanvas, old, false);
		a.currentFrame = next;
		this.drawFrame(a.backCanvas, next, true);
		a.view.setFrames(a.frameBitmap, a.backBitmap);
		this.updateFlags();
		// 从结束帧后退时曲目没有前进过，不发命令
		if (old != 13)
		{
			Intent intent = new Intent("MusicPearViolinActivity.ACTION_CONTROL");
			// 0 asks the service for the next track, 1 for the previous.
			intent.putExtra("cmd", next > old ? 0 : 1);
			a.sendBroadcast(intent);
		}
	}

	// 封面带中英文标题；其他帧作为旧帧或新帧绘制
	private void drawFrame(Canvas canvas, int frame, boolean overlay)
	{
		PearViolinActivity a = this.activity;
		if (frame == 0)
			a.renderer.drawFrameWithLabels(canvas, a.scaledFrames[0], a.chineseTitle, a.englishTitle);
		else if (overlay)
			a.renderer.drawOverlay(canvas, a.scaledFrames[frame]);
		else
			a.renderer.drawFrame(canvas, a.scaledFrames[frame]);
	}

	// 广播语言选择：5为中文，6为英文
	private void sendLanguage(int n)
	{
		Intent intent = new Intent("MusicPearViolinActivity.ACTION_ZW_YW");
		intent.putExtra("n", n);
		this.activity.sendBroadcast(intent);
	}
}
