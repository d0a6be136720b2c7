package com.wz.senddata.cj;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Client of the lottery server, whose base address is the manifest's meta-data "lottery_server".
 * Each call sends one GET on a thread of its own and hands the body, or 请求失败 when the request
 * fails, to result() on that thread.
 */
public class Manager {
	public static final String FAILED = "请求失败";

	public static void sendLotteryRequest(Context context, String id, ResultInterface result) {
		send(context, "/lottery", result, "id", id);
	}

	public static void sendContactInfoRequest(Context context, String id, String phone, ResultInterface result) {
		send(context, "/contact", result, "id", id, "phone", phone);
	}

	public static void sendRedeemcodeRequest(Context context, String code, ResultInterface result) {
		send(context, "/redeem", result, "code", code);
	}

	/** params are name, value pairs, sent as the URL-encoded query. */
	private static void send(final Context context, final String path, final ResultInterface result,
			final String... params) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String answer;
				try {
					StringBuilder url = new StringBuilder(context.getPackageManager().getApplicationInfo(
							context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("lottery_server"));
					url.append(path);
					for (int i = 0; i < params.length; i += 2) {
						url.append(i == 0 ? '?' : '&').append(params[i]).append('=')
								.append(URLEncoder.encode(params[i + 1], "UTF-8"));
					}
					HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
					try (InputStream in = connection.getInputStream()) {
						ByteArrayOutputStream body = new ByteArrayOutputStream();
						byte[] buffer = new byte[1024];
						for (int n; (n = in.read(buffer)) != -1;) {
							body.write(buffer, 0, n);
						}
						answer = body.toString("UTF-8");
					} finally {
						connection.disconnect();
					}
				} catch (IOException | PackageManager.NameNotFoundException e) {
					Log.e("Manager", path + " failed: " + e);
					answer = FAILED;
				}
				result.result(answer);
			}
		}).start();
	}
}
