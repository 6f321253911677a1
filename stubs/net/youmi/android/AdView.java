/*
 * Stand-in for the ad SDK's banner view, which no registry serves; ads are not rebuilt here.
 * It shows a plain band of one colour where the banner sits and takes no touches, so taps reach
 * the view beneath it.
 */
package net.youmi.android;

import android.content.Context;
import android.view.View;

public class AdView extends View
{
	// 广告条的固定高度（像素）
	private static final int BANNER_HEIGHT = 48;

	public AdView(Context context)
	{
		super(context);
		this.setBackgroundColor(0xFF9E9E9E);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		this.setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), BANNER_HEIGHT);
	}
}
