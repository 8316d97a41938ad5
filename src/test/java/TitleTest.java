/*
 * Checks the title screen and each screen its menu opens, every test from a fresh host. open()
 * counts RIGHT presses from the current menuIndex and then presses FIRE, so a caller that is not
 * on New Game passes an offset. The tests cover the scaled backdrop, menu wrapping, the scrolling
 * story, the download choice and the URL it hands to the host. They also cover the exit paths,
 * whose settings must survive a restart, and New Game for an unregistered player.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;

import org.junit.Test;

/** The start, the title menu and the screens it opens. */
public class TitleTest {

    /** Opens the title menu entry at the given index, counting right from New Game. */
    static void open(MissionCanvas canvas, int entry) {
        // The count is relative: with menuIndex at 1, open(canvas, 1) reaches entry 2.
        for (int i = 0; i < entry; ++i) {
            Host.press(canvas, Host.RIGHT);
        }
        Host.press(canvas, Host.FIRE);
    }

    @Test
    public void startShowsTheScaledBackdropAndNewGame() throws Exception {
        MissionCanvas canvas = Host.boot();
        assertSame(canvas, Display.getDisplay(MissionCanvas.midlet).getCurrent());
        assertEquals(0, canvas.screenState);
        assertEquals(0, canvas.menuIndex);
        // The backdrop is scaled to 176 by 176 before the first frame.
        assertEquals(176, canvas.background.getWidth());
        assertEquals(176, canvas.background.getHeight());
        // One frame draws into the off-screen buffer, whose centre pixel at 88,88 must have the
        // backdrop's colour.
        canvas.tick();
        int[] pixel = new int[1];
        canvas.buffer.getRGB(pixel, 0, 1, 88, 88, 1, 1);
        assertEquals(0x283c78, pixel[0] & 0xffffff);
    }

    @Test
    public void menuWrapsBothWaysAndOpensEachEntry() throws Exception {
        MissionCanvas canvas = Host.boot();
        // There are five entries, so LEFT from 0 wraps to 4 and RIGHT from 4 wraps back to 0.
        Host.press(canvas, Host.LEFT);
        assertEquals(4, canvas.menuIndex);
        Host.press(canvas, Host.RIGHT);
        assertEquals(0, canvas.menuIndex);
        // Entries 0 to 3 with the screen each shows and the key that leaves it; New Game and the
        // step list both give screen 9 while unregistered.
        int[] screens = {9, 6, 9, 10};
        int[] backKeys = {Host.RIGHT_SOFT, Host.FIRE, Host.RIGHT_SOFT, Host.RIGHT_SOFT};
        for (int entry = 0; entry < screens.length; ++entry) {
            // The offset is taken from where the last return left menuIndex, so each entry is
            // reached however that return set it.
            open(canvas, entry - canvas.menuIndex);
            assertEquals(screens[entry], canvas.screenState);
            Host.press(canvas, backKeys[entry]);
            assertEquals(0, canvas.screenState);
        }
    }

    @Test
    public void infoScrollsTheStoryAndFireOrADirectionReturns() throws Exception {
        MissionCanvas canvas = Host.boot();
        open(canvas, 1);
        int x = canvas.scrollX;
        canvas.tick();
        // The story moves 2 pixels left each frame.
        assertEquals(x - 2, canvas.scrollX);
        Host.press(canvas, Host.FIRE);
        assertEquals(0, canvas.screenState);
        // From menuIndex 1, open(canvas, 0) reopens Info; a direction key also returns, and
        // menuIndex stays at 1.
        open(canvas, 0);
        assertEquals(6, canvas.screenState);
        Host.press(canvas, Host.LEFT);
        assertEquals(0, canvas.screenState);
        assertEquals(1, canvas.menuIndex);
    }

    @Test
    public void downloadNoAndBackReturnAndYesHandsTheSiteToTheHost() throws Exception {
        MissionCanvas canvas = Host.boot();
        open(canvas, 3);
        // DOWN selects choice 1, and FIRE on it returns to the title and resets the choice to 0.
        Host.press(canvas, Host.DOWN);
        assertEquals(1, canvas.downloadChoice);
        Host.press(canvas, Host.FIRE);
        assertEquals(0, canvas.screenState);
        assertEquals(0, canvas.downloadChoice);
        Host.press(canvas, Host.FIRE, Host.RIGHT_SOFT);
        assertEquals(0, canvas.screenState);
        // DOWN then UP comes back to choice 0 without ending the MIDlet; FIRE on 0 then hands the
        // URL to the host.
        Host.press(canvas, Host.FIRE, Host.DOWN, Host.UP);
        assertFalse(Host.ended(canvas));
        Host.press(canvas, Host.FIRE);
        // The ref value comes from the descriptor's Referrer attribute.
        assertEquals("http://www.games.example/wap.php?id=j40&ref=direct&rc=0", Host.requestedUrl());
        assertTrue(Host.ended(canvas));
    }

    @Test
    public void exitAndTheLeftSoftKeySaveWhileUnregisteredAndEnd() throws Exception {
        MissionCanvas canvas = Host.boot();
        // Set just before Exit, so after restart() these values can only come from what Exit
        // saved.
        Infiltrator.codeDigit1 = 7;
        Infiltrator.registrationCount = 5;
        open(canvas, 4);
        assertTrue(Host.ended(canvas));
        canvas = Host.restart();
        assertEquals(7, Infiltrator.codeDigit1);
        assertEquals(5, Infiltrator.registrationCount);
        Infiltrator.codeDigit2 = 4;
        // The left soft key on the title saves and ends the MIDlet in the same way.
        Host.press(canvas, Host.LEFT_SOFT);
        assertTrue(Host.ended(canvas));
        Host.restart();
        assertEquals(4, Infiltrator.codeDigit2);
    }

    @Test
    public void newGameSendsAnUnregisteredPlayerToRegistration() throws Exception {
        MissionCanvas canvas = Host.boot();
        Host.press(canvas, Host.FIRE);
        assertEquals(0, canvas.registered);
        assertEquals(9, canvas.screenState);
    }
}
