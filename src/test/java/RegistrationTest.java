/*
 * Checks the two registration steps across runs of one host, whose RecordStore survives restart().
 * Step one, taken from the title menu, saves step 1, ends the MIDlet and hands the host a URL
 * carrying the device id and key seeds. The next run opens on the step list with step 1 selected.
 * There a wrong code is entered digit by digit and judged unregistered, and FIRE then goes back to
 * the title with new seeds. The run after that finds the step and digits back at 0.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The two registration steps, across runs, with the settings saved between. */
public class RegistrationTest {

    /** Takes step 1 from the title menu and returns the URL the game hands to the host. */
    static String stepOne(MissionCanvas canvas) throws Exception {
        // Entry 2 of the title menu opens the step list, which on an empty store starts at step 0.
        TitleTest.open(canvas, 2);
        assertEquals(0, canvas.selectedStep);
        Host.press(canvas, Host.FIRE);
        // The MIDlet has already ended here, so requestedUrl() polls the host's messages for the
        // URL.
        assertTrue(Host.ended(canvas));
        return Host.requestedUrl();
    }

    @Test
    public void stepOneSavesAndHandsTheSiteTheDeviceIdAndSeeds() throws Exception {
        String url = stepOne(Host.boot());
        // Read now, since restart() must load these same values back from the saved record.
        String deviceId = Infiltrator.deviceId;
        int[] seeds = {Infiltrator.keySeed1, Infiltrator.keySeed2, Infiltrator.keySeed3};
        assertTrue(url, url.startsWith("http://www.games.example/wap/rjav/stepj.php?imei="));
        assertTrue(url, url.endsWith("&id=j40&ref=direct&rc=0"));
        // The 15-character device id sits at characters 49 to 63; each seed is a single digit, at
        // 70, 73 and 75, in the order second, third, first.
        assertEquals(deviceId, url.substring(49, 64));
        assertEquals(seeds[1], url.charAt(70) - '0');
        assertEquals(seeds[2], url.charAt(73) - '0');
        assertEquals(seeds[0], url.charAt(75) - '0');
        Host.restart();
        assertEquals(1, Infiltrator.registrationStep);
        assertEquals(deviceId, Infiltrator.deviceId);
        assertEquals(seeds[0], Infiltrator.keySeed1);
        assertEquals(seeds[1], Infiltrator.keySeed2);
        assertEquals(seeds[2], Infiltrator.keySeed3);
    }

    @Test
    public void nextRunTakesAWrongCodeAsUnregisteredAndFireStartsOver() throws Exception {
        stepOne(Host.boot());
        MissionCanvas canvas = Host.restart();
        // With step 1 saved, the run opens on screen 9 rather than the title, with step 1 already
        // selected.
        assertEquals(9, canvas.screenState);
        assertEquals(1, canvas.selectedStep);
        // The selection stops at both ends: UP from 1 reaches 0, and two DOWNs from 0 stop at 1.
        Host.press(canvas, Host.UP);
        assertEquals(0, canvas.selectedStep);
        Host.press(canvas, Host.DOWN, Host.DOWN);
        assertEquals(1, canvas.selectedStep);
        Host.press(canvas, Host.FIRE);
        assertEquals(12, canvas.screenState);
        Host.press(canvas, Host.RIGHT_SOFT);
        assertEquals(0, canvas.screenState);
        // FIRE on New Game sends the unregistered player to screen 9, and FIRE on step 1 reopens
        // code entry.
        Host.press(canvas, Host.FIRE, Host.FIRE);
        assertEquals(12, canvas.screenState);

        // Digit keys fill the digits in turn; DOWN and FIRE count up, UP counts down.
        Host.press(canvas, '1', '2', Host.DOWN, Host.UP, Host.UP, Host.LEFT, Host.FIRE);
        // Traced from 0: DOWN raises digit 3 to 1, two UPs take it to 0 and wrap it to 9, LEFT
        // moves back to digit 2, and FIRE raises it from 2 to 3.
        assertEquals(1, Infiltrator.codeDigit1);
        assertEquals(3, Infiltrator.codeDigit2);
        assertEquals(9, Infiltrator.codeDigit3);
        // RIGHT stops at index 3, after the three digits, where FIRE checks the code.
        Host.press(canvas, Host.RIGHT, Host.RIGHT, Host.RIGHT);
        assertEquals(3, canvas.regCodeDigitIndex);
        Host.press(canvas, Host.FIRE);
        assertEquals(11, canvas.screenState);
        assertEquals(0, canvas.registered);

        // Kept so the assertion below can show that leaving screen 11 draws new seeds.
        int[] seeds = {Infiltrator.keySeed1, Infiltrator.keySeed2, Infiltrator.keySeed3};
        Host.press(canvas, Host.FIRE);
        assertEquals(0, canvas.screenState);
        assertNotEquals(seeds[0] + "" + seeds[1] + seeds[2], "" + Infiltrator.keySeed1 + Infiltrator.keySeed2 + Infiltrator.keySeed3);
        assertEquals(0, Infiltrator.registrationCount);
        Host.restart();
        // These values come from the saved record, so the reset was written as well as set.
        assertEquals(0, Infiltrator.registrationStep);
        assertEquals(0, Infiltrator.codeDigit1 + Infiltrator.codeDigit2 + Infiltrator.codeDigit3);
    }
}
