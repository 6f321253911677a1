/*
 * Decodes frames 1 to 13 in the background, scales each with the activity's fitToScreen into
 * scaledFrames, and recycles the unscaled decode.
 */
package com.talridex.pearviolin;

import android.graphics.BitmapFactory;

public final class FrameLoaderThread extends Thread
{
	private PearViolinActivity viewActivity;
	private PearViolinActivity activity;

	public FrameLoaderThread(PearViolinActivity activity, PearViolinActivity resActivity)
	{
		this.activity = activity;
		this.viewActivity = resActivity;
	}

	@Override
	public final void run()
	{
		// 根据帧的特定资源、缩放位图、屏幕适应性缩放进行加载
		for (int i = 1; i < 14; i++)
		{
			// Index 0 is skipped because the activity scales frame 0 itself before starting this
			// thread.
			this.activity.loadedBitmaps[i] = BitmapFactory.decodeResource(
				viewActivity.getResources(), this.activity.frameResIds[i]);
			this.activity.scaledFrames[i] = this.activity.fitToScreen(
				this.activity.loadedBitmaps[i]);
			this.activity.loadedBitmaps[i].recycle();
		}
	}
}
