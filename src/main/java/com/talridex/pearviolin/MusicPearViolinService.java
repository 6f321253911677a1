package com.talridex.pearviolin;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.IBinder;

/**
 * Plays one of 13 raw tracks, chosen by trackIndex and useChinese. It is controlled only through
 * broadcasts, so the two receivers registered in onCreate are its whole interface.
 */
public class MusicPearViolinService extends Service
{
	// 当前播放器状态值，0：播放状态；1：停止状态；2：暂停状态
	int state;
	// 播放器
	MediaPlayer player;
	// 当前播放的播放音乐的编号
	int trackIndex = 0;
	// 是否使用中文
	boolean useChinese = true;

	// 播放控制命令的广播接收器
	private MusicPearViolinService$CmdReceiver cmdReceiver;
	// 中英文切换的广播接收器
	private MusicPearViolinService$wReceiver languageReceiver;

	// 中文音频编号
	static int chineseTrackIds[] = { R.raw.w00,
		R.raw.w01, R.raw.w02, R.raw.w03, R.raw.w04,
		R.raw.w05, R.raw.w06, R.raw.w07, R.raw.w08,
		R.raw.w09, R.raw.w10, R.raw.w11, R.raw.w12 };
	// 英语音频编号
	static int englishTrackIds[] = { R.raw.yw00,
		R.raw.yw01, R.raw.yw02, R.raw.yw03, R.raw.yw04,
		R.raw.yw05, R.raw.yw06, R.raw.yw07, R.raw.yw08,
		R.raw.yw09, R.raw.yw10, R.raw.yw11, R.raw.yw12 };

	// 停止播放的通用方法
	final void stopPlayback()
	{
		// After release the player object cannot be used again, so callers create a new
		// MediaPlayer before starting. State 1 marks that the current player is already released.
		this.player.stop();
		this.player.release();
		this.state = 1;
	}

	@Override
	public IBinder onBind(Intent arg0)
	{
		// Binding is not supported; clients send ACTION_CONTROL and ACTION_ZW_YW broadcasts
		// instead.
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		// The action strings must match those the activity broadcasts. Both receivers are
		// unregistered in onDestroy.
		this.cmdReceiver = new MusicPearViolinService$CmdReceiver(this);
		IntentFilter filter1 = new IntentFilter();
		filter1.addAction("MusicPearViolinActivity.ACTION_CONTROL");
		this.registerReceiver(this.cmdReceiver, filter1);

		this.languageReceiver = new MusicPearViolinService$wReceiver(this);
		IntentFilter filter2 = new IntentFilter();
		filter2.addAction("MusicPearViolinActivity.ACTION_ZW_YW");
		this.registerReceiver(this.languageReceiver, filter2);

		this.player = new MediaPlayer();
	}

	@Override
	public void onDestroy()
	{
		// Mirrors the two registrations in onCreate, and releases a player that no cmd 2 stopped.
		unregisterReceiver(cmdReceiver);
		unregisterReceiver(languageReceiver);
		if (this.state != 1)
			this.stopPlayback();
		super.onDestroy();
	}
}
