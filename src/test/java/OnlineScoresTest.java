/*
 * Checks online score submission and the Hall of Fame against a ScoreServer started on the port in
 * the descriptor's Score-Server property. listen starts it only when a test wants it, so requests
 * sent earlier meet a closed port, and stop shuts it after each test so the next one can bind the
 * same port. get reads the server directly, to check what the game sent or to seed scores the game
 * will then list.
 */
import static org.junit.Assert.*;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;

import org.junit.After;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class OnlineScoresTest
{
	/**
	 * Null while nothing listens; a test that stops the server itself clears it so stop does not
	 * stop it twice.
	 */
	private HttpServer server;

	/** Starts the stand-in score server where the descriptor in stubs/ points the game. */
	private String listen(FrankySinghBeijing_N40 m) throws Exception
	{
		// The tests append the page names to this URL, so it must end with the directory the
		// server's two paths share.
		String base = m.getAppProperty("Score-Server");
		server = ScoreServer.start(new URL(base).getPort());
		return base;
	}

	@After
	public void stop()
	{
		if (server != null)
			server.stop(0);
	}

	private static String get(String url) throws Exception
	{
		try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
			// The "\A" delimiter makes the whole body one token; an empty body, which the submit
			// page answers with, has no token and gives "".
			return s.useDelimiter("\\A").hasNext() ? s.next() : "";
		}
	}

	/** From the Hall of Fame prompt: the list the form shows, then Back to the menu. */
	private static String hallOfFame(FrankySinghBeijing_N40 m)
	{
		Phone.press(Phone.SOFT_LEFT);
		// The form is taken as ready only once its text starts with "Top", not merely once it is
		// shown.
		Phone.waitFor(() -> Phone.current() == m.shwScr && Phone.text(m.shwScr).startsWith("Top"));
		String text = Phone.text(m.shwScr);
		Phone.command("Back");
		Phone.waitFor(() -> m.state == 2 && m.intro.isShown());
		return text;
	}

	@Test
	public void submitFailsWithNothingListeningThenTryAgainSendsNameAndScore() throws Exception
	{
		// A total of 150 and KEY_NUM0 lead to the submit prompt, where FIRE opens the name form.
		FrankySinghBeijing_N40 m = Phone.gameOver(Phone.menu(), 150, Canvas.KEY_NUM0);
		Phone.action(Canvas.FIRE);
		Phone.waitFor(() -> Phone.current() == m.enterName);
		m.name.setString("DEE");
		Phone.command("OK");
		Phone.waitFor(() -> Phone.current() == m.subPts);
		Phone.command("OK");
		// Nothing listens yet, so the first OK ends in the failure line after the name and score
		// lines.
		Phone.waitFor(() -> Phone.text(m.subPts).endsWith("Connection Failed\n"));
		assertEquals("Name DEE\nScore 150\nConnection Failed\n", Phone.text(m.subPts));
		String base = listen(m);
		Phone.command("Try Again");
		// Checked right after the command, before the request is answered: the waiting line has
		// replaced the failure line.
		assertEquals("Name DEE\nScore 150\nSubmiting your score please wait...", Phone.text(m.subPts));
		Phone.waitFor(() -> m.state == 2 && m.intro.isShown());
		// The server answers NAME~~SCORE per entry, so exactly "DEE~~150" means one submission
		// arrived, the failed one left nothing, and name and score are as entered.
		assertEquals("DEE~~150", get(base + "ShowScore.asp?game=FrankySinghBeijing_40&series=40&top=10"));
	}

	@Test
	public void hallOfFameListsTheServersScoresHighestFirst() throws Exception
	{
		FrankySinghBeijing_N40 m = Phone.menu();
		String base = listen(m);
		Phone.choose(m, 6);
		Phone.waitFor(() -> m.state == 6);
		// With no scores on the server the form holds only its heading.
		assertEquals("Top 10 scores\n", hallOfFame(m));

		get(base + "SubmitScore.asp?game=FrankySinghBeijing_40&name=LO&score=20&series=40");
		get(base + "SubmitScore.asp?game=FrankySinghBeijing_40&name=HI&score=300&series=40");
		Phone.action(Canvas.FIRE);
		Phone.waitFor(() -> m.state == 6);
		// FIRE from the menu reopens the prompt, and the right soft key leaves it without
		// fetching.
		Phone.press(Phone.SOFT_RIGHT);
		Phone.waitFor(() -> m.state == 2);
		Phone.action(Canvas.FIRE);
		Phone.waitFor(() -> m.state == 6);
		// HI 300 was seeded after LO 20 yet comes first, so the list keeps the server's
		// highest-first order.
		assertEquals("Top 10 scores\n1. HI - 300\n2. LO - 20\n", hallOfFame(m));

		server.stop(0);
		server = null;
		Phone.action(Canvas.FIRE);
		Phone.waitFor(() -> m.state == 6);
		Phone.action(Canvas.FIRE);
		// With the server stopped, FIRE at the prompt ends in an alert titled "Connection Error",
		// after which the game returns to the menu on its own.
		Phone.waitFor(() -> Phone.current() instanceof Alert);
		assertEquals("Connection Error", Phone.current().getTitle());
		Phone.waitFor(() -> m.state == 2 && m.intro.isShown());
	}
}
