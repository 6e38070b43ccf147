/*
 * Drives the game's menus with Phone key presses on the headless emulator and checks the fields
 * the game exposes: start-up from splash to title to menu, menu wrap-around, paging of two text
 * screens, the about screen and exit. Each test starts the MIDlet afresh through Phone, then polls
 * with waitFor because the game changes its fields on its own thread. A fixed sleep followed by an
 * assert checks that something did not change.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest
{
	@Test
	public void startShowsSplashThenTitleAndFireOpensTheMenu() throws Exception
	{
		FrankySinghBeijing_N40 m = Phone.start(true);
		Phone.Tune intro = new Phone.Tune();
		// The counting tune is swapped in before state leaves 0, so the one play that comes with
		// the change to state 1 is seen.
		m.introSound = intro;
		assertEquals(0, m.state);
		Phone.waitFor(() -> m.state == 1);
		assertEquals(1, intro.plays);
		// The test lets the title reach phase 5 before FIRE; FIRE then opens the menu with item 1
		// selected.
		Phone.waitFor(() -> m.phase == 5);
		Phone.action(Canvas.FIRE);
		Phone.waitFor(() -> m.state == 2);
		assertEquals(1, m.selectno);

		// the phone window minimised and restored: the game goes on where it was
		MIDletBridge.getMIDletAccess(m).pauseApp();
		MIDletBridge.getMIDletAccess(m).startApp();
		// The fixed wait gives a game that restarted on resume time to leave state 2 before the
		// check.
		Phone.sleep(200);
		assertEquals(2, m.state);
	}

	@Test
	public void menuWrapsBothWays()
	{
		FrankySinghBeijing_N40 m = Phone.menu();
		Phone.action(Canvas.LEFT);
		// LEFT from item 1 wraps to item 8 and RIGHT from 8 wraps back to 1; next == 2 is awaited
		// before each key, as Phone.select does, since the menu takes the next key only then.
		Phone.waitFor(() -> m.selectno == 8 && m.next == 2);
		Phone.action(Canvas.RIGHT);
		Phone.waitFor(() -> m.selectno == 1 && m.next == 2);
		Phone.action(Canvas.RIGHT);
		Phone.waitFor(() -> m.selectno == 2);
	}

	@Test
	public void storyHasTwoPagesAndFireGoesBack()
	{
		FrankySinghBeijing_N40 m = Phone.menu();
		Phone.choose(m, 2);
		Phone.waitFor(() -> m.state == 3);
		// Item 2 opens state 3, whose pages run from 0 to 1.
		pages(m, 1);
		Phone.action(Canvas.FIRE);
		Phone.waitFor(() -> m.state == 2);
	}

	@Test
	public void controlsHaveThreePagesAndFireGoesBack()
	{
		FrankySinghBeijing_N40 m = Phone.menu();
		Phone.choose(m, 3);
		Phone.waitFor(() -> m.state == 4);
		pages(m, 2);
		Phone.action(Canvas.FIRE);
		Phone.waitFor(() -> m.state == 2);
	}

	/** DOWN pages on and stops at the last page, UP pages back and stops at the first. */
	private static void pages(FrankySinghBeijing_N40 m, int last)
	{
		// One DOWN more than the pages need, so the last press checks that paging stops: last 2
		// gives three DOWNs that must end on page 2.
		for (int i = 0; i <= last; i++)
			Phone.action(Canvas.DOWN);
		Phone.sleep(200);
		assertEquals(last, m.page);
		Phone.action(Canvas.UP);
		Phone.waitFor(() -> m.page == last - 1);
		// From page last - 1 two more UPs pass page 0, so the result also checks that paging stops
		// at the first page.
		Phone.action(Canvas.UP);
		Phone.action(Canvas.UP);
		Phone.sleep(200);
		assertEquals(0, m.page);
	}

	@Test
	public void aboutAndBack()
	{
		FrankySinghBeijing_N40 m = Phone.menu();
		Phone.choose(m, 7);
		Phone.waitFor(() -> m.state == 7);
		Phone.action(Canvas.FIRE);
		Phone.waitFor(() -> m.state == 2);
	}

	@Test
	public void exitEndsTheMidlet()
	{
		FrankySinghBeijing_N40 m = Phone.menu();
		// Exit is item 8, reached by wrapping LEFT from item 1; it is seen as the bridge's current
		// MIDlet no longer being m.
		Phone.action(Canvas.LEFT);
		Phone.waitFor(() -> m.selectno == 8 && m.next == 2);
		Phone.action(Canvas.FIRE);
		Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != m);
	}
}
