import java.util.List;
import java.util.Random;
import java.util.Vector;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

/**
 * Runs the game in MicroEmulator's headless host inside the test JVM. Once the game thread has
 * shown its title frame it is stopped, and the tests drive the canvas with its own key handlers
 * and tick().
 */
final class Host {

    /**
     * Key codes as the host hands them to the canvas. They are negative, so they never clash with
     * the digit keys, whose codes are their characters.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    /** Every message the host shows, the URLs handed to platformRequest among them. */
    static final List<String> messages = new Vector<>();

    static {
        // Added once for the JVM, in the static initializer, so restarts add no second listener.
        Message.addListener((level, title, text, thrown) -> messages.add(text));
    }

    private Host() {
    }

    /**
     * A new host, with an empty in-memory RecordStore, starting the suite as its descriptor says.
     * The game's random source is seeded so that the device id and key seeds repeat from run to run.
     */
    static MissionCanvas boot() throws Exception {
        // Seeded before the host starts the suite, because the canvas draws its device id and
        // seeds at construction.
        MissionCanvas.random = new Random(1);
        // Static fields outlive a run, and loadSettings() leaves them as they are when nothing was
        // saved, so the count is zeroed by hand. Clearing midlet makes started() wait for the new
        // instance instead of returning the old canvas.
        Infiltrator.registrationCount = 0;
        MissionCanvas.midlet = null;
        Headless.main(new String[]{"--usesystemclassloader", "--propertiesjad", "src/main/jad/Infiltrator.jad", "Infiltrator"});
        return started();
    }

    /** The next run in the same host, which keeps its RecordStores. */
    static MissionCanvas restart() throws Exception {
        Infiltrator.registrationCount = 0;
        MissionCanvas.midlet = null;
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        return started();
    }

    private static MissionCanvas started() throws Exception {
        long end = System.currentTimeMillis() + 20000;
        // The title frame counts as ready once the backdrop has been loaded.
        while (MissionCanvas.midlet == null || MissionCanvas.midlet.canvas == null || MissionCanvas.midlet.canvas.background == null) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the title screen never came");
            }
            Thread.sleep(10);
        }
        MissionCanvas canvas = MissionCanvas.midlet.canvas;
        // The game thread is stopped and joined, so no frame runs at the same time as the test's
        // own tick() calls.
        canvas.stop();
        canvas.thread.join();
        // Messages from the start are dropped, so requestedUrl() sees only the URLs requested
        // afterwards.
        messages.clear();
        return canvas;
    }

    /** One press of each key in turn: pressed, one frame, released. */
    static void press(MissionCanvas canvas, int... keyCodes) {
        for (int keyCode : keyCodes) {
            canvas.keyPressed(keyCode);
            canvas.tick();
            canvas.keyReleased(keyCode);
        }
    }

    static void ticks(MissionCanvas canvas, int frames) {
        for (int i = 0; i < frames; ++i) {
            canvas.tick();
        }
    }

    /** The URL the game handed to the host, which reports it as a message. */
    static String requestedUrl() throws InterruptedException {
        // The message is polled for up to 500 × 10 ms, about 5 s, and null is returned if it never
        // comes.
        for (int i = 0; i < 500; ++i) {
            // Indexed, as the host's message thread may add while this reads.
            for (int j = 0; j < messages.size(); ++j) {
                String text = messages.get(j);
                if (text.startsWith("MIDlet requests that the device handle the following URL:")) {
                    // The first colon closes the prefix, since the colon of "http:" comes after
                    // it.
                    return text.substring(text.indexOf(':') + 1).trim();
                }
            }
            Thread.sleep(10);
        }
        return null;
    }

    /** True once the host has destroyed the MIDlet and shown its launcher instead. */
    static boolean ended(MissionCanvas canvas) {
        // stopped alone is not enough: the bridge must also have moved on from this MIDlet.
        return canvas.stopped && MIDletBridge.getCurrentMIDlet() != MissionCanvas.midlet;
    }
}
