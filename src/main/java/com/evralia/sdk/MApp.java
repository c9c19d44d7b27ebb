/*
 * Application subclass that sets up process-wide services at start-up and holds shared state that
 * other code reads statically. onCreate stores the instance in app and copies the overridable
 * switches into AppState. It then starts logging, crash reporting, activity tracking, EventBus
 * delivery and network monitoring in that order. The lifecycle callbacks keep the static
 * activities list in creation order, and getCurrentContext and onConfigurationChanged read that
 * list. The network callback keeps hasNetwork in step with whether a validated cellular or Wi-Fi
 * network is present.
 */
package com.evralia.sdk;

import desktop.session.SessionConfigurer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.bugly.crashreport.CrashReport;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import prefs.PrefUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

import app.log.LogFileUtils;
import app.log.Logger;

import utils.StorageUtils;
import utils.ControlledProvider;

import app.flutterplugin.FlutterPluginHelper;

import oaid.OaidHelper;

import settings.AppState;
import settings.PermissionUtil;

import app.desktop.HotkeySettings;
import app.desktop.LocaleHelper;

import com.zalbero.sdk.cn.config.MouseVisibilityConfig;

import events.MessageEvent;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class  MApp extends Application {
	/**
	 * Assigned in onCreate and null before it, so helpers that hand it to StorageUtils or the
	 * logger rely on onCreate having run.
	 */
	public static MApp app;
	public final String crashTimeKey = "crashTime";
	public final String errorTypeKey = "errorType";
	public final String errorMessageKey = "errorMessage";
	public final String errorStackKey = "errorStack";
	public static boolean isReady;

	/**
	 * Starts false and changes through setNetworkAvailable, which the network callback calls, so
	 * it reads false until a validated network is reported.
	 */
	public boolean hasNetwork = false;
	/**
	 * Activities still alive, in creation order: onActivityCreated adds each one and
	 * onActivityDestroyed removes it.
	 */
	public static final ArrayList activities = new ArrayList();

	public static boolean isNetworkAvailable(MApp app) {
		return app.hasNetwork;
	}

	public static void setNetworkAvailable(MApp app, boolean hasNetwork) {
		app.hasNetwork = hasNetwork;
	}

	public static ArrayList getActivities() {
		return activities;
	}

	/**
	 * Returns the newest live activity, or the application when none is alive. With [A, B] it
	 * returns B, and after B is destroyed it returns A.
	 */
	public static Context getCurrentContext() {
		if (activities.isEmpty()) {
			return app;
		} else {
			return (Context) activities.get(activities.size() - 1);
		}
	}

	/**
	 * Joins the external files path and today's date in yyyy-MM-dd form, adding a separator only
	 * when the path lacks one; any exception yields an empty string.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getCurrentDateLogDir() {
		try {
			String logDir = StorageUtils.getExternalFilesPath(app);
			String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			if (!logDir.endsWith(File.separator)) {
				logDir += File.separator;
			}
			return logDir + currentDate;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Starts the session SDK with both Java and native logging writing under the external files
	 * path; it reads the static app, so it must run after onCreate assigns it.
	 */
	public static void initLogger() {
		String logDir = StorageUtils.getExternalFilesPath(app);

		boolean enableJavaLogger = true;
		boolean enableNativeLogger = true;
		SessionConfigurer.initSdk(app, enableJavaLogger, enableNativeLogger, logDir);
	}


	public final void registerActivityCallbacks() {
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, @Nullable Bundle savedInstanceState) {
				getActivities().add(activity);
				Logger.infoArgs("MApp", "onCreated", activity);
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				getActivities().remove(activity);
				Logger.info("MApp", "onDestroyed" + activity);
			}

			@Override
			public void onActivityPaused(Activity activity) {
				Logger.infoArgs("MApp", "onPaused", activity);
			}

			@Override
			public void onActivityResumed(Activity activity) {
				Logger.infoArgs("MApp", "onResumed", activity);
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityStarted(Activity activity) {
				Logger.infoArgs("MApp", "onStarted", activity);
			}

			@Override
			public void onActivityStopped(Activity activity) {
				Logger.infoArgs("MApp", "onStopped", activity);
			}
		});
	}


	/**
	 * The crash callback gathers device details and crash fields into one JSON object, logs it,
	 * saves it to the last-crash location and returns it to the reporter as extra data.
	 */
	public void initBugly() {
		CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
		strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
			/**
			 * 以Map形式设置上报crash产生时的附加信息
			 */
			@SuppressLint("SimpleDateFormat")
			@Override
			public Map onCrashHandleStart(int crashType, String errorType,
													   String errorMessage, String errorStack) {
				JSONObject jsonObject = new JSONObject();

				try {
					SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					// The crash time is always rendered in GMT+08, whatever zone the device uses.
					sd.setTimeZone(TimeZone.getTimeZone("GMT+08")); //设置北京时区
					final String date = sd.format(new Date(System.currentTimeMillis()));

					// The device name needs a content resolver, so it is added only once app is
					// set; the other fields come from Build.
					if (app != null) {
						String sPhoneName = Settings.Global.getString(app.getContentResolver(), "device_name");
						jsonObject.put("手机信息 手机名称=", sPhoneName);
					}
					jsonObject.put("手机信息 手机型号=", Build.MODEL);
					jsonObject.put("手机信息 手机品牌=", Build.BRAND);
					jsonObject.put("手机信息 厂商名=", Build.MANUFACTURER);
					jsonObject.put("手机信息 产品名=", Build.PRODUCT);
					jsonObject.put("手机信息 主板名=", Build.BOARD);

					jsonObject.put("手机信息 手机Android 版本=", Build.VERSION.RELEASE);
					jsonObject.put("手机信息 SDK版本号=", Build.VERSION.SDK_INT);

					jsonObject.put(crashTimeKey, date);
					jsonObject.put(errorTypeKey, errorType);
					jsonObject.put(errorTypeKey, errorType);
					jsonObject.put(errorMessageKey, errorMessage);
					jsonObject.put(errorStackKey, errorStack);

				} catch (JSONException e) {
					// A JSON failure stops filling the object, but the partial object is still
					// logged and saved below.
					Logger.infoArgs("MApp", "initBugly", Logger.stackTraceOf(e));
				}
				Logger.error("MApp", jsonObject.toString());
				// The previous contents are deleted first, so afterwards the last-crash location
				// holds only this crash's JSON.
				LogFileUtils.deleteRecursively(new File(Logger.getLastCrashLogDir()));
				LogFileUtils.appendToFile(Logger.getLastCrashLogDir(), jsonObject.toString());
				//自定义返回数据
				Map<String, String> map = new LinkedHashMap<>();
				map.put("CrashReport", jsonObject.toString());
				return map;
			}
		});

		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);
	}

	/**
	 * Watches validated cellular or Wi-Fi networks; the manager is captured so that onLost can
	 * query the active network.
	 */
	public final void registerNetworkCallback() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		//NetworkCallback 异步回调类
		//可以根据网络类型是否健全，回调相应的方法。
		NetworkRequest networkRequest = new NetworkRequest.Builder()
				//需添加对应网络权限
				.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)   //数据网络CELLULAR
				.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)       //WIFI网络
				.addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) //已验证可用的网络
				.build();
		manager.registerNetworkCallback(networkRequest, new ConnectivityManager.NetworkCallback() {
			@Override
			public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
				// Only a change in the validated flag is written and logged, so repeated updates
				// for the same state are dropped.
				boolean has = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
				{
					if (isNetworkAvailable(MApp.this) == has) {
						return;
					}
					setNetworkAvailable(MApp.this, has);
					Logger.info("MApp", "current net state " + has);
				}
			}

			// onAvailable only logs. onLost re-reads the validated flag of the active network,
			// since no capability change follows a lost network.
			@Override
			public void onLost(Network network) {
				super.onLost(network);
				Logger.info("MApp", "onLost" + network);
				NetworkCapabilities caps = manager.getNetworkCapabilities(manager.getActiveNetwork());
				setNetworkAvailable(MApp.this, caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED));
			}

			@Override
			public void onAvailable(Network network) {
				super.onAvailable(network);
				Logger.info("MApp", "onAvailable" + network);
			}
		});
	}

	/**
	 * Copies the five flag methods into AppState. They all return false here, and a subclass turns
	 * a switch on by overriding its method.
	 */
	public final void initSwitches() {
		AppState.usePlatformF = isShortcutEnabled();
		AppState.usePlatformG = isOverseas();
		AppState.usePlatformE = isPayEnabled();
		AppState.usePlatformA = isTestMode();
		AppState.usePlatformB = isLogEnabled();
	}

	/**
	 * Reapplies the LocaleHelper locale on every lookup, so strings resolved through the
	 * application follow it.
	 */
	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		LocaleHelper.updateLocale(res);
		return res;
	}

	public boolean isLogEnabled() {
		return false;
	}

	public boolean isTestMode() {
		return false;
	}

	public boolean isPayEnabled() {
		return false;
	}

	public boolean isOverseas() {
		return false;
	}

	public boolean isShortcutEnabled() {
		return false;
	}

	/**
	 * Logs the first new locale. With no live activity it stops there; otherwise it reapplies the
	 * locale to the application and to each DesktopActivity, and leaves other activity types
	 * alone.
	 */
	@Override
	public void onConfigurationChanged(@NonNull Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LocaleList localeList = newConfig.getLocales();
		Logger.info("MApp", "onConfigurationChanged " + localeList.get(0).getDisplayLanguage());
		ArrayList activities1 = activities;
		if (activities1.isEmpty()) {
			return;
		}
		LocaleHelper.attachBaseContext(this);
		for (Object obj : activities1) {
			Activity activity = (Activity) obj;
			if (activity instanceof DesktopActivity) {
				LocaleHelper.attachBaseContext(((DesktopActivity) activity));
			}
		}
	}

	/**
	 * Order matters here: switches and platform permissions come first, app is assigned after
	 * super.onCreate, and each step that uses app (preferences, logger, crash reporter) runs after
	 * that assignment.
	 */
	@Override
	public void onCreate() {
		System.out.println("onCreate");
		// Runs before PermissionUtil.initPlatformPermission, so AppState already holds the switch
		// values when that call is made.
		initSwitches();
		PermissionUtil.initPlatformPermission();
		super.onCreate();
		app = this;
		isReady = false;
		MouseVisibilityConfig.cursorEnabled = true;
		MouseVisibilityConfig.cursorVisible = true;
		PrefUtil.init(this);
		initLogger();
		initBugly();
		registerActivityCallbacks();
		// Registration makes onGetMessage receive posted MessageEvent events.
		EventBus.getDefault().register(this);
		OaidHelper.loadLibrary();
		initSwitches();
		registerNetworkCallback();
		// The hotkey settings title is replaced only when the shortcut or overseas switch is on.
		if (AppState.usePlatformF || AppState.usePlatformG) {
			HotkeySettings.hotkeySettingsTitle = "快捷键设置" ;
		}
		ControlledProvider.get().invokeControlled("setCheckApp", AppState.usePlatformF, null);
	}

	/**
	 * Runs on the main thread because of ThreadMode.MAIN; events with any other code are ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGetMessage(MessageEvent event) {
		// gateway port reset message
		if (event.code == -570425345) {
			Logger.info("MApp", "====PRXOY_RESET_GATEWAY_PORT  gatewayAddr port=" + event.port);
			FlutterPluginHelper.resetGateway(event.port);
		}
	}
}
