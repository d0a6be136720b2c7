/*
 * Checks SdkManager's side of the game under Robolectric: the operator taken from the IMSI prefix
 * and the version sent at start, the pay retry, the test-purchase and quit dialogs, and moreGame.
 * Every check reads ShadowSdkManager.calls for native calls and EgamePay's recorded params or
 * activity for billing. Both are static, so the @Before step empties them and sets pay back to
 * unpaid before each test. Tests idle the main looper after each call before asserting.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.egame.terminal.paysdk.EgamePay;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The game's calls on SdkManager, made as the native game makes them, with AppActivity started. */
@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest {
	@Before
	public void clear() {
		ShadowSdkManager.calls.clear();
		EgamePay.payCalls.clear();
		EgamePay.answerWith(EgamePay.UNPAID);
	}

	/**
	 * The subscriber id is set before the activity is built, because building it runs Sdk_Init,
	 * which picks the operator from that id.
	 */
	private static AppActivity start(String imsi) {
		TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setSubscriberId(imsi);
		return Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startHandsTheGameOperatorAndVersion() {
		start("460011234567890");
		// The IMSI 460011234567890 starts with 46001, which maps to operator 2.
		assertEquals(Arrays.asList("SetOperators(2)", "SetVersion(1.0)"), ShadowSdkManager.calls);
	}

	@Test
	public void operatorFollowsImsiPrefix() {
		// Only the five-digit prefix matters, since ten digits are appended to each. 46000, 46002,
		// 46007 and 46020 give 1; 46001 and 46006 give 2; 46003, 46005 and 46011 give 3; a null
		// IMSI or a prefix such as 31026 falls back to 1.
		String[] imsis = { "46000", "46002", "46007", "46020", "46001", "46006", "46003", "46005", "46011", null, "31026" };
		int[] operators = { 1, 1, 1, 1, 2, 2, 3, 3, 3, 1, 1 };
		for (int i = 0; i < imsis.length; i++) {
			ShadowSdkManager.calls.clear();
			// A null IMSI stays null instead of becoming the string "null1234567890".
			start(imsis[i] == null ? null : imsis[i] + "1234567890");
			// The prefix is passed as the message, so a failure names the IMSI that broke.
			assertEquals(imsis[i], "SetOperators(" + operators[i] + ")", ShadowSdkManager.calls.get(0));
		}
	}

	@Test
	public void buyTriesTwiceBeforeFailing() {
		start(null);
		ShadowSdkManager.calls.clear();
		SdkManager.SetSMS(7);
		idle();
		// An unpaid answer brings a second try. The first call carries only toolsAlias TOOL7, and
		// the second also sets priority to other. Only after that does BuyFailure reach the game,
		// with a 支付失败 toast.
		assertEquals(2, EgamePay.payCalls.size());
		assertEquals(Collections.singletonMap("toolsAlias", "TOOL7"), EgamePay.payCalls.get(0));
		assertEquals("TOOL7", EgamePay.payCalls.get(1).get("toolsAlias"));
		assertEquals("other", EgamePay.payCalls.get(1).get("priority"));
		assertEquals(Arrays.asList("BuyFailure()"), ShadowSdkManager.calls);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

		ShadowSdkManager.calls.clear();
		EgamePay.payCalls.clear();
		// A cancel takes the same path as a failure: two tries, then BuyFailure.
		EgamePay.answerWith(EgamePay.CANCELLED);
		SdkManager.SetSMS(7);
		idle();
		assertEquals(2, EgamePay.payCalls.size());
		assertEquals("other", EgamePay.payCalls.get(1).get("priority"));
		assertEquals(Arrays.asList("BuyFailure()"), ShadowSdkManager.calls);
	}

	@Test
	public void paidBuySucceedsAtOnce() {
		start(null);
		ShadowSdkManager.calls.clear();
		EgamePay.answerWith(EgamePay.PAID);
		SdkManager.SetSMS(7);
		idle();
		// A paid answer stops after the first call, with no retry.
		assertEquals(1, EgamePay.payCalls.size());
		assertEquals(Arrays.asList("BuySuccess()"), ShadowSdkManager.calls);
	}

	/** Clicks a button of the dialog last shown and returns the dialog. */
	private static AlertDialog answerDialog(int button) {
		// Idling first lets any pending dialog be shown before the latest one is looked up.
		idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		idle();
		return dialog;
	}

	@Test
	public void testPurchaseFollowsTheDialog() {
		start(null);
		ShadowSdkManager.calls.clear();
		SdkManager.payTest();
		// The positive button counts as paid; the negative button counts as failed and gives the
		// same toast as a failed pay.
		answerDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("BuySuccess()"), ShadowSdkManager.calls);

		ShadowSdkManager.calls.clear();
		SdkManager.payTest();
		answerDialog(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(Arrays.asList("BuyFailure()"), ShadowSdkManager.calls);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void quitAsksBeforeFinishing() {
		AppActivity activity = start(null);
		SdkManager.QuitGame();
		// The negative button only closes the dialog, so the activity keeps running; the positive
		// button finishes it.
		assertEquals("确定要退出游戏吗?", shadowOf(answerDialog(AlertDialog.BUTTON_NEGATIVE)).getTitle());
		assertFalse(activity.isFinishing());

		SdkManager.QuitGame();
		answerDialog(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void moreGamesHandsTheBillingSdkTheGame() {
		AppActivity activity = start(null);
		SdkManager.MoreGames();
		// This must be the very instance that start built, not just an equal one.
		assertSame(activity, EgamePay.moreGameActivity);
	}
}
