/*
 * Plays one of 13 numbered audio tracks in Chinese or English, driven only by broadcasts. onCreate
 * registers CmdReceiver for the control action (cmd 0 to 4: next, previous, stop, pause, resume)
 * and LanguageReceiver for the language action (n 5 Chinese, 6 English). Both receivers change the
 * service's player, state, trackIndex and useChinese fields directly. A track change releases the
 * old player unless state already says stopped, then builds a new one with MediaPlayer.create.
 * onDestroy unregisters both receivers and releases any player not yet stopped.
 */
package com.talridex.pearviolin;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.IBinder;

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
	private CmdReceiver cmdReceiver;
	// 中英文切换的广播接收器
	private LanguageReceiver languageReceiver;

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
		// Setting state to 1 marks the player as released, and callers test state != 1 before
		// calling this again, so one player is not stopped and released twice.
		this.player.stop();
		this.player.release();
		this.state = 1;
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		// Returning null means clients can start this service but cannot bind to it, so every
		// command arrives by broadcast.
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		this.cmdReceiver = new CmdReceiver(this);
		IntentFilter filter1 = new IntentFilter();
		filter1.addAction("MusicPearViolinActivity.ACTION_CONTROL");
		this.registerReceiver(this.cmdReceiver, filter1);

		this.languageReceiver = new LanguageReceiver(this);
		IntentFilter filter2 = new IntentFilter();
		filter2.addAction("MusicPearViolinActivity.ACTION_ZW_YW");
		this.registerReceiver(this.languageReceiver, filter2);

		// state starts at 0, so the first track change or onDestroy stops and releases this bare
		// player before anything replaces it.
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

	public static class CmdReceiver extends BroadcastReceiver
	{
		private MusicPearViolinService service;

		public CmdReceiver(MusicPearViolinService service)
		{
			this.service = service;
		}

		@Override
		public void onReceive(Context context, Intent intent)
		{
			// A missing extra gives -1. That value, like any other outside 0 to 4, matches no case
			// and is ignored, so the -1 the activity sends after the last frame leaves playback
			// unchanged.
			int cmd = intent.getIntExtra("cmd", -1);
			switch(cmd)
			{
				case 0://下一曲
				{
					// Both track arrays hold 13 entries, so index 12 is the last one and a next
					// command at 12 does nothing.
					if(service.trackIndex != MusicPearViolinService.chineseTrackIds.length - 1)
					{
						service.trackIndex++;
						// The old player has to be released before the field is overwritten, or
						// its reference is lost. State 1 means a stop has already released it.
						if (service.state != 1)
							service.stopPlayback();
						if (service.useChinese)
							service.player = MediaPlayer.create(context, MusicPearViolinService.chineseTrackIds[service.trackIndex]);
						else
							service.player = MediaPlayer.create(context, MusicPearViolinService.englishTrackIds[service.trackIndex]);
						service.player.start();
						service.state = 0;
					}
					break;
				}
				case 1://上一曲
				{
					// A previous command at index 0 is ignored, which keeps trackIndex within 0 to
					// 12.
					if(service.trackIndex != 0)
					{
						service.trackIndex--;
						if (service.state != 1)
							service.stopPlayback();
						if (service.useChinese)
							service.player = MediaPlayer.create(context, MusicPearViolinService.chineseTrackIds[service.trackIndex]);
						else
							service.player = MediaPlayer.create(context, MusicPearViolinService.englishTrackIds[service.trackIndex]);
						service.player.start();
						service.state = 0;
					}
					break;
				}
				case 2://当前曲停止播放
				{
					service.stopPlayback();
					break;
				}
				case 3://当前曲暂停播放
				{
					// Pausing only a playing player keeps state from turning into 2 when playback
					// is already stopped or paused.
					if (service.player.isPlaying())
					{
						service.player.pause();
						service.state = 2;
					}
					break;
				}
				case 4://当前曲恢复播放
				{
					service.player.start();
					service.state = 0;
					break;
				}
			}
		}
	}

	public static class LanguageReceiver extends BroadcastReceiver
	{
		private MusicPearViolinService service;

		public LanguageReceiver(MusicPearViolinService service)
		{
			this.service = service;
		}

		@Override
		public void onReceive(Context context, Intent intent)
		{
			// 5 selects Chinese and 6 selects English. trackIndex is kept, so the same numbered
			// track restarts from its beginning in the chosen language. Other values are ignored.
			int tag = intent.getIntExtra("n", -1);
			switch (tag)
			{
				case 5:
				{
					service.useChinese = true;
					if (service.state != 1)
						service.stopPlayback();
					if (service.useChinese)
						service.player = MediaPlayer.create(service,
								MusicPearViolinService.chineseTrackIds[service.trackIndex]);
					else
						service.player = MediaPlayer.create(service,
								MusicPearViolinService.englishTrackIds[service.trackIndex]);
					service.player.start();
					service.state = 0;
					break;
				}
				case 6:
				{
					service.useChinese = false;
					if (service.state != 1)
						service.stopPlayback();
					if (service.useChinese)
						service.player = MediaPlayer.create(service,
								MusicPearViolinService.chineseTrackIds[service.trackIndex]);
					else
						service.player = MediaPlayer.create(service,
								MusicPearViolinService.englishTrackIds[service.trackIndex]);
					service.player.start();
					service.state = 0;
					break;
				}
			}
		}
	}
}
