/*
 * Main animation screen. It measures the display, shows a custom view with an ad bar overlaid,
 * starts the music service and prepares 14 frames scaled to the screen. Frame 0 and both title
 * bitmaps are decoded and scaled on the main thread and drawn into frameBitmap through
 * FrameRenderer, while FrameLoaderThread fills frames 1 to 13 of scaledFrames. Pause, resume and
 * destroy become control broadcasts for MusicPearViolinService. At frame 13 they send a command
 * the service ignores.
 */
package com.talridex.pearviolin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.FrameLayout;

import net.youmi.android.AdView;
import net.youmi.android.el;

public class PearViolinActivity extends Activity
{
	// 屏幕的宽度和高度
	static int screenWidth;
	static int screenHeight;
	/**
	 * These ratios are written by every fitToScreen call and read by scaleBitmap.
	 * FrameLoaderThread also calls fitToScreen for frames 1 to 13, so it writes them too.
	 */
	private float scaleX, scaleY;
	
	PearViolinView view;

	/******************* 动画相关 *******************/
	FrameLoaderThread loaderThread;
	FrameRenderer renderer;

	// 使用上一次屏幕适应缩放的比例缩放位图
	private Bitmap scaleBitmap(Bitmap oldBitmap)
	{
		// This reuses the ratios of the last fitToScreen call, so a title is stretched like frame
		// 0. A 320x480 frame on a 480x800 screen gives 1.5 and about 1.667, which turns a 100x40
		// title into about 150x67.
		int width = oldBitmap.getWidth();
		int height = oldBitmap.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale(this.scaleX, this.scaleY);
		return Bitmap.createBitmap(oldBitmap, 0, 0, width, height, matrix, true);
	}

	/******************* 动画变量 *******************/
	private Bitmap chineseSource;
	private  Bitmap englishSource;
	// 存放未经缩放的帧的位图数组，全局生命周期
	Bitmap[] loadedBitmaps;
	// 存放屏幕适应型缩放之后的帧位图数组，全局生命周期
	Bitmap[] scaledFrames = new Bitmap[14];
	// 通用屏幕适应型缩放
	public final Bitmap fitToScreen(Bitmap oldBitmap)
	{
		int width = oldBitmap.getWidth();
		int height = oldBitmap.getHeight();
		Matrix matrix = new Matrix();
		// Width and height get separate ratios, so the frame fills the screen exactly and its
		// aspect ratio is not kept. As a side effect the ratios are stored for scaleBitmap.
		this.scaleX = (float) screenWidth / width;
		this.scaleY = (float) screenHeight / height;
		matrix.postScale(scaleX, scaleY);
		return Bitmap.createBitmap(oldBitmap, 0, 0, width, height, matrix, true);
	}

	// 当前播放到的帧编号
	int currentFrame = 0;

	// 帧的资源Id
	int[] frameResIds =
	{ R.drawable.w00, R.drawable.w01, R.drawable.w02, R.drawable.w03, R.drawable.w04,
			R.drawable.w05, R.drawable.w06, R.drawable.w07, R.drawable.w08, R.drawable.w09,
			R.drawable.w10, R.drawable.w11, R.drawable.w12, R.drawable.end };

