import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import com.nokia.mid.sound.Sound;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;
import org.microemu.util.MemoryRecordStoreManager;

/**
 * Runs the game in MicroEmulator's headless host, started as the host starts a MIDlet, and presses
 * its keys and commands as the phone delivers them.
 */
class Phone
{
	static final int SOFT_LEFT = -6, SOFT_RIGHT = -7;

	/**
	 * Starts the MIDlet afresh; the record store outlives it unless wiped, as on the phone.
	 */
	static FrankySinghBeijing_N40 start(boolean wipeRecordStore)
	{
		if (MIDletBridge.getMicroEmulator() == null) {
			Headless.main(new String[] { "--appclassloader", "system", "--propertiesjad",
					"stubs/FrankySinghBeijing_N40.jad", "FrankySinghBeijing_N40" });
		} else {
			if (wipeRecordStore)
				((MemoryRecordStoreManager) MIDletBridge.getRecordStoreManager()).deleteStores();
			((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
		}
		return (FrankySinghBeijing_N40) MIDletBridge.getCurrentMIDlet();
	}

	/** Starts the MIDlet with no saved scores and goes on to the main menu. */
	static FrankySinghBeijing_N40 menu()
	{
		return menu(start(true));
	}

	/** Goes past the splash and the title to the main menu. */
	static FrankySinghBeijing_N40 menu(FrankySinghBeijing_N40 m)
	{
		waitFor(() -> m.state == 1);
		while (m.state != 2) {
			press(SOFT_LEFT);
			sleep(100);
		}
		return m;
	}

	/** Starts the MIDlet and a level, on until it is in play (stage 1). */
	static FrankySinghBeijing_N40 play()
	{
		return play(menu());
	}

	/** From the main menu, Start2play and on until the level is in play (stage 1). */
	static FrankySinghBeijing_N40 play(FrankySinghBeijing_N40 m)
	{
		action(Canvas.FIRE);
		waitFor(() -> m.stage == 1 && m.gameCanvas.isShown());
		return m;
	}

	/** Moves RIGHT through the main or pause menu to the item. */
	static void select(FrankySinghBeijing_N40 m, int item)
	{
		while (m.selectno != item) {
			waitFor(() -> m.next == 2);
			action(Canvas.RIGHT);
			sleep(100);
		}
		waitFor(() -> m.next == 2);
	}

	/** Moves to the menu item and chooses it with FIRE. */
	static void choose(FrankySinghBeijing_N40 m, int item)
	{
		select(m, item);
		action(Canvas.FIRE);
	}

	/**
	 * From the main menu, plays until the clock runs out with this total; then the key leads to
	 * the submit prompt.
	 */
	static FrankySinghBeijing_N40 gameOver(FrankySinghBeijing_N40 m, int total, int key)
	{
		play(m);
		m.tscore = total;
		m.min = 0;
		m.sec = 1;
		waitFor(() -> m.gameend == 1);
		press(key);
		waitFor(() -> m.state == 13 && m.intro.isShown());
		return m;
	}

	/** Leaves one bite in the bowl and takes it. */
	static void clearLevel(FrankySinghBeijing_N40 m)
	{
		m.barcnt = 49;
		action(Canvas.FIRE);
		waitFor(() -> m.stage == 0);
	}

	/** Takes the place of one of the game's tunes and counts how often it is played. */
	static class Tune extends Sound
	{
		int plays;

		Tune()
		{
			super(new byte[0], Sound.FORMAT_TONE);
		}

		public void play(int loop)
		{
			plays++;
		}
	}

	static DisplayAccess display()
	{
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	static void press(int keyCode)
	{
		display().keyPressed(keyCode);
		display().keyReleased(keyCode);
	}

	/** Presses the key of a game action: Canvas.UP, LEFT, RIGHT, DOWN or FIRE. */
	static void action(int gameAction)
	{
		press(((Canvas) display().getCurrent()).getKeyCode(gameAction));
	}

	/** Chooses the command with this label on the screen shown. */
	static void command(String label)
	{
		Vector commands = display().getCurrentUI().getCommandsUI();
		for (int i = 0; i < commands.size(); i++) {
			Command c = ((CommandUI) commands.elementAt(i)).getCommand();
			if (c.getLabel().equals(label)) {
				display().commandAction(c, display().getCurrent());
				return;
			}
		}
		throw new AssertionError("no command " + label + " on " + current());
	}

	static Displayable current()
	{
		return display().getCurrent();
	}

	/** The text of the form's items, one after the other. */
	static String text(Form f)
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < f.size(); i++)
			if (f.get(i) instanceof StringItem)
				sb.append(((StringItem) f.get(i)).getText());
		return sb.toString();
	}

	static void waitFor(BooleanSupplier condition)
	{
		for (long end = System.currentTimeMillis() + 15000; !condition.getAsBoolean(); sleep(20))
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
	}

	static void sleep(long ms)
	{
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
