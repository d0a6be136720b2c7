package org.cocos2dx.cpp;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity and the program's start: it keeps itself where SdkManager and SDK_EGame
 * look for it, then hands the game's settings over through SdkManager.Sdk_Init.
 */
public class AppActivity extends Cocos2dxActivity {
	public static AppActivity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		// onCreate runs on the UI thread, whose looper Sdk_Init's handler needs.
		SdkManager.Sdk_Init();
	}
}
