/*
 * Clicks the lottery screen's three buttons under Robolectric and checks what lands in its text
 * view. One test runs with LotteryServer listening, and the other runs with nothing at the
 * server's port, where Manager hands back its failure string.
 */
package com.wz.senddata.cj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.cynelio.superstar.egame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The lottery screen's buttons, clicked with the server stand-in running and without it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

	/** Clicks a button and waits, at most five seconds, for an answer in tv. */
	private String click(int button) throws InterruptedException {
		TextView tv = activity.findViewById(R.id.tv);
		// Clearing first means an empty tv can only mean that no answer has come yet.
		tv.setText("");
		activity.findViewById(button).performClick();
		// The answer comes from Manager's own thread, so each pass sleeps 10 ms and then runs the
		// main looper's queue. After 500 passes an empty string is returned.
		for (int wait = 0; wait < 500 && tv.getText().length() == 0; wait++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return tv.getText().toString();
	}

	@Test
	public void buttonsShowTheServersAnswers() throws Exception {
		LotteryServer.start();
		try {
			// The prize is drawn at random, so only the part carrying the id is fixed.
			assertTrue(click(R.id.choujiang).startsWith("抽奖 000000："));
			assertEquals("已登记 13000000000", click(R.id.sendinfo));
			assertEquals("兑换成功 4353453", click(R.id.code));
		} finally {
			LotteryServer.stop();
		}
	}

	@Test
	public void failedRequestSaysSo() throws Exception {
		// No server is started here, so the request fails and Manager's FAILED text is shown.
		assertEquals(Manager.FAILED, click(R.id.choujiang));
	}
}
