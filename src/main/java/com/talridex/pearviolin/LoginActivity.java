/*
 * Shows the login layout as a splash, then after two seconds runs LoginTimerTask for this activity
 * on a Timer thread.
 */
package com.talridex.pearviolin;

import android.app.Activity;
import android.os.Bundle;

import java.util.Timer;

// 启动画面，稍后由LoginTimerTask跳转到主界面
public class LoginActivity extends Activity
{
	// 启动画面显示的毫秒数
	static final long SPLASH_DELAY = 2000;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.login);
		new Timer().schedule(new LoginTimerTask(this), SPLASH_DELAY);
	}
}
