package cn.egame.terminal.paysdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the EGame billing SDK, which is not to be had here. It charges nothing: pay
 * answers unpaid (payFailed) unless a test's own call to answerWith sets another answer, and keeps
 * the params of each call; moreGame keeps the activity it is handed; exit answers exit().
 */
public class EgamePay {
	public static final int UNPAID = 0;
	public static final int PAID = 1;
	public static final int CANCELLED = 2;

	private static int answer = UNPAID;

	/** The params of each pay call, in order. */
	public static final List<Map<String, String>> payCalls = new ArrayList<Map<String, String>>();

	/** The activity that the last moreGame call was handed. */
	public static Activity moreGameActivity;

	/** For tests only: how every pay call from now on answers. */
	public static void answerWith(int payAnswer) {
		answer = payAnswer;
	}

	public static void init(Activity activity) {
		// Nothing to set up: no account or server stands behind this stand-in.
	}

	public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
		payCalls.add(params);
		if (answer == PAID) {
			listener.paySuccess(params);
		} else if (answer == CANCELLED) {
			listener.payCancel(params);
		} else {
			listener.payFailed(params, -1);
		}
	}

	public static void moreGame(Activity activity) {
		moreGameActivity = activity;
	}

	public static void exit(Activity activity, EgameExitListener listener) {
		listener.exit();
	}
}
