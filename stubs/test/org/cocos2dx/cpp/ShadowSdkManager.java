package org.cocos2dx.cpp;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native game library, which is not to be had here: a Robolectric shadow of
 * SdkManager, registered in robolectric.properties. Robolectric runs each native method that it
 * leaves out as a no-op; it records the calls that the example and the tests read.
 */
@Implements(SdkManager.class)
public class ShadowSdkManager {
	/** The native calls made so far, in order, such as "SetOperators(1)" or "BuySuccess()". */
	public static final List<String> calls = new ArrayList<String>();

	@Implementation
	protected static void SetOperators(int type) {
		calls.add("SetOperators(" + type + ")");
	}

	@Implementation
	protected static void SetVersion(String version) {
		calls.add("SetVersion(" + version + ")");
	}

	@Implementation
	protected static void BuySuccess() {
		calls.add("BuySuccess()");
	}

	@Implementation
	protected static void BuyFailure() {
		calls.add("BuyFailure()");
	}
}