	// 本方法会在屏幕旋转时被系统调用
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}

	// 背景
	Bitmap backBitmap;
	Canvas frameCanvas;
	Canvas backCanvas;
	Bitmap frameBitmap;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// 获取屏幕分辨率
		{
			DisplayMetrics dm = new DisplayMetrics();
			this.getWindowManager().getDefaultDisplay().getMetrics(dm);
			// The screen size must be known first, because the view, both screen buffers,
			// fitToScreen and FrameRenderer all read these static fields.
			PearViolinActivity.screenHeight = dm.heightPixels;
			PearViolinActivity.screenWidth = dm.widthPixels;
		}
		
		this.view = new PearViolinView(this, screenWidth, screenHeight);
		// 初始化广告条
		{
			el.a(this, "YOUR_APP_ID", "YOUR_APP_SECRET");
			AdView adView = new AdView(this);
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(200, FrameLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
			FrameLayout layout = new FrameLayout(this);
			layout.addView(this.view);
			// The ad bar is added after the view, so it is drawn on top of the animation, 200 px
			// wide at the bottom centre.
			layout.addView(adView, layoutParams);
			this.setContentView(layout);
		}

		this.frameBitmap = Bitmap.createBitmap(PearViolinActivity.screenWidth, PearViolinActivity.screenHeight, Bitmap.Config.ARGB_8888);
		this.backBitmap = Bitmap.createBitmap(PearViolinActivity.screenWidth, PearViolinActivity.screenHeight, Bitmap.Config.ARGB_8888);
		
		// 启动音乐播放
		this.startService(new Intent(this, MusicPearViolinService.class));

		// 创建加载帧资源的线程
		this.loaderThread = new FrameLoaderThread(this, this);
		
		// 创建数组
		this.loadedBitmaps = new Bitmap[14];
		// 解码第一帧
		this.loadedBitmaps[0] = BitmapFactory.decodeResource(this.getResources(), this.frameResIds[0]);
		// Frame 0 is scaled on the main thread so the first screen can be drawn at once. Frames 1
		// to 13 come from loaderThread.
		// 使用屏幕适应型缩放赋值到全局的scaledFrames帧位图数组中
		this.scaledFrames[0] = this.fitToScreen(this.loadedBitmaps[0]);
		// 回收加载位图
		this.loadedBitmaps[0].recycle();
		
		//解析中文
		this.chineseSource = BitmapFactory.decodeResource(this.getResources(), R.drawable.zhongwen);
		// The titles are scaled with the ratios left by frame 0. This must happen before
		// loaderThread starts, because the thread's fitToScreen calls overwrite scaleX and scaleY.
		this.chineseTitle = this.scaleBitmap(this.chineseSource);
		this.chineseSource.recycle();
		//解析英文
		this.englishSource = BitmapFactory.decodeResource(this.getResources(), R.drawable.yingwen);
		this.englishTitle = this.scaleBitmap(this.englishSource);
		this.englishSource.recycle();
		// From here on, scaledFrames entries 1 to 13 stay null until the thread reaches them.
		this.loaderThread.start();
		
		this.frameCanvas = new Canvas(this.frameBitmap);
		this.backCanvas = new Canvas(this.backBitmap);
		
		this.renderer = new FrameRenderer(screenWidth, screenHeight);
		
		// The first screen shows frame 0 with both titles, drawn into frameBitmap through
		// frameCanvas.
		this.renderer.drawFrameWithLabels(this.frameCanvas, this.scaledFrames[0], this.chineseTitle, this.englishTitle);
		
		this.view.setFrames(frameBitmap, this.frameBitmap);
		this.view.setOnTouchListener(new TouchHandler(this));
	}

	//显示中文的标题
	Bitmap chineseTitle;
	//显示英文的标题
	Bitmap englishTitle;

	@Override
	protected void onDestroy()
	{
		// 发命令停止播放
		if (this.currentFrame == 13)
		{
			// At the last frame, cmd -1 matches no case in CmdReceiver, so this broadcast leaves
			// the player as it is.
			Intent intent = new Intent("MusicPearViolinActivity.ACTION_CONTROL");
			intent.putExtra("cmd", -1);
			this.sendBroadcast(intent);
		}
		else
		{
			// cmd 2 asks the service to stop and release the current player.
			Intent intent = new Intent("MusicPearViolinActivity.ACTION_CONTROL");
			intent.putExtra("cmd", 2);
			this.sendBroadcast(intent);
		}
		// 停止音频播放
		this.stopService(new Intent(this, MusicPearViolinService.class));

		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		// 发命令暂停播放
		if (this.currentFrame == 13)
		{
			// The service ignores -1, so leaving the screen after the last frame does not pause
			// the music.
			Intent intent = new Intent("MusicPearViolinActivity.ACTION_CONTROL");
			intent.putExtra("cmd", -1);
			this.sendBroadcast(intent);
			super.onPause();
		}
		else
		{
			Intent intent = new Intent("MusicPearViolinActivity.ACTION_CONTROL");
			// cmd 3 pauses the player only if it is playing.
			intent.putExtra("cmd", 3);
			this.sendBroadcast(intent);
			super.onPause();
		}
	}

	@Override
	protected void onResume()
	{
		// 发命令恢复播放
		if (this.currentFrame == 13)
		{
			super.onResume();
			Intent intent = new Intent("MusicPearViolinActivity.ACTION_CONTROL");
			intent.putExtra("cmd", -1);
			this.sendBroadcast(intent);
		}
		else
		{
			super.onResume();
			// cmd 4 restarts the current player. This also fires on the first resume right after
			// onCreate.
			Intent intent = new Intent("MusicPearViolinActivity.ACTION_CONTROL");
			intent.putExtra("cmd", 4);
			this.sendBroadcast(intent);
		}
		
	}
}
