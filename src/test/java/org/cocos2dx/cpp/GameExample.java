/*
 * Calls SdkManager step by step as the game does, under Robolectric, then clicks through the
 * lottery screen while LotteryServer runs. After each step, print shows the native calls recorded
 * by ShadowSdkManager plus what the billing class, toast or dialog shows. Each dialog step idles
 * the main looper before click reads the latest dialog.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import cn.egame.terminal.paysdk.EgamePay;

import com.cynelio.superstar.egame.R;
import com.wz.senddata.cj.LotteryServer;
import com.wz.senddata.cj.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Not a test: the start. It does the native game's part, calling SdkManager as the game does,
 * then opens the lottery screen, and prints what comes back.
 * Run with: mvn -q test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
	@Test
	public void play() throws Exception {
		// Starting the activity runs SdkManager.Sdk_Init, whose SetOperators and SetVersion calls
		// make up the first printed line.
		AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
		print("started", "");

		// Pay answers unpaid unless answerWith was called, so payCalls shows every try made before
		// the failure toast.
		SdkManager.SetSMS(7);
		idle();
		print("SetSMS(7), the billing stand-in answers unpaid", "tries: " + EgamePay.payCalls + ", toast: "
				+ ShadowToast.getTextOfLatestToast());

		SdkManager.payTest();
		idle();
		print("payTest()", "dialog: " + click(AlertDialog.BUTTON_POSITIVE));

		SdkManager.MoreGames();
		print("MoreGames()", "billing SDK's moreGame got " + EgamePay.moreGameActivity);

		SdkManager.QuitGame();
		idle();
		print("QuitGame()", "dialog: " + click(AlertDialog.BUTTON_POSITIVE) + ", finishing: " + game.isFinishing());

		LotteryServer.start();
		try {
			MainActivity lottery = Robolectric.buildActivity(MainActivity.class).setup().get();
			TextView tv = lottery.findViewById(R.id.tv);
			for (int button : new int[] { R.id.choujiang, R.id.sendinfo, R.id.code }) {
				tv.setText("");
				lottery.findViewById(button).performClick();
				// This is a bounded wait for the answer from Manager's thread: up to 500 passes of
				// 10 ms, each idling the main looper.
				for (int wait = 0; wait < 500 && tv.getText().length() == 0; wait++) {
					Thread.sleep(10);
					idle();
				}
				System.out.println("lottery screen, " + lottery.getResources().getResourceEntryName(button) + " clicked -> tv: " + tv.getText());
			}
		} finally {
			LotteryServer.stop();
		}
	}

	private static String click(int button) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		String title = String.valueOf(shadowOf(dialog).getTitle());
		dialog.getButton(button).performClick();
		idle();
		// The label is read from the same dialog object after the click and the idle that follows
		// it.
		return title + " -> " + dialog.getButton(button).getText();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void print(String step, String seen) {
		// When seen is empty it is left off, as in the first step.
		System.out.println(step + " -> native calls: " + ShadowSdkManager.calls + (seen.isEmpty() ? "" : ", " + seen));
		// Clearing here keeps each printed list to the calls of one step.
		ShadowSdkManager.calls.clear();
	}
}
