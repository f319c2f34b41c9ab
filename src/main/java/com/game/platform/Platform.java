/*
 * Connects a Cocos2d-x Lua game to a third-party game SDK through static methods that Lua calls.
 * Lua passes a function handle. Each SDK action runs on the activity's UI thread, stores that
 * handle in _luaFunc and registers an SDK listener. On success, recallLua queues a result string
 * onto the GL thread, calls the stored Lua function and then releases it. initPlatform must run
 * first, because it sets the activity and SDK instance that the other methods use.
 */
package com.game.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.util.Log;

import com.wk.game.api.GameInitConfig;
import com.wk.game.api.GameSdk;
import com.wk.game.bean.HlyPayResult;
import com.wk.game.bean.PayReq;
import com.wk.game.bean.User;
import com.wk.game.exception.GameException;
import com.wk.game.listener.OnInitListener;
import com.wk.game.listener.OnLoginListener;
import com.wk.game.listener.OnLogoutLisener;
import com.wk.game.listener.OnPayListener;
import com.wk.game.listener.OnQuitListener;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;

public class Platform {
	private static final String TAG = "JNI_GameSdk";
	/**
	 * Single slot for the pending Lua callback handle, starting at 0. Each setLuaFunc call
	 * overwrites it, so a newer request replaces the handle of an older one.
	 */
	private static int _luaFunc = 0;
	private static Activity _gameActivity = null;
	private static GameSdk mGameSdk;
	private static GameInitConfig mConfig;

	public static void setLuaFunc(int luaFunc) {
		Log.e(TAG, "setLuaFunc calling...luaFunc=" + luaFunc);
		_luaFunc = luaFunc;
	}

	/**
	 * Copies _luaFunc when called, not when the runnable runs, so a later setLuaFunc cannot
	 * redirect a result already queued. The handle is released after the call, so each stored
	 * handle serves one callback.
	 */
	public static void recallLua(String data) {
		class LuaRunnable implements Runnable {

			public LuaRunnable(int luaFunc, String data) {
				this.luaFunc = luaFunc;
				this.data = data;
			}

			public int luaFunc;
			public String data;

			@Override
			public void run() {
				try {
					// data may carry the login token, so it is not logged
					Log.e(TAG, "recallLua calling...luaFunc=" + luaFunc);
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunc, this.data);
					Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunc);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		}
		LuaRunnable r = new LuaRunnable(_luaFunc, data);

		// Lua is only called from the GL renderer thread, whatever thread the SDK callback arrived
		// on.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(r);
	}

