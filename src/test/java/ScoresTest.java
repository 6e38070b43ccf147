/*
 * Checks the local top-score table: entering a name after a game over, keeping it across a restart
 * through the record store, the prompt's two ways out, the swat regions of all five fly paths, the
 * sort, and parsing the saved string. str and scr are parallel name and score arrays that the
 * tests read and set directly; "A" is what the tests find in a slot no game has filled.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class ScoresTest
{
	@Test
	public void topScoreKeepsTheSavedNamesAfterARestart()
	{
		FrankySinghBeijing_N40 m = Phone.gameOver(Phone.menu(), 120, Canvas.KEY_NUM0);
		// At the prompt SOFT_RIGHT opens the name form for a total of 120; OK saves and returns to
		// the menu without going online.
		Phone.press(Phone.SOFT_RIGHT);
		Phone.waitFor(() -> Phone.current() == m.enterName);
		m.name.setString("ANN");
		Phone.command("OK");
		Phone.waitFor(() -> m.state == 2 && m.intro.isShown());

		// start(false) keeps the record store, so the restarted game reads ANN and 120 back into
		// slot 0 while slot 1 stays "A".
		FrankySinghBeijing_N40 again = Phone.menu(Phone.start(false));
		assertEquals("ANN", again.str[0]);
		assertEquals(120, again.scr[0]);
		assertEquals("A", again.str[1]);
		// Item 5 opens state 5, and FIRE returns to the menu.
		Phone.choose(again, 5);
		Phone.waitFor(() -> again.state == 5);
		Phone.action(Canvas.FIRE);
		Phone.waitFor(() -> again.state == 2);
	}

	@Test
	public void yesIgnoresAnEmptyNameAndOkOpensSubmitPoints()
	{
		FrankySinghBeijing_N40 m = Phone.gameOver(Phone.menu(), 70, Canvas.KEY_NUM0);
		Phone.action(Canvas.FIRE);
		Phone.waitFor(() -> Phone.current() == m.enterName);
		assertTrue(m.yes);
		Phone.command("OK");
		// An empty name gives nothing to wait for, so the form is checked still shown after a
		// fixed wait.
		Phone.sleep(200);
		assertSame(m.enterName, Phone.current());
		m.name.setString("BOB");
		Phone.command("OK");
		Phone.waitFor(() -> Phone.current() == m.subPts);
		assertEquals(11, m.state);
		// OK with a name opens the submit screen (state 11) and puts BOB with 70 first in the
		// table.
		assertEquals("Name BOB\nScore 70\n", Phone.text(m.subPts));
		assertEquals("BOB", m.str[0]);
		assertEquals(70, m.scr[0]);
	}

	@Test
	public void noWithoutATopFiveTotalGoesBackAndCancelLeavesTheNameForm()
	{
		FrankySinghBeijing_N40 m = Phone.gameOver(Phone.menu(), 0, Canvas.KEY_NUM0);
		// A total of 0 gets no name form: SOFT_RIGHT goes straight back to the menu.
		Phone.press(Phone.SOFT_RIGHT);
		Phone.waitFor(() -> m.state == 2);
		assertSame(m.intro, Phone.current());

		Phone.gameOver(m, 0, Phone.SOFT_LEFT);
		Phone.press(Phone.SOFT_LEFT);
		Phone.waitFor(() -> Phone.current() == m.enterName);
		// SOFT_LEFT after game over also reaches the prompt, and Cancel on the name form leaves
		// the table untouched.
		Phone.command("Cancel");
		Phone.waitFor(() -> m.state == 2 && m.intro.isShown());
		assertEquals("A", m.str[0]);
	}

	@Test
	public void swatRegionsOfEveryPath()
	{
		FrankySinghBeijing_N40 m = Phone.menu();
		int[][] paths = { m.pathx1, m.pathy1, m.pathx2, m.pathy2, m.pathx3, m.pathy3, m.pathx4, m.pathy4,
				m.pathx5, m.pathy5 };
		// dir, then the region x from, x to, y from, y to
		int[][] regions = { { 1, 0, 34, 4, 36 }, { 2, 35, 83, 2, 35 }, { 3, 80, 128, 12, 48 },
				{ 4, 0, 35, 47, 88 }, { 6, 93, 128, 51, 91 } };
		// For every point of each path and each dir, the fly is put at that point in slot 3 and
		// chkscore runs; a point in the dir's box, bounds included, scores 10 and clears the slot,
		// any other scores 0 and keeps it.
		for (int p = 0; p < 5; p++)
			for (int point = 0; point < 40; point++)
				for (int[] r : regions) {
					int x = paths[2 * p][point], y = paths[2 * p + 1][point];
					m.score = 0;
					m.flyPath[3] = p + 1;
					m.path[3] = point;
					m.dir = r[0];
					m.chkscore();
					boolean hit = x >= r[1] && x <= r[2] && y >= r[3] && y <= r[4];
					assertEquals("path " + (p + 1) + " point " + point + " dir " + r[0], hit ? 10 : 0, m.score);
					assertEquals(hit ? 0 : p + 1, m.flyPath[3]);
				}
		// Slot 3 is cleared so the running game does not keep the last test fly.
		m.flyPath[3] = 0;
	}

	@Test
	public void sortingPutsTheHighestFirstAndANewEntryBelowEqualScores()
	{
		FrankySinghBeijing_N40 m = Phone.menu();
		m.scr = new int[] { 50, 30, 30, 10, 0, 30 };
		m.str = new String[] { "A", "B", "C", "D", "E", "NEW" };
		// The sixth entry is the new one: it moves above lower scores but stays below B and C,
		// which hold the same 30.
		m.Sorting();
		assertArrayEquals(new int[] { 50, 30, 30, 30, 10, 0 }, m.scr);
		assertArrayEquals(new String[] { "A", "B", "C", "NEW", "D", "E" }, m.str);
	}

	@Test
	public void restartGameParsesTheSavedStringAndKeepsTheRestOfACutOne()
	{
		FrankySinghBeijing_N40 m = Phone.menu();
		m.restartGame("ANN@120/BOB*90~CY^70(DAN)50!EVE#30%FAY&10");
		assertArrayEquals(new String[] { "ANN", "BOB", "CY", "DAN", "EVE", "FAY" }, m.str);
		assertArrayEquals(new int[] { 120, 90, 70, 50, 30, 10 }, m.scr);
		m.restartGame("ZED@5/YU*");
		// A cut string fills only the slots it reaches: ZED with 5 and the name YU, while slot 1
		// keeps its 90 and the later slots keep their entries.
		assertArrayEquals(new String[] { "ZED", "YU", "CY", "DAN", "EVE", "FAY" }, m.str);
		assertArrayEquals(new int[] { 5, 90, 70, 50, 30, 10 }, m.scr);
	}
}
