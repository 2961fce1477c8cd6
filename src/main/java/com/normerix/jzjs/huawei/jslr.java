/*
 * Hosts the Cocos2d-x Lua game and sets up the services around it. onCreate starts push, the
 * platform SDK, message boxes, Bugly crash reporting, an HMS connection and the channel manager.
 * It also registers a receiver for close-system-dialog broadcasts and adds a full-screen launch
 * image that swallows touches. The static ac points at the live instance, so the static setters
 * can post their work to the UI thread. When the launch image is allowed, onPause shows it one
 * second later if s_clickHome is 1, and onResume resets s_clickHome and hides the image after
 * twelve seconds.
 */
package com.normerix.jzjs.huawei;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.brarorio.channel.ChannelManager;
import com.brarorio.common.platform.PlatformManager;
import com.brarorio.helper.MessageBox;
import com.brarorio.push.PushManager;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaEngine;

@SuppressLint("InlinedApi")
public class jslr extends Cocos2dxActivity{
	/**
	 * Set in onCreate and cleared in onDestroy. The static setters do nothing while it is null.
	 */
	public static jslr ac = null;
	/**
	 * Written by setClickHomeState and reset to 0 by each onResume. Only the value 1 makes the
	 * delayed onPause task show the launch image.
	 */
	public static int s_clickHome = 0;

	/**
	 * Gates both the show in onPause and the auto-hide timer in onResume. It is false until
	 * setCanShowLaunchImage(true) runs.
	 */
	private boolean m_bCanShouLaunchImage = false;
	private ImageView m_launchImage;
	private Handler m_handler = new Handler();
	private Runnable m_runnable;
	/**
	 * Milliseconds after onResume before the launch image is hidden, so 12000 is twelve seconds.
	 */
	private long m_autoHideLaunchImageTime = 12000;
	/**
	 * Milliseconds after onPause before the launch image may be shown.
	 */
	private long m_delayShowLaunchImageTime = 1000;
	private HomeWatcherReceiver mHomeKeyReceiver;

	static {
		System.out.println("加载库时搜索的路径列表:" + "\n" + System.getProperty("java.library.path"));
		// 加载lua库
		System.loadLibrary("cocos2dlua");
		// 加载bugly库
		System.loadLibrary("Bugly");

	}

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("============jslr onCreate=============");
        PushManager.initPushManager(getApplicationContext());
		ac = this;
		
		// 保持屏幕常亮
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// 初始化Sdk
		PlatformManager.getInstance().init(ac);
		// 初始化对话框
		MessageBox.setContext(getContext());
		MessageBox.setActivity(this);
		// 初始化Bugly
		
		CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getContext());
		// Is synchronized, so crashes reported at the same time write their log blocks one after
		// another. Each block logs the player id and the current Lua traceback, then defers to the
		// default handling.
		CrashReport.CrashHandleCallback crashHandle = new CrashReport.CrashHandleCallback() {
			
			 @Override
			 public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType,
			 String errorMessage, String errorStack) {
				 String lua_errStr = Cocos2dxLuaEngine.nativeGetLuaTraceBack();
				 
				 BuglyLog.e("CrashReport", "playerId begin");
				 BuglyLog.e("CrashReport", Integer.toString(ChannelManager.getInstance().getPlayerId()));
				 BuglyLog.e("CrashReport", "playerId end");
				 
				 BuglyLog.e("CrashReport", "lua stack begin");
				 BuglyLog.e("CrashReport", lua_errStr);
				 BuglyLog.e("CrashReport", "lua stack end");
				 
				 // Blocks the crashing thread for 100 ms before returning to the default handling.
				 SystemClock.sleep(100);
				 return super.onCrashHandleStart(crashType, errorType, errorMessage, errorStack);
			 }
		};
		 
		strategy.setCrashHandleCallback(crashHandle);
		CrashReport.initCrashReport(getContext(), "YOUR_BUGLY_APP_ID", false, strategy); // 自定义策略生效 ,
		                                                                                          // 第三个参数为SDK调试模式开关
		
		//huawei app
		//on your onCreate method in mainactivity
		HMSAgent.init(this);
		// Runs whatever result code rst carries, and always then asks for an update check through
		// ac.
		HMSAgent.connect(this, new ConnectHandler() {
			@Override
			public void onConnect(int rst) {
				Log.e("and_hauwei", "HMS connect end:" + rst);
				HMSAgent.checkUpdate(ac);
			}
		});

		// 初始化ChannelManager
		ChannelManager.getInstance().initChannelManager(this, getContext());
		
		// 处理Home键
		mHomeKeyReceiver = new HomeWatcherReceiver();
		// Registered on getContext(), which is the same context onDestroy unregisters from.
		final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		getContext().registerReceiver(mHomeKeyReceiver, homeFilter);
		
		// 建立启动图并放到界面中
		m_launchImage = new ImageView(this);
		m_launchImage.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT));
		m_launchImage.setImageResource(R.drawable.load);
		m_launchImage.setVisibility(View.INVISIBLE);
		m_launchImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Added last, so it draws above the earlier children of the Cocos2d-x frame layout. It
		// starts invisible.
		mFrameLayout.addView(m_launchImage);
		
		// Returns true for every event, so touches on the visible image never reach the game view
		// beneath it.
		class OnTouchListenerTest implements View.OnTouchListener{
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		}
		m_launchImage.setOnTouchListener(new OnTouchListenerTest());
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig){
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		System.out.println("============jslr onDestroy=============");
		// 销毁ChannelManager对象
		ChannelManager.getInstance().destorySDK();
		getContext().unregisterReceiver(mHomeKeyReceiver);
		// Drops every pending task, including the delayed onPause check and the auto-hide timer,
		// so none of them runs after destruction.
		m_handler.removeCallbacksAndMessages(null);
		// Clears ac only if it still points at this instance.
		if (ac == this) {
			ac = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		System.out.println("============jslr onResume=============");
		super.onResume();
		HMSAgent.Game.showFloatWindow(this);
		s_clickHome = 0;

		if (m_bCanShouLaunchImage){
			// Cancels any earlier auto-hide so that only one timer is ever pending.
			if (m_runnable != null) {
				m_handler.removeCallbacks(m_runnable);
				m_runnable = null;
			}
			m_runnable = new Runnable() {
				@Override
				public void run() {
					// Goes through ac, so the task does nothing once onDestroy has cleared it.
					if (jslr.ac != null) {
						jslr.ac._setLaunchImageVisible(false);
						jslr.ac.m_runnable = null;
					}
				}
			};
			m_handler.postDelayed(m_runnable, m_autoHideLaunchImageTime);
		}

	}

	@Override
	protected void onPause() {
		System.out.println("============jslr onPause=============");
		super.onPause();
		HMSAgent.Game.hideFloatWindow(this);
		// The flag and s_clickHome are read when the task runs, not at pause time. For example,
		// with a pause at 0 s while s_clickHome is 1 and a resume at 0.5 s that resets it to 0,
		// nothing is shown at 1 s.
		m_handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (m_bCanShouLaunchImage) {
					if( s_clickHome == 1 ){
						m_launchImage.setVisibility(View.VISIBLE);
					}
				}
			}
		}, m_delayShowLaunchImageTime);

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	/**
	 * Hiding also cancels the pending auto-hide, but showing schedules no timer.
	 */
	public void _setLaunchImageVisible(boolean isVisible){
		if (m_launchImage != null){
			if (isVisible){
				m_launchImage.setVisibility(View.VISIBLE);
			}
			else{
				m_launchImage.setVisibility(View.INVISIBLE);
				if (m_runnable != null) {
					m_handler.removeCallbacks(m_runnable);
					m_runnable = null;
				}
			}
		}
	}

	public void _setCanShowLaunchImage(boolean canShow){
		m_bCanShouLaunchImage = canShow;
	}

	/**
	 * Callable from any thread. The change is posted to the UI thread, and ac is read again when
	 * the task runs.
	 */
	public static void setCanShowLaunchImage(final boolean canShow){
		if (ac != null){
			ac.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ac._setCanShowLaunchImage(canShow);
				}
			});
		}
	}

	public static void setLaunchImageVisible(final boolean isVisible){
		if (ac != null){
			ac.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ac._setLaunchImageVisible(isVisible);
				}
			});
		}
	}
	
	/**
	 * 设置HOME键状态
	 * @param state
	 */
	public static void setClickHomeState(int state){
		// A plain static write with no hop to the UI thread.
		s_clickHome = state;
	}
}
