/*
 * Bridges the cocos2d-x game and billing. Static entry points such as SetSMS, QuitGame and
 * MoreGames start actions, and results go back through the native Set* and Buy* methods. Sdk_Init
 * must run first, because it stores the activity as context, creates handler and pushes the
 * startup settings to native code. A purchase runs from SetSMS to MSG_DOBILLING on handler, then
 * Order, then SDK_EGame.pay. That ends in OrderSuccess or OrderFailed, which post MSG_SUCCESS or
 * MSG_FAIL. PayHandler then queues BuySuccess or BuyFailure onto the GL thread.
 */
package org.cocos2dx.cpp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import java.lang.ref.WeakReference;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class SdkManager {
	/**
	 * 执行计费
	 * */
	public static final int MSG_DOBILLING = 0;
	/**
	 * 执行更多游戏
	 * */
	public static final int MSG_MOREGAMES = 1;
	/**
	 * 执行兑换码
	 * */
	public static final int MSG_REDEEMCODE = 2;
	/**
	 * 支付成功
	 * */
	public static final int MSG_SUCCESS = 3;
	/**
	 * 支付失败
	 * */
	public static final int MSG_FAIL = 4;
 

	public static final int MSG_EXITGAME = 999;

	/**
	 * 关于回调
	 * */
	public static native void SetAboutType(int i_ShowSDKAbout);

	/**
	 * 设置内部支付计划选择
	 **/
	public native static void SetPackage(int script);
	/**
	 * 设置按钮类型
	 * */
	public native static void SetButtonType(int ButtonType);
 
	/**
	 * 设置清除支付提示文字维度
	 * */
	public static native void SetPayTextClearDimType(int PayTextClearDimType);
	/**
	 * 设置首页礼包按钮放大
	 * */
	public static native void SetGiftBtnBig(int HomeGiftBtnBig);

	public static native void SetOpenTwiceLibao(int openTwiceLibao);
	/**
	 * 设置退出计费点
	 * */
	public static native void SetQuitPackage(int QuitPackage);

	/**
	 * 设置是否显示活动赠送
	 **/
	public static native void SetReward(boolean RewardWithPackage);

	/**
	 * 设置是否显示活动兑换码
	 **/
	public static native void SetKey(boolean showKeyBtn);

	/**
	 * 设置是否显示更多游戏
	 **/
	public static native void SetShowMoreGames(boolean showMoreGames); 

	/**
	 * 设置版本
	 **/
	public static native void SetVersion(String version);
	
	/**
	 * 运营商的判断回调
	 * */
	public static native void SetOperators(int type);

	/**
	 * 购买失败回调
	 **/
	public static native void BuyFailure();

	/**
	 * 购买成功回调
	 **/
	public static native void BuySuccess();

	/**审核计划回调*/
	public static native void SetAuditPackage0(int Package);
	/**
	 * setPlan passes 0 to each of these audit-plan setters.
	 */
	public static native void SetAuditPackageA1(int Package);
	public static native void SetAuditPackageA2(int Package);
	public static native void SetAuditPackageB1(int Package);
	public static native void SetAuditPackageB2(int Package);
	public static native void SetAuditPackageC1(int Package);
	public static native void SetAuditPackageC2(int Package);
	public static native void SetAuditPackageD1(int Package);
	public static native void SetAuditPackageD2(int Package);
	public static native void SetAuditPackageE1(int Package);
	public static native void SetAuditPackageE2(int Package);
	public static native void SetAuditPackageF01(int Package);
	public static native void SetAuditPackageF02(int Package);
	public static native void SetAuditPackageF1(int Package);
	public static native void SetAuditPackageF2(int Package);
	public static native void SetAuditPackageG1(int Package);
	public static native void SetAuditPackageG2(int Package);
	/** 计费点ID */
	public static int chargeSMSId = 0;

	/** 上下文 */
	public static Context context = null;

	/**
	 * Created in Sdk_Init, and PayHandler's implicit super() binds it to that thread's Looper. Any
	 * sendHandleMsg call before Sdk_Init dereferences null.
	 */
	public static Handler handler = null;

	// 初始化获取cocos2dx对象
	public static void Sdk_Init() {
		// AppActivity.activity must already be set, since it becomes the context used by
		// getOperator, getIMEI and the version lookup below.
		context = AppActivity.activity;
		handler = new PayHandler((AppActivity) context);
		SDK_EGame.onCreate(AppActivity.activity);
		SdkManager.SetButtonType(1);
		SdkManager.SetGiftBtnBig(0);
		SdkManager.SetQuitPackage(0);
		SdkManager.SetReward(false);
		SdkManager.SetKey(false);// 兑换码
		SdkManager.SetShowMoreGames(true);
		//运营商回调
		int type = SdkManager.getOperator();
		SdkManager.SetOperators(type);
		//获取版本号
		String version = Utils.getLocalVersionName(context);
		SdkManager.SetVersion(version);
		//设置计划
		setPlan();
	}
	
	/**
	 * Sends 0 to all seventeen audit-plan setters, starting with SetAuditPackage0.
	 */
	public static void setPlan(){
		//设置审核计划
		SdkManager.SetAuditPackage0(0);
		
		SdkManager.SetAuditPackageA1(0);
		SdkManager.SetAuditPackageA2(0);
		SdkManager.SetAuditPackageB1(0);
		SdkManager.SetAuditPackageB2(0);
		SdkManager.SetAuditPackageC1(0);
		SdkManager.SetAuditPackageC2(0);
		SdkManager.SetAuditPackageD1(0);
		SdkManager.SetAuditPackageD2(0);
		SdkManager.SetAuditPackageE1(0);
		SdkManager.SetAuditPackageE2(0);
		SdkManager.SetAuditPackageF01(0);
		SdkManager.SetAuditPackageF02(0);
		SdkManager.SetAuditPackageF1(0);
		SdkManager.SetAuditPackageF2(0);
		SdkManager.SetAuditPackageG1(0);
		SdkManager.SetAuditPackageG2(0);
	}
	
	/**
	 * Dispatches on msg.what. MSG_DOBILLING runs Order on this handler's thread, and the result
	 * codes forward native calls to the GL thread with queueEvent. Codes with no case, such as
	 * MSG_MOREGAMES and MSG_EXITGAME, fall through with no effect.
	 */
	public static class PayHandler extends Handler {
		WeakReference<AppActivity> mActivity;

		PayHandler(AppActivity activity) {
			mActivity = new WeakReference<AppActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_DOBILLING:
				// 计费请求
				Order();
				break;

			case MSG_REDEEMCODE:
				// 兑换码
				Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
					@Override
					public void run() {
					}
				});
				break;
			// BuySuccess is queued through queueEvent, not called directly, so the native callback
			// runs on the cocos2d-x GL thread.
			case MSG_SUCCESS:
				// 支付成功
				Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
					@Override
					public void run() {
						SdkManager.BuySuccess();
					}
				});
				AppActivity.activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
					}
				});

				break;
			case MSG_FAIL:
				// 支付失败
				Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
					@Override
					public void run() {
						// 对计费结果回调
						SdkManager.BuyFailure();
					}
				});
				// A Toast must be shown on the UI thread, so it is posted there separately from
				// the native BuyFailure call.
				AppActivity.activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(AppActivity.activity, "支付失败",
								Toast.LENGTH_SHORT).show();
					}
				});
				break;

			}
		}
	}

	// 短信计费点
	public static void SetSMS(int Index) {
		// chargeSMSId is shared state read later by Order and payTest. If SetSMS is called again
		// before the handler runs, the later index replaces the earlier one.
		chargeSMSId = Index;
		System.out.println(Index);
		sendHandleMsg(MSG_DOBILLING);
	}

	// 发送信息
	public static void sendHandleMsg(int Msg) {
		Message message = new Message();
		message.what = Msg;
		handler.sendMessage(message);
	}

	// 计费
	public static void Order() {
		// Zero-pads the index to SDK_EGame's three-digit keys: 7 becomes "007" and 20 stays "020".
		// An index of 1000 gives "1000", which matches no key.
		String payCode = String.format("%03d", chargeSMSId);
		SDK_EGame.pay(AppActivity.activity, payCode);

	}

	// 测试计费
	public static void payTest() {
		// Simulates a purchase without EgamePay. Confirm posts MSG_SUCCESS and cancel posts
		// MSG_FAIL, so PayHandler runs the same result paths as for a real payment.
		AppActivity.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						AppActivity.activity);
				builder.setTitle("测试购买  计费点：" + chargeSMSId);
				builder.setCancelable(false);
				builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								SdkManager.sendHandleMsg(SdkManager.MSG_SUCCESS);
            }
                });
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SdkManager.sendHandleMsg(SdkManager.MSG_FAIL);
            }
                });
				builder.create().show();
			}
		});
	}

	// 购买成功
	public static void OrderSuccess() {
		// Called from SDK_EGame's listeners, and the result reaches the native side only through
		// PayHandler.
		sendHandleMsg(SdkManager.MSG_SUCCESS);
	}

	// 购买失败
	public static void OrderFailed() {
		sendHandleMsg(SdkManager.MSG_FAIL);
	}

	// 退出游戏
	public static void QuitGame() {
		Log.e("", "app_QuitGame()");
		// EgamePay's exit dialog is shown first. Only its exit choice opens the confirmation in
		// exitGame_Game, and its cancel does nothing further.
		AppActivity.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SDK_EGame.exitGame(new SDK_EGame.ExitCallback() {
					@Override
					public void exit() {
						SdkManager.exitGame_Game();
					}
					@Override
					public void cancel() {}
				});
			}
		});
	}

	// 退出游戏
	public static void exitGame_Game() {
		Log.e("", "app_exitGame_Game()");

		// Builds a second confirmation that cannot be dismissed by tapping outside or pressing
		// back.
		AlertDialog.Builder builder = new AlertDialog.Builder(AppActivity.activity);
		builder.setTitle("确定要退出游戏吗?");
		builder.setCancelable(false);
		builder.setPositiveButton("确认",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

						try {

							Log.e("", "apple-退出-ExitApp");

							// finish comes before killProcess because nothing after killProcess
							// runs.
							AppActivity.activity.finish();
							android.os.Process.killProcess(android.os.Process
									.myPid());

						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();

	}

	public static int GetMoreGame() {
		return 1;
	}
	
	public static void MoreGames() {
		SDK_EGame.moreGame();
	}
	
	public static void C2JsendLottery() {
	}

	public static void C2JsendInfo(String info) {
	}

	public static void C2JsendRedeemCode(String code){
	}

	// 获取运营商
	public static int getOperator() {
		// Stays 1 when the IMSI is null or matches none of the prefixes below. For example, an
		// IMSI starting 46001 gives 2 and one starting 46011 gives 3.
		int operator = 1;
		TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = telManager.getSubscriberId();
		getIMEI();
		if (imsi != null) {
			Log.e("operator", imsi);
			if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007") || imsi.startsWith("46020")) {
				operator = 1;
			} else if (imsi.startsWith("46001") || imsi.startsWith("46006")) {
				operator = 2;
			} else if (imsi.startsWith("46003") || imsi.startsWith("46005") || imsi.startsWith("46011")) {
				operator = 3;
			}
		}
		return operator;
	}

	public static String getIMEI() {
		// Uses the context stored by Sdk_Init, so it can only run after that method.
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getDeviceId();
	}
}
