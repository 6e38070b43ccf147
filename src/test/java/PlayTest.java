/*
 * Plays levels on the headless emulator and checks swats, scoring, the clock, level bonuses, both
 * ways to lose, the dragonfly, pausing and sound off. Tests set game fields such as rancnt,
 * flyPath, min and sec to bring the game thread to the case under test without waiting on chance
 * or the real clock. Tune objects put into the sound fields count plays in place of sound. Keys go
 * in through Phone, taking the phone's path to the canvas.
 */
import static org.junit.Assert.*;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class PlayTest
{
	/**
	 * Leaves one fly, on path 1 at a point that stays in the top-left region while a swat lasts.
	 */
	private static void flyTopLeft(FrankySinghBeijing_N40 m, int slot)
	{
		m.rancnt = 6;
		// Clearing every slot leaves only this fly; point 1 of path 1 lies in the box that dir 1
		// checks in ScoresTest (x 0 to 34, y 4 to 36), so KEY_NUM1 hits it.
		Arrays.fill(m.flyPath, 0);
		m.path[slot] = 1;
		m.flyPath[slot] = 1;
	}

	private static void swat(FrankySinghBeijing_N40 m, int keyCode)
	{
		Phone.press(keyCode);
		// Waiting for dir to turn nonzero and back to zero means the swing has started and
		// finished before the caller asserts.
		Phone.waitFor(() -> m.dir != 0);
		Phone.waitFor(() -> m.dir == 0);
	}

	@Test
	public void levelIntroThenFliesClockAndSwats()
	{
		FrankySinghBeijing_N40 m = Phone.menu();
		Phone.action(Canvas.FIRE);
		// FIRE on item 1 shows the level intro as stage 3, then stage 2, then play at stage 1.
		Phone.waitFor(() -> m.stage == 3 && m.gameCanvas.isShown());
		Phone.waitFor(() -> m.stage == 2);
		Phone.waitFor(() -> m.stage == 1);
		Phone.waitFor(() -> m.flyPath[0] != 0);
		Phone.waitFor(() -> m.sec < 30);
		// Once sec has dropped below 30, min still reads 1, so the first level's clock is still
		// above a minute then.
		assertEquals(1, m.min);

		Phone.Tune kill = new Phone.Tune();
		m.killSound = kill;
		flyTopLeft(m, 1);
		// The RIGHT key's swing misses the top-left fly: no score, and the fly stays on path 1.
		swat(m, m.gameCanvas.getKeyCode(Canvas.RIGHT));
		assertEquals(0, m.score);
		assertEquals(1, m.flyPath[1]);
		swat(m, Canvas.KEY_NUM1);
		// KEY_NUM1 hits it: 10 points, the slot cleared and the kill tune played once.
		assertEquals(10, m.score);
		assertEquals(0, m.flyPath[1]);
		assertEquals(1, kill.plays);
	}

	@Test
	public void clearingLevelsGivesTheTimeBonusAndTheNextLevelsClock()
	{
		FrankySinghBeijing_N40 m = Phone.play();
		Phone.press(Canvas.KEY_NUM0);
		Phone.sleep(100);
		// KEY_NUM0 during play changes neither level nor stage.
		assertEquals(1, m.level);
		assertEquals(1, m.stage);
		m.score = 30;
		Phone.clearLevel(m);
		int bonus = m.secount;
		// The level's score gets the time bonus secount plus 100: with secount 450 the score goes
		// from 30 to 580, and the total matches it after the first level.
		assertEquals(30 + bonus + 100, m.score);
		assertEquals(m.score, m.tscore);
		assertTrue(bonus > 0 && bonus % 10 == 0);

		Phone.press(Canvas.KEY_NUM0);
		Phone.waitFor(() -> m.stage == 1);
		assertEquals(2, m.level);
		assertEquals(1, m.min);
		// Level 2 starts at 1:15, level 3 at 0:60; one second earlier is allowed since the clock
		// may already have ticked.
		assertTrue(m.sec == 15 || m.sec == 14);
		Phone.clearLevel(m);
		Phone.press(Canvas.KEY_NUM0);
		Phone.waitFor(() -> m.stage == 1);
		assertEquals(3, m.level);
		assertEquals(0, m.min);
		assertTrue(m.sec == 60 || m.sec == 59);
		Phone.press(Canvas.KEY_NUM0);
		// SOFT_LEFT opens the pause menu (state 15) with the game not over; FIRE on item 1 returns
		// to play (state 10).
		Phone.press(Phone.SOFT_LEFT);
		Phone.waitFor(() -> m.state == 15 && m.intro.isShown());
		assertEquals(0, m.gameend);
		Phone.action(Canvas.FIRE);
		Phone.waitFor(() -> m.state == 10 && m.gameCanvas.isShown());

		int total = m.tscore;
		Phone.clearLevel(m);
		// Clearing the third level adds its score to the total and then ends the game, after which
		// KEY_NUM0 leads to the submit prompt.
		assertEquals(total + m.score, m.tscore);
		Phone.waitFor(() -> m.gameend == 1);
		Phone.press(Canvas.KEY_NUM0);
		Phone.waitFor(() -> m.state == 13);
	}

	@Test
	public void clockAtZeroEndsTheGame()
	{
		FrankySinghBeijing_N40 m = Phone.play();
		Phone.Tune over = new Phone.Tune();
		m.overSound = over;
		m.tscore = 200;
		m.score = 40;
		m.min = 0;
		m.sec = 1;
		Phone.waitFor(() -> m.stage == 0);
		assertEquals(1, m.lost);
		// With one second left the clock runs out: loss cause 1, and the level's 40 is added to
		// the total of 200, giving 240.
		assertEquals(240, m.tscore);
		Phone.waitFor(() -> m.gameend == 1);
		assertEquals(1, over.plays);
	}

	@Test
	public void flySittingInTheFoodEndsTheGame()
	{
		FrankySinghBeijing_N40 m = Phone.play();
		flyTopLeft(m, 2);
		m.stop[2] = 1;
		Phone.waitFor(() -> m.stage == 0);
		// A fly stopped in slot 2 ends the game with loss cause 2 once stopcnt[2] has reached 30.
		assertEquals(2, m.lost);
		assertEquals(30, m.stopcnt[2]);
	}

	@Test
	public void dragonFlyFromLevelTwoDoublesTheTotalOnce()
	{
		FrankySinghBeijing_N40 m = Phone.play();
		// mfly and rancnt set to 4 bring a fly into slot 5; on level 1 it does not become the
		// dragonfly (bluefly stays 0).
		m.mfly = 4;
		m.rancnt = 4;
		Phone.waitFor(() -> m.flyPath[5] != 0);
		assertEquals(0, m.bluefly);
		Phone.clearLevel(m);
		Phone.press(Canvas.KEY_NUM0);
		Phone.waitFor(() -> m.stage == 1 && m.level == 2);
		int total = m.tscore;
		m.mfly = 4;
		m.rancnt = 4;
		Phone.waitFor(() -> m.flyPath[5] != 0);
		// On level 2 the same steps make it the dragonfly (bluefly 1).
		assertEquals(1, m.bluefly);

		flyTopLeft(m, 5);
		m.score = 10;
		swat(m, Canvas.KEY_NUM1);
		// Swatting it doubles the total taken when level 2 began, say 500 to 1000, leaves the
		// level score at 10 and sets bluefly to 2.
		assertEquals(2 * total, m.tscore);
		assertEquals(10, m.score);
		assertEquals(2, m.bluefly);
	}

	@Test
	public void pauseFreezesThePlayAndThePauseMenuLeads()
	{
		FrankySinghBeijing_N40 m = Phone.play();
		m.rancnt = 6; // no fly comes to land in the food while this test plays
		Phone.press(Phone.SOFT_RIGHT);
		Phone.waitFor(() -> m.checkPause);
		// The short wait lets a frame already under way finish before timecnt is sampled; 300 ms
		// later it must be unchanged.
		Phone.sleep(100);
		int frame = m.timecnt;
		Phone.sleep(300);
		assertEquals(frame, m.timecnt);
		Phone.press(Phone.SOFT_RIGHT);
		Phone.waitFor(() -> m.timecnt > frame + 2);

		// Showing any other screen, as an incoming call does, pauses the game by itself;
		// SOFT_RIGHT resumes once the canvas is back.
		m.display.setCurrent(new Form("Incoming call"));
		Phone.waitFor(() -> m.checkPause);
		m.display.setCurrent(m.gameCanvas);
		Phone.press(Phone.SOFT_RIGHT);
		Phone.waitFor(() -> !m.checkPause);

		Phone.press(Phone.SOFT_LEFT);
		Phone.waitFor(() -> m.state == 15 && m.intro.isShown());
		Phone.action(Canvas.FIRE);
		Phone.waitFor(() -> m.state == 10 && m.gameCanvas.isShown());
		Phone.press(Phone.SOFT_LEFT);
		Phone.waitFor(() -> m.state == 15 && m.intro.isShown());
		// In the pause menu item 3 returns to the main menu, item 2 restarts the level at its
		// intro with the score back at 0, and item 4 ends the MIDlet.
		Phone.choose(m, 3);
		Phone.waitFor(() -> m.state == 2);

		Phone.action(Canvas.FIRE);
		Phone.waitFor(() -> m.state == 10 && m.gameCanvas.isShown());
		m.score = 50;
		Phone.press(Phone.SOFT_LEFT);
		Phone.waitFor(() -> m.state == 15 && m.intro.isShown());
		Phone.choose(m, 2);
		Phone.waitFor(() -> m.stage == 3 && m.gameCanvas.isShown());
		assertEquals(0, m.score);

		Phone.press(Phone.SOFT_LEFT);
		Phone.waitFor(() -> m.state == 15 && m.intro.isShown());
		Phone.choose(m, 4);
		Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != m);
	}

	@Test
	public void soundOffSilencesKillAndGameOverTunes()
	{
		FrankySinghBeijing_N40 m = Phone.menu();
		// Item 4 switches soundOff to 1; select then wraps RIGHT back round to item 1 before play
		// starts.
		Phone.choose(m, 4);
		Phone.waitFor(() -> m.soundOff == 1);
		Phone.select(m, 1);
		Phone.play(m);
		Phone.Tune kill = new Phone.Tune(), over = new Phone.Tune();
		m.killSound = kill;
		m.overSound = over;
		flyTopLeft(m, 1);
		swat(m, Canvas.KEY_NUM1);
		assertEquals(10, m.score);
		m.min = 0;
		m.sec = 1;
		Phone.waitFor(() -> m.gameend == 1);
		// Both swapped-in tunes stay silent although a fly was swatted and the clock ran out.
		assertEquals(0, kill.plays + over.plays);
	}
}