	/**
	 * Calls a global Lua function by name, so unlike recallLua there is no handle to store or
	 * release.
	 */
	public static void javaCallLuaFunc(final String luaFunctionName, final String value) {
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				try {
					Log.e(TAG, "javaCallLuaFunc calling...;luaFunctionName=" + luaFunctionName + ";value=" + value);
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(luaFunctionName, value);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}

	/**
	 * Shows a dialog that cannot be cancelled. Confirming it calls the global Lua function
	 * switchAccount with an empty string.
	 */
	public static void changeAccountTip() {
		AlertDialog.Builder ab = new AlertDialog.Builder(_gameActivity);
		ab.setMessage("");
		ab.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				javaCallLuaFunc("switchAccount", "");
			}
		});
		ab.setCancelable(false);
		ab.show();

	}

	/**
	 * finish alone would leave the process alive. System.exit ends the whole app right after.
	 */
	public static void destroyGame() {
		_gameActivity.finish();
		System.exit(0);
	}

	public static Activity getGameActivity() {
		return _gameActivity;
	}

	public static void initPlatform(final Activity gameActivity) {
		// Stored before the config builder runs, because the builder is given this activity.
		_gameActivity = gameActivity;
		try {
			// 初始化配置
			mConfig = new GameInitConfig.Builder(_gameActivity).setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
					.commit();
			// 初始化获取sdk实例
			mGameSdk = GameSdk.setConfig(mConfig);
			// 初始化回调
			Log.e(TAG, "");
			mGameSdk.setOnInitLisenter(new OnInitListener() {

				@Override
				public void onInitSuccess(String msg) {
					Log.e(TAG, "");
				}

				@Override
				public void onInitFailure(int errorCode, GameException error) {
					Log.e(TAG, "" + errorCode + error.getMessage());
				}
			});
			mGameSdk.setOnLogoutLisener(new OnLogoutLisener() {

				@Override
				public void onLogoutSuccess(String msg) {

				}

				@Override
				public void onLogoutFailure(int errorCode, GameException error) {

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage(), e);
		}
	}

	/**
	 * Replaces the activity that later dialogs and runOnUiThread calls use.
	 */
	public static void setCurrentActivity(Activity gameActivity) {
		Log.e(TAG, "setCurrentActivity calling...");
		_gameActivity = gameActivity;
	}

	/**
	 * Only registers a login listener. On success Lua receives "success|appid|token": appid "1001"
	 * and token "abc" give "success|1001|abc". On failure or cancel the Lua callback is not
	 * called.
	 */
	public static void login(final int luaFunc) {
		Log.e(TAG, "login calling...");
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.e(TAG, "login run calling...");
					setLuaFunc(luaFunc);
					mGameSdk.setOnLoginLisener(new OnLoginListener<User>() {
						@Override
						public void onLoginSuccess(User user) {
							if (user != null) {
								Log.e(TAG, "onLoginSuccess....");
								String ret = "success|" + PlatformConfig.appid + "|" + user.getToken();
								// Sets the handle again because another request may have
								// overwritten _luaFunc while login was in progress.
								setLuaFunc(luaFunc);
								recallLua(ret);
							}
						}

						@Override
						public void onLoginFailure(int errorCode, GameException errorException) {
							Log.e(TAG, "" + errorCode + "////" + errorException.getMessage());
						}

						@Override
						public void onLoginCancel() {
							Log.e(TAG, "");
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});

	}

	/**
	 * Re-runs login with the new handle, which replaces the previously registered login listener.
	 */
	public static void switchAccount(final int luaFunc) {
		Log.e(TAG, "switchAccount calling...");
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.e(TAG, "switchAccount run calling...");
					login(luaFunc);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}

	/**
	 * On success Lua receives "success". On failure it is only logged and Lua is not called back.
	 */
	public static void logout(final int luaFunc) {
		Log.e(TAG, "logout calling...luaFunc=" + luaFunc);
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.e(TAG, "logout run calling...");
					setLuaFunc(luaFunc);
					mGameSdk.logout(new OnLogoutLisener() {

						@Override
						public void onLogoutSuccess(String msg) {
							setLuaFunc(luaFunc);
							recallLua("success");
						}

						@Override
						public void onLogoutFailure(int errorCode, GameException error) {
							Log.e(TAG, "logout faild" + errorCode + "|||" + error.getMessage());
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}

	/**
	 * The token is sent as the order's uid, and the goods, role and server ids are left empty.
	 * Success returns "success|" plus the SDK's pay result. Failure is only logged.
	 */
	public static void pay(final int luaFunc, final String money, final String productName, final String orderId,
			final String token) {
		Log.e(TAG, "pay calling...");
		Log.e(TAG, "" + luaFunc);

		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.e(TAG, "pay run calling...");
					setLuaFunc(luaFunc);

					// 创建订单
					PayReq req = new PayReq.CreateHlyReq()
							// 创建订单Id
							.setCpOrderId(orderId)
							// 商品名称
							.setGoodsName(productName)
							// 金额
							.setMoney(money)
							// uid
							.setUid(token)
							.setCpCustom("1")
							.setGoodsId("")
							.setRoleId("")
							.setServerId("")
							// 提交订单
							.commit();
					// 设置回调监听
					GameSdk.getInstace().setOnPayLisener(req, new OnPayListener<HlyPayResult>() {

						@Override
						public void onPaySuccess(HlyPayResult result) {
							setLuaFunc(luaFunc);
							recallLua("success|" + result.getPayResult());
						}

						@Override
						public void onPayFailure(int errorCode, GameException error) {
							Log.e(TAG, "pay faild" + errorCode + "|||" + error.getMessage());
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});

	}

	/**
	 * Here luaFunc only chooses the path and is never called back. A nonzero value restarts: it
	 * starts a fresh AppActivity in a new task, then ends this process. Zero registers a quit
	 * listener that closes the game when the SDK reports quit success.
	 */
	public static void exitGame(final int luaFunc) {
		Log.e(TAG, "exit calling...");
		Log.e(TAG, "" + luaFunc);
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.e(TAG, "exitGame run calling...");

					if (luaFunc != 0) {
						Intent intent = new Intent(_gameActivity, AppActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						_gameActivity.startActivity(intent);
						_gameActivity.finish();
						System.exit(0);
					} else {
						mGameSdk.setOnQuitListener(new OnQuitListener() {

							@Override
							public void onQuitSucess(String msg) {
								_gameActivity.finish();
								System.exit(0);
							}

							@Override
							public void onQuitFailure(int errorCode, GameException error) {

							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}

	public static void onPause() {

	}

	/**
	 * Forwards the resume to the SDK, so mGameSdk must already be set by initPlatform.
	 */
	public static void onResume() {
		mGameSdk.sdkResume(_gameActivity);
	}

	public static void onDestroy() {
	}

}
