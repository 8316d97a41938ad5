import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * The game's MIDlet. It creates MissionCanvas on the first start and keeps the settings that the
 * canvas reads and writes through the static fields below, in one record of a RecordStore.
 */
public final class Infiltrator extends MIDlet {

    // Settings, saved by saveSettings() and read back by loadSettings()
    static int registrationStep;
    static int codeDigit1;
    static int codeDigit2;
    static int codeDigit3;
    static int keySeed1;
    static int keySeed2;
    static int keySeed3;
    static int registrationCount;
    static String deviceId;
    /**
     * The suite's referrer id, read from the descriptor's Referrer attribute. Both site URLs send
     * it as ref=.
     */
    static String referrer;

    MissionCanvas canvas;

    /**
     * The first call builds the canvas, which loads the settings. Every call shows the canvas and
     * starts its game thread if it is not running.
     */
    protected final void startApp() {
        // The referrer is read and the canvas built only on the first start, so a start after a
        // pause keeps the running game and reloads nothing.
        if (this.canvas == null) {
            Infiltrator.referrer = this.getAppProperty("Referrer");
            this.canvas = new MissionCanvas(Display.getDisplay(this), this);
        }
        this.canvas.startGame();
    }

    protected final void pauseApp() {
    }

    /**
     * Ends the game thread after its current frame.
     */
    protected final void destroyApp(final boolean unconditional) {
        this.canvas.stop();
    }

    /**
     * Ends the MIDlet the same way MissionCanvas.exitApp() does.
     */
    final void quit() {
        // notifyDestroyed() does not call destroyApp() itself, so the game thread is stopped here
        // before the MIDlet reports that it has ended.
        Display.getDisplay(this).setCurrent(null);
        this.destroyApp(false);
        this.notifyDestroyed();
    }

    /**
     * Reads the saved settings. With none saved it sets nothing, so the values the canvas set
     * before the call stay, the fresh device id among them.
     */
    final void loadSettings() {
        try {
            // With create set to false, a missing store throws, and the catch below leaves every
            // field as it was.
            final RecordStore store = RecordStore.openRecordStore("settings", false);
            // Record ids in a RecordStore start at 1, and saveSettings() only ever writes id 1.
            final byte[] record = store.getRecord(1);
            store.closeRecordStore();
            final DataInputStream in = new DataInputStream(new ByteArrayInputStream(record));
            // The order must match saveSettings(). A short record throws part way, so the fields
            // read before that point take the saved values and the rest keep theirs.
            Infiltrator.registrationStep = in.readInt();
            Infiltrator.codeDigit1 = in.readInt();
            Infiltrator.codeDigit2 = in.readInt();
            Infiltrator.codeDigit3 = in.readInt();
            Infiltrator.keySeed1 = in.readInt();
            Infiltrator.keySeed2 = in.readInt();
            Infiltrator.keySeed3 = in.readInt();
            Infiltrator.registrationCount = in.readInt();
            Infiltrator.deviceId = in.readUTF();
        } catch (Exception e) {
        }
    }

    /**
     * Writes the settings as record 1, the first record of the store.
     */
    final void saveSettings() {
        try {
            final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            final DataOutputStream out = new DataOutputStream(bytes);
            // Eight 4-byte ints, then a 2-byte length and the id's modified UTF-8: a 15-character
            // ASCII id makes 32 + 2 + 15 = 49 bytes. The order must match loadSettings().
            out.writeInt(Infiltrator.registrationStep);
            out.writeInt(Infiltrator.codeDigit1);
            out.writeInt(Infiltrator.codeDigit2);
            out.writeInt(Infiltrator.codeDigit3);
            out.writeInt(Infiltrator.keySeed1);
            out.writeInt(Infiltrator.keySeed2);
            out.writeInt(Infiltrator.keySeed3);
            out.writeInt(Infiltrator.registrationCount);
            // writeUTF throws on a null deviceId, and then nothing is stored.
            out.writeUTF(Infiltrator.deviceId);
            final byte[] record = bytes.toByteArray();
            final RecordStore store = RecordStore.openRecordStore("settings", true);
            // The first save adds the record, which gets id 1. Later saves overwrite it, so the
            // store never holds more than one record.
            if (store.getNumRecords() == 0) {
                store.addRecord(record, 0, record.length);
            } else {
                store.setRecord(1, record, 0, record.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            // On a failure the record saved before stays as it was.
            e.printStackTrace();
        }
    }
}
