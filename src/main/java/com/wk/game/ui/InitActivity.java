/*
 * Startup screen that shows the SDK version and an animated indicator, then compares a stored
 * version against the installed package version. If the stored one converts to a higher version
 * code, an update alert opens; confirming it starts UpdataVersionUtil.requestUpdata and closes the
 * screen, with a mobile-data warning first when not on Wi-Fi. Cancelling the alert closes the
 * screen. With no newer version, the screen closes itself after 1500 ms.
 */
package com.wk.game.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.wk.game.api.DBApi;
import com.wk.game.util.AlertUtils;
import com.wk.game.util.AlertUtils.AlertListener;
import com.wk.game.util.ConnectionUtils;
import com.wk.game.util.FtnnRes;
import com.wk.game.util.SystemUtils;
import com.wk.game.util.UpdataVersionUtil;
import com.wk.game.util.VersionUtil;

/**
 * 启动初始化动画
 */
public class InitActivity extends Activity {

	private static final String INIT_URL = "init_url";

	/**
	 * Set in onCreate.
	 */
	public static InitActivity instance;
	private TextView tvVersionCode;
	private TextView tvInitText;
	private String url;

	private ImageView ivInit;
	private ImageView ivPoint;
	
	public static void loadInit(Context context) {
		Intent intent = new Intent(context, InitActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature must come before setContentView; the fullscreen flag hides the
		// status bar while the screen shows.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(FtnnRes.RLayout("activity_init"));
		url = getIntent().getStringExtra(INIT_URL);
		instance = this;
		initView();
		// The version check runs after initView because its branches write to tvInitText.
		updataVersionRequest();
	}

	private void initView() {

		tvVersionCode = (TextView) findViewById(FtnnRes.RId("tv_version"));
		String versionName = SystemUtils.getSdkVersion();
		tvVersionCode.setText(versionName);
		
		ivPoint = (ImageView) findViewById(FtnnRes.RId("iv_point"));
		ivInit  = (ImageView) findViewById(FtnnRes.RId("iv_init"));
		tvInitText = (TextView) findViewById(FtnnRes.RId("tv_init_text"));
		// The cast means the iv_point background in the layout must be an animation drawable,
		// otherwise it throws.
		AnimationDrawable ad = (AnimationDrawable) ivPoint.getBackground();
		ad.start();
		
		// Portrait picks the vertical logo; landscape or an undefined orientation picks the
		// traverse logo.
		int orientation = getResources().getConfiguration().orientation;
		if(orientation == Configuration.ORIENTATION_PORTRAIT){
			ivInit.setImageResource(FtnnRes.RDrawable("init_vertical_logo"));
		}else{
			ivInit.setImageResource(FtnnRes.RDrawable("init_traverse_logo"));
		}
		
	}

	/**
	 * 版本更新请求
	 */
	private void updataVersionRequest() {
		// The newer version string and the force flag are read from DBApi, not fetched by a
		// request made here.
		String newSdkVersionCode = DBApi.getInstance().readVersion(getApplicationContext());
		int forceStatus =DBApi.getInstance().readForce(getApplicationContext());
		// Both version strings become integers through VersionUtil.toVersionCode so they compare
		// numerically, and equal codes count as no update.
		int newVersionCode = VersionUtil.toVersionCode(newSdkVersionCode);
		int nowVersionCode = VersionUtil.toVersionCode(SystemUtils.getPkgInfo(getApplicationContext()).versionName);
		if (newVersionCode > nowVersionCode) {
			// A force flag of 1 passes false as the alert's last argument and any other value
			// passes true; both alerts share the same texts and listeners.
			if(forceStatus==1){
				showForceAlert();
				tvInitText.setText("正在检查更新...");
			}else{
				showAlert();
				tvInitText.setText("正在检查更新...");
			}
		} else {
			// No update: the screen stays up for 1500 ms, then closes itself.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					// Runs on the main thread, because the Handler was created in onCreate and
					// binds to that looper.
					tvInitText.setText("正在检查更新...");
					finish();
				}
			}, 1500);
		}
	}

	private void showAlert() {
		AlertUtils.alert(this, "发现新版本，是否更新！", "", "确定更新", "取消",
				onConfirmUpdateLisener, onCancelUpdateLisener,true);
	}

	private void showForceAlert() {
		AlertUtils.alert(this, "发现新版本，是否更新！", "", "确定更新", "取消",
				onConfirmUpdateLisener, onCancelUpdateLisener,false);
	}

	/**
	 * 更新监听
	 */
	private AlertListener onConfirmUpdateLisener = new AlertListener() {
		@Override
		public void confirmClick() {
			// Confirming goes through downLoad, which may ask about mobile data before anything
			// starts.
			downLoad();
		}
	};
	/**
	 * 取消监听
	 */
	private AlertListener onCancelUpdateLisener = new AlertListener() {
		@Override
		public void confirmClick() {
			// Cancel closes the screen even when the update is forced, since this listener does
			// not check forceStatus.
			finish();
		}
	};

	/**
	 * 版本更新
	 */
	private void downLoad() {
		// Off Wi-Fi a second dialog asks first; its cancel button only dismisses that dialog and
		// leaves the screen open.
		if (!ConnectionUtils.isWIFI(getApplicationContext())) {
			new AlertDialog.Builder(this)
				.setTitle("提醒")
				.setMessage("当前不是在wifi网络下,确定继续下载吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
						@Override
						public void onClick(DialogInterface dialog, int which) {
							new UpdataVersionUtil().requestUpdata(InitActivity.this);
							// The screen closes as soon as requestUpdata returns.
							finish();
						}
					})
				.setNegativeButton("取消", null)
				.show();
		} else {
			new UpdataVersionUtil().requestUpdata(this);
			// Same as the Wi-Fi-less path once confirmed: request the update, then close the
			// screen.
			finish();
		}
	}
	
}
