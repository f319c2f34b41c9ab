/*
 * Forwards the game activity's lifecycle to Platform: init in onCreate, then resume, pause and
 * destroy. Platform.onDestroy runs before super.onDestroy, while the others run after their super
 * call.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.os.Bundle;

import com.game.platform.Platform;

/**
 * 游戏主界面(Cocos2d-x 游戏自己的 Activity)，启动时初始化 SDK
 */
public class AppActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Platform.initPlatform(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Platform.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Platform.onPause();
	}

	@Override
	protected void onDestroy() {
		Platform.onDestroy();
		super.onDestroy();
	}
}
