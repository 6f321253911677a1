/*
 * When run, starts PearViolinActivity from the given LoginActivity and then finishes that
 * LoginActivity, removing it from the back stack.
 */
package com.talridex.pearviolin;

import android.content.Intent;

import java.util.TimerTask;

final class LoginTimerTask extends TimerTask
{
	private LoginActivity activity;

	LoginTimerTask(LoginActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		// 跳转到主界面并关闭当前界面
		Intent intent = new Intent(this.activity, PearViolinActivity.class);
		this.activity.startActivity(intent);
		this.activity.finish();
	}
}
