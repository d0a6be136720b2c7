package com.wz.senddata.cj;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Stand-in for the lottery server, a game's server that is not to be had here: a small HTTP
 * server on 127.0.0.1 at the port of the manifest's lottery_server. A draw answers a prize from a
 * short list; contact info is kept and acknowledged with its phone number; a redeem code that it
 * holds is accepted once, any other refused.
 */
public class LotteryServer {
	public static final int PORT = 18937;
	private static final String[] PRIZES = { "1000金币", "50钻石", "复活", "谢谢参与" };

	private static HttpServer server;
	private static final Random random = new Random();
	private static final Map<String, String> contacts = new HashMap<String, String>();
	private static final Set<String> codes = new HashSet<String>();

	public static void start() throws IOException {
		contacts.clear();
		codes.clear();
		codes.addAll(Arrays.asList("4353453", "8808123"));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> query = new HashMap<String, String>();
				String raw = exchange.getRequestURI().getRawQuery();
				for (String pair : raw == null ? new String[0] : raw.split("&")) {
					String[] nameValue = pair.split("=", 2);
					query.put(nameValue[0], URLDecoder.decode(nameValue.length > 1 ? nameValue[1] : "", StandardCharsets.UTF_8));
				}
				String answer;
				int status = 200;
				String path = exchange.getRequestURI().getPath();
				if (path.equals("/lottery")) {
					answer = "抽奖 " + query.get("id") + "：" + PRIZES[random.nextInt(PRIZES.length)];
				} else if (path.equals("/contact")) {
					contacts.put(query.get("id"), query.get("phone"));
					answer = "已登记 " + query.get("phone");
				} else if (path.equals("/redeem")) {
					String code = query.get("code");
					answer = codes.remove(code) ? "兑换成功 " + code : "兑换码无效 " + code;
				} else {
					answer = "not found";
					status = 404;
				}
				byte[] body = answer.getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(status, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
		});
		server.start();
	}

	public static void stop() {
		server.stop(0);
	}
}
