import javax.microedition.rms.RecordStore;

/**
 * Keeps the high-score string written by Entername as the one record of the phone's record store,
 * and reads it back for restartGame when the MIDlet starts.
 */
public class SaveGame
{
	static final String STORE = "FrankyScores";

	public static void saveGame(String s)
	{
		try {
			RecordStore rs = RecordStore.openRecordStore(STORE, true);
			byte[] data = s.getBytes("UTF-8");
			if (rs.getNumRecords() == 0)
				rs.addRecord(data, 0, data.length);
			else
				rs.setRecord(1, data, 0, data.length);
			rs.closeRecordStore();
		}
		catch (Exception e) { e.printStackTrace(); }
	}

	/**
	 * Returns null when nothing was saved yet.
	 */
	public static String loadGame()
	{
		try {
			RecordStore rs = RecordStore.openRecordStore(STORE, false);
			byte[] data = rs.getRecord(1);
			rs.closeRecordStore();
			return new String(data, "UTF-8");
		}
		catch (Exception e) { return null; }
	}
}
