/*
 * Stand-in for the game's score server (wapsite/SubmitScore.asp and wapsite/ShowScore.asp), which
 * can't be had here. It keeps the scores submitted to it in memory, per game, on the JDK's own
 * HTTP server. Start it with: java stubs/ScoreServer.java [port]; the port defaults to 8040, the
 * one stubs/FrankySinghBeijing_N40.jad points the game at.
 */
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ScoreServer
{
	private final Map<String, List<String[]>> games = new HashMap<>();

	public static void main(String[] args) throws IOException
	{
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8040);
	}

	public static HttpServer start(int port) throws IOException
	{
		ScoreServer scores = new ScoreServer();
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/wapsite/SubmitScore.asp", scores::submit);
		server.createContext("/wapsite/ShowScore.asp", scores::show);
		server.start();
		return server;
	}

	/** game=G&name=N&score=S: remembers N with score S under G. */
	private void submit(HttpExchange exchange) throws IOException
	{
		Map<String, String> query = query(exchange);
		scores(query.get("game")).add(new String[] { query.get("name"), query.get("score") });
		answer(exchange, "");
	}

	/** game=G&top=T: G's scores, highest first, at most T, as NAME~~SCORE~~NAME~~SCORE... */
	private void show(HttpExchange exchange) throws IOException
	{
		Map<String, String> query = query(exchange);
		List<String[]> sorted = new ArrayList<>(scores(query.get("game")));
		sorted.sort((a, b) -> Integer.parseInt(b[1]) - Integer.parseInt(a[1]));
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < sorted.size() && i < Integer.parseInt(query.get("top")); i++)
			body.append(i == 0 ? "" : "~~").append(sorted.get(i)[0]).append("~~").append(sorted.get(i)[1]);
		answer(exchange, body.toString());
	}

	private List<String[]> scores(String game)
	{
		return games.computeIfAbsent(game, g -> new ArrayList<>());
	}

	private static Map<String, String> query(HttpExchange exchange) throws UnsupportedEncodingException
	{
		Map<String, String> query = new HashMap<>();
		for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
			int eq = pair.indexOf('=');
			query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return query;
	}

	private static void answer(HttpExchange exchange, String body) throws IOException
	{
		byte[] bytes = body.getBytes("UTF-8");
		exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
