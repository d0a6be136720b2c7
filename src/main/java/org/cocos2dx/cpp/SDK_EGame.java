/*
 * Starts purchases of numbered items through EgamePay and hands the outcome to SdkManager, which
 * turns it into game callbacks. A three-digit pay code such as "007" is looked up in codes, and
 * the resulting alias, here "TOOL7", is sent as toolsAlias. The names and prices maps use the same
 * keys. pay makes one attempt, and on failure or cancel twicePay repeats the request with priority
 * set to other. Only that second result decides between OrderSuccess and OrderFailed. The exit
 * dialog and the more-games page go straight to EgamePay.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.wz.senddata.cj.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Static wrapper around EgamePay. onCreate must run first: pay, twicePay, moreGame and exitGame
 * all dereference mActivity.
 */
public class SDK_EGame {
	/**
	 * All three maps hold the same twenty keys, 001 to 020.
	 */
	public static Map<String, String> names = new HashMap<String, String>() {
		{
			put("001", "召唤老李");
			put("002", "伽马粒子枪");
			put("003", "狂怒脉冲枪");
			put("004", "月神之守护");
			put("005", "光子浮游枪");
			put("006", "新人礼包");
			put("007", "联盟会员");
			put("008", "复活");
			put("009", "一键满级");
			put("010", "200能量");
			put("011", "30万金币");
			put("012", "200钻石");
			put("013", "2500钻石");
			put("014", "星探贝好礼");
			put("015", "赏金猎人宝藏");
			put("016", "小星探大礼包");
			put("017", "星际联盟福袋");
			put("018", "钻石大礼包");
			put("019", "星际缉捕包");
			put("020", "银河之礼");
		}
	};

	public static Map<String, Integer> prices = new HashMap<String, Integer>() {
		{
			put("001", 2000);
			put("002", 500);
			put("003", 500);
			put("004", 500);
			put("005", 500);
			put("006", 10);
			put("007", 3000);
			put("008", 300);
			put("009", 1500);
			put("010", 1000);
			put("011", 2000);
			put("012", 200);
			put("013", 2500);
			put("014", 1500);
			put("015", 2500);
			put("016", 800);
			put("017", 3000);
			put("018", 3000);
			put("019", 800);
			put("020", 1000);
		}
	};

	/**
	 * A pay code missing here, for example "021", makes get return null, and that null is what
	 * gets put as toolsAlias.
	 */
	public static Map<String, String> codes = new HashMap<String, String>() {
		{
			put("001", "TOOL1");
			put("002", "TOOL2");
			put("003", "TOOL3");
			put("004", "TOOL4");
			put("005", "TOOL5");
			put("006", "TOOL6");
			put("007", "TOOL7");
			put("008", "TOOL8");
			put("009", "TOOL9");
			put("010", "TOOL10");
			put("011", "TOOL11");
			put("012", "TOOL12");
			put("013", "TOOL13");
			put("014", "TOOL14");
			put("015", "TOOL15");
			put("016", "TOOL16");
			put("017", "TOOL17");
			put("018", "TOOL18");
			put("019", "TOOL19");
			put("020", "TOOL20");
		}
	};

	/**
	 * Set by onCreate and read by pay, twicePay, moreGame and exitGame, either as the thread to
	 * post to or as the SDK's activity.
	 */
	static Activity mActivity;
	static String TAG = "* SDK_EGame";

	private static Handler mHandler = new Handler(Looper.getMainLooper());


	/**
	 * The same activity that is stored here is the one EgamePay.init receives.
	 */
	public static void onCreate(Activity activity) {
 
		mActivity = activity;
		// 初始化SDK
		EgamePay.init(mActivity);
	}

	/**
	 * Runs on the UI thread of mActivity, not of the activity argument, which is only handed to
	 * EgamePay. Success is reported at once; failure or cancel leads to exactly one retry.
	 */
	public static void pay(final Activity activity, final String payCode) {

		// 调起支付
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> payParams = new HashMap<String, String>();
				payParams.put("toolsAlias", codes.get(payCode));
				EgamePay.pay(activity, payParams, new EgamePayListener() {
					@Override
					public void paySuccess(Map<String, String> params) {
						SdkManager.OrderSuccess();
					}

					@Override
					public void payFailed(Map<String, String> params, int errorInt) {
						Log.e(TAG, "app-arg:" + errorInt + "-" + params.toString());
						// The retry is posted to the UI thread again through twicePay and receives
						// mActivity, not the activity argument of pay.
						twicePay(mActivity, payCode);
					}

					@Override
					public void payCancel(Map<String, String> params) {
						twicePay(mActivity, payCode);
						Log.e(TAG, "app-arg:" + params.toString());
					}
				});
			}
		});
	}

	/**
	 * Second attempt. None of its listener branches calls pay or twicePay again, so each outcome
	 * ends in one OrderSuccess or OrderFailed call.
	 */
	public static void twicePay(final Activity activity, final String payCode) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> payParams = new HashMap<String, String>();
				payParams.put("toolsAlias", codes.get(payCode));
				// This extra entry is the only parameter that differs from the first attempt.
				payParams.put("priority", "other");
				EgamePay.pay(activity, payParams, new EgamePayListener() {
					@Override
					public void paySuccess(Map<String, String> params) {
						SdkManager.OrderSuccess();
					}

					@Override
					public void payFailed(Map<String, String> params, int errorInt) {
						SdkManager.OrderFailed();
						Log.e(TAG, "app-arg:" + errorInt + "-" + params.toString());
					}

					@Override
					public void payCancel(Map<String, String> params) {
						SdkManager.OrderFailed();
						Log.e(TAG, "app-arg:" + params.toString());
					}
				});
			}
		});
	}
	
	public static void moreGame() {
		EgamePay.moreGame(mActivity);
	}
	/**
	 * Lets callers react to the SDK exit dialog without depending on EgameExitListener.
	 */
	public interface ExitCallback{
	    /**
	     * 确认退出游戏 
	     * */
		void exit();
		void cancel();
	}
	/**
	 * Calls EgamePay.exit on the caller's thread, with no runOnUiThread as in pay.
	 * SdkManager.QuitGame calls it from the UI thread.
	 */
	public static void exitGame(final ExitCallback callback) {
		EgamePay.exit(mActivity, new EgameExitListener() {
			@Override
			public void exit() {
				callback.exit();
			}
			@Override
			public void cancel() {
				callback.cancel();
			}
		});

	}
}
