/*
 * Runs a scrolling shooter on a MIDP Canvas: one thread calls tick every frame, and tick
 * dispatches on screenState to a menu, info, registration, download, level-intro, gameplay or end
 * screen, each of which both updates state and draws into an off-screen buffer that paint only
 * copies to the display. Input arrives through keyPressed, keyRepeated and keyReleased, which
 * merely record the last action in pendingKey and keyDown; screens read those two fields and clear
 * pendingKey to consume a press. Gameplay keeps every actor in parallel arrays indexed by slot,
 * spawns enemies from per-level scripts keyed on scrolled distance, moves them along paths that
 * pick entries of pathTable and scrollTable, tests hits, and draws in depth order. Registration
 * digits, seeds and progress live in static fields of Infiltrator, which this code fills, checks
 * with a digit rule and hands to the midlet's loadSettings and saveSettings.
 */
import java.util.Random;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The canvas owns the whole game: its run method is the frame loop, and all game state is kept in
 * instance fields except the shared Random, regCode and midlet reference, which are static.
 */
final class MissionCanvas extends Canvas implements Runnable {

    // Utility
    Display display;
    /**
     * Canvas height in pixels, read in initBuffer; bw below is the width. Both size the off-screen
     * buffer, and nearly every layout value (centre, limits, lanes, horizon) is derived from them,
     * so they must be set before any screen draws.
     */
    int bh;
    int bw;
    /**
     * Bold system fonts chosen once in the constructor. drawOutlinedText switches bufferGraphics
     * between them, so any later plain drawString uses whichever font was set last.
     */
    Font smallFont;
    Font largeFont;
    /**
     * Off-screen image the same size as the canvas. Every screen draws here during tick and paint
     * only copies it, so nothing is drawn straight to the screen's Graphics.
     */
    Image buffer;
    /**
     * Graphics of buffer, kept so each frame does not ask for a new one; it is replaced whenever
     * initBuffer rebuilds the buffer.
     */
    Graphics bufferGraphics;
    /**
     * Shared by every instance through randomInt; feeds the device id digits, the key seeds and
     * the filler digits of the registration request.
     */
    static Random random = new Random();

    // Game Loop
    boolean stopped;
    /**
     * Game thread, created once by startGame and reused; its run method returns once stopped turns
     * true.
     */
    Thread thread;

    /**
     * Half the canvas width, computed by a right shift in initBuffer; together with centerY it
     * anchors centred text and the lane positions built in buildScrollTable.
     */
    int centerX;
    int centerY;
    /**
     * Backdrop scaled to exactly bw by bh by scaleImage. Menus draw it at the origin and gameplay
     * draws it twice for the vertical wrap, so a different size would leave gaps.
     */
    Image background;
    /**
     * Unscaled source for background. It is reloaded from a resource whenever the menu or a level
     * starts; when loading throws, the previous image stays in place.
     */
    Image backdrop;
    /**
     * Static reference assigned in the constructor and used for settings, quitting and platform
     * requests; being static, the most recently built canvas decides its value.
     */
    static Infiltrator midlet;

    /**
     * Fifteen-character buffer that the constructor overwrites with two fixed digits and thirteen
     * random ones before copying it into Infiltrator.deviceId.
     */
    static StringBuffer regCode = new StringBuffer("000000000000000");

    // Layout
    int scrollX;
    /**
     * Highest y the player may walk to, two thirds of the way down (bh - bh/3); holding UP there
     * scrolls the level instead. For bh 208 this is 208 - 69 = 139.
     */
    int horizonY;
    /**
     * Number of sprite slots. Slots 0..8 are enemies drawn in depth order, 9 is the boss, 10..13
     * are projectiles (10 + projectileCount), 14 is the player and 15 is the player's bullet. Slots
     * 16 and 17 are allocated but no shown code moves or draws them.
     */
    int spriteSlots;
    /**
     * Pixels the player's shot rises each frame; the shot is freed as soon as its y goes negative.
     */
    int bulletSpeed = 10;

    /**
     * Running total for the whole game; addScore keeps scoreText in step, so change it only
     * through addScore.
     */
    int score = 0;
    /**
     * Zero-padded display form of score; reset to "00000" together with score when a new game
     * starts.
     */
    String scoreText = "00000";
    /**
     * Number of projectile slots from 10 upward that gameplay moves and checkHits tests: slots 10
     * to 10 + projectileCount - 1, which with 4 is 10 to 13, the same range the draw loop covers.
     */
    int projectileCount = 4;
    /**
     * Set to 10 + 2 × level by startLevel and lowered by one per shot that lands. The boss dies
     * when it drops below zero, so level 1 (12) needs 13 hits and level 16 (42) needs 43.
     */
    int bossHealth = 0;
    String scoreLabel = "Score: ";
    /**
     * Origin and extent of the drawing area; initBuffer sets offsetX and offsetY to 0 and
     * rightEdge and bottomEdge to the canvas width and height.
     */
    int offsetX;
    int rightEdge;
    int offsetY;
    int bottomEdge;
    /**
     * Milliseconds slept after each frame in run; at 20 the loop runs at most 50 frames per
     * second, fewer when a frame's own work takes time.
     */
    int frameDelay;
    /**
     * Drives the blinking of the selected difficulty in levelSelectScreen; it cycles through 0 to
     * 9.
     */
    int blinkCounter;
    /**
     * Selects the screen tick runs: 0 main menu, 1 level select, 2 gameplay, 4 game over, 6 story
     * and site, 7 congratulations, 9 registration steps, 10 download prompt, 11 registration
     * status, 12 code entry, 50 level intro. Any other value leaves tick doing only its quit
     * check.
     */
    int screenState;
    /**
     * Frames spent on the game-over or congratulations screen; both return to the menu when it
     * reaches 300 and reset it to 0.
     */
    int frameCounter;
    /**
     * Frames shown on the level intro; levelIntro starts play when it reaches 60 and resets it.
     */
    int levelIntroCounter;
    /**
     * Main-menu entry 0 to 4 (new game, info, registration, download, exit); LEFT and RIGHT wrap
     * it around.
     */
    int menuIndex;
    /**
     * 1 easy, 2 medium, 3 hard; starts at 2 and decides the starting lives 4, 3 or 2.
     */
    int difficultyIndex;
    /**
     * Site name shown boxed on the info screen; its width also sizes that box.
     */
    String siteUrl;

    /**
     * Display strings for menus and screens, set in the constructor; several screens measure them
     * with the small font to lay out boxes.
     */
    String newGameLabel;
    String selectLevelLabel;
    String infoLabel;
    String congratsLabel;
    String gameOverLabel;
    String easyLabel;
    String mediumLabel;
    String hardLabel;
    String exitLabel;
    String storyText;
    String downloadLabel;
    /**
     * Last input seen: a Canvas game action, 40000 + n for digit n on the code-entry screen, -7
     * for back (right soft key or #), -6 for quit (left soft key), or 0 once a screen has consumed
     * it.
     */
    int pendingKey = 0;
    /**
     * True while the recorded key is held. Releases, and repeat events for FIRE, clear it without
     * clearing pendingKey, so checks that read only pendingKey also react to a released key.
     */
    boolean keyDown;
    /**
     * Range the player's x may move in; set in initBuffer from the canvas width.
     */
    int leftLimit;
    int rightLimit;
    /**
     * Pixels the player moves per frame in any direction.
     */
    int playerSpeed = 4;
    /**
     * Movement the player slot shows: 0 left, 1 right, 2 up, 3 down, 11 and 12 just released from
     * left or right, 13 standing or firing. updatePlayer maps each to a starting offset in
     * frameTable.
     */
    int playerAnimState;
    /**
     * Frames spent in the post-hit state 3; the player blinks on even counts and resumes play once
     * it passes 10.
     */
    int pauseCounter = 0;
    /**
     * Vertical offset of the wrapped background, from 0 up to bh - scrollStep.
     */
    int scrollY;
    /**
     * 1 on frames where the player holds UP at the horizon. It gates distance, the background
     * scroll and the extra downward push on every moving sprite; updatePlayer clears it at the
     * start of each frame.
     */
    int scrolling;
    /**
     * Pixels per scrolling frame, applied both to the background and to every moving sprite;
     * startLevel sets it to 2.
     */
    int scrollStep;
    /**
     * Animation strips: each entry is an index into sprites and -1 ends a strip. A slot plays
     * forward from its frameIndex via drawSprite; offset 15, for example, holds images 16, 17 and
     * 18 for three frames each, nine frames in all, before the -1 at offset 24.
     */
    int[] frameTable = {0, -1, -1, -1, -1, 14, -1, -1, -1, -1, 10, -1, -1, -1, -1, 16, 16, 16, 17, 17, 17, 18, 18, 18, -1, 13, 13, 13, 14, 14, 14, 15, 15, 15, -1, 9, 9, 9, 10, 10, 10, 11, 11, 11,
            -1, 1, -1, -1, -1, -1, 20, -1, -1, -1, -1, 22, -1, -1, -1, -1, 23, -1, -1, -1, -1, 5, 5, 6, 6, 7, 7, 8, 8, -1, -1, 24, -1, -1, -1, -1, 25, -1, -1, -1, -1, 3, 3, 3, 3, 3, 3, 3, 3, 3,
            3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, -1, 27, 27, 27, 28, 28, 28, -1, -1, -1, -1, 29, 29, 29, 30, 30, 30, -1, -1, -1, -1, 33, 33, 32, 32, 33, 33, 32, 32, -1, -1,
            19, 19, 21, 21, -1, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, -1, 2, -1, -1, -1, -1, 4, -1, -1, -1, -1, 12, 19, 12, 19, 12, 19, 12, 19, 12, 19, 12, 19, 12,
            19, -1, 5, 5, 5, 6, 6, 6, 7, 7, 7, 8, 8, 8, 12, 12, 12, 12, 12, 12, 12, -1, 26, 26, 26, 31, 31, 31, -1, -1, -1};

    /**
     * Starting offset into frameTable of the strip each slot is playing, one entry per slot (18,
     * matching spriteSlots); frameProgress counts frames into that strip. spawnSprite, hits and
     * updatePlayer overwrite it.
     */
    int[] frameIndex = new int[]{115, 115, 115, 115, 115, 115, 115, 115, 115, 115, 175, 175, 175, 175, 0, 10, 10, 10};
    /**
     * Scroll steps taken in this level. It rises only while scrolling, drives the spawn scripts,
     * and stops at 880 because updatePlayer sets scrolling only while it is below 880.
     */
    int distance = 0;

    /**
     * Images loaded from the resources /s0 to /s34; any that fails to load stays null in its
     * place.
     */
    Image[] sprites;
    /**
     * Per-slot top-left position in buffer pixels; positions may be negative while a sprite enters
     * from above.
     */
    int[] spriteX;
    int[] spriteY;
    /**
     * Per-slot size, taken from the first image of the strip at spawn. collides uses it, so a
     * strip whose later images differ in size keeps its first image's box.
     */
    int[] spriteW;
    int[] spriteH;
    /**
     * 0 free, 1 active (moves and can collide), 2 playing a one-shot strip (enemy death, boss hit,
     * player death), 3 player recovering after a hit. collides tests only pairs that are both 1.
     */
    int[] spriteState;
    /**
     * Frames played so far in each slot's current strip; drawSprite advances it and resets it to 0
     * at the strip's end.
     */
    int[] frameProgress;
    /**
     * Horizontal path per slot: the first scrollTable index, the index that ends a cycle, and the
     * increment per frame. pathPos is the current offset from pathBase.
     */
    int[] pathBase;
    int[] pathEnd;
    int[] pathStep;
    int[] pathPos;
    /**
     * The same four values for the vertical path, read by moveSpriteY.
     */
    int[] yPathBase;
    int[] yPathEnd;
    int[] yPathStep;
    int[] yPathPos;

    /**
     * Remaining hits; set from the difficulty on a new game and kept across levels. The health bar
     * shows up to 4.
     */
    int livesCount;
    /**
     * Per-frame pixel deltas that every path indexes; horizontal and vertical movement both read
     * from this one table.
     */
    int[] scrollTable;
    /**
     * Spawn x positions one, two and three lane widths (bw/16) left and right of centre, set by
     * buildScrollTable.
     */
    int leftLane1;
    int leftLane2;
    int leftLane3;
    int rightLane1;
    int rightLane2;
    int rightLane3;
    // Enemy paths
    int[] pathTable = {0, 79, 256, 256, 1, 1, 0, 79, 257, 257, 1, 1, 0, 0, 256, 256, 1, 1, 0, 0, 257, 257, 1, 1, 258, 258, 257, 257, 1, 1, 262, 262, 257, 257, 1, 1, 0, 0, 0, 0, 1, 1, 0, 0, 258, 258, 1, 1, 80, 159, 0, 0, 1, 1, 0, 0, 264, 264, 1, 1, 260, 260, 264, 264, 1, 1, 256, 256, 264, 264, 1, 1, 260, 260, 264, 264, 1, 1, 256, 256, 264, 264, 1, 1, 0, 0, 265, 265, 1, 1, 0, 0, 266, 266, 1, 1, 0, 0, 259, 259, 1, 1, 260, 260, 265, 265, 1, 1, 256, 256, 265, 265, 1, 1, 260, 260, 266, 266, 1, 1, 256, 256, 266, 266, 1, 1, 160, 239, 256, 256, 1, 1};
    /**
     * Current level 1 to 16; mainMenu forces it to 1 on each frame it runs, and a boss kill
     * advances it.
     */
    int level;
    /**
     * Counts frames once distance reaches 840 and paces the boss's shots; each level script resets
     * it at 80.
     */
    int levelTimer;
    /**
     * 0 for Yes and 1 for No on the download prompt.
     */
    int downloadChoice = 0;
    /**
     * Colours are 0xRRGGBB ints passed to Graphics.setColor; 16777215 is 0xFFFFFF.
     */
    int whiteColor = 16777215;
    int redColor = 16711680;
    int yellowColor = 16776960;
    int paleYellowColor = 16777167;
    int orangeColor = 16764672;
    int lineColor = 16777215;
    int okColor = 13631487;
    /**
     * Marker drawn left of the selected row; its width also sets the left margin of the text on
     * the registration and download screens.
     */
    String cursorText = ">";
    String noLabel;
    String yesLabel;
    /**
     * The download prompt's four text lines, drawn one line height apart.
     */
    String connectPrompt1;
    String connectPrompt2;
    String connectPrompt3;
    String connectPrompt4;
    /**
     * The registration screen's four explanatory lines, drawn one line height apart above the two
     * step rows.
     */
    String freeRegLine1;
    String freeRegLine2;
    String freeRegLine3;
    String freeRegLine4;
    String step1Label;
    String step2Label;
    String registrationStatusLabel;
    String registeredLabel;
    String unregisteredLabel;
    String registerAgainLabel;
    String insertRegCodeLabel;
    String backLabel;
    String okLabel;
    String registrationTitle;
    /**
     * 1 when the entered three digits match checkRegCode's rule, else 0. It gates New Game and
     * decides whether quitting saves settings first.
     */
    int registered = 0;
    /**
     * Cursor on the code-entry screen: 0 to 2 are the three digits, 3 is the OK label.
     */
    int regCodeDigitIndex = 0;
    /**
     * Highlighted row on the registration screen, 0 or 1; DOWN cannot go past
     * Infiltrator.registrationStep, so step 2 is reachable only after step 1 has been taken.
     */
    int selectedStep;
    /**
     * Shared counter for blinking cursors; each visible selected row bumps it once per frame and
     * draws its marker on even values.
     */
    int blinkTick = 0;
    /**
     * Key codes that detectSoftKeys found for the soft keys; keyPressed turns the left one into -6
     * and the right one into -7, and 0 means none was found.
     */
    int softKeyLeft;
    int softKeyRight;

    /**
     * Builds the strings, the registration state and the resources. Order matters: the device id
     * is made and settings loaded before the seeds are checked, and checkRegCode runs only after
     * that so registered reflects what loadSettings left in place.
     */
    public MissionCanvas(Display display, Infiltrator midlet) {
        this.siteUrl = "www.games.example";
        this.newGameLabel = "New Game";
        this.selectLevelLabel = "Select Level";
        this.infoLabel = "Info";
        this.congratsLabel = "Congratulations";
        this.gameOverLabel = "Game Over";
        this.easyLabel = "Easy";
        this.mediumLabel = "Medium";
        this.hardLabel = "Hard";
        this.exitLabel = "Exit";
        this.storyText = "A revolution is devastating a far away country. You have been sent by your government to befriend the enemy and neutralize their forces from the inside. Pack up a good amount of ammunition and you'll be a war hero!";
        this.downloadLabel = "Download";
        this.keyDown = false;
        this.noLabel = "No";
        this.yesLabel = "Yes";
        this.connectPrompt1 = "Do you want to connect to";
        this.connectPrompt2 = "games.example wap site";
        this.connectPrompt3 = "to download other cool";
        this.connectPrompt4 = "mobile contents?";
        this.freeRegLine1 = "To get a FREE RegCode";
        this.freeRegLine2 = "and to play with this";
        this.freeRegLine3 = "game please visit our";
        this.freeRegLine4 = "mobile site.";
        this.step1Label = "STEP 1: Visit our site";
        this.step2Label = "STEP 2: Insert RegCode";
        this.registrationStatusLabel = "Registration Status:";
        this.registeredLabel = "Registered";
        this.unregisteredLabel = "Unregistered";
        this.registerAgainLabel = "Please register again!";
        this.insertRegCodeLabel = "Insert your RegCode:";
        this.backLabel = "Back";
        this.okLabel = "OK";
        this.registrationTitle = "Registration";
        this.midlet = midlet;
        this.display = display;
        // Registration fields start at zero, so if loadSettings leaves them untouched the code is
        // unentered and fresh seeds are drawn below.
        Infiltrator.registrationStep = 0;
        Infiltrator.codeDigit1 = 0;
        Infiltrator.codeDigit2 = 0;
        Infiltrator.codeDigit3 = 0;
        Infiltrator.keySeed1 = 0;
        Infiltrator.keySeed2 = 0;
        Infiltrator.keySeed3 = 0;
        // Device id layout: '3', '5', then 13 random decimal digits; randomInt(10) + 48 yields a
        // char from '0' to '9'.
        MissionCanvas.regCode.setCharAt(0, '3');
        MissionCanvas.regCode.setCharAt(1, '5');
        for (int j = 2; j < 15; ++j) {
            MissionCanvas.regCode.setCharAt(j, (char) (this.randomInt(10) + 48));
        }
        // Assigned before loadSettings runs. checkRegCode and regenerateCode read digits 9 to 14
        // of the id, so it must stay fifteen decimal digits long.
        Infiltrator.deviceId = MissionCanvas.regCode.toString();
        midlet.loadSettings();
        // All three seeds still zero is taken to mean none were stored, so each is drawn as a
        // random digit plus a device-id digit, mod 10: random 7 with id digit '5' gives (7 + 5) %
        // 10 = 2.
        if (Infiltrator.keySeed1 == 0 && Infiltrator.keySeed2 == 0 && Infiltrator.keySeed3 == 0) {
            Infiltrator.keySeed1 = (this.randomInt(10) + (Infiltrator.deviceId.charAt(14) - '0')) % 10;
            Infiltrator.keySeed2 = (this.randomInt(10) + (Infiltrator.deviceId.charAt(12) - '0')) % 10;
            Infiltrator.keySeed3 = (this.randomInt(10) + (Infiltrator.deviceId.charAt(13) - '0')) % 10;
        }
        // Computes registered from whatever digits and seeds are now in Infiltrator; with the zero
        // defaults it is 1 only if every expected digit also works out to 0.
        this.checkRegCode();
        // A nonzero registrationStep means step 1 was already taken, so the canvas opens on the
        // registration screen at that step instead of on the menu.
        this.selectedStep = Infiltrator.registrationStep;
        try {
            // Title backdrop; a failed load is ignored and backdrop stays null, which run then
            // passes to scaleImage, whose catch turns it into a null background.
            this.backdrop = Image.createImage("/t");
        } catch (Exception e) {
        }
        // Both fonts are bold system fonts; only the size differs.
        this.smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        this.largeFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
        // Frame pacing and the counters used by menus start here; difficulty defaults to medium.
        this.frameDelay = 20;
        this.blinkCounter = 0;
        this.frameCounter = 0;
        if (Infiltrator.registrationStep == 0) {
            this.screenState = 0;
        } else {
            this.selectedStep = Infiltrator.registrationStep;
            this.screenState = 9;
        }
        this.levelIntroCounter = 0;
        this.menuIndex = 0;
        this.difficultyIndex = 2;
        // Eighteen slots; the layout is described on spriteSlots.
        this.spriteSlots = 18;
        // 35 images, /s0 to /s34, so every frameTable entry other than -1 must be below 35.
        this.loadSprites(this.spriteSlots, 35);
        this.detectSoftKeys();
        // Sizes the buffer so paint has something to copy; run calls initBuffer again once the
        // canvas is on screen.
        this.initBuffer();
        this.stopped = false;
    }

    /**
     * Reads the canvas size and derives the buffer and every size-dependent layout value from it,
     * including the lanes and deltas through buildScrollTable. It drops the old buffer first, so
     * calling it again, as run does, rebuilds all of these from the current size.
     */
    final void initBuffer() {
        this.buffer = null;
        this.bw = this.getWidth();
        this.bh = this.getHeight();
        // A fresh mutable image; its contents start blank and each screen paints over all or part
        // of it every frame.
        this.buffer = Image.createImage(this.bw, this.bh);
        this.bufferGraphics = this.buffer.getGraphics();
        // Shift by one halves the size; for 176 by 208 the centre is 88, 104.
        this.centerX = this.bw >> 1;
        this.centerY = this.bh >> 1;
        this.offsetX = 0;
        this.rightEdge = this.bw;
        this.offsetY = 0;
        this.bottomEdge = this.bh;
        // The story ticker on the info screen starts just past the right edge.
        this.scrollX = this.bw;
        // Lower third of the screen is walking ground; the player cannot rise above this row.
        this.horizonY = this.bh - this.bh / 3;
        this.buildScrollTable();
        // Walk limits: left is bw/5 + bw/20, right mirrors it after leaving a 24-pixel and a
        // 2-pixel margin. For bw 176: left 35 + 8 = 43, right 176 - 26 - 43 = 107.
        this.leftLimit = this.bw / 5 + this.bw / 20;
        this.rightLimit = this.bw - 24 - 2 - this.leftLimit;
    }

    /**
     * Copies the finished frame; anchor 20 is TOP | LEFT. All drawing happens on the game thread
     * in tick, so nothing is rendered here and nothing is drawn while buffer is null.
     */
    protected final void paint(Graphics graphics) {
        if (this.buffer != null) {
            graphics.drawImage(this.buffer, 0, 0, 20);
        }
    }

    /**
     * Game thread body. It shows ten white frames, rebuilds the buffer at the size the canvas has
     * now, scales the title backdrop, then loops tick, repaint and serviceRepaints until stop is
     * called. serviceRepaints blocks until paint has copied the buffer, so the next tick never
     * draws into a frame still being shown.
     */
    public final void run() {
        int j = 0;
        while (j < 10) {
            // Ten passes of a plain white screen at frameDelay each, about 200 ms in all before
            // the real loop starts.
            this.bufferGraphics.setColor(this.whiteColor);
            this.bufferGraphics.fillRect(0, 0, this.bw, this.bh);
            this.repaint();
            this.serviceRepaints();
            try {
                Thread.sleep(this.frameDelay);
            } catch (InterruptedException e) {
            }
            ++j;
        }
        // Layout is rebuilt from the current canvas size before the background is scaled to it, so
        // both match.
        this.initBuffer();
        // Mode 1 is the box filter, which averages pixels rather than sampling them.
        this.background = this.scaleImage(this.backdrop, this.bw, this.bh, 1);
        while (!this.stopped) {
            Runtime runtime;
            // Requests garbage collection when fewer than 5000 bytes are free, before the frame's
            // own work allocates.
            if ((runtime = Runtime.getRuntime()).freeMemory() < 5000L) {
                runtime.gc();
            }
            this.tick();
            this.repaint();
            this.serviceRepaints();
            try {
                Thread.sleep(this.frameDelay);
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * One frame: first the global quit check, then the screen chosen by screenState. Each screen
     * both updates state and draws into the buffer, so exactly one screen's code runs per frame.
     */
    final void tick() {
        // Left soft key (-6) quits from any screen; an unregistered copy saves settings first, a
        // registered one does not.
        if (this.keyDown && this.pendingKey == -6) {
            if (this.registered == 0) {
                this.midlet.saveSettings();
            }
            this.midlet.quit();
        }
        // A screen that changes screenState takes effect on the next frame, since only one branch
        // runs per tick.
        if (this.screenState == 0) {
            this.mainMenu();
        } else if (this.screenState == 1) {
            this.levelSelectScreen();
        } else if (this.screenState == 6) {
            this.siteScreen();
        } else if (this.screenState == 10) {
            this.downloadScreen();
        } else if (this.screenState == 9) {
            this.registerScreen();
        } else if (this.screenState == 11) {
            this.registrationStatusScreen();
        } else if (this.screenState == 12) {
            this.regCodeScreen();
        } else if (this.screenState == 4) {
            this.gameOverScreen();
        } else if (this.screenState == 7) {
            this.congratsScreen();
        } else if (this.screenState == 2) {
            this.gameplay();
        } else if (this.screenState == 50) {
            this.levelIntro();
        }
    }

    /**
     * Draws the caption over whatever the last gameplay frame left in the buffer, as nothing
     * clears it first. FIRE or 300 frames return to the menu with a freshly loaded title backdrop.
     */
    final void gameOverScreen() {
        // Anchor 17 is TOP | HCENTER; subtracting half the font height centres the line vertically
        // on centerY.
        this.drawOutlinedText(this.gameOverLabel, this.largeFont, 0, this.whiteColor, this.centerX, this.centerY - (this.largeFont.getHeight() >> 1), 17);
        // Because || short-circuits, the counter does not advance on a frame where FIRE is seen;
        // otherwise it returns to the menu on the frame it reaches 300.
        if ((this.keyDown && this.pendingKey == Canvas.FIRE) || this.frameCounter++ == 300) {
            this.frameCounter = 0;
            this.pendingKey = 0;
            this.screenState = 0;
            try {
                this.backdrop = Image.createImage("/t");
            } catch (Exception e) {
            }
            // Rescaled here because levels replace background with their own backdrop, and the
            // menu draws background.
            this.background = this.scaleImage(this.backdrop, this.bw, this.bh, 1);
        }
    }

    /**
     * Same exit rules as gameOverScreen, but the buffer is filled with a fixed colour first so no
     * gameplay shows behind the caption.
     */
    final void congratsScreen() {
        this.bufferGraphics.setColor(16143);
        // Full-screen fill every frame, so the caption is redrawn on a clean background.
        this.bufferGraphics.fillRect(0, 0, this.bw, this.bh);
        this.drawOutlinedText(this.congratsLabel, this.largeFont, 0, this.whiteColor, this.centerX, this.centerY - (this.largeFont.getHeight() >> 1), 17);
        if ((this.keyDown && this.pendingKey == Canvas.FIRE) || this.frameCounter++ == 300) {
            this.frameCounter = 0;
            this.pendingKey = 0;
            this.screenState = 0;
            try {
                this.backdrop = Image.createImage("/t");
            } catch (Exception e) {
            }
            this.background = this.scaleImage(this.backdrop, this.bw, this.bh, 1);
        }
    }

    /**
     * Shows one entry at a time between << and >> over the title image. LEFT and RIGHT cycle
     * through five entries with wrap-around; FIRE acts on the shown entry.
     */
    final void mainMenu() {
        // Level is forced back to 1 on every menu frame, so any game started from here begins at
        // level 1.
        this.level = 1;
        this.bufferGraphics.setColor(0);
        this.bufferGraphics.fillRect(0, 0, this.bw, this.bh);
        // The title image covers the whole buffer, clearing the previous frame under the entry
        // text.
        this.bufferGraphics.drawImage(this.background, this.offsetX, this.offsetY, 20);
        if (this.menuIndex == 0) {
            // Entry text sits just above the bottom edge, two pixels up from it.
            this.drawOutlinedText("<< " + this.newGameLabel + " >>", this.smallFont, 0, 16777087, this.centerX, this.bottomEdge - this.smallFont.getHeight() - 2, 17);
        } else if (this.menuIndex == 1) {
            this.drawOutlinedText("<< " + this.infoLabel + " >>", this.smallFont, 0, 16777087, this.centerX, this.bottomEdge - this.smallFont.getHeight() - 2, 17);
        } else if (this.menuIndex == 2) {
            this.drawOutlinedText("<< " + this.registrationTitle + " >>", this.smallFont, 0, 16777087, this.centerX, this.bottomEdge - this.smallFont.getHeight() - 2, 17);
        } else if (this.menuIndex == 3) {
            this.drawOutlinedText("<< " + this.downloadLabel + " >>", this.smallFont, 0, 16777087, this.centerX, this.bottomEdge - this.smallFont.getHeight() - 2, 17);
        } else if (this.menuIndex == 4) {
            this.drawOutlinedText("<< " + this.exitLabel + " >>", this.smallFont, 0, 16777087, this.centerX, this.bottomEdge - this.smallFont.getHeight() - 2, 17);
        }
        if (this.keyDown) {
            if (this.pendingKey == Canvas.LEFT) {
                this.pendingKey = 0;
                // Adding 5 before the modulo keeps the index non-negative: from 0, (0 - 1 + 5) % 5
                // = 4.
                this.menuIndex = (this.menuIndex - 1 + 5) % 5;
            } else if (this.pendingKey == Canvas.RIGHT) {
                this.pendingKey = 0;
                this.menuIndex = (this.menuIndex + 1) % 5;
            } else if (this.pendingKey == Canvas.FIRE && this.menuIndex == 0) {
                this.pendingKey = 0;
                // An unregistered player is sent to the registration screen instead of level
                // select.
                if (this.registered == 0) {
                    this.screenState = 9;
                } else {
                    this.screenState = 1;
                }
            } else if (this.pendingKey == Canvas.FIRE && this.menuIndex == 1) {
                this.pendingKey = 0;
                this.screenState = 6;
            } else if (this.pendingKey == Canvas.FIRE && this.menuIndex == 2) {
                this.pendingKey = 0;
                this.screenState = 9;
            }else if (this.pendingKey == Canvas.FIRE && this.menuIndex == 3) {
                this.pendingKey = 0;
                this.screenState = 10;
           } else if (this.pendingKey == Canvas.FIRE && this.menuIndex == 4) {
                this.pendingKey = 0;
                // Same exit path as the quit soft key in tick: save only when unregistered, then
                // quit.
                if (this.registered == 0) {
                    this.midlet.saveSettings();
                }
                this.midlet.quit();
            }
        }
    }

    /**
     * Lists the three difficulties centred on screen, with the selected one blinking. FIRE sets
     * lives by difficulty, resets the score and calls startLevel, which moves on to the level
     * intro; the back key returns to the menu.
     */
    final void levelSelectScreen() {
        // Block of four rows, each small-font height plus 2, centred on centerY; the title goes
        // above it with an extra 8-pixel gap.
        final int listHeight = (this.smallFont.getHeight() + 2) * 4;
        final int listY = this.centerY - (listHeight >> 1);
        this.bufferGraphics.setColor(5189376);
        this.bufferGraphics.fillRect(0, 0, this.bw, this.bh);
        this.drawOutlinedText(this.selectLevelLabel, this.smallFont, 0, this.yellowColor, this.centerX, listY - this.smallFont.getHeight() - 8, 17);
        this.bufferGraphics.setColor(this.whiteColor);
        if (this.difficultyIndex == 1) {
            // blinkCounter is bumped only for the selected row, once per frame, and the row shows
            // while its old value is above 5: of the values 0 to 9 it shows on 6 to 9, four frames
            // in ten.
            if (this.blinkCounter++ > 5) {
                this.drawOutlinedText(this.easyLabel, this.smallFont, 0, this.whiteColor, this.centerX, listY + 2, 17);
            }
        } else {
            this.drawOutlinedText(this.easyLabel, this.smallFont, 0, this.whiteColor, this.centerX, listY + 2, 17);
        }
        if (this.difficultyIndex == 2) {
            if (this.blinkCounter++ > 5) {
                this.drawOutlinedText(this.mediumLabel, this.smallFont, 0, this.whiteColor, this.centerX, listY + this.smallFont.getHeight() + 2, 17);
            }
        } else {
            this.drawOutlinedText(this.mediumLabel, this.smallFont, 0, this.whiteColor, this.centerX, listY + this.smallFont.getHeight() + 2, 17);
        }
        if (this.difficultyIndex == 3) {
            if (this.blinkCounter++ > 5) {
                this.drawOutlinedText(this.hardLabel, this.smallFont, 0, this.whiteColor, this.centerX, listY + (this.smallFont.getHeight() + 2) * 2, 17);
            }
        } else {
            this.drawOutlinedText(this.hardLabel, this.smallFont, 0, this.whiteColor, this.centerX, listY + (this.smallFont.getHeight() + 2) * 2, 17);
        }
        // Wraps the counter after 9 reaches 10, keeping the blink cycle ten frames long.
        this.blinkCounter %= 10;
        if (this.keyDown) {
            if (this.pendingKey == Canvas.UP && this.difficultyIndex > 1) {
                this.pendingKey = 0;
                --this.difficultyIndex;
            } else if (this.pendingKey == Canvas.DOWN && this.difficultyIndex < 3) {
                this.pendingKey = 0;
                ++this.difficultyIndex;
            } else if (this.pendingKey == Canvas.FIRE && this.difficultyIndex == 1) {
                this.pendingKey = 0;
                // Easy gives 4 lives, medium 3, hard 2. The score is reset here and not in
                // startLevel, so it carries across levels.
                this.livesCount = 4;
                this.score = 0;
                this.scoreText = "00000";
                this.startLevel();
            } else if (this.pendingKey == Canvas.FIRE && this.difficultyIndex == 2) {
                this.pendingKey = 0;
                this.livesCount = 3;
                this.score = 0;
                this.scoreText = "00000";
                this.startLevel();
            } else if (this.pendingKey == Canvas.FIRE && this.difficultyIndex == 3) {
                this.pendingKey = 0;
                this.livesCount = 2;
                this.score = 0;
                this.scoreText = "00000";
                this.startLevel();
            } else if (this.pendingKey == -7) {
                this.pendingKey = 0;
                this.screenState = 0;
                try {
                    this.backdrop = Image.createImage("/t");
                } catch (Exception e) {
                }
                this.background = this.scaleImage(this.backdrop, this.bw, this.bh, 1);
            }
        }
    }

    /**
     * Info screen: the title image, the site name in a boxed label below centre, and the story
     * text scrolling right to left across a black band at the centre.
     */
    final void siteScreen() {
        this.bufferGraphics.setColor(0);
        this.bufferGraphics.fillRect(0, 0, this.bw, this.bh);
        this.bufferGraphics.drawImage(this.background, this.offsetX, this.offsetY, 20);
        this.bufferGraphics.setColor(this.whiteColor);
        // Two nested rectangles, white then one pixel smaller in another colour, frame the site
        // name; widths come from the small font, which this method selects again at its end, so it
        // is current here.
        this.bufferGraphics.fillRect(this.centerX - (this.smallFont.stringWidth("" + this.siteUrl) >> 1) - 2, this.centerY + (this.largeFont.getHeight() + 2) + (this.smallFont.getHeight() >> 1) - 3, this.smallFont.stringWidth("" + this.siteUrl) + 3, this.smallFont.getHeight() + 3);
        this.bufferGraphics.setColor(255);
        this.bufferGraphics.fillRect(this.centerX - (this.smallFont.stringWidth("" + this.siteUrl) >> 1) - 1, this.centerY + (this.largeFont.getHeight() + 2) + (this.smallFont.getHeight() >> 1) - 2, this.smallFont.stringWidth("" + this.siteUrl) + 1, this.smallFont.getHeight() + 1);
        this.bufferGraphics.setColor(this.yellowColor);
        this.bufferGraphics.drawString(this.siteUrl, this.centerX, this.centerY + (this.largeFont.getHeight() + 2) + (this.smallFont.getHeight() >> 1), 17);
        // The ticker moves 2 pixels per frame and restarts at the right edge once the whole text,
        // plus two more characters, has passed the left edge.
        this.scrollX -= 2;
        if (this.scrollX < -this.largeFont.stringWidth("xx" + this.storyText)) {
            this.scrollX = this.bw;
        }
        this.bufferGraphics.setColor(0);
        // Black band one large-font line tall, centred vertically, behind the ticker.
        this.bufferGraphics.fillRect(0, this.centerY - (this.largeFont.getHeight() >> 1) - 2, this.bw, this.largeFont.getHeight() + 2);
        this.bufferGraphics.setFont(this.largeFont);
        this.bufferGraphics.setColor(this.whiteColor);
        this.bufferGraphics.drawString(this.storyText, this.scrollX, this.centerY - (this.largeFont.getHeight() >> 1), 20);
        this.bufferGraphics.setFont(this.smallFont);
        // Parsed as (keyDown && FIRE) || LEFT || RIGHT || UP || DOWN, so a pending direction
        // leaves the screen even after its key was released, while FIRE must still be held.
        if (this.keyDown && this.pendingKey == Canvas.FIRE || this.pendingKey == Canvas.LEFT || this.pendingKey == Canvas.RIGHT || this.pendingKey == Canvas.UP || this.pendingKey == Canvas.DOWN) {
            this.scrollX = this.bw;
            this.pendingKey = 0;
            this.screenState = 0;
        }
    }

    /**
     * Draws text with a one-pixel outline: eight copies in outlineColor at each neighbouring
     * offset, then the text in color on top. It leaves font and colour set on bufferGraphics for
     * later calls.
     */
    final void drawOutlinedText(final String text, final Font font, final int outlineColor, final int color, final int x, final int y, final int anchor) {
        this.bufferGraphics.setFont(font);
        // All eight outline copies share one colour, so it is set once before them.
        this.bufferGraphics.setColor(outlineColor);
        this.bufferGraphics.drawString(text, x - 1, y - 1, anchor);
        this.bufferGraphics.drawString(text, x - 1, y, anchor);
        this.bufferGraphics.drawString(text, x - 1, y + 1, anchor);
        this.bufferGraphics.drawString(text, x, y - 1, anchor);
        this.bufferGraphics.drawString(text, x, y + 1, anchor);
        this.bufferGraphics.drawString(text, x + 1, y - 1, anchor);
        this.bufferGraphics.drawString(text, x + 1, y, anchor);
        this.bufferGraphics.drawString(text, x + 1, y + 1, anchor);
        this.bufferGraphics.setColor(color);
        this.bufferGraphics.drawString(text, x, y, anchor);
    }

    /**
     * Records the released key as pendingKey with keyDown false. Screens that require keyDown
     * ignore it; those that read only pendingKey still act on it.
     */
    public final void keyReleased(final int keyCode) {
        switch (this.getGameAction(keyCode)) {
            case Canvas.UP: {
                this.pendingKey = Canvas.UP;
                this.keyDown = false;
                break;
            }
            case Canvas.LEFT: {
                this.pendingKey = Canvas.LEFT;
                this.keyDown = false;
                break;
            }
            case Canvas.RIGHT: {
                this.pendingKey = Canvas.RIGHT;
                this.keyDown = false;
                break;
            }
            case Canvas.DOWN: {
                this.pendingKey = Canvas.DOWN;
                this.keyDown = false;
                break;
            }
            case Canvas.FIRE: {
                this.pendingKey = Canvas.FIRE;
                this.keyDown = false;
                break;
            }
        }
        // On the code-entry screen digit keys become 40000 + digit and override any game action
        // mapped to the same key, such as 2 for UP.
        if (this.screenState == 12) {
            if (keyCode == Canvas.KEY_NUM0) {
                this.pendingKey = 40000;
                this.keyDown = false;
            } else if (keyCode == Canvas.KEY_NUM1) {
                this.pendingKey = 40001;
                this.keyDown = false;
            } else if (keyCode == Canvas.KEY_NUM2) {
                this.pendingKey = 40002;
                this.keyDown = false;
            } else if (keyCode == Canvas.KEY_NUM3) {
                this.pendingKey = 40003;
                this.keyDown = false;
            } else if (keyCode == Canvas.KEY_NUM4) {
                this.pendingKey = 40004;
                this.keyDown = false;
            } else if (keyCode == Canvas.KEY_NUM5) {
                this.pendingKey = 40005;
                this.keyDown = false;
            } else if (keyCode == Canvas.KEY_NUM6) {
                this.pendingKey = 40006;
                this.keyDown = false;
            } else if (keyCode == Canvas.KEY_NUM7) {
                this.pendingKey = 40007;
                this.keyDown = false;
            } else if (keyCode == Canvas.KEY_NUM8) {
                this.pendingKey = 40008;
                this.keyDown = false;
            } else if (keyCode == Canvas.KEY_NUM9) {
                this.pendingKey = 40009;
                this.keyDown = false;
            }
        } else if (keyCode == Canvas.KEY_NUM4) {
            this.pendingKey = Canvas.LEFT;
            this.keyDown = false;
        } else if (keyCode == Canvas.KEY_NUM6) {
            this.pendingKey = Canvas.RIGHT;
            this.keyDown = false;
        } else if (keyCode == Canvas.KEY_NUM2) {
            this.pendingKey = Canvas.UP;
            this.keyDown = false;
        } else if (keyCode == Canvas.KEY_NUM8) {
            this.pendingKey = Canvas.DOWN;
            this.keyDown = false;
        } else if (keyCode == Canvas.KEY_NUM5) {
            this.pendingKey = Canvas.FIRE;
            this.keyDown = false;
        }
    }

    /**
     * Auto-repeat keeps directions held (keyDown true), so holding a direction keeps moving the
     * player between repeat events.
     */
    public final void keyRepeated(final int keyCode) {
        switch (this.getGameAction(keyCode)) {
            case Canvas.UP: {
                this.pendingKey = Canvas.UP;
                this.keyDown = true;
                break;
            }
            case Canvas.LEFT: {
                this.pendingKey = Canvas.LEFT;
                this.keyDown = true;
                break;
            }
            case Canvas.RIGHT: {
                this.pendingKey = Canvas.RIGHT;
                this.keyDown = true;
                break;
            }
            case Canvas.DOWN: {
                this.pendingKey = Canvas.DOWN;
                this.keyDown = true;
                break;
            }
            // A repeat of FIRE clears keyDown, so a held FIRE key stops counting as pressed once
            // repeats begin.
            case Canvas.FIRE: {
                this.pendingKey = Canvas.FIRE;
                this.keyDown = false;
                break;
            }
        }
        if (this.screenState == 12) {
            if (keyCode == Canvas.KEY_NUM0) {
                this.pendingKey = 40000;
                this.keyDown = false;
            } else if (keyCode == Canvas.KEY_NUM1) {
                this.pendingKey = 40001;
                this.keyDown = false;
            } else if (keyCode == Canvas.KEY_NUM2) {
                this.pendingKey = 40002;
                this.keyDown = false;
            } else if (keyCode == Canvas.KEY_NUM3) {
                this.pendingKey = 40003;
                this.keyDown = false;
            } else if (keyCode == Canvas.KEY_NUM4) {
                this.pendingKey = 40004;
                this.keyDown = false;
            } else if (keyCode == Canvas.KEY_NUM5) {
                this.pendingKey = 40005;
                this.keyDown = false;
            } else if (keyCode == Canvas.KEY_NUM6) {
                this.pendingKey = 40006;
                this.keyDown = false;
            } else if (keyCode == Canvas.KEY_NUM7) {
                this.pendingKey = 40007;
                this.keyDown = false;
            } else if (keyCode == Canvas.KEY_NUM8) {
                this.pendingKey = 40008;
                this.keyDown = false;
            } else if (keyCode == Canvas.KEY_NUM9) {
                this.pendingKey = 40009;
                this.keyDown = false;
            }
        } else if (keyCode == Canvas.KEY_NUM4) {
            this.pendingKey = Canvas.LEFT;
            this.keyDown = true;
        } else if (keyCode == Canvas.KEY_NUM6) {
            this.pendingKey = Canvas.RIGHT;
            this.keyDown = true;
        } else if (keyCode == Canvas.KEY_NUM2) {
            this.pendingKey = Canvas.UP;
            this.keyDown = true;
        } else if (keyCode == Canvas.KEY_NUM8) {
            this.pendingKey = Canvas.DOWN;
            this.keyDown = true;
        } else if (keyCode == Canvas.KEY_NUM5) {
            this.pendingKey = Canvas.FIRE;
            this.keyDown = false;
        }
    }

    /**
     * Same mapping as the other handlers but with keyDown true, followed by the soft keys. The
     * soft-key checks come last, so they override any game action the same code mapped to.
     */
    public final void keyPressed(final int keyCode) {
        switch (this.getGameAction(keyCode)) {
            case Canvas.UP: {
                this.pendingKey = Canvas.UP;
                this.keyDown = true;
                break;
            }
            case Canvas.LEFT: {
                this.pendingKey = Canvas.LEFT;
                this.keyDown = true;
                break;
            }
            case Canvas.RIGHT: {
                this.pendingKey = Canvas.RIGHT;
                this.keyDown = true;
                break;
            }
            case Canvas.DOWN: {
                this.pendingKey = Canvas.DOWN;
                this.keyDown = true;
                break;
            }
            case Canvas.FIRE: {
                this.pendingKey = Canvas.FIRE;
                this.keyDown = true;
                break;
            }
        }
        // Digit keys on the code-entry screen get the 40000 + n codes that regCodeScreen reads.
        if (this.screenState == 12) {
            if (keyCode == Canvas.KEY_NUM0) {
                this.pendingKey = 40000;
                this.keyDown = true;
            } else if (keyCode == Canvas.KEY_NUM1) {
                this.pendingKey = 40001;
                this.keyDown = true;
            } else if (keyCode == Canvas.KEY_NUM2) {
                this.pendingKey = 40002;
                this.keyDown = true;
            } else if (keyCode == Canvas.KEY_NUM3) {
                this.pendingKey = 40003;
                this.keyDown = true;
            } else if (keyCode == Canvas.KEY_NUM4) {
                this.pendingKey = 40004;
                this.keyDown = true;
            } else if (keyCode == Canvas.KEY_NUM5) {
                this.pendingKey = 40005;
                this.keyDown = true;
            } else if (keyCode == Canvas.KEY_NUM6) {
                this.pendingKey = 40006;
                this.keyDown = true;
            } else if (keyCode == Canvas.KEY_NUM7) {
                this.pendingKey = 40007;
                this.keyDown = true;
            } else if (keyCode == Canvas.KEY_NUM8) {
                this.pendingKey = 40008;
                this.keyDown = true;
            } else if (keyCode == Canvas.KEY_NUM9) {
                this.pendingKey = 40009;
                this.keyDown = true;
            }
        } else if (keyCode == Canvas.KEY_NUM4) {
            this.pendingKey = Canvas.LEFT;
            this.keyDown = true;
        } else if (keyCode == Canvas.KEY_NUM6) {
            this.pendingKey = Canvas.RIGHT;
            this.keyDown = true;
        } else if (keyCode == Canvas.KEY_NUM2) {
            this.pendingKey = Canvas.UP;
            this.keyDown = true;
        } else if (keyCode == Canvas.KEY_NUM8) {
            this.pendingKey = Canvas.DOWN;
            this.keyDown = true;
        } else if (keyCode == Canvas.KEY_NUM5) {
            this.pendingKey = Canvas.FIRE;
            this.keyDown = true;
        }
        // Right soft key or # becomes the back key (-7), read by menus and by gameplay to return
        // to the main menu.
        if (keyCode == this.softKeyRight || keyCode == Canvas.KEY_POUND) {
            this.pendingKey = -7;
            this.keyDown = true;
        }
        // Left soft key becomes -6, which tick turns into quitting on the next frame.
        if (keyCode == this.softKeyLeft) {
            this.pendingKey = -6;
            this.keyDown = true;
        }
    }

    /**
     * Resizes image to width × height and returns a new opaque image. Source coordinates use
     * 13-bit fixed point: xStep = (srcWidth << 13) / width, so destination x maps to source x *
     * xStep >> 13. Mode 0 samples the nearest pixel; any other mode averages boxes of source
     * pixels. Any exception, including a null image, is printed and null is returned.
     */
    final Image scaleImage(final Image image, final int width, final int height, final int mode) {
        try {
            final int srcWidth = image.getWidth();
            final int srcHeight = image.getHeight();
            final int[] row = new int[srcWidth];
            final int[] pixels = new int[width * height];
            // Example: 176 pixels wide scaled to 240 gives (176 << 13) / 240 = 6007, and x = 100
            // maps to 600700 >> 13 = 73.
            final int xStep = (srcWidth << 13) / width;
            final int yStep = (srcHeight << 13) / height;
            // Only 0 selects nearest-neighbour; every caller here passes 1.
            if (mode == 0) {
                // Nearest-neighbour sampling
                int out = 0;
                for (int y = 0; y < height; ++y) {
                    // Reads one source row per destination row; rows repeat when upscaling and are
                    // skipped when downscaling.
                    image.getRGB(row, 0, srcWidth, 0, y * yStep >> 13, srcWidth, 1);
                    for (int x = 0; x < width; ++x) {
                        pixels[out++] = row[x * xStep >> 13];
                    }
                }
            } else {
                // Box filter: average each row horizontally, then each column vertically
                final byte[] reds = new byte[width * srcHeight];
                // Bytes hold 0 to 255 as signed values, so every later read masks with 0xFF.
                final byte[] greens = new byte[reds.length];
                final byte[] blues = new byte[reds.length];
                int out = 0;
                // First pass: for each source row, average each destination column's span of
                // source pixels into the byte planes, giving width × srcHeight samples.
                for (int y = 0; y < srcHeight; ++y) {
                    image.getRGB(row, 0, srcWidth, 0, y, srcWidth, 1);
                    for (int x = 0; x < width; ++x) {
                        // The span runs from this column's start to the next column's start
                        // inclusive, clamped to the last source pixel. Halving 352 to 176 gives
                        // xStep 16384, and x = 10 averages source pixels 20 to 22.
                        final int start = x * xStep >> 13;
                        int end;
                        if ((end = (x + 1) * xStep >> 13) >= srcWidth) {
                            end = srcWidth - 1;
                        }
                        // When upscaling, start and end often coincide and count is 1, so the
                        // pixel is copied unchanged.
                        final int count = end - start + 1;
                        int red = 0;
                        int green = 0;
                        int blue = 0;
                        for (int s = start; s <= end; ++s) {
                            final int rgb = row[s];
                            red += (rgb >> 16 & 0xFF);
                            green += (rgb >> 8 & 0xFF);
                            blue += (rgb & 0xFF);
                        }
                        // Only red, green and blue are kept, so any transparency in the source is
                        // lost.
                        reds[out] = (byte) (red / count);
                        greens[out] = (byte) (green / count);
                        blues[out] = (byte) (blue / count);
                        ++out;
                    }
                }
                // Second pass: walk each output column downward, average the vertical span of
                // first-pass rows in the same way, and pack the result as 0xRRGGBB.
                for (int x = 0; x < width; ++x) {
                    int y = 0;
                    int dest = x;
                    while (y < height) {
                        final int start = y * yStep >> 13;
                        int end;
                        if ((end = (y + 1) * yStep >> 13) >= srcHeight) {
                            end = srcHeight - 1;
                        }
                        final int count = end - start + 1;
                        // The planes are row-major with width columns, so stepping src by width
                        // moves down one source row.
                        int src = x + start * width;
                        int red = 0;
                        int green = 0;
                        int blue = 0;
                        for (int s = start; s <= end; ++s) {
                            red += (reds[src] & 0xFF);
                            green += (greens[src] & 0xFF);
                            blue += (blues[src] & 0xFF);
                            src += width;
                        }
                        // The averages are each at most 255, so shifting and ORing cannot spill
                        // between channels.
                        pixels[dest] = ((red / count << 16) | green / count << 8 | blue / count);
                        ++y;
                        dest += width;
                    }
                }
            }
            // processAlpha false makes the result fully opaque.
            return Image.createRGBImage(pixels, width, height, false);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Turns the held key into player movement, shooting and an animation choice for slot 14. While
     * no key is held it moves to the matching rest state, and at the end it sets frameIndex[14]
     * for the current playerAnimState.
     */
    final void updatePlayer() {
        // Scrolling is cleared on every frame; only UP held at the horizon sets it again below.
        this.scrolling = 0;
        if (this.keyDown) {
            if (this.pendingKey == Canvas.LEFT) {
                // Switching direction restarts the strip at its first frame; keeping the same
                // direction lets it continue playing.
                if (this.playerAnimState != 0) {
                    this.frameProgress[14] = 0;
                    this.playerAnimState = 0;
                }
                // At the left limit the player stops and shows the standing strip; the right limit
                // below works the same way.
                if (this.spriteX[14] > this.leftLimit) {
                    this.spriteX[14] -= this.playerSpeed;
                } else {
                    this.frameProgress[14] = 0;
                    this.playerAnimState = 13;
                }
            } else if (this.pendingKey == Canvas.RIGHT) {
                if (this.playerAnimState != 1) {
                    this.frameProgress[14] = 0;
                    this.playerAnimState = 1;
                }
                if (this.spriteX[14] < this.rightLimit) {
                    this.spriteX[14] += this.playerSpeed;
                } else {
                    this.frameProgress[14] = 0;
                    this.playerAnimState = 13;
                }
            } else if (this.pendingKey == Canvas.UP) {
                if (this.playerAnimState != 2) {
                    this.frameProgress[14] = 0;
                    this.playerAnimState = 2;
                }
                // At or above horizonY the player stays put and the ground scrolls instead, until
                // distance reaches 880.
                if (this.spriteY[14] > this.horizonY) {
                    this.spriteY[14] -= this.playerSpeed;
                } else if (this.distance < 880) {
                    this.scrolling = 1;
                }
            } else if (this.pendingKey == Canvas.DOWN) {
                if (this.playerAnimState != 3) {
                    this.frameProgress[14] = 0;
                    this.playerAnimState = 3;
                }
                // Bottom limit keeps the whole sprite on screen: y stays below bottomEdge minus
                // the sprite's height.
                if (this.spriteY[14] < this.bottomEdge - this.spriteH[14]) {
                    this.spriteY[14] += this.playerSpeed;
                }
            } else if (this.pendingKey == Canvas.FIRE) {
                // Firing shows the standing strip, so the player does not walk while shooting.
                this.frameProgress[14] = 0;
                this.playerAnimState = 13;
                // Only one shot at a time: a new one starts only when slot 15 is free, 10 pixels
                // right of the player's x and at the player's y.
                if (this.spriteState[15] == 0) {
                    this.spriteState[15] = 1;
                    this.spriteX[15] = this.spriteX[14] + 10;
                    this.spriteY[15] = this.spriteY[14];
                }
            } else if (this.pendingKey == -7) {
                this.pendingKey = 0;
                this.screenState = 0;
                try {
                    this.backdrop = Image.createImage("/t");
                } catch (Exception e) {
                }
                this.background = this.scaleImage(this.backdrop, this.bw, this.bh, 1);
            }
        } else if (this.playerAnimState == 2 || this.playerAnimState == 3) {
            this.frameProgress[14] = 0;
            this.playerAnimState = 13;
        } else if (this.playerAnimState == 0) {
            this.frameProgress[14] = 0;
            this.playerAnimState = 11;
        } else if (this.playerAnimState == 1) {
            this.frameProgress[14] = 0;
            this.playerAnimState = 12;
        }
        // The returns make the mapping exclusive. frameIndex is reassigned every frame while
        // frameProgress keeps counting, so a strip continues unless a state change above has reset
        // progress.
        if (this.playerAnimState == 13) {
            this.frameIndex[14] = 0;
            return;
        }
        if (this.playerAnimState == 14) {
            this.frameIndex[14] = 0;
            return;
        }
        if (this.playerAnimState == 11) {
            this.frameIndex[14] = 5;
            return;
        }
        if (this.playerAnimState == 12) {
            this.frameIndex[14] = 10;
            return;
        }
        if (this.playerAnimState == 2) {
            this.frameIndex[14] = 15;
            return;
        }
        if (this.playerAnimState == 3) {
            this.frameIndex[14] = 15;
            return;
        }
        if (this.playerAnimState == 0) {
            this.frameIndex[14] = 25;
            return;
        }
        if (this.playerAnimState == 1) {
            this.frameIndex[14] = 35;
        }
    }

    /**
     * One gameplay frame in a fixed order: player input, the level's spawn script, movement of
     * enemies, boss, projectiles and the player's shot, background scroll, hit tests, then drawing
     * in depth order and the score and health overlay.
     */
    final void gameplay() {
        // A dying player (state 2) takes no input while the death strip plays out.
        if (this.spriteState[14] != 2) {
            this.updatePlayer();
        }
        // Levels 1 to 16 each have a script; any other value spawns nothing.
        switch (this.level) {
            case 1: {
                this.runLevel1();
                break;
            }
            case 2: {
                this.runLevel2();
                break;
            }
            case 3: {
                this.runLevel3();
                break;
            }
            case 4: {
                this.runLevel4();
                break;
            }
            case 5: {
                this.runLevel5();
                break;
            }
            case 6: {
                this.runLevel6();
                break;
            }
            case 7: {
                this.runLevel7();
                break;
            }
            case 8: {
                this.runLevel8();
                break;
            }
            case 9: {
                this.runLevel9();
                break;
            }
            case 10: {
                this.runLevel10();
                break;
            }
            case 11: {
                this.runLevel11();
                break;
            }
            case 12: {
                this.runLevel12();
                break;
            }
            case 13: {
                this.runLevel13();
                break;
            }
            case 14: {
                this.runLevel14();
                break;
            }
            case 15: {
                this.runLevel15();
                break;
            }
            case 16: {
                this.runLevel16();
                break;
            }
        }
        // Slots 0 to 9 (enemies and boss): any that has passed bottomEdge is freed whatever its
        // state, and active ones move along their paths.
        for (int i = 0; i < 10; ++i) {
            // Sprites leave only through the bottom edge; there is no check for the sides.
            if (this.spriteY[i] > this.bottomEdge) {
                this.spriteState[i] = 0;
            } else if (this.spriteState[i] == 1) {
                if (i == 0) {
                    // Slots 0 and 1 use stepSprite, which also picks a strip by direction: 75, 45,
                    // 80 (left, idle, right) for slot 0 and 55, 50, 60 for slot 1. It runs on the
                    // same frame as a spawn, so for these two slots the strip given to spawnSprite
                    // only sets the box size.
                    this.stepSprite(i, 75, 45, 80);
                } else if (i == 1) {
                    this.stepSprite(i, 55, 50, 60);
                } else {
                    this.moveSpriteX(i);
                }
                this.moveSpriteY(i);
            }
        }
        // Projectiles use only the plain path movement, without direction-based strips.
        for (int j = 10; j < 10 + this.projectileCount; ++j) {
            if (this.spriteY[j] > this.bottomEdge) {
                this.spriteState[j] = 0;
            } else if (this.spriteState[j] == 1) {
                this.moveSpriteX(j);
                this.moveSpriteY(j);
            }
        }
        // The shot moves straight up bulletSpeed pixels per frame and is freed once it is above
        // the top edge.
        if (this.spriteState[15] == 1) {
            if (this.spriteY[15] < 0) {
                this.spriteState[15] = 0;
            } else {
                this.spriteY[15] -= this.bulletSpeed;
            }
        }
        // Draws the background over the entire buffer, which clears the previous frame; anything
        // drawn before this call would be covered.
        this.scrollBackground();
        // Hit tests use this frame's positions, and the states they set already govern what is
        // drawn below.
        this.checkHits();
        // Enemies higher on screen than the player are drawn before it and the rest after it, so
        // lower sprites overlap higher ones. A state-2 enemy is freed when its death strip ends.
        for (int k = 0; k < 9; ++k) {
            if (this.spriteY[k] < this.spriteY[14]) {
                if (this.spriteState[k] == 1) {
                    this.drawSprite(k, this.spriteX[k], this.spriteY[k]);
                } else if (this.spriteState[k] == 2 && this.drawSprite(k, this.spriteX[k], this.spriteY[k])) {
                    this.spriteState[k] = 0;
                }
            }
        }
        // Boss: state 1 draws normally; state 2 plays the hit strip, or the death strip once
        // health is below zero.
        if (this.spriteState[9] == 1) {
            this.drawSprite(9, this.spriteX[9], this.spriteY[9]);
        } else if (this.spriteState[9] == 2) {
            // Forced on every frame of state 2 after the killing hit, so the death strip replaces
            // the hit strip from the next frame on.
            if (this.bossHealth < 0) {
                this.frameIndex[9] = 200;
            }
            if (this.drawSprite(9, this.spriteX[9], this.spriteY[9])) {
                // Death strip finished: 1500 points, then the next level.
                if (this.bossHealth < 0) {
                    this.addScore(1500);
                    // After level 16 the count reaches 17 and the congratulations screen shows;
                    // otherwise the level intro runs, which calls startLevel for the new level.
                    if (++this.level == 17) {
                        this.pendingKey = 0;
                        this.screenState = 7;
                    } else {
                        this.screenState = 50;
                    }
                } else {
                    // Hit strip finished with health left: back to the normal strip and active.
                    // While state 2 lasts collides ignores the boss, so shots pass through during
                    // the hit strip.
                    this.frameIndex[9] = 145;
                    this.spriteState[9] = 1;
                }
            }
        }
        // Projectiles are drawn after the boss and before the player, so they overlap the boss.
        for (int l = 10; l < 14; ++l) {
            if (this.spriteState[l] == 1) {
                this.drawSprite(l, this.spriteX[l], this.spriteY[l]);
            }
        }
        // Player: state 1 draws normally; state 2 is the death strip, and the game-over screen
        // follows when it ends.
        if (this.spriteState[14] == 1) {
            this.drawSprite(14, this.spriteX[14], this.spriteY[14]);
        } else if (this.spriteState[14] == 2) {
            // updatePlayer is not run in state 2, so scrolling is cleared here to stop the ground
            // while the player dies.
            this.scrolling = 0;
            if (this.drawSprite(14, this.spriteX[14], this.spriteY[14])) {
                this.screenState = 4;
            }
        } else if (this.spriteState[14] == 3) {
            // State 3 after a hit: the player blinks by being drawn on even counts only, and
            // collides ignores it meanwhile.
            ++this.pauseCounter;
            if (this.pauseCounter % 2 == 0) {
                this.drawSprite(14, this.spriteX[14], this.spriteY[14]);
            }
            // With no lives left the player switches to the death strip at offset 85; otherwise
            // after 11 frames it returns to state 1 on the standing strip.
            if (this.livesCount < 1) {
                this.spriteState[14] = 2;
                this.frameProgress[14] = 0;
                this.frameIndex[14] = 85;
            } else if (this.pauseCounter > 10) {
                this.pauseCounter = 0;
                this.frameProgress[14] = 0;
                this.frameIndex[14] = 0;
                this.spriteState[14] = 1;
            }
        }
        // The shot is always drawn with image 2 directly rather than through a strip; its
        // collision box was set from the strip at offset 10 in startLevel.
        if (this.spriteState[15] == 1) {
            this.bufferGraphics.drawImage(this.sprites[2], this.spriteX[15], this.spriteY[15], 20);
        }
        // Second depth pass: enemies at or below the player's y are drawn after it, so they appear
        // in front.
        for (int i = 0; i < 9; ++i) {
            if (this.spriteY[i] >= this.spriteY[14]) {
                if (this.spriteState[i] == 1) {
                    this.drawSprite(i, this.spriteX[i], this.spriteY[i]);
                } else if (this.spriteState[i] == 2 && this.drawSprite(i, this.spriteX[i], this.spriteY[i])) {
                    this.spriteState[i] = 0;
                }
            }
        }
        this.bufferGraphics.setColor(0);
        // Score drawn twice, black one pixel down and right and then white, giving a shadow; the
        // font is the small one selected by levelIntro.
        this.bufferGraphics.drawString(this.scoreLabel + this.scoreText, 9, this.offsetY + 2, 20);
        this.bufferGraphics.setColor(this.whiteColor);
        this.bufferGraphics.drawString(this.scoreLabel + this.scoreText, 8, this.offsetY + 1, 20);
        // Health bar goes last so nothing covers it.
        this.drawHealthBar();
    }

    /**
     * Moves and draws the wrapping background. While scrolling, distance grows by one and scrollY
     * drops by scrollStep; below zero it wraps to bh - scrollStep. The image is drawn at -scrollY
     * and one screen lower, so with bh 208 and step 2 the first scrolling frame wraps scrollY to
     * 206 and the copies land at -206 and 2: the ground moves down 2 pixels.
     */
    final void scrollBackground() {
        // The cap of 1000 is never reached in play, since scrolling is not set from 880 onward.
        if (this.scrolling == 1 && this.distance < 1000) {
            ++this.distance;
            this.scrollY -= this.scrollStep;
        }
        // The wrap keeps scrollY within 0 to bh - scrollStep, so the two copies always cover the
        // screen between them.
        if (this.scrollY < 0) {
            this.scrollY = this.bh - this.scrollStep;
        }
        // The two copies together fill the buffer, which assumes background is exactly bh tall.
        this.bufferGraphics.drawImage(this.background, 0, -this.scrollY, 20);
        this.bufferGraphics.drawImage(this.background, 0, -this.scrollY + this.bh, 20);
    }

    /**
     * Resets per-level state for the current level and ends in the level intro (screenState 50).
     * From level select it runs once there and again when the intro ends; after a boss kill only
     * the intro calls it.
     */
    final void startLevel() {
        this.playerAnimState = 13;
        this.scrollStep = 2;
        this.scrolling = 0;
        this.scrollY = 0;
        this.distance = 0;
        // Boss health grows with the level: level 1 gets 12 and level 16 gets 42.
        this.bossHealth = 10 + this.level * 2;
        // Backdrop cycles every four levels: 1, 5, 9, 13 use /b1, 2, 6, 10, 14 use /b2, 3, 7, 11,
        // 15 use /b3, and multiples of 4 use /b4. A failed load keeps the previous backdrop.
        if (this.level % 4 == 0) {
            try {
                this.backdrop = Image.createImage("/b4");
            } catch (Exception e) {
            }
        } else if (this.level % 4 == 1) {
            try {
                this.backdrop = Image.createImage("/b1");
            } catch (Exception e) {
            }
        } else if (this.level % 4 == 2) {
            try {
                this.backdrop = Image.createImage("/b2");
            } catch (Exception e) {
            }
        } else {
            try {
                this.backdrop = Image.createImage("/b3");
            } catch (Exception e) {
            }
        }
        // A full box-filter pass runs each time startLevel does, including the second call from
        // levelIntro.
        this.background = this.scaleImage(this.backdrop, this.bw, this.bh, 1);
        // Frees every slot, including the two spare ones, so nothing from the last level survives.
        for (int i = 0; i < this.spriteSlots; ++i) {
            this.spriteState[i] = 0;
        }
        // Player starts on the standing strip at offset 0 with no progress; its box comes from
        // that strip's first image.
        this.frameIndex[14] = 0;
        this.frameProgress[14] = 0;
        this.spriteW[14] = this.sprites[this.frameTable[this.frameIndex[14]]].getWidth();
        this.spriteH[14] = this.sprites[this.frameTable[this.frameIndex[14]]].getHeight();
        // Centred horizontally and placed 6 pixels above the bottom edge.
        this.spriteX[14] = (this.bw >> 1) - (this.spriteW[14] >> 1);
        this.spriteY[14] = this.bh - this.sprites[this.frameTable[this.frameIndex[14]]].getHeight() - 6;
        this.spriteState[14] = 1;
        // Shot slot takes its box from the strip at offset 10 and starts on top of the player; it
        // stays inactive until FIRE.
        this.frameIndex[15] = 10;
        this.frameProgress[15] = 0;
        this.spriteW[15] = this.sprites[this.frameTable[this.frameIndex[15]]].getWidth();
        this.spriteH[15] = this.sprites[this.frameTable[this.frameIndex[15]]].getHeight();
        this.spriteX[15] = this.spriteX[14] + (this.spriteW[14] >> 1) - (this.spriteW[15] >> 1);
        this.spriteY[15] = this.spriteY[14];
        // Sends play to the intro screen; levelIntro sets state 2 after calling this again.
        this.screenState = 50;
        // Drops the pending key so the press that started the level is not read again as game
        // input.
        this.pendingKey = 0;
        this.pauseCounter = 0;
        // Boss shots are timed from levelTimer, so it must start at 0 for the first volley to come
        // 20 frames after distance 840.
        this.levelTimer = 0;
    }

    /**
     * Draws the current frame of a slot's strip at x, y and advances it. Returns true, with
     * progress reset to 0, when the frame just drawn was the last before a -1, so a caller can end
     * a one-shot strip; looping strips simply restart. A one-frame strip such as offset 0 returns
     * true on every call.
     */
    final boolean drawSprite(final int slot, final int x, final int y) {
        // The strip offset plus frames played gives the frameTable entry to draw.
        final int frame = this.frameIndex[slot] + this.frameProgress[slot];
        this.bufferGraphics.drawImage(this.sprites[this.frameTable[frame]], x, y, 20);
        ++this.frameProgress[slot];
        // Checking the next entry rather than the current one means the -1 itself is never used as
        // an image index.
        if (this.frameTable[frame + 1] == -1) {
            this.frameProgress[slot] = 0;
            return true;
        }
        return false;
    }

    /**
     * Places a slot at x, y on the strip at offset frame, takes its size from that strip's first
     * image, loads its six path values from pathTable at offset path, and marks it active. Calling
     * it on an active slot simply restarts that slot. All path offsets used are multiples of 6,
     * matching the six-value records.
     */
    final void spawnSprite(final int slot, final int frame, final int x, final int y, final int path) {
        this.frameIndex[slot] = frame;
        // Size is read through frameTable, so the image at the strip's first entry must have
        // loaded or this call fails.
        this.spriteW[slot] = this.sprites[this.frameTable[this.frameIndex[slot]]].getWidth();
        this.spriteH[slot] = this.sprites[this.frameTable[this.frameIndex[slot]]].getHeight();
        this.spriteX[slot] = x;
        this.spriteY[slot] = y;
        this.frameProgress[slot] = 0;
        this.pathPos[slot] = 0;
        this.yPathPos[slot] = 0;
        // The six values are copied, so later changes to pathTable do not affect a sprite already
        // moving.
        this.pathBase[slot] = this.pathTable[path];
        this.pathEnd[slot] = this.pathTable[path + 1];
        this.yPathBase[slot] = this.pathTable[path + 2];
        this.yPathEnd[slot] = this.pathTable[path + 3];
        this.pathStep[slot] = this.pathTable[path + 4];
        this.yPathStep[slot] = this.pathTable[path + 5];
        // State 1 makes the slot move, collide and draw from this frame on.
        this.spriteState[slot] = 1;
    }

    /**
     * Loads imageCount images named /s0, /s1 and so on, and allocates every per-slot array with
     * slotCount entries. Images that fail to load stay null and only show up when a strip uses
     * them. frameIndex is not allocated here, so its initializer must have at least slotCount
     * entries.
     */
    final void loadSprites(final int slotCount, final int imageCount) {
        this.sprites = new Image[imageCount];
        for (int i = 0; i < imageCount; ++i) {
            try {
                // Resource names carry no extension; the index is appended to "/s".
                this.sprites[i] = Image.createImage("/s" + i);
            } catch (Exception e) {
            }
        }
        // New arrays start at zero, so every slot begins free (state 0) at position 0, 0.
        this.spriteX = new int[slotCount];
        this.spriteY = new int[slotCount];
        this.spriteW = new int[slotCount];
        this.spriteH = new int[slotCount];
        this.spriteState = new int[slotCount];
        this.frameProgress = new int[slotCount];
        this.pathBase = new int[slotCount];
        this.yPathBase = new int[slotCount];
        this.pathEnd = new int[slotCount];
        this.yPathEnd = new int[slotCount];
        this.pathStep = new int[slotCount];
        this.yPathStep = new int[slotCount];
        this.pathPos = new int[slotCount];
        this.yPathPos = new int[slotCount];
    }

    /**
     * Tests the player (14) and the shot (15) against enemies 0 to 8 and the boss, and the player
     * against the projectile slots.
     */
    final void checkHits() {
        for (int i = 0; i < 9; ++i) {
            // A player hit costs one life and enters state 3; because collides needs both sides in
            // state 1, the player loses at most one life per frame however many things overlap it.
            if (this.collides(14, i)) {
                --this.livesCount;
                this.spriteState[14] = 3;
            }
            if (this.collides(15, i)) {
                // Enemy hit: death strip at offset 65, eight frames long, and 100 points; the shot
                // is freed, so one shot kills at most one enemy. The enemy stops moving because
                // movement runs only for state 1.
                this.frameIndex[i] = 65;
                this.spriteState[15] = 0;
                this.spriteState[i] = 2;
                this.addScore(100);
            }
        }
        // Touching the boss costs a life just like touching an enemy.
        if (this.collides(14, 9)) {
            --this.livesCount;
            this.spriteState[14] = 3;
        }
        if (this.collides(15, 9)) {
            // Boss hit: one health point and the hit strip at offset 185; the kill score is added
            // later in gameplay, once the death strip ends.
            --this.bossHealth;
            this.frameIndex[9] = 185;
            this.spriteState[15] = 0;
            this.spriteState[9] = 2;
        }
        // Only the player is tested against projectiles; the shot passes through them.
        for (int j = 0; j < this.projectileCount; ++j) {
            if (this.collides(14, 10 + j)) {
                --this.livesCount;
                this.spriteState[14] = 3;
                // A projectile that hits is removed; one that misses stays until it passes
                // bottomEdge.
                this.spriteState[10 + j] = 0;
            }
        }
    }

    /**
     * Box test between two active slots, with each box trimmed by 4 pixels on both left and right
     * and left full height. Example: x 100 width 24 gives 104 to 120, x 118 width 20 gives 122 to
     * 134, and 122 <= 120 fails, so there is no hit.
     */
    final boolean collides(final int first, final int second) {
        // Anything not in state 1, such as a dying enemy or a blinking player, never collides.
        if (this.spriteState[first] != 1 || this.spriteState[second] != 1) {
            return false;
        }
        final int firstRight = this.spriteX[first] + this.spriteW[first] - 4;
        final int secondRight = this.spriteX[second] + this.spriteW[second] - 4;
        final int firstBottom = this.spriteY[first] + this.spriteH[first];
        final int secondBottom = this.spriteY[second] + this.spriteH[second];
        // Edges are inclusive, so boxes that just touch count as overlapping.
        return secondRight >= this.spriteX[first] + 4 && this.spriteX[second] + 4 <= firstRight && secondBottom >= this.spriteY[first] && this.spriteY[second] <= firstBottom;
    }

    /**
     * Adds points and rebuilds the five-digit display string: 1500 added to 4250 gives 5750, shown
     * as "05750". At 10000 or more no padding is added, so the text grows past five characters.
     */
    final void addScore(final int score) {
        this.score += score;
        if (this.score < 10) {
            this.scoreText = "0000" + this.score;
        } else if (this.score >= 10 && this.score < 100) {
            this.scoreText = "000" + this.score;
        } else if (this.score >= 100 && this.score < 1000) {
            this.scoreText = "00" + this.score;
        } else if (this.score >= 1000 && this.score < 10000) {
            this.scoreText = "0" + this.score;
        } else {
            this.scoreText = "" + this.score;
        }
    }

    /**
     * Red bar 5 pixels wide per life, up to 4 lives, in a black frame 25 pixels in from the right
     * edge. Other counts, 0 or above 4, show only the frame.
     */
    final void drawHealthBar() {
        final int x = this.rightEdge - 25;
        final int top = 0;
        this.bufferGraphics.setColor(0);
        // Frame is 21 by 7 drawn one pixel outside the 20 by 6 fill area.
        this.bufferGraphics.drawRect(x - 1, top + 3, 21, 7);
        this.bufferGraphics.setColor(this.redColor);
        if (this.livesCount == 4) {
            this.bufferGraphics.fillRect(x, top + 4, 20, 6);
        } else if (this.livesCount == 3) {
            this.bufferGraphics.fillRect(x, top + 4, 15, 6);
        } else if (this.livesCount == 2) {
            this.bufferGraphics.fillRect(x, top + 4, 10, 6);
        } else if (this.livesCount == 1) {
            this.bufferGraphics.fillRect(x, top + 4, 5, 6);
        }
    }

    /**
     * Builds the lane x positions and the delta table that paths read. Entries 0 to 239 form sway
     * patterns of 20 or 40 frames; 256 to 266 are constants for steady motion. Entries not set,
     * 240 to 255 and 267 to 299, stay 0.
     */
    final void buildScrollTable() {
        this.scrollTable = new int[300];
        // Lanes are one sixteenth of the width apart: for bw 176 that is 11, so leftLane3 = 88 -
        // 33 = 55 and rightLane3 = 88 + 33 = 121.
        final int laneWidth = this.bw / 16;
        this.leftLane1 = this.centerX - laneWidth * 1;
        this.leftLane2 = this.centerX - laneWidth * 2;
        this.leftLane3 = this.centerX - laneWidth * 3;
        this.rightLane1 = this.centerX + laneWidth * 1;
        this.rightLane2 = this.centerX + laneWidth * 2;
        this.rightLane3 = this.centerX + laneWidth * 3;
        int boost = 0;
        // Screens taller than 220 pixels get a boost of 2 on most deltas, so sprites move faster
        // there.
        if (this.bh > 220) {
            boost = 2;
        }
        // Entries 0 to 79: 20 frames still, 20 left, 20 still, 20 right, used as the sway of paths
        // 0 and 6.
        for (int i = 0; i < 20; ++i) {
            this.scrollTable[i] = 0;
        }
        for (int i = 20; i < 40; ++i) {
            this.scrollTable[i] = -1 - boost;
        }
        for (int i = 40; i < 60; ++i) {
            this.scrollTable[i] = 0;
        }
        for (int i = 60; i < 80; ++i) {
            this.scrollTable[i] = 1 + boost;
        }
        // Entries 80 to 159: 40 frames one pixel left, then 40 one pixel right, without boost; the
        // boss path at offset 48 uses them.
        for (int i = 80; i < 120; ++i) {
            this.scrollTable[i] = -1;
        }
        for (int i = 120; i < 160; ++i) {
            this.scrollTable[i] = 1;
        }
        // Entries 160 to 239: still, right, still, left, 20 frames each; used by the path at
        // offset 126.
        for (int i = 160; i < 180; ++i) {
            this.scrollTable[i] = 0;
        }
        for (int i = 180; i < 200; ++i) {
            this.scrollTable[i] = 1 + boost;
        }
        for (int i = 200; i < 220; ++i) {
            this.scrollTable[i] = 0;
        }
        for (int i = 220; i < 240; ++i) {
            this.scrollTable[i] = -1 - boost;
        }
        // Constants: 256 to 259 are 1 to 4 plus boost, 260 to 263 their negatives, 264 a fixed 6,
        // 265 and 266 are 10 and 12 plus boost. A path that uses just one of these moves at a
        // steady speed.
        this.scrollTable[256] = 1 + boost;
        this.scrollTable[257] = 2 + boost;
        this.scrollTable[258] = 3 + boost;
        this.scrollTable[259] = 4 + boost;
        this.scrollTable[260] = -1 - boost;
        this.scrollTable[261] = -2 - boost;
        this.scrollTable[262] = -3 - boost;
        this.scrollTable[263] = -4 - boost;
        // 6 has no boost, so the shots that fall on it keep the same speed on every screen.
        this.scrollTable[264] = 6;
        this.scrollTable[265] = 10 + boost;
        this.scrollTable[266] = 12 + boost;
    }

    /**
     * Moves a slot one step along its x path like moveSpriteX and also picks its strip from the
     * sign of the delta: negative uses leftFrame, zero idleFrame, positive rightFrame. It returns
     * true when the path cycle restarts.
     */
    final boolean stepSprite(final int slot, final int leftFrame, final int idleFrame, final int rightFrame) {
        final int index = this.pathBase[slot] + this.pathPos[slot];
        // Resetting progress every call means the slot shows only the first image of the chosen
        // strip.
        this.frameProgress[slot] = 0;
        if (this.scrollTable[index] == 0) {
            this.frameIndex[slot] = idleFrame;
        } else if (this.scrollTable[index] < 0) {
            this.frameIndex[slot] = leftFrame;
        } else if (this.scrollTable[index] > 0) {
            this.frameIndex[slot] = rightFrame;
        }
        // The delta may be negative; nothing here keeps the sprite within the screen's sides.
        this.spriteX[slot] += this.scrollTable[index];
        // Once index + step reaches pathEnd the position restarts at 0, so entries from pathBase
        // to pathEnd - 1 are used in a loop. With base 0, end 79 and step 1 the slot uses 0 to 78
        // and returns true on 78.
        if (index + this.pathStep[slot] >= this.pathEnd[slot]) {
            this.pathPos[slot] = 0;
            return true;
        }
        this.pathPos[slot] += this.pathStep[slot];
        return false;
    }

    /**
     * Adds the current scrollTable delta to x and advances the path. When pathEnd equals pathBase,
     * as in most paths, the end test holds at once, so the slot reuses one entry every frame and
     * moves at a constant speed.
     */
    final boolean moveSpriteX(final int slot) {
        final int index = this.pathBase[slot] + this.pathPos[slot];
        this.spriteX[slot] += this.scrollTable[index];
        // With end equal to base, index + 1 >= end on every call and pathPos stays 0.
        if (index + this.pathStep[slot] >= this.pathEnd[slot]) {
            this.pathPos[slot] = 0;
            return true;
        }
        this.pathPos[slot] += this.pathStep[slot];
        return false;
    }

    /**
     * Moves y the same way, plus scrollStep whenever the ground is scrolling, so everything on the
     * ground drifts down with it. A path whose y uses entry 0 (value 0), such as offset 36, moves
     * only with the scroll.
     */
    final boolean moveSpriteY(final int slot) {
        final int index = this.yPathBase[slot] + this.yPathPos[slot];
        this.spriteY[slot] += this.scrollTable[index];
        // Applied after the path delta; both add to the same y, so their order does not change the
        // result.
        if (this.scrolling == 1) {
            this.spriteY[slot] += this.scrollStep;
        }
        // Same end rule as moveSpriteX, applied to the vertical path's own base, end and step.
        if (index + this.yPathStep[slot] >= this.yPathEnd[slot]) {
            this.yPathPos[slot] = 0;
            return true;
        }
        this.yPathPos[slot] += this.yPathStep[slot];
        return false;
    }

    /**
     * Spawn script keyed on distance. Each case runs on every frame distance holds that value, and
     * distance changes only while scrolling, so standing still on a trigger value repeats the
     * spawn and restarts that sprite. At 839 the boss appears, and from 840 levelTimer cycles
     * every 80 frames, firing at 20, 60 and 80 while the boss is active.
     */
    final void runLevel1() {
        // Below 800 only the scripted waves spawn; 800 to 838 spawn nothing.
        if (this.distance < 800) {
            switch (this.distance) {
                case 2:
                    // Slot 0 on path 0 sways through entries 0 to 78 while falling 1 pixel a frame
                    // (3 on tall screens).
                    this.spawnSprite(0, 45, this.centerX, -40, 0);
                    break;
                case 30:
                    // Projectile slots also carry items on path 36, which move only with the
                    // scroll and cost a life on contact like shots.
                    this.spawnSprite(11, 135, this.rightLane1, -10, 36);
                    break;
                case 40:
                    // Path 18 falls straight at 2 pixels a frame (4 on tall screens).
                    this.spawnSprite(2, 115, this.leftLane3, -40, 18);
                    break;
                case 44:
                    // Aimed shot, fired only if enemy 2 is still active, from 8 right and 16 below
                    // its corner. Path 78 drifts right (entry 256) and path 72 left (entry 260),
                    // both falling 6 pixels a frame, chosen by which side the player is on.
                    if (this.spriteState[2] == 1) {
                        if (this.spriteX[14] > this.spriteX[2]) {
                            this.spawnSprite(10, 175, this.spriteX[2] + 8, this.spriteY[2] + 16, 78);
                        } else {
                            this.spawnSprite(10, 175, this.spriteX[2] + 8, this.spriteY[2] + 16, 72);
                        }
                    }
                    break;
                case 80:
                    this.spawnSprite(1, 50, this.leftLane2, -40, 0);
                    break;
                case 120:
                    // Path 12 falls straight at 1 pixel a frame (3 on tall screens).
                    this.spawnSprite(3, 115, this.rightLane2, -40, 12);
                    break;
                case 160:
                    this.spawnSprite(4, 115, this.leftLane3, -40, 18);
                    break;
                case 200:
                    // Path 126 sways using entries 160 to 238 while falling at entry 256; on slot
                    // 0 stepSprite shows the left and right strips as it sways.
                    this.spawnSprite(0, 45, this.leftLane2, -40, 126);
                    break;
                case 250:
                    // Path 42 falls straight at 3 pixels a frame (5 on tall screens).
                    this.spawnSprite(6, 115, this.leftLane1, -40, 42);
                    break;
                case 280:
                    this.spawnSprite(11, 135, this.rightLane1, -10, 36);
                    break;
                case 320:
                    this.spawnSprite(10, 135, this.leftLane2, -10, 36);
                    break;
                case 350:
                    this.spawnSprite(7, 115, this.rightLane2, -40, 42);
                    break;
                case 400:
                    this.spawnSprite(8, 115, this.leftLane3, -40, 18);
                    break;
                case 440:
                    this.spawnSprite(0, 45, this.leftLane1, -40, 0);
                    break;
                case 500:
                    this.spawnSprite(5, 115, this.rightLane1, -40, 42);
                    break;
                case 560:
                    this.spawnSprite(11, 135, this.leftLane1, -10, 36);
                    break;
                case 600:
                    this.spawnSprite(10, 135, this.rightLane2, -10, 36);
                    break;
                case 650:
                    this.spawnSprite(2, 115, this.leftLane2, -40, 42);
                    break;
                case 700:
                    // Path 6 is the sway of path 0 with a fall of 2 pixels (4 on tall screens).
                    this.spawnSprite(1, 50, this.leftLane1, -40, 6);
                    break;
                case 760:
                    this.spawnSprite(0, 45, this.leftLane1, -40, 6);
                    break;
            }
        } else if (this.distance == 839) {
            // The boss enters above the top edge at y -54 on path 48: x uses entries 80 to 158, 40
            // frames left then 39 right, and y uses entry 0, so it moves down only while the
            // ground scrolls.
            this.spawnSprite(9, 145, this.leftLane1, -54, 48); // boss
        } else if (this.distance >= 840) {
            // levelTimer runs only from distance 840, after the boss exists.
            ++this.levelTimer;
            if (this.levelTimer == 20) {
                if (this.spriteState[9] == 1) {
                    // Boss shots start 26 right and 16 below its corner and use path 54, straight
                    // down at 6 pixels a frame; they reuse slots 10 to 13 and replace whatever is
                    // still in them.
                    this.spawnSprite(13, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 54);
                }
            } else if (this.levelTimer == 60) {
                if (this.spriteState[9] == 1) {
                    this.spawnSprite(11, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 54);
                }
            } else if (this.levelTimer == 80) {
                // Reset before firing, so the cycle repeats every 80 frames with the third shot on
                // its last frame.
                this.levelTimer = 0;
                if (this.spriteState[9] == 1) {
                    this.spawnSprite(12, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 54);
                }
            }
        }
    }

    /**
     * Level 2 script, with the same structure as level 1; here enemies 4, 7, 1 and 4 again fire
     * once each, ten distance steps after they appear.
     */
    final void runLevel2() {
        if (this.distance < 800) {
            switch (this.distance) {
                case 2: {
                    this.spawnSprite(8, 220, this.leftLane3, -40, 18);
                    break;
                }
                case 30: {
                    this.spawnSprite(11, 135, this.leftLane2, -10, 36);
                    break;
                }
                case 40: {
                    // Path 42 falls straight at 3 pixels a frame (5 on tall screens).
                    this.spawnSprite(2, 220, this.rightLane3, -40, 42);
                    break;
                }
                case 80: {
                    this.spawnSprite(3, 220, this.centerX, -40, 18);
                    break;
                }
                case 120: {
                    this.spawnSprite(0, 45, this.leftLane1, -40, 6);
                    break;
                }
                case 160: {
                    this.spawnSprite(4, 125, this.leftLane3, -40, 18);
                    break;
                }
                case 170: {
                    if (this.spriteState[4] == 1) {
                        // Fires only if enemy 4 survived the ten steps since its spawn; the shot
                        // starts 8 right and 16 below the enemy's corner.
                        this.spawnSprite(13, 175, this.spriteX[4] + 8, this.spriteY[4] + 16, 54);
                    }
                    break;
                }
                case 200: {
                    this.spawnSprite(1, 50, this.leftLane1, -40, 0);
                    break;
                }
                case 250: {
                    this.spawnSprite(6, 125, this.leftLane1, -40, 42);
                    break;
                }
                case 280: {
                    this.spawnSprite(11, 135, this.rightLane1, -10, 36);
                    break;
                }
                case 320: {
                    this.spawnSprite(10, 135, this.rightLane2, -10, 36);
                    break;
                }
                case 350: {
                    this.spawnSprite(7, 125, this.leftLane2, -40, 42);
                    break;
                }
                case 360: {
                    if (this.spriteState[7] == 1) {
                        this.spawnSprite(12, 175, this.spriteX[7] + 8, this.spriteY[7] + 16, 54);
                    }
                    break;
                }
                case 420: {
                    // Path 126 again for slot 0, so it sways left and right and stepSprite swaps
                    // its strips to match.
                    this.spawnSprite(0, 45, this.leftLane1, -40, 126);
                    break;
                }
                case 460: {
                    this.spawnSprite(1, 125, this.leftLane3, -40, 18);
                    break;
                }
                case 470: {
                    if (this.spriteState[1] == 1) {
                        this.spawnSprite(13, 175, this.spriteX[1] + 8, this.spriteY[1] + 16, 54);
                    }
                    break;
                }
                case 500: {
                    this.spawnSprite(0, 45, this.leftLane1, -40, 0);
                    break;
                }
                case 550: {
                    this.spawnSprite(3, 125, this.leftLane1, -40, 42);
                    break;
                }
                case 580: {
                    this.spawnSprite(11, 135, this.leftLane1, -10, 36);
                    break;
                }
                case 620: {
                    this.spawnSprite(10, 135, this.rightLane2, -10, 36);
                    break;
                }
                case 650: {
                    this.spawnSprite(4, 125, this.leftLane2, -40, 42);
                    break;
                }
                case 660: {
                    if (this.spriteState[4] == 1) {
                        // Path 84 falls straight at 10 pixels a frame (12 on tall screens).
                        this.spawnSprite(12, 175, this.spriteX[4] + 8, this.spriteY[4] + 16, 84);
                    }
                    break;
                }
                case 700: {
                    this.spawnSprite(0, 45, this.leftLane1, -40, 0);
                    break;
                }
                case 750: {
                    this.spawnSprite(6, 125, this.leftLane1, -40, 42);
                    break;
                }
            }
        } else if (this.distance == 839) {
            this.spawnSprite(9, 145, this.leftLane1, -54, 48); // boss
        } else if (this.distance >= 840) {
            ++this.levelTimer;
            if (this.levelTimer == 20) {
                if (this.spriteState[9] == 1) {
                    this.spawnSprite(11, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 54);
                }
            } else if (this.levelTimer == 60) {
                if (this.spriteState[9] == 1) {
                    // This boss fires on paths 54, 60 and 66 in turn: straight down, then down 6
                    // while drifting left or right by 1 (3 on tall screens).
                    this.spawnSprite(10, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 60);
                }
            } else if (this.levelTimer == 80) {
                this.levelTimer = 0;
                if (this.spriteState[9] == 1) {
                    this.spawnSprite(12, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 66);
                }
            }
        }
    }

    /**
     * Level 3 script; enemies 3 and 5 each fire once, 28 and 10 steps after they appear, if they
     * survive.
     */
    final void runLevel3() {
        if (this.distance < 800) {
            switch (this.distance) {
                case 2: {
                    this.spawnSprite(3, 115, this.leftLane2, -40, 42);
                    break;
                }
                case 30: {
                    if (this.spriteState[3] == 1) {
                        // The shot takes enemy 3's position at the moment the case runs, 8 right
                        // and 16 below its corner.
                        this.spawnSprite(11, 175, this.spriteX[3] + 8, this.spriteY[3] + 16, 54);
                        break;
                    }
                    break;
                }
                case 40: {
                    this.spawnSprite(2, 115, this.rightLane3, -40, 18);
                    break;
                }
                case 80: {
                    // Path 6 sways like path 0 but falls 2 pixels a frame (4 on tall screens).
                    this.spawnSprite(1, 50, this.centerX, -40, 6);
                    break;
                }
                case 120: {
                    this.spawnSprite(4, 115, this.rightLane3, -40, 12);
                    break;
                }
                case 160: {
                    this.spawnSprite(5, 115, this.leftLane3, -40, 18);
                    break;
                }
                case 200: {
                    this.spawnSprite(0, 45, this.centerX, -40, 0);
                    break;
                }
                case 250: {
                    this.spawnSprite(6, 115, this.leftLane1, -40, 42);
                    break;
                }
                case 280: {
                    // Slot 7 starts at y -10 rather than -40, so it comes into view sooner than
                    // the other enemies.
                    this.spawnSprite(7, 125, this.rightLane1, -10, 18);
                    break;
                }
                case 320: {
                    this.spawnSprite(8, 115, this.leftLane2, -10, 18);
                    break;
                }
                case 350: {
                    this.spawnSprite(3, 115, this.rightLane1, -40, 42);
                    break;
                }
                case 400: {
                    this.spawnSprite(1, 50, this.centerX, -40, 0);
                    break;
                }
                case 450: {
                    this.spawnSprite(2, 115, this.rightLane1, -40, 42);
                    break;
                }
                case 480: {
                    this.spawnSprite(5, 125, this.leftLane1, -10, 18);
                    break;
                }
                case 490: {
                    if (this.spriteState[5] == 1) {
                        this.spawnSprite(11, 175, this.spriteX[5] + 8, this.spriteY[5] + 16, 54);
                        break;
                    }
                    break;
                }
                case 540: {
                    this.spawnSprite(2, 115, this.rightLane3, -40, 18);
                    break;
                }
                case 600: {
                    this.spawnSprite(4, 125, this.leftLane3, -40, 12);
                    break;
                }
                case 660: {
                    this.spawnSprite(2, 115, this.rightLane3, -40, 18);
                    break;
                }
                case 700: {
                    this.spawnSprite(0, 45, this.leftLane2, -40, 126);
                    break;
                }
                case 750: {
                    this.spawnSprite(3, 115, this.leftLane1, -40, 42);
                    break;
                }
            }
        } else if (this.distance == 839) {
            this.spawnSprite(9, 145, this.leftLane1, -54, 48); // boss
        } else if (this.distance >= 840) {
            ++this.levelTimer;
            if (this.levelTimer == 20) {
                if (this.spriteState[9] == 1) {
                    this.spawnSprite(11, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 54);
                }
            } else if (this.levelTimer == 60) {
                if (this.spriteState[9] == 1) {
                    // Boss pattern for this level: a straight shot, a fast one on path 84 at 10
                    // pixels a frame, then straight again.
                    this.spawnSprite(10, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 84);
                }
            } else if (this.levelTimer == 80) {
                this.levelTimer = 0;
                if (this.spriteState[9] == 1) {
                    this.spawnSprite(12, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 54);
                }
            }
        }
    }


    /**
     * Level 4 script: paths 54, 84 and 96 bring faster, straight-falling enemies, and most
     * shooters fire just two steps after they appear.
     */
    final void runLevel4() {
        if (this.distance < 800) {
            switch (this.distance) {
                case 2:
                    // Path 54 falls 6 pixels a frame with no sideways motion.
                    this.spawnSprite(3, 220, this.leftLane3, -40, 54);
                    break;
                case 10:
                    this.spawnSprite(4, 220, this.rightLane2, -40, 84);
                    break;
                case 20:
                    this.spawnSprite(5, 220, this.centerX, -40, 84);
                    break;
                case 40:
                    // Path 96 falls at entry 259, 4 pixels a frame or 6 on tall screens.
                    this.spawnSprite(2, 125, this.rightLane3, -40, 96);
                    break;
                case 42:
                    if (this.spriteState[2] == 1) {
                        // Path 102 falls at 10 pixels (12) and drifts left by 1 (3).
                        this.spawnSprite(11, 175, this.spriteX[2] + 8, this.spriteY[2] + 16, 102);
                    }
                    break;
                case 80:
                    this.spawnSprite(1, 50, this.centerX, -40, 54);
                    break;
                case 100:
                    this.spawnSprite(10, 135, this.rightLane2, -10, 36);
                    break;
                case 120:
                    this.spawnSprite(6, 220, this.centerX, -40, 54);
                    break;
                case 160:
                    this.spawnSprite(7, 115, this.leftLane3, -40, 96);
                    break;
                case 200:
                    this.spawnSprite(0, 50, this.rightLane1, -40, 54);
                    break;
                case 250:
                    this.spawnSprite(3, 125, this.leftLane1, -40, 96);
                    break;
                case 252:
                    if (this.spriteState[3] == 1) {
                        this.spawnSprite(11, 175, this.spriteX[3] + 8, this.spriteY[3] + 16, 54);
                    }
                    break;
                case 280:
                    this.spawnSprite(5, 115, this.rightLane1, -40, 18);
                    break;
                case 282:
                    if (this.spriteState[5] == 1) {
                        // Same aiming rule as level 1: path 78 when the player is to the right of
                        // the enemy, 72 otherwise.
                        if (this.spriteX[14] > this.spriteX[5]) {
                            this.spawnSprite(10, 175, this.spriteX[5] + 8, this.spriteY[5] + 16, 78);
                        } else {
                            this.spawnSprite(10, 175, this.spriteX[5] + 8, this.spriteY[5] + 16, 72);
                        }
                    }
                    break;
                case 320:
                    this.spawnSprite(2, 45, this.leftLane2, -40, 54);
                    break;
                case 350:
                    this.spawnSprite(4, 125, this.centerX, -40, 96);
                    break;
                case 352:
                    if (this.spriteState[4] == 1) {
                        this.spawnSprite(11, 175, this.spriteX[4] + 8, this.spriteY[4] + 16, 102);
                    }
                    break;
                case 380:
                    this.spawnSprite(1, 50, this.centerX, -40, 54);
                    break;
                case 400:
                    this.spawnSprite(10, 135, this.leftLane2, -10, 36);
                    break;
                case 420:
                    this.spawnSprite(4, 220, this.centerX, -40, 54);
                    break;
                case 460:
                    this.spawnSprite(5, 125, this.leftLane3, -40, 96);
                    break;
                case 500:
                    this.spawnSprite(0, 50, this.rightLane1, -40, 54);
                    break;
                case 550:
                    this.spawnSprite(3, 115, this.leftLane1, -40, 96);
                    break;
                case 552:
                    if (this.spriteState[3] == 1) {
                        this.spawnSprite(11, 175, this.spriteX[3] + 8, this.spriteY[3] + 16, 54);
                    }
                    break;
                case 580:
                    this.spawnSprite(5, 115, this.rightLane1, -40, 18);
                    break;
                case 600:
                    // Slot 12 holds an item on path 36 here, still until the ground scrolls.
                    this.spawnSprite(12, 135, this.leftLane2, -10, 36);
                    break;
                case 620:
                    this.spawnSprite(4, 220, this.centerX, -40, 54);
                    break;
                case 660:
                    this.spawnSprite(2, 125, this.leftLane3, -40, 96);
                    break;
                case 700:
                    this.spawnSprite(0, 50, this.rightLane1, -40, 54);
                    break;
                case 750:
                    this.spawnSprite(3, 115, this.leftLane1, -40, 96);
                    break;
            }
        } else if (this.distance == 839) {
            this.spawnSprite(9, 145, this.leftLane1, -54, 48); // boss
        } else if (this.distance >= 840) {
            // Boss volley fires at 20, 40 and 80, leaving a 40-frame gap after the second shot;
            // paths 90 and 120 fall at 12 pixels a frame, 120 also drifting right.
            ++this.levelTimer;
            if (this.levelTimer == 20) {
                if (this.spriteState[9] == 1) {
                    this.spawnSprite(11, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 90);
                }
            } else if (this.levelTimer == 40) {
                if (this.spriteState[9] == 1) {
                    this.spawnSprite(10, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 120);
                }
            } else if (this.levelTimer == 80) {
                this.levelTimer = 0;
                if (this.spriteState[9] == 1) {
                    this.spawnSprite(12, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 90);
                }
            }
        }
    }

    /**
     * Level 5 script: most enemies from distance 250 on are followed two steps later by a shot,
     * and at 482 the aimed shot also switches slot, 10 for a player on the right and 13 otherwise.
     */
    final void runLevel5() {
        if (this.distance < 800) {
            switch (this.distance) {
                case 2:
                    this.spawnSprite(3, 115, this.leftLane2, -40, 96);
                    break;
                case 4:
                    // Fires on the second step after enemy 3 appears: spawned at distance 2, shot
                    // at 4.
                    if (this.spriteState[3] == 1) {
                        this.spawnSprite(11, 175, this.spriteX[3] + 8, this.spriteY[3] + 16, 54);
                    }
                    break;
                case 40:
                    this.spawnSprite(2, 115, this.rightLane3, -40, 42);
                    break;
                case 80:
                    this.spawnSprite(1, 50, this.centerX, -40, 6);
                    break;
                case 100:
                    this.spawnSprite(11, 135, this.rightLane2, -10, 36);
                    break;
                case 120:
                    this.spawnSprite(4, 115, this.leftLane3, -40, 42);
                    break;
                case 160:
                    this.spawnSprite(7, 115, this.rightLane3, -40, 96);
                    break;
                case 200:
                    this.spawnSprite(0, 45, this.rightLane1, -40, 0);
                    break;
                case 250:
                    this.spawnSprite(6, 115, this.leftLane1, -40, 42);
                    break;
                case 252:
                    if (this.spriteState[6] == 1) {
                        this.spawnSprite(11, 175, this.spriteX[6] + 8, this.spriteY[6] + 16, 54);
                    }
                    break;
                case 280:
                    this.spawnSprite(5, 115, this.rightLane1, -40, 18);
                    break;
                case 282:
                    if (this.spriteState[5] == 1) {
                        if (this.spriteX[14] > this.spriteX[5]) {
                            this.spawnSprite(10, 175, this.spriteX[5] + 8, this.spriteY[5] + 16, 78);
                        } else {
                            this.spawnSprite(10, 175, this.spriteX[5] + 8, this.spriteY[5] + 16, 72);
                        }
                    }
                    break;
                case 320:
                    this.spawnSprite(0, 45, this.rightLane2, -40, 6);
                    break;
                case 350:
                    this.spawnSprite(4, 115, this.leftLane3, -40, 42);
                    break;
                case 352:
                    if (this.spriteState[4] == 1) {
                        this.spawnSprite(11, 175, this.spriteX[4] + 8, this.spriteY[4] + 16, 84);
                    }
                    break;
                case 400:
                    this.spawnSprite(1, 50, this.rightLane1, -40, 0);
                    break;
                case 450:
                    this.spawnSprite(3, 115, this.rightLane2, -40, 42);
                    break;
                case 452:
                    if (this.spriteState[3] == 1) {
                        this.spawnSprite(10, 175, this.spriteX[3] + 8, this.spriteY[3] + 16, 54);
                    }
                    break;
                case 480:
                    this.spawnSprite(5, 125, this.leftLane1, -40, 18);
                    break;
                case 482:
                    // Aimed shot again: 78 drifts right, 72 drifts left; the slot differs between
                    // the two branches here.
                    if (this.spriteState[5] == 1) {
                        if (this.spriteX[14] > this.spriteX[5]) {
                            this.spawnSprite(10, 175, this.spriteX[5] + 8, this.spriteY[5] + 16, 78);
                        } else {
                            this.spawnSprite(13, 175, this.spriteX[5] + 8, this.spriteY[5] + 16, 72);
                        }
                    }
                    break;
                case 520:
                    this.spawnSprite(0, 45, this.rightLane1, -40, 6);
                    break;
                case 550:
                    this.spawnSprite(4, 125, this.rightLane3, -40, 42);
                    break;
                case 552:
                    if (this.spriteState[4] == 1) {
                        this.spawnSprite(11, 175, this.spriteX[4] + 8, this.spriteY[4] + 16, 84);
                    }
                    break;
                case 600:
                    this.spawnSprite(1, 50, this.rightLane1, -40, 0);
                    break;
                case 650:
                    this.spawnSprite(2, 115, this.leftLane2, -40, 42);
                    break;
                case 652:
                    if (this.spriteState[2] == 1) {
                        this.spawnSprite(10, 175, this.spriteX[2] + 8, this.spriteY[2] + 16, 54);
                    }
                    break;
                case 700:
                    this.spawnSprite(0, 45, this.rightLane1, -40, 0);
                    break;
                case 750:
                    this.spawnSprite(8, 115, this.leftLane2, -40, 42);
                    break;
            }
        } else if (this.distance == 839) {
            this.spawnSprite(9, 145, this.leftLane1, -54, 48); // boss
        } else if (this.distance >= 840) {
            ++this.levelTimer;
            if (this.levelTimer == 20) {
                if (this.spriteState[9] == 1) {
                    this.spawnSprite(11, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 54);
                }
            } else if (this.levelTimer == 60) {
                if (this.spriteState[9] == 1) {
                    this.spawnSprite(10, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 84);
                }
            } else if (this.levelTimer == 80) {
                this.levelTimer = 0;
                if (this.spriteState[9] == 1) {
                    // Third shot uses path 90, falling 12 pixels a frame (14 on tall screens).
                    this.spawnSprite(12, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 90);
                }
            }
        }
    }

    /**
     * Level 6 script; the boss adds a fourth shot and fires every 20 frames, at 20, 40, 60 and 80.
     */
    final void runLevel6() {
        if (this.distance < 800) {
            switch (this.distance) {
                case 2:
                    this.spawnSprite(3, 125, this.leftLane3, -40, 96);
                    break;
                case 4:
                    if (this.spriteState[3] == 1) {
                        // Path 108 falls at 10 pixels (12) while drifting right by 1 (3).
                        this.spawnSprite(11, 175, this.spriteX[3] + 8, this.spriteY[3] + 16, 108);
                    }
                    break;
                case 40:
                    this.spawnSprite(2, 125, this.rightLane3, -40, 96);
                    break;
                case 80:
                    this.spawnSprite(1, 50, this.centerX, -40, 84);
                    break;
                case 100:
                    this.spawnSprite(11, 135, this.leftLane3, -10, 36);
                    break;
                case 120:
                    this.spawnSprite(4, 220, this.centerX, -40, 54);
                    break;
                case 160:
                    this.spawnSprite(8, 115, this.rightLane3, -40, 96);
                    break;
                case 200:
                    this.spawnSprite(0, 50, this.rightLane1, -40, 54);
                    break;
                case 250:
                    this.spawnSprite(6, 125, this.leftLane1, -40, 96);
                    break;
                case 252:
                    if (this.spriteState[6] == 1) {
                        this.spawnSprite(10, 175, this.spriteX[6] + 8, this.spriteY[6] + 16, 54);
                    }
                    break;
                case 280:
                    this.spawnSprite(7, 115, this.rightLane1, -40, 18);
                    break;
                case 282:
                    if (this.spriteState[7] == 1) {
                        if (this.spriteX[14] > this.spriteX[7]) {
                            this.spawnSprite(10, 175, this.spriteX[7] + 8, this.spriteY[7] + 16, 78);
                        } else {
                            this.spawnSprite(10, 175, this.spriteX[7] + 8, this.spriteY[7] + 16, 72);
                        }
                    }
                    break;
                case 320:
                    // Strip 45 is put on slot 3 here; slot 3 moves with moveSpriteX, so its strip
                    // plays as given without the direction-based swap of slots 0 and 1.
                    this.spawnSprite(3, 45, this.rightLane2, -40, 54);
                    break;
                case 350:
                    this.spawnSprite(4, 125, this.centerX, -40, 96);
                    break;
                case 352:
                    if (this.spriteState[4] == 1) {
                        this.spawnSprite(11, 175, this.spriteX[4] + 8, this.spriteY[4] + 16, 84);
                    }
                    break;
                case 400:
                    this.spawnSprite(1, 50, this.rightLane1, -40, 54);
                    break;
                case 450:
                    this.spawnSprite(3, 115, this.rightLane1, -40, 96);
                    break;
                case 452:
                    if (this.spriteState[3] == 1) {
                        this.spawnSprite(11, 175, this.spriteX[3] + 8, this.spriteY[3] + 16, 54);
                    }
                    break;
                case 480:
                    this.spawnSprite(5, 125, this.leftLane1, -40, 18);
                    break;
                case 482:
                    if (this.spriteState[5] == 1) {
                        if (this.spriteX[14] > this.spriteX[5]) {
                            this.spawnSprite(10, 175, this.spriteX[5] + 8, this.spriteY[5] + 16, 78);
                        } else {
                            this.spawnSprite(10, 175, this.spriteX[5] + 8, this.spriteY[5] + 16, 72);
                        }
                    }
                    break;
                case 520:
                    this.spawnSprite(0, 45, this.rightLane2, -40, 54);
                    break;
                case 550:
                    this.spawnSprite(4, 125, this.rightLane2, -40, 96);
                    break;
                case 552:
                    if (this.spriteState[4] == 1) {
                        this.spawnSprite(11, 175, this.spriteX[4] + 8, this.spriteY[4] + 16, 84);
                    }
                    break;
                case 600:
                    this.spawnSprite(10, 135, this.leftLane3, -10, 36);
                    break;
                case 620:
                    this.spawnSprite(6, 220, this.centerX, -40, 54);
                    break;
                case 660:
                    this.spawnSprite(5, 115, this.leftLane3, -40, 96);
                    break;
                case 700:
                    this.spawnSprite(7, 50, this.rightLane1, -40, 54);
                    break;
                case 750:
                    this.spawnSprite(3, 125, this.rightLane1, -40, 96);
                    break;
            }
        } else if (this.distance == 839) {
            this.spawnSprite(9, 145, this.leftLane1, -54, 48); // boss
        } else if (this.distance >= 840) {
            ++this.levelTimer;
            // Four shots per 80-frame cycle, alternating paths 84 and 90 with the last on slot 13.
            if (this.levelTimer == 20) {
                if (this.spriteState[9] == 1) {
                    this.spawnSprite(11, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 84);
                }
            } else if (this.levelTimer == 40) {
                if (this.spriteState[9] == 1) {
                    this.spawnSprite(10, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 90);
                }
            } else if (this.levelTimer == 60) {
                if (this.spriteState[9] == 1) {
                    this.spawnSprite(12, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 84);
                }
            } else if (this.levelTimer == 80) {
                this.levelTimer = 0;
                if (this.spriteState[9] == 1) {
                    this.spawnSprite(13, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 90);
                }
            }
        }
    }

    /**
     * Level 7 script: stationary items appear on slots 13, 11, 12 and 10, and aimed shots from
     * slot 5 use the faster paths 108 and 102.
     */
    final void runLevel7() {
        if (this.distance < 800) {
            switch (this.distance) {
                case 2:
                    this.spawnSprite(3, 115, this.leftLane1, -40, 96);
                    break;
                case 4:
                    if (this.spriteState[3] == 1) {
                        this.spawnSprite(11, 175, this.spriteX[3] + 8, this.spriteY[3] + 16, 84);
                    }
                    break;
                case 40:
                    this.spawnSprite(2, 115, this.rightLane3, -40, 96);
                    break;
                case 42:
                    if (this.spriteState[2] == 1) {
                        this.spawnSprite(10, 175, this.spriteX[2] + 8, this.spriteY[2] + 16, 72);
                    }
                    break;
                case 80:
                    this.spawnSprite(1, 50, this.leftLane2, -40, 54);
                    break;
                case 100:
                    // Item on slot 13 at the centre; it stays still apart from the scroll and
                    // costs a life on contact.
                    this.spawnSprite(13, 135, this.centerX, -10, 36);
                    break;
                case 120:
                    this.spawnSprite(4, 115, this.rightLane3, -40, 96);
                    break;
                case 160:
                    this.spawnSprite(7, 115, this.leftLane3, -40, 96);
                    break;
                case 200:
                    this.spawnSprite(8, 50, this.leftLane3, -40, 54);
                    break;
                case 220:
                    this.spawnSprite(11, 135, this.leftLane1, -10, 36);
                    break;
                case 250:
                    this.spawnSprite(3, 115, this.rightLane1, -40, 96);
                    break;
                case 252:
                    if (this.spriteState[3] == 1) {
                        this.spawnSprite(10, 175, this.spriteX[3] + 8, this.spriteY[3] + 16, 72);
                    }
                    break;
                case 280:
                    this.spawnSprite(5, 115, this.leftLane3, -40, 42);
                    break;
                case 282:
                    if (this.spriteState[5] == 1) {
                        if (this.spriteX[14] > this.spriteX[5]) {
                            // Path 108 drifts right and 102 left, both falling 10 pixels a frame
                            // (12 on tall screens).
                            this.spawnSprite(10, 175, this.spriteX[5] + 8, this.spriteY[5] + 16, 108);
                        } else {
                            this.spawnSprite(10, 175, this.spriteX[5] + 8, this.spriteY[5] + 16, 102);
                        }
                    }
                    break;
                case 320:
                    this.spawnSprite(0, 45, this.centerX, -40, 6);
                    break;
                case 350:
                    this.spawnSprite(4, 115, this.leftLane3, -40, 96);
                    break;
                case 352:
                    if (this.spriteState[4] == 1) {
                        this.spawnSprite(11, 175, this.spriteX[4] + 8, this.spriteY[4] + 16, 90);
                    }
                    break;
                case 400:
                    this.spawnSprite(12, 135, this.centerX, -10, 36);
                    break;
                case 420:
                    this.spawnSprite(2, 115, this.leftLane3, -40, 96);
                    break;
                case 460:
                    this.spawnSprite(6, 125, this.rightLane3, -40, 96);
                    break;
                case 500:
                    this.spawnSprite(1, 50, this.leftLane3, -40, 54);
                    break;
                case 520:
                    this.spawnSprite(10, 135, this.rightLane2, -10, 36);
                    break;
                case 550:
                    this.spawnSprite(3, 115, this.leftLane1, -40, 96);
                    break;
                case 552:
                    if (this.spriteState[3] == 1) {
                        this.spawnSprite(12, 175, this.spriteX[3] + 8, this.spriteY[3] + 16, 72);
                    }
                    break;
                // Nothing spawns between distance 552 and 680, the longest gap in this level.
                case 680:
                    this.spawnSprite(5, 125, this.rightLane3, -40, 42);
                    break;
                case 682:
                    if (this.spriteState[5] == 1) {
                        if (this.spriteX[14] > this.spriteX[5]) {
                            this.spawnSprite(10, 175, this.spriteX[5] + 8, this.spriteY[5] + 16, 108);
                        } else {
                            this.spawnSprite(10, 175, this.spriteX[5] + 8, this.spriteY[5] + 16, 102);
                        }
                    }
                    break;
                case 720:
                    this.spawnSprite(0, 45, this.centerX, -40, 54);
                    break;
                case 750:
                    this.spawnSprite(4, 115, this.leftLane3, -40, 96);
                    break;
                case 752:
                    if (this.spriteState[4] == 1) {
                        this.spawnSprite(13, 175, this.spriteX[4] + 8, this.spriteY[4] + 16, 90);
                    }
                    break;
            }
        } else if (this.distance == 839) {
            this.spawnSprite(9, 145, this.leftLane1, -54, 48); // boss
        } else if (this.distance >= 840) {
            // Boss shots on paths 90, 102, 90 and 108, every 20 frames.
            ++this.levelTimer;
            if (this.levelTimer == 20) {
                if (this.spriteState[9] == 1) {
                    this.spawnSprite(11, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 90);
                }
            } else if (this.levelTimer == 40) {
                if (this.spriteState[9] == 1) {
                    this.spawnSprite(10, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 102);
                }
            } else if (this.levelTimer == 60) {
                if (this.spriteState[9] == 1) {
                    this.spawnSprite(12, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 90);
                }
            } else if (this.levelTimer == 80) {
                this.levelTimer = 0;
                if (this.spriteState[9] == 1) {
                    this.spawnSprite(13, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 108);
                }
            }
        }
    }

    /**
     * Level 8 script: enemies come in pairs a few steps apart, at 80 and 84, 200 and 208, 320 and
     * 328, 500 and 508, 720 and 728, and centerX offsets of -5 and -25 keep the first pair apart.
     */
    final void runLevel8() {
        if (this.distance < 800) {
            switch (this.distance) {
                case 2:
                    this.spawnSprite(3, 220, this.centerX, -40, 84);
                    break;
                case 40:
                    this.spawnSprite(2, 220, this.rightLane3, -40, 54);
                    break;
                case 80:
                    // Slot 0 on path 84 falls 10 pixels a frame; stepSprite takes over its strip
                    // on this same frame.
                    this.spawnSprite(0, 50, this.centerX - 5, -40, 84);
                    break;
                case 84:
                    // Slot 1 follows four steps later on the same path, 20 pixels further left.
                    this.spawnSprite(1, 50, this.centerX - 25, -40, 84);
                    break;
                case 100:
                    this.spawnSprite(11, 135, this.centerX, -10, 36);
                    break;
                case 120:
                    this.spawnSprite(4, 220, this.centerX - 25, -40, 54);
                    break;
                case 160:
                    this.spawnSprite(6, 115, this.rightLane3, -40, 96);
                    break;
                case 200:
                    // Path 90 falls 12 pixels a frame (14 on tall screens).
                    this.spawnSprite(7, 50, this.rightLane1, -40, 90);
                    break;
                case 208:
                    this.spawnSprite(2, 50, this.leftLane3, -40, 54);
                    break;
                case 250:
                    this.spawnSprite(3, 125, this.leftLane1, -40, 96);
                    break;
                case 252:
                    if (this.spriteState[3] == 1) {
                        this.spawnSprite(10, 175, this.spriteX[3] + 8, this.spriteY[3] + 16, 54);
                    }
                    break;
                case 280:
                    this.spawnSprite(5, 125, this.rightLane1, -40, 96);
                    break;
                case 282:
                    if (this.spriteState[5] == 1) {
                        if (this.spriteX[14] > this.spriteX[5]) {
                            this.spawnSprite(11, 175, this.spriteX[5] + 8, this.spriteY[5] + 16, 78);
                        } else {
                            this.spawnSprite(11, 175, this.spriteX[5] + 8, this.spriteY[5] + 16, 72);
                        }
                    }
                    break;
                case 320:
                    this.spawnSprite(0, 45, this.rightLane2, -40, 54);
                    break;
                case 328:
                    this.spawnSprite(1, 45, this.leftLane2, -40, 54);
                    break;
                case 350:
                    this.spawnSprite(4, 125, this.centerX, -40, 96);
                    break;
                case 352:
                    if (this.spriteState[4] == 1) {
                        this.spawnSprite(13, 175, this.spriteX[4] + 8, this.spriteY[4] + 16, 84);
                    }
                    break;
                case 400:
                    this.spawnSprite(11, 135, this.centerX, -10, 36);
                    break;
                case 420:
                    this.spawnSprite(2, 220, this.leftLane3, -40, 54);
                    break;
                case 460:
                    this.spawnSprite(5, 115, this.rightLane3, -40, 96);
                    break;
                case 500:
                    this.spawnSprite(3, 50, this.rightLane1, -40, 84);
                    break;
                case 508:
                    this.spawnSprite(1, 50, this.leftLane3, -40, 54);
                    break;
                case 550:
                    this.spawnSprite(7, 125, this.leftLane1, -40, 96);
                    break;
                case 552:
                    if (this.spriteState[7] == 1) {
                        this.spawnSprite(10, 175, this.spriteX[7] + 8, this.spriteY[7] + 16, 54);
                    }
                    break;
                case 680:
                    this.spawnSprite(4, 115, this.rightLane1, -40, 96);
                    break;
                case 682:
                    if (this.spriteState[4] == 1) {
                        if (this.spriteX[14] > this.spriteX[4]) {
                            this.spawnSprite(10, 175, this.spriteX[4] + 8, this.spriteY[4] + 16, 78);
                        } else {
                            this.spawnSprite(11, 175, this.spriteX[4] + 8, this.spriteY[4] + 16, 72);
                        }
                    }
                    break;
                case 720:
                    this.spawnSprite(0, 45, this.leftLane2, -40, 54);
                    break;
                case 728:
                    this.spawnSprite(1, 45, this.rightLane2, -40, 84);
                    break;
                case 750:
                    this.spawnSprite(2, 125, this.centerX, -40, 96);
                    break;
                case 752:
                    if (this.spriteState[2] == 1) {
                        this.spawnSprite(13, 175, this.spriteX[2] + 8, this.spriteY[2] + 16, 84);
                    }
                    break;
            }
        } else if (this.distance == 839) {
            this.spawnSprite(9, 145, this.leftLane1, -54, 48); // boss
        } else if (this.distance >= 840) {
            // Boss shot paths 102, 90, 108 and 90: fast with a left drift, fast straight, fast
            // with a right drift, and straight again.
            ++this.levelTimer;
            if (this.levelTimer == 20) {
                if (this.spriteState[9] == 1) {
                    this.spawnSprite(11, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 102);
                }
            } else if (this.levelTimer == 40) {
                if (this.spriteState[9] == 1) {
                    this.spawnSprite(10, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 90);
                }
            } else if (this.levelTimer == 60) {
                if (this.spriteState[9] == 1) {
                    this.spawnSprite(12, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 108);
                }
            } else if (this.levelTimer == 80) {
                this.levelTimer = 0;
                if (this.spriteState[9] == 1) {
                    this.spawnSprite(13, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 90);
                }
            }
        }
    }

    /**
     * Level 9 script: aimed shots from slots 5 and 6 pick between path 120 and paths 72 or 114,
     * and enemies on paths 84 and 90 fall at 10 or 12 pixels a frame.
     */
    final void runLevel9() {
        if (this.distance < 800) {
            switch (this.distance) {
                case 2:
                    this.spawnSprite(3, 115, this.leftLane1, -40, 96);
                    break;
                case 4:
                    if (this.spriteState[3] == 1) {
                        this.spawnSprite(11, 175, this.spriteX[3] + 8, this.spriteY[3] + 16, 90);
                    }
                    break;
                case 40:
                    this.spawnSprite(2, 115, this.rightLane3, -40, 96);
                    break;
                case 42:
                    if (this.spriteState[2] == 1) {
                        this.spawnSprite(13, 175, this.spriteX[2] + 8, this.spriteY[2] + 16, 72);
                    }
                    break;
                case 80:
                    // Slots 1 and 0 enter ten steps apart on path 84, falling 10 pixels a frame
                    // (12 on tall screens).
                    this.spawnSprite(1, 45, this.leftLane2, -40, 84);
                    break;
                case 90:
                    this.spawnSprite(0, 45, this.rightLane1, -40, 84);
                    break;
                case 100:
                    this.spawnSprite(11, 135, this.centerX, -10, 36);
                    break;
                case 120:
                    this.spawnSprite(4, 115, this.rightLane3, -40, 96);
                    break;
                case 160:
                    this.spawnSprite(6, 115, this.leftLane3, -40, 96);
                    break;
                case 200:
                    this.spawnSprite(7, 50, this.leftLane3, -40, 54);
                    break;
                case 220:
                    this.spawnSprite(12, 135, this.leftLane1, -10, 36);
                    break;
                case 240:
                    this.spawnSprite(13, 135, this.rightLane2, -10, 36);
                    break;
                case 250:
                    this.spawnSprite(3, 115, this.leftLane2, -40, 96);
                    break;
                case 252:
                    if (this.spriteState[3] == 1) {
                        this.spawnSprite(11, 175, this.spriteX[3] + 8, this.spriteY[3] + 16, 78);
                    }
                    break;
                case 280:
                    this.spawnSprite(5, 115, this.leftLane3, -40, 96);
                    break;
                case 282:
                    if (this.spriteState[5] == 1) {
                        if (this.spriteX[14] > this.spriteX[5]) {
                            // Here the two branches differ in speed too: 120 falls 12 pixels
                            // drifting right, 72 falls 6 drifting left.
                            this.spawnSprite(10, 175, this.spriteX[5] + 8, this.spriteY[5] + 16, 120);
                        } else {
                            this.spawnSprite(10, 175, this.spriteX[5] + 8, this.spriteY[5] + 16, 72);
                        }
                    }
                    break;
                case 320:
                    this.spawnSprite(0, 45, this.rightLane1, -40, 90);
                    break;
                case 350:
                    this.spawnSprite(2, 115, this.rightLane3, -40, 54);
                    break;
                case 352:
                    if (this.spriteState[2] == 1) {
                        this.spawnSprite(11, 175, this.spriteX[2] + 8, this.spriteY[2] + 16, 72);
                    }
                    break;
                case 400:
                    this.spawnSprite(8, 45, this.rightLane1, -40, 90);
                    break;
                case 450:
                    this.spawnSprite(7, 115, this.rightLane3, -40, 96);
                    break;
                case 500:
                    this.spawnSprite(10, 135, this.centerX, -10, 36);
                    break;
                case 520:
                    this.spawnSprite(4, 115, this.rightLane3, -40, 96);
                    break;
                case 560:
                    this.spawnSprite(5, 125, this.leftLane3, -40, 96);
                    break;
                case 600:
                    this.spawnSprite(0, 50, this.rightLane3, -40, 54);
                    break;
                case 620:
                    this.spawnSprite(12, 135, this.rightLane2, -10, 36);
                    break;
                case 650:
                    this.spawnSprite(3, 125, this.leftLane2, -40, 96);
                    break;
                case 652:
                    if (this.spriteState[3] == 1) {
                        this.spawnSprite(13, 175, this.spriteX[3] + 8, this.spriteY[3] + 16, 102);
                    }
                    break;
                case 680:
                    this.spawnSprite(6, 115, this.leftLane3, -40, 96);
                    break;
                case 682:
                    if (this.spriteState[6] == 1) {
                        if (this.spriteX[14] > this.spriteX[6]) {
                            this.spawnSprite(10, 175, this.spriteX[6] + 8, this.spriteY[6] + 16, 120);
                        } else {
                            this.spawnSprite(10, 175, this.spriteX[6] + 8, this.spriteY[6] + 16, 114);
                        }
                    }
                    break;
                case 720:
                    this.spawnSprite(1, 45, this.rightLane1, -40, 90);
                    break;
                case 750:
                    this.spawnSprite(4, 115, this.rightLane3, -40, 96);
                    break;
                case 752:
                    if (this.spriteState[4] == 1) {
                        this.spawnSprite(11, 175, this.spriteX[4] + 8, this.spriteY[4] + 16, 114);
                    }
                    break;
            }
        } else if (this.distance == 839) {
            this.spawnSprite(9, 145, this.leftLane1, -54, 48); // boss
        } else if (this.distance >= 840) {
            // Boss shot paths 90, 114, 90 and 120, all falling at 12 pixels a frame (14 on tall
            // screens).
            ++this.levelTimer;
            if (this.levelTimer == 20) {
                if (this.spriteState[9] == 1) {
                    this.spawnSprite(11, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 90);
                }
            } else if (this.levelTimer == 40) {
                if (this.spriteState[9] == 1) {
                    this.spawnSprite(10, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 114);
                }
            } else if (this.levelTimer == 60) {
                if (this.spriteState[9] == 1) {
                    this.spawnSprite(12, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 90);
                }
            } else if (this.levelTimer == 80) {
                this.levelTimer = 0;
                if (this.spriteState[9] == 1) {
                    this.spawnSprite(13, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 120);
                }
            }
        }
    }



    /**
     * Level 10 script; it starts slot 3 at centerX + 15 and reuses many level 9 paths, with aimed
     * shots on 120 and 114, which both fall at 12 pixels a frame.
     */
    final void runLevel10() {
        if (this.distance < 800) {
            switch (this.distance) {
                case 2:
                    // centerX + 15 places this enemy between the centre and rightLane1 on most
                    // screen widths.
                    this.spawnSprite(3, 125, this.centerX + 15, -40, 96);
                    break;
                case 4:
                    if (this.spriteState[3] == 1) {
                        this.spawnSprite(11, 175, this.spriteX[3] + 8, this.spriteY[3] + 16, 90);
                    }
                    break;
                case 40:
                    this.spawnSprite(2, 115, this.rightLane3, -40, 96);
                    break;
                case 42:
                    if (this.spriteState[2] == 1) {
                        this.spawnSprite(10, 175, this.spriteX[2] + 8, this.spriteY[2] + 16, 114);
                    }
                    break;
                case 80:
                    this.spawnSprite(1, 45, this.leftLane2, -40, 84);
                    break;
                case 90:
                    this.spawnSprite(0, 45, this.rightLane1, -40, 90);
                    break;
                case 100:
                    this.spawnSprite(12, 135, this.rightLane1, -10, 36);
                    break;
                case 120:
                    this.spawnSprite(4, 220, this.leftLane2, -40, 96);
                    break;
                case 160:
                    this.spawnSprite(5, 115, this.leftLane1, -40, 96);
                    break;
                case 200:
                    this.spawnSprite(0, 50, this.leftLane3, -40, 90);
                    break;
                case 208:
                    this.spawnSprite(7, 50, this.centerX, -40, 84);
                    break;
                case 220:
                    this.spawnSprite(10, 135, this.rightLane2, -10, 36);
                    break;
                case 250:
                    this.spawnSprite(3, 115, this.leftLane2, -40, 96);
                    break;
                case 252:
                    if (this.spriteState[3] == 1) {
                        this.spawnSprite(13, 175, this.spriteX[3] + 8, this.spriteY[3] + 16, 102);
                    }
                    break;
                case 280:
                    this.spawnSprite(6, 125, this.centerX, -40, 96);
                    break;
                case 282:
                    if (this.spriteState[6] == 1) {
                        if (this.spriteX[14] > this.spriteX[6]) {
                            // Aimed shot on slot 11: 120 drifts right, 114 drifts left.
                            this.spawnSprite(11, 175, this.spriteX[6] + 8, this.spriteY[6] + 16, 120);
                        } else {
                            this.spawnSprite(11, 175, this.spriteX[6] + 8, this.spriteY[6] + 16, 114);
                        }
                    }
                    break;
                case 320:
                    this.spawnSprite(2, 45, this.rightLane1, -40, 90);
                    break;
                case 325:
                    this.spawnSprite(1, 45, this.leftLane3, -40, 90);
                    break;
                case 350:
                    this.spawnSprite(4, 125, this.rightLane3, -40, 96);
                    break;
                case 352:
                    if (this.spriteState[4] == 1) {
                        this.spawnSprite(10, 175, this.spriteX[4] + 8, this.spriteY[4] + 16, 114);
                    }
                    break;
                case 380:
                    this.spawnSprite(5, 45, this.rightLane1, -40, 90);
                    break;
                case 425:
                    this.spawnSprite(3, 45, this.leftLane3, -40, 90);
                    break;
                case 450:
                    this.spawnSprite(7, 125, this.rightLane3, -40, 96);
                    break;
                case 500:
                    this.spawnSprite(11, 135, this.rightLane1, -10, 36);
                    break;
                case 520:
                    this.spawnSprite(8, 220, this.rightLane2, -40, 96);
                    break;
                case 560:
                    this.spawnSprite(0, 115, this.leftLane1, -40, 96);
                    break;
                case 600:
                    this.spawnSprite(6, 50, this.leftLane3, -40, 90);
                    break;
                case 608:
                    this.spawnSprite(1, 50, this.centerX, -40, 84);
                    break;
                case 620:
                    this.spawnSprite(10, 135, this.leftLane2, -10, 36);
                    break;
                case 650:
                    this.spawnSprite(3, 125, this.rightLane2, -40, 96);
                    break;
                case 652:
                    if (this.spriteState[3] == 1) {
                        this.spawnSprite(11, 175, this.spriteX[3] + 8, this.spriteY[3] + 16, 102);
                    }
                    break;
                case 680:
                    this.spawnSprite(5, 115, this.centerX, -40, 96);
                    break;
                case 682:
                    if (this.spriteState[5] == 1) {
                        if (this.spriteX[14] > this.spriteX[5]) {
                            this.spawnSprite(13, 175, this.spriteX[5] + 8, this.spriteY[5] + 16, 120);
                        } else {
                            this.spawnSprite(13, 175, this.spriteX[5] + 8, this.spriteY[5] + 16, 114);
                        }
                    }
                    break;
                case 720:
                    this.spawnSprite(0, 45, this.rightLane3, -40, 90);
                    break;
                case 725:
                    this.spawnSprite(2, 45, this.leftLane1, -40, 90);
                    break;
                case 750:
                    this.spawnSprite(4, 115, this.rightLane3, -40, 96);
                    break;
                case 752:
                    if (this.spriteState[4] == 1) {
                        this.spawnSprite(11, 175, this.spriteX[4] + 8, this.spriteY[4] + 16, 114);
                    }
                    break;
            }
        } else if (this.distance == 839) {
            this.spawnSprite(9, 145, this.leftLane1, -54, 48); // boss
        } else if (this.distance >= 840) {
            // Boss shot paths 114, 120, 114 and 120, alternating left and right drift.
            ++this.levelTimer;
            if (this.levelTimer == 20) {
                if (this.spriteState[9] == 1) {
                    this.spawnSprite(11, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 114);
                }
            } else if (this.levelTimer == 40) {
                if (this.spriteState[9] == 1) {
                    this.spawnSprite(10, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 120);
                }
            } else if (this.levelTimer == 60) {
                if (this.spriteState[9] == 1) {
                    this.spawnSprite(12, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 114);
                }
            } else if (this.levelTimer == 80) {
                this.levelTimer = 0;
                if (this.spriteState[9] == 1) {
                    this.spawnSprite(13, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 120);
                }
            }
        }
    }

    /**
     * Level 11 script: items at distance 100 and 110 arrive in quick succession on slots 12 and
     * 11, and the shooter on slot 8 at 280 aims with paths 120 and 114.
     */
    final void runLevel11() {
        if (this.distance < 800) {
            switch (this.distance) {
                case 2:
                    this.spawnSprite(3, 125, this.leftLane2, -40, 96);
                    break;
                case 4:
                    if (this.spriteState[3] == 1) {
                        this.spawnSprite(11, 175, this.spriteX[3] + 8, this.spriteY[3] + 16, 90);
                    }
                    break;
                case 40:
                    this.spawnSprite(2, 115, this.rightLane3, -40, 96);
                    break;
                case 42:
                    if (this.spriteState[2] == 1) {
                        this.spawnSprite(13, 175, this.spriteX[2] + 8, this.spriteY[2] + 16, 102);
                    }
                    break;
                case 80:
                    this.spawnSprite(1, 45, this.rightLane2, -40, 90);
                    break;
                case 90:
                    this.spawnSprite(0, 45, this.leftLane1, -40, 90);
                    break;
                case 100:
                    // Item on slot 12 at the centre, followed ten steps later by one on slot 11 at
                    // leftLane2.
                    this.spawnSprite(12, 135, this.centerX, -10, 36);
                    break;
                case 110:
                    this.spawnSprite(11, 135, this.leftLane2, -10, 36);
                    break;
                case 120:
                    this.spawnSprite(4, 125, this.rightLane3, -40, 96);
                    break;
                case 160:
                    this.spawnSprite(5, 115, this.leftLane3, -40, 96);
                    break;
                case 200:
                    this.spawnSprite(6, 50, this.centerX, -40, 90);
                    break;
                case 220:
                    this.spawnSprite(10, 135, this.leftLane1, -10, 36);
                    break;
                case 250:
                    this.spawnSprite(7, 115, this.rightLane2, -40, 96);
                    break;
                case 252:
                    if (this.spriteState[7] == 1) {
                        this.spawnSprite(12, 175, this.spriteX[7] + 8, this.spriteY[7] + 16, 102);
                    }
                    break;
                case 280:
                    this.spawnSprite(8, 115, this.leftLane3, -40, 96);
                    break;
                case 282:
                    if (this.spriteState[8] == 1) {
                        // Slot 8 fires two steps after it appears; paths 120 and 114 both fall 12
                        // pixels (14) and drift 1 pixel (3).
                        if (this.spriteX[14] > this.spriteX[8]) {
                            this.spawnSprite(11, 175, this.spriteX[8] + 8, this.spriteY[8] + 16, 120);
                        } else {
                            this.spawnSprite(11, 175, this.spriteX[8] + 8, this.spriteY[8] + 16, 114);
                        }
                    }
                    break;
                case 320:
                    this.spawnSprite(0, 45, this.rightLane1, -40, 90);
                    break;
                case 350:
                    this.spawnSprite(4, 115, this.leftLane3, -40, 96);
                    break;
                case 352:
                    if (this.spriteState[4] == 1) {
                        this.spawnSprite(10, 175, this.spriteX[4] + 8, this.spriteY[4] + 16, 114);
                    }
                    break;
                case 400:
                    this.spawnSprite(2, 45, this.centerX, -40, 90);
                    break;
                case 450:
                    this.spawnSprite(3, 115, this.rightLane3, -40, 96);
                    break;
                case 500:
                    this.spawnSprite(11, 135, this.centerX, -10, 36);
                    break;
                case 520:
                    this.spawnSprite(4, 125, this.leftLane3, -40, 96);
                    break;
                case 560:
                    this.spawnSprite(8, 125, this.rightLane3, -40, 96);
                    break;
                case 600:
                    this.spawnSprite(6, 50, this.rightLane3, -40, 90);
                    break;
                case 620:
                    this.spawnSprite(12, 135, this.rightLane2, -10, 36);
                    break;
                case 650:
                    this.spawnSprite(7, 125, this.leftLane2, -40, 96);
                    break;
                case 652:
                    if (this.spriteState[7] == 1) {
                        this.spawnSprite(13, 175, this.spriteX[7] + 8, this.spriteY[7] + 16, 102);
                    }
                    break;
                case 680:
                    this.spawnSprite(5, 115, this.rightLane3, -40, 96);
                    break;
                case 682:
                    if (this.spriteState[5] == 1) {
                        if (this.spriteX[14] > this.spriteX[5]) {
                            this.spawnSprite(10, 175, this.spriteX[5] + 8, this.spriteY[5] + 16, 120);
                        } else {
                            this.spawnSprite(10, 175, this.spriteX[5] + 8, this.spriteY[5] + 16, 114);
                        }
                    }
                    break;
                case 720:
                    this.spawnSprite(0, 45, this.rightLane1, -40, 90);
                    break;
                case 750:
                    this.spawnSprite(4, 115, this.rightLane3, -40, 96);
                    break;
                case 752:
                    if (this.spriteState[4] == 1) {
                        this.spawnSprite(11, 175, this.spriteX[4] + 8, this.spriteY[4] + 16, 114);
                    }
                    break;
            }
        } else if (this.distance == 839) {
            this.spawnSprite(9, 145, this.leftLane1, -54, 48); // boss
        } else if (this.distance >= 840) {
            // Same boss pattern as level 9: paths 90, 114, 90, 120.
            ++this.levelTimer;
            if (this.levelTimer == 20) {
                if (this.spriteState[9] == 1) {
                    this.spawnSprite(11, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 90);
                }
            } else if (this.levelTimer == 40) {
                if (this.spriteState[9] == 1) {
                    this.spawnSprite(10, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 114);
                }
            } else if (this.levelTimer == 60) {
                if (this.spriteState[9] == 1) {
                    this.spawnSprite(12, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 90);
                }
            } else if (this.levelTimer == 80) {
                this.levelTimer = 0;
                if (this.spriteState[9] == 1) {
                    this.spawnSprite(13, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 120);
                }
            }
        }
    }

    /**
     * Level 12 script, close to level 10 in timing but with different slots and lanes; the boss
     * again alternates paths 114 and 120.
     */
    final void runLevel12() {
        if (this.distance < 800) {
            switch (this.distance) {
                case 2:
                    this.spawnSprite(3, 115, this.leftLane1, -40, 96);
                    break;
                case 4:
                    if (this.spriteState[3] == 1) {
                        this.spawnSprite(11, 175, this.spriteX[3] + 8, this.spriteY[3] + 16, 90);
                    }
                    break;
                case 40:
                    this.spawnSprite(2, 115, this.rightLane2, -40, 96);
                    break;
                case 42:
                    if (this.spriteState[2] == 1) {
                        this.spawnSprite(10, 175, this.spriteX[2] + 8, this.spriteY[2] + 16, 114);
                    }
                    break;
                case 80:
                    this.spawnSprite(1, 45, this.leftLane2, -40, 90);
                    break;
                case 90:
                    this.spawnSprite(0, 45, this.rightLane1, -40, 90);
                    break;
                case 100:
                    this.spawnSprite(12, 135, this.rightLane1, -10, 36);
                    break;
                case 120:
                    // Slot 4 uses strip 220 on path 96, falling 4 pixels a frame (6 on tall
                    // screens).
                    this.spawnSprite(4, 220, this.leftLane2, -40, 96);
                    break;
                case 160:
                    this.spawnSprite(8, 115, this.leftLane1, -40, 96);
                    break;
                case 200:
                    this.spawnSprite(6, 50, this.leftLane3, -40, 90);
                    break;
                case 208:
                    this.spawnSprite(7, 50, this.centerX, -40, 90);
                    break;
                case 220:
                    this.spawnSprite(10, 135, this.rightLane1, -10, 36);
                    break;
                case 250:
                    this.spawnSprite(3, 125, this.leftLane2, -40, 96);
                    break;
                case 252:
                    if (this.spriteState[3] == 1) {
                        this.spawnSprite(13, 175, this.spriteX[3] + 8, this.spriteY[3] + 16, 102);
                    }
                    break;
                case 280:
                    this.spawnSprite(5, 125, this.centerX, -40, 96);
                    break;
                case 282:
                    if (this.spriteState[5] == 1) {
                        if (this.spriteX[14] > this.spriteX[5]) {
                            this.spawnSprite(10, 175, this.spriteX[5] + 8, this.spriteY[5] + 16, 120);
                        } else {
                            this.spawnSprite(10, 175, this.spriteX[5] + 8, this.spriteY[5] + 16, 114);
                        }
                    }
                    break;
                case 320:
                    this.spawnSprite(0, 45, this.rightLane1, -40, 90);
                    break;
                case 325:
                    this.spawnSprite(1, 45, this.leftLane3, -40, 90);
                    break;
                case 350:
                    this.spawnSprite(4, 220, this.rightLane3, -40, 96);
                    break;
                case 352:
                    if (this.spriteState[4] == 1) {
                        this.spawnSprite(11, 175, this.spriteX[4] + 8, this.spriteY[4] + 16, 114);
                    }
                    break;
                case 380:
                    this.spawnSprite(2, 45, this.rightLane1, -40, 90);
                    break;
                case 425:
                    this.spawnSprite(3, 45, this.leftLane3, -40, 90);
                    break;
                case 450:
                    this.spawnSprite(5, 125, this.rightLane3, -40, 96);
                    break;
                case 500:
                    this.spawnSprite(11, 135, this.leftLane1, -10, 36);
                    break;
                case 520:
                    this.spawnSprite(6, 220, this.rightLane2, -40, 96);
                    break;
                case 560:
                    this.spawnSprite(7, 125, this.centerX, -40, 96);
                    break;
                case 600:
                    this.spawnSprite(8, 50, this.leftLane3, -40, 90);
                    break;
                case 608:
                    this.spawnSprite(0, 50, this.centerX, -40, 90);
                    break;
                case 620:
                    this.spawnSprite(13, 135, this.rightLane2, -10, 36);
                    break;
                case 650:
                    this.spawnSprite(3, 220, this.leftLane2, -40, 96);
                    break;
                case 652:
                    if (this.spriteState[3] == 1) {
                        this.spawnSprite(11, 175, this.spriteX[3] + 8, this.spriteY[3] + 16, 102);
                    }
                    break;
                case 680:
                    this.spawnSprite(5, 125, this.centerX, -40, 96);
                    break;
                case 682:
                    if (this.spriteState[5] == 1) {
                        if (this.spriteX[14] > this.spriteX[5]) {
                            this.spawnSprite(10, 175, this.spriteX[5] + 8, this.spriteY[5] + 16, 120);
                        } else {
                            this.spawnSprite(10, 175, this.spriteX[5] + 8, this.spriteY[5] + 16, 114);
                        }
                    }
                    break;
                case 720:
                    this.spawnSprite(1, 45, this.rightLane2, -40, 90);
                    break;
                case 725:
                    this.spawnSprite(2, 45, this.leftLane1, -40, 90);
                    break;
                case 750:
                    this.spawnSprite(4, 125, this.rightLane3, -40, 96);
                    break;
                case 752:
                    if (this.spriteState[4] == 1) {
                        this.spawnSprite(11, 175, this.spriteX[4] + 8, this.spriteY[4] + 16, 114);
                    }
                    break;
            }
        } else if (this.distance == 839) {
            this.spawnSprite(9, 145, this.leftLane1, -54, 48); // boss
        } else if (this.distance >= 840) {
            // Boss shots every 20 frames on 114, 120, 114, 120.
            ++this.levelTimer;
            if (this.levelTimer == 20) {
                if (this.spriteState[9] == 1) {
                    this.spawnSprite(11, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 114);
                }
            } else if (this.levelTimer == 40) {
                if (this.spriteState[9] == 1) {
                    this.spawnSprite(10, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 120);
                }
            } else if (this.levelTimer == 60) {
                if (this.spriteState[9] == 1) {
                    this.spawnSprite(12, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 114);
                }
            } else if (this.levelTimer == 80) {
                this.levelTimer = 0;
                if (this.spriteState[9] == 1) {
                    this.spawnSprite(13, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 120);
                }
            }
        }
    }

    /**
     * Level 13 script, close to level 7 in timing, with most enemies on path 54 instead of 96.
     */
    final void runLevel13() {
        if (this.distance < 800) {
            switch (this.distance) {
                case 2:
                    this.spawnSprite(3, 115, this.leftLane1, -40, 96);
                    break;
                case 4:
                    if (this.spriteState[3] == 1) {
                        this.spawnSprite(11, 175, this.spriteX[3] + 8, this.spriteY[3] + 16, 84);
                    }
                    break;
                case 40:
                    this.spawnSprite(2, 115, this.rightLane3, -40, 96);
                    break;
                case 42:
                    if (this.spriteState[2] == 1) {
                        this.spawnSprite(10, 175, this.spriteX[2] + 8, this.spriteY[2] + 16, 72);
                    }
                    break;
                case 80:
                    this.spawnSprite(1, 50, this.leftLane2, -40, 84);
                    break;
                case 100:
                    this.spawnSprite(13, 135, this.leftLane1, -10, 36);
                    break;
                case 120:
                    this.spawnSprite(4, 115, this.leftLane3, -40, 54);
                    break;
                case 160:
                    this.spawnSprite(7, 125, this.rightLane3, -40, 54);
                    break;
                case 200:
                    this.spawnSprite(8, 50, this.leftLane3, -40, 54);
                    break;
                case 220:
                    this.spawnSprite(11, 135, this.leftLane1, -10, 36);
                    break;
                case 250:
                    this.spawnSprite(3, 115, this.rightLane1, -40, 96);
                    break;
                case 252:
                    if (this.spriteState[3] == 1) {
                        // Unaimed shot on path 72, drifting left while falling 6 pixels a frame.
                        this.spawnSprite(13, 175, this.spriteX[3] + 8, this.spriteY[3] + 16, 72);
                    }
                    break;
                case 280:
                    this.spawnSprite(5, 115, this.leftLane3, -40, 42);
                    break;
                case 282:
                    if (this.spriteState[5] == 1) {
                        if (this.spriteX[14] > this.spriteX[5]) {
                            this.spawnSprite(10, 175, this.spriteX[5] + 8, this.spriteY[5] + 16, 108);
                        } else {
                            this.spawnSprite(10, 175, this.spriteX[5] + 8, this.spriteY[5] + 16, 102);
                        }
                    }
                    break;
                case 320:
                    this.spawnSprite(0, 50, this.centerX, -40, 6);
                    break;
                case 350:
                    this.spawnSprite(4, 115, this.leftLane3, -40, 54);
                    break;
                case 352:
                    if (this.spriteState[4] == 1) {
                        this.spawnSprite(11, 175, this.spriteX[4] + 8, this.spriteY[4] + 16, 90);
                    }
                    break;
                case 400:
                    this.spawnSprite(12, 135, this.centerX, -10, 36);
                    break;
                case 420:
                    this.spawnSprite(2, 115, this.rightLane3, -40, 54);
                    break;
                case 460:
                    this.spawnSprite(6, 125, this.leftLane3, -40, 54);
                    break;
                case 500:
                    this.spawnSprite(1, 50, this.leftLane3, -40, 54);
                    break;
                case 520:
                    this.spawnSprite(10, 135, this.centerX, -10, 36);
                    break;
                case 550:
                    this.spawnSprite(3, 115, this.leftLane1, -40, 96);
                    break;
                case 552:
                    if (this.spriteState[3] == 1) {
                        this.spawnSprite(12, 175, this.spriteX[3] + 8, this.spriteY[3] + 16, 72);
                    }
                    break;
                case 680:
                    // Slot 5 at the centre on path 54; the aimed shot two steps later again uses
                    // paths 108 and 102.
                    this.spawnSprite(5, 125, this.centerX, -40, 54);
                    break;
                case 682:
                    if (this.spriteState[5] == 1) {
                        if (this.spriteX[14] > this.spriteX[5]) {
                            this.spawnSprite(10, 175, this.spriteX[5] + 8, this.spriteY[5] + 16, 108);
                        } else {
                            this.spawnSprite(10, 175, this.spriteX[5] + 8, this.spriteY[5] + 16, 102);
                        }
                    }
                    break;
                case 720:
                    this.spawnSprite(0, 45, this.rightLane2, -40, 54);
                    break;
                case 750:
                    this.spawnSprite(4, 125, this.leftLane3, -40, 96);
                    break;
                case 752:
                    if (this.spriteState[4] == 1) {
                        this.spawnSprite(13, 175, this.spriteX[4] + 8, this.spriteY[4] + 16, 90);
                    }
                    break;
            }
        } else if (this.distance == 839) {
            this.spawnSprite(9, 145, this.leftLane1, -54, 48); // boss
        } else if (this.distance >= 840) {
            // Boss pattern as in level 7: paths 90, 102, 90 and 108.
            ++this.levelTimer;
            if (this.levelTimer == 20) {
                if (this.spriteState[9] == 1) {
                    this.spawnSprite(11, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 90);
                }
            } else if (this.levelTimer == 40) {
                if (this.spriteState[9] == 1) {
                    this.spawnSprite(10, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 102);
                }
            } else if (this.levelTimer == 60) {
                if (this.spriteState[9] == 1) {
                    this.spawnSprite(12, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 90);
                }
            } else if (this.levelTimer == 80) {
                this.levelTimer = 0;
                if (this.spriteState[9] == 1) {
                    this.spawnSprite(13, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 108);
                }
            }
        }
    }

    /**
     * Level 14 script, repeating the pair pattern of level 8 with path 54 in place of 96 for most
     * shooters.
     */
    final void runLevel14() {
        if (this.distance < 800) {
            switch (this.distance) {
                case 2:
                    this.spawnSprite(3, 220, this.rightLane2, -40, 84);
                    break;
                case 40:
                    this.spawnSprite(2, 220, this.leftLane3, -40, 84);
                    break;
                case 80:
                    // Slot 0 on path 6 sways while falling; slot 1 follows four steps later on
                    // path 84.
                    this.spawnSprite(0, 50, this.centerX, -40, 6);
                    break;
                case 84:
                    this.spawnSprite(1, 50, this.leftLane3, -40, 84);
                    break;
                case 100:
                    this.spawnSprite(11, 135, this.centerX, -10, 36);
                    break;
                case 120:
                    this.spawnSprite(4, 220, this.centerX - 25, -40, 54);
                    break;
                case 160:
                    this.spawnSprite(6, 125, this.rightLane3, -40, 84);
                    break;
                case 200:
                    this.spawnSprite(7, 50, this.leftLane1, -40, 90);
                    break;
                case 208:
                    this.spawnSprite(2, 50, this.rightLane3, -40, 54);
                    break;
                case 250:
                    this.spawnSprite(3, 115, this.centerX, -40, 54);
                    break;
                case 252:
                    if (this.spriteState[3] == 1) {
                        this.spawnSprite(10, 175, this.spriteX[3] + 8, this.spriteY[3] + 16, 54);
                    }
                    break;
                case 280:
                    this.spawnSprite(5, 115, this.rightLane1, -40, 54);
                    break;
                case 282:
                    if (this.spriteState[5] == 1) {
                        if (this.spriteX[14] > this.spriteX[5]) {
                            this.spawnSprite(11, 175, this.spriteX[5] + 8, this.spriteY[5] + 16, 78);
                        } else {
                            this.spawnSprite(11, 175, this.spriteX[5] + 8, this.spriteY[5] + 16, 72);
                        }
                    }
                    break;
                case 320:
                    this.spawnSprite(0, 45, this.rightLane2, -40, 54);
                    break;
                case 328:
                    this.spawnSprite(1, 50, this.leftLane1, -40, 54);
                    break;
                case 350:
                    this.spawnSprite(4, 125, this.centerX, -40, 54);
                    break;
                case 352:
                    if (this.spriteState[4] == 1) {
                        this.spawnSprite(13, 175, this.spriteX[4] + 8, this.spriteY[4] + 16, 84);
                    }
                    break;
                case 400:
                    this.spawnSprite(11, 135, this.centerX, -10, 36);
                    break;
                case 420:
                    this.spawnSprite(2, 220, this.leftLane3, -40, 54);
                    break;
                case 460:
                    this.spawnSprite(5, 115, this.rightLane3, -40, 96);
                    break;
                case 500:
                    this.spawnSprite(3, 50, this.rightLane1, -40, 84);
                    break;
                case 508:
                    this.spawnSprite(1, 45, this.leftLane1, -40, 54);
                    break;
                case 550:
                    this.spawnSprite(7, 125, this.rightLane1, -40, 54);
                    break;
                case 552:
                    if (this.spriteState[7] == 1) {
                        this.spawnSprite(10, 175, this.spriteX[7] + 8, this.spriteY[7] + 16, 54);
                    }
                    break;
                case 680:
                    this.spawnSprite(4, 115, this.leftLane2, -40, 54);
                    break;
                case 682:
                    if (this.spriteState[4] == 1) {
                        // Aimed shot where the slot changes with the side: slot 10 on path 78 when
                        // the player is to the right, slot 11 on path 72 otherwise.
                        if (this.spriteX[14] > this.spriteX[4]) {
                            this.spawnSprite(10, 175, this.spriteX[4] + 8, this.spriteY[4] + 16, 78);
                        } else {
                            this.spawnSprite(11, 175, this.spriteX[4] + 8, this.spriteY[4] + 16, 72);
                        }
                    }
                    break;
                case 720:
                    this.spawnSprite(0, 45, this.rightLane2, -40, 54);
                    break;
                case 728:
                    this.spawnSprite(1, 45, this.leftLane2, -40, 84);
                    break;
                case 750:
                    this.spawnSprite(2, 125, this.centerX, -40, 54);
                    break;
                case 752:
                    if (this.spriteState[2] == 1) {
                        this.spawnSprite(13, 175, this.spriteX[2] + 8, this.spriteY[2] + 16, 84);
                    }
                    break;
            }
        } else if (this.distance == 839) {
            this.spawnSprite(9, 145, this.leftLane1, -54, 48); // boss
        } else if (this.distance >= 840) {
            // Boss pattern as in level 8: paths 102, 90, 108 and 90.
            ++this.levelTimer;
            if (this.levelTimer == 20) {
                if (this.spriteState[9] == 1) {
                    this.spawnSprite(11, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 102);
                }
            } else if (this.levelTimer == 40) {
                if (this.spriteState[9] == 1) {
                    this.spawnSprite(10, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 90);
                }
            } else if (this.levelTimer == 60) {
                if (this.spriteState[9] == 1) {
                    this.spawnSprite(12, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 108);
                }
            } else if (this.levelTimer == 80) {
                this.levelTimer = 0;
                if (this.spriteState[9] == 1) {
                    this.spawnSprite(13, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 90);
                }
            }
        }
    }

    /**
     * Level 15 script; its items at distance 100 and 220 both use slot 12, so the second restarts
     * the first if it is still there.
     */
    final void runLevel15() {
        if (this.distance < 800) {
            switch (this.distance) {
                case 2:
                    this.spawnSprite(3, 115, this.leftLane1, -40, 54);
                    break;
                case 4:
                    if (this.spriteState[3] == 1) {
                        this.spawnSprite(11, 175, this.spriteX[3] + 8, this.spriteY[3] + 16, 90);
                    }
                    break;
                case 40:
                    this.spawnSprite(2, 115, this.rightLane3, -40, 54);
                    break;
                case 42:
                    if (this.spriteState[2] == 1) {
                        this.spawnSprite(13, 175, this.spriteX[2] + 8, this.spriteY[2] + 16, 102);
                    }
                    break;
                case 80:
                    this.spawnSprite(1, 50, this.leftLane2, -40, 84);
                    break;
                case 90:
                    this.spawnSprite(0, 45, this.rightLane1, -40, 54);
                    break;
                case 100:
                    this.spawnSprite(12, 135, this.leftLane1, -10, 36);
                    break;
                case 120:
                    this.spawnSprite(4, 115, this.rightLane3, -40, 54);
                    break;
                case 160:
                    this.spawnSprite(6, 115, this.leftLane3, -40, 96);
                    break;
                case 200:
                    this.spawnSprite(7, 50, this.leftLane3, -40, 54);
                    break;
                case 220:
                    // Second item on slot 12; spawnSprite overwrites the slot whether or not it is
                    // free.
                    this.spawnSprite(12, 135, this.leftLane1, -10, 36);
                    break;
                case 250:
                    this.spawnSprite(3, 115, this.rightLane2, -40, 96);
                    break;
                case 252:
                    if (this.spriteState[3] == 1) {
                        this.spawnSprite(12, 175, this.spriteX[3] + 8, this.spriteY[3] + 16, 102);
                    }
                    break;
                case 280:
                    this.spawnSprite(5, 115, this.leftLane3, -40, 96);
                    break;
                case 282:
                    if (this.spriteState[5] == 1) {
                        // Aimed shot from slot 5 on path 120 or 114, two steps after it appears.
                        if (this.spriteX[14] > this.spriteX[5]) {
                            this.spawnSprite(10, 175, this.spriteX[5] + 8, this.spriteY[5] + 16, 120);
                        } else {
                            this.spawnSprite(10, 175, this.spriteX[5] + 8, this.spriteY[5] + 16, 114);
                        }
                    }
                    break;
                case 320:
                    this.spawnSprite(0, 45, this.rightLane1, -40, 90);
                    break;
                case 350:
                    this.spawnSprite(2, 115, this.rightLane3, -40, 54);
                    break;
                case 352:
                    if (this.spriteState[2] == 1) {
                        this.spawnSprite(11, 175, this.spriteX[2] + 8, this.spriteY[2] + 16, 114);
                    }
                    break;
                case 400:
                    this.spawnSprite(8, 50, this.centerX, -40, 90);
                    break;
                case 450:
                    this.spawnSprite(7, 115, this.rightLane3, -40, 96);
                    break;
                case 500:
                    this.spawnSprite(10, 135, this.leftLane2, -10, 36);
                    break;
                case 520:
                    this.spawnSprite(4, 115, this.rightLane3, -40, 54);
                    break;
                case 560:
                    this.spawnSprite(5, 125, this.leftLane3, -40, 54);
                    break;
                case 600:
                    this.spawnSprite(0, 50, this.rightLane3, -40, 54);
                    break;
                case 620:
                    this.spawnSprite(12, 135, this.centerX, -10, 36);
                    break;
                case 650:
                    this.spawnSprite(3, 125, this.leftLane2, -40, 96);
                    break;
                case 652:
                    if (this.spriteState[3] == 1) {
                        this.spawnSprite(13, 175, this.spriteX[3] + 8, this.spriteY[3] + 16, 102);
                    }
                    break;
                case 680:
                    this.spawnSprite(6, 125, this.leftLane3, -40, 96);
                    break;
                case 682:
                    if (this.spriteState[6] == 1) {
                        if (this.spriteX[14] > this.spriteX[6]) {
                            this.spawnSprite(10, 175, this.spriteX[6] + 8, this.spriteY[6] + 16, 120);
                        } else {
                            this.spawnSprite(10, 175, this.spriteX[6] + 8, this.spriteY[6] + 16, 114);
                        }
                    }
                    break;
                case 720:
                    this.spawnSprite(1, 50, this.rightLane1, -40, 90);
                    break;
                case 750:
                    this.spawnSprite(4, 115, this.rightLane3, -40, 96);
                    break;
                case 752:
                    if (this.spriteState[4] == 1) {
                        this.spawnSprite(11, 175, this.spriteX[4] + 8, this.spriteY[4] + 16, 114);
                    }
                    break;
            }
        } else if (this.distance == 839) {
            this.spawnSprite(9, 145, this.leftLane1, -54, 48); // boss
        } else if (this.distance >= 840) {
            // Boss pattern as in level 9: paths 90, 114, 90 and 120.
            ++this.levelTimer;
            if (this.levelTimer == 20) {
                if (this.spriteState[9] == 1) {
                    this.spawnSprite(11, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 90);
                }
            } else if (this.levelTimer == 40) {
                if (this.spriteState[9] == 1) {
                    this.spawnSprite(10, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 114);
                }
            } else if (this.levelTimer == 60) {
                if (this.spriteState[9] == 1) {
                    this.spawnSprite(12, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 90);
                }
            } else if (this.levelTimer == 80) {
                this.levelTimer = 0;
                if (this.spriteState[9] == 1) {
                    this.spawnSprite(13, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 120);
                }
            }
        }
    }

    /**
     * Final level script; after its boss dies level becomes 17 and gameplay shows the
     * congratulations screen.
     */
    final void runLevel16() {
        if (this.distance < 800) {
            switch (this.distance) {
                case 2:
                    // Starts slot 3 at centerX + 15, as level 10 does.
                    this.spawnSprite(3, 125, this.centerX + 15, -40, 96);
                    break;
                case 4:
                    if (this.spriteState[3] == 1) {
                        this.spawnSprite(11, 175, this.spriteX[3] + 8, this.spriteY[3] + 16, 90);
                    }
                    break;
                case 40:
                    this.spawnSprite(2, 115, this.rightLane3, -40, 96);
                    break;
                case 42:
                    if (this.spriteState[2] == 1) {
                        this.spawnSprite(10, 175, this.spriteX[2] + 8, this.spriteY[2] + 16, 114);
                    }
                    break;
                case 80:
                    this.spawnSprite(1, 45, this.centerX, -40, 90);
                    break;
                case 90:
                    this.spawnSprite(0, 45, this.leftLane2, -40, 90);
                    break;
                case 100:
                    this.spawnSprite(12, 135, this.rightLane1, -10, 36);
                    break;
                case 120:
                    this.spawnSprite(4, 220, this.leftLane2, -40, 54);
                    break;
                case 160:
                    this.spawnSprite(5, 115, this.leftLane1, -40, 54);
                    break;
                case 200:
                    this.spawnSprite(0, 50, this.leftLane3, -40, 90);
                    break;
                case 208:
                    this.spawnSprite(7, 50, this.centerX, -40, 84);
                    break;
                case 220:
                    this.spawnSprite(10, 135, this.rightLane1, -10, 36);
                    break;
                case 250:
                    this.spawnSprite(3, 115, this.leftLane2, -40, 96);
                    break;
                case 252:
                    if (this.spriteState[3] == 1) {
                        this.spawnSprite(13, 175, this.spriteX[3] + 8, this.spriteY[3] + 16, 102);
                    }
                    break;
                case 280:
                    this.spawnSprite(6, 125, this.centerX, -40, 96);
                    break;
                case 282:
                    if (this.spriteState[6] == 1) {
                        if (this.spriteX[14] > this.spriteX[6]) {
                            this.spawnSprite(11, 175, this.spriteX[6] + 8, this.spriteY[6] + 16, 120);
                        } else {
                            this.spawnSprite(11, 175, this.spriteX[6] + 8, this.spriteY[6] + 16, 114);
                        }
                    }
                    break;
                case 320:
                    this.spawnSprite(2, 45, this.rightLane1, -40, 90);
                    break;
                case 330:
                    this.spawnSprite(1, 45, this.leftLane2, -40, 90);
                    break;
                case 350:
                    this.spawnSprite(4, 125, this.rightLane3, -40, 96);
                    break;
                case 352:
                    if (this.spriteState[4] == 1) {
                        this.spawnSprite(10, 175, this.spriteX[4] + 8, this.spriteY[4] + 16, 114);
                    }
                    break;
                case 380:
                    this.spawnSprite(5, 45, this.rightLane1, -40, 90);
                    break;
                case 425:
                    this.spawnSprite(3, 45, this.leftLane3, -40, 90);
                    break;
                case 450:
                    this.spawnSprite(7, 125, this.rightLane3, -40, 96);
                    break;
                case 500:
                    this.spawnSprite(11, 135, this.rightLane1, -10, 36);
                    break;
                case 520:
                    this.spawnSprite(8, 220, this.rightLane2, -40, 96);
                    break;
                case 560:
                    this.spawnSprite(2, 115, this.leftLane1, -40, 96);
                    break;
                case 572:
                    // Aimed shot twelve steps after enemy 2 appears at 560, the longest delay of
                    // any aimed shot in these scripts.
                    if (this.spriteState[2] == 1) {
                        if (this.spriteX[14] > this.spriteX[2]) {
                            this.spawnSprite(13, 175, this.spriteX[2] + 8, this.spriteY[2] + 16, 120);
                        } else {
                            this.spawnSprite(13, 175, this.spriteX[2] + 8, this.spriteY[2] + 16, 114);
                        }
                    }
                    break;
                case 600:
                    this.spawnSprite(6, 50, this.leftLane3, -40, 90);
                    break;
                case 608:
                    this.spawnSprite(1, 50, this.centerX, -40, 84);
                    break;
                case 620:
                    this.spawnSprite(10, 135, this.leftLane2, -10, 36);
                    break;
                case 650:
                    this.spawnSprite(3, 125, this.rightLane2, -40, 96);
                    break;
                case 652:
                    if (this.spriteState[3] == 1) {
                        this.spawnSprite(11, 175, this.spriteX[3] + 8, this.spriteY[3] + 16, 102);
                    }
                    break;
                case 680:
                    this.spawnSprite(5, 115, this.centerX, -40, 96);
                    break;
                case 682:
                    if (this.spriteState[5] == 1) {
                        if (this.spriteX[14] > this.spriteX[5]) {
                            this.spawnSprite(13, 175, this.spriteX[5] + 8, this.spriteY[5] + 16, 120);
                        } else {
                            this.spawnSprite(13, 175, this.spriteX[5] + 8, this.spriteY[5] + 16, 114);
                        }
                    }
                    break;
                case 720:
                    this.spawnSprite(0, 45, this.centerX, -40, 90);
                    break;
                case 725:
                    this.spawnSprite(2, 50, this.leftLane1, -40, 90);
                    break;
                case 750:
                    this.spawnSprite(4, 115, this.rightLane3, -40, 96);
                    break;
                case 752:
                    if (this.spriteState[4] == 1) {
                        this.spawnSprite(11, 175, this.spriteX[4] + 8, this.spriteY[4] + 16, 114);
                    }
                    break;
            }
        } else if (this.distance == 839) {
            this.spawnSprite(9, 145, this.leftLane1, -54, 48); // boss
        } else if (this.distance >= 840) {
            // Boss shots every 20 frames on 114, 120, 114 and 120.
            ++this.levelTimer;
            if (this.levelTimer == 20) {
                if (this.spriteState[9] == 1) {
                    this.spawnSprite(11, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 114);
                }
            } else if (this.levelTimer == 40) {
                if (this.spriteState[9] == 1) {
                    this.spawnSprite(10, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 120);
                }
            } else if (this.levelTimer == 60) {
                if (this.spriteState[9] == 1) {
                    this.spawnSprite(12, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 114);
                }
            } else if (this.levelTimer == 80) {
                this.levelTimer = 0;
                if (this.spriteState[9] == 1) {
                    this.spawnSprite(13, 180, this.spriteX[9] + 26, this.spriteY[9] + 16, 120);
                }
            }
        }
    }

    /**
     * Shows "Level n" for 61 frames, then calls startLevel and enters gameplay.
     */
    final void levelIntro() {
        this.bufferGraphics.setColor(0);
        this.bufferGraphics.fillRect(0, 0, this.bw, this.bh);
        this.drawOutlinedText("Level " + this.level, this.largeFont, 12517376, this.yellowColor, this.centerX, this.centerY - (this.largeFont.getHeight() >> 1), 17);
        // The counter is compared before it increments, so the test passes on the frame it reaches
        // 60, the 61st frame of the intro.
        if (this.levelIntroCounter++ == 60) {
            this.startLevel();
            this.levelIntroCounter = 0;
            this.bufferGraphics.setFont(this.smallFont);
            // Set after startLevel, which itself sets screenState back to 50; the reverse order
            // would keep the intro running.
            this.screenState = 2;
        }
    }

    /**
     * Two-step registration. UP/DOWN choose a step (selectedStep). Step 1 opens the site with the
     * device id and seeds, which ends the MIDlet. Step 2 checks the entered code and goes to the
     * status or code-entry screen.
     */
    final void registerScreen() {
        // UP and DOWN move between steps; DOWN stops at Infiltrator.registrationStep, so step 2
        // stays out of reach until step 1 has stored 1 there.
        if (this.keyDown) {
            if (this.pendingKey == Canvas.UP) {
                this.pendingKey = 0;
                if (this.selectedStep > 0) {
                    --this.selectedStep;
                }
            } else if (this.pendingKey == Canvas.DOWN) {
                this.pendingKey = 0;
                if (this.selectedStep < Infiltrator.registrationStep) {
                    ++this.selectedStep;
                }
            }
        }
        // Row 0 is filled black here because the loop's first rectangle has height 0.
        this.bufferGraphics.setColor(0);
        this.bufferGraphics.fillRect(0, 0, this.bw, 1);
        for (int i = 0; i < this.bh; ++i) {
            int gray = i;
            if (i > 255) {
                gray = 255;
            }
            int blue;
            if ((blue = 200 + (i >> 2)) > 255) {
                blue = 255;
            }
            this.bufferGraphics.setColor(gray, gray, blue);
            // Row i gets gray i and blue 200 + i/4, each capped at 255. Each rectangle covers rows
            // i to 2i - 1 and later passes paint over the lower ones, so every row ends up with
            // its own colour.
            this.bufferGraphics.fillRect(0, i, this.bw, i);
        }
        // Rows are spaced at small-font height plus 2; text starts right of the cursor's width
        // plus 4 so the blinking marker fits at x 1.
        final int lineHeight = this.smallFont.getHeight() + 2;
        final int textX = 0 + this.smallFont.stringWidth(this.cursorText) + 4;
        int color = 0;
        this.drawOutlinedText(this.registrationTitle, this.smallFont, 0, this.whiteColor, textX, 0 + 2, 20);
        this.bufferGraphics.setColor(this.lineColor);
        // The rule under the title sits at y 20 whatever the font size, and content starts 10
        // pixels below it.
        this.bufferGraphics.drawLine(0, 0 + 18 + 2, this.bw, 0 + 18 + 2);
        final int line1Y = 0 + 18 + 2 + 10;
        this.drawOutlinedText(this.freeRegLine1, this.smallFont, 0, this.paleYellowColor, textX, line1Y, 20);
        final int line2Y = line1Y + lineHeight;
        this.drawOutlinedText(this.freeRegLine2, this.smallFont, 0, this.paleYellowColor, textX, line2Y, 20);
        final int line3Y = line2Y + lineHeight;
        this.drawOutlinedText(this.freeRegLine3, this.smallFont, 0, this.paleYellowColor, textX, line3Y, 20);
        final int line4Y = line3Y + lineHeight;
        this.drawOutlinedText(this.freeRegLine4, this.smallFont, 0, this.paleYellowColor, textX, line4Y, 20);
        // The two step rows sit two line heights below the last text line.
        final int step1Y = line4Y + lineHeight * 2;
        if (this.selectedStep == 0) {
            color = this.redColor;
            // blinkTick increments once per frame for the selected row and the marker draws on
            // even values, so it blinks on alternate frames.
            if (++this.blinkTick % 2 == 0) {
                this.drawOutlinedText(this.cursorText, this.smallFont, 0, color, 1, step1Y, 20);
            }
            // Step 1 on FIRE: mark progress, draw new seeds, save, then build the request and hand
            // it to openUrl, which ends the MIDlet.
            if (this.keyDown && this.pendingKey == Canvas.FIRE) {
                this.pendingKey = 0;
                // Storing 1 lets DOWN reach step 2 and makes the next launch open on this screen.
                Infiltrator.registrationStep = 1;
                // New seeds mean any code obtained before this point no longer matches
                // checkRegCode.
                this.regenerateCode();
                // Saved before openUrl so the new step and seeds persist after the MIDlet ends.
                this.midlet.saveSettings();
                final StringBuffer sb = new StringBuffer("http://www.games.example/wap/rjav/stepj.php?imei=123456789012345&try=12345678&id=j40&ref=" + Infiltrator.referrer + "&rc=" + Infiltrator.registrationCount);
                // Overwrite the imei and try placeholders with the device id and the key digits
                for (int j = 0; j < 15; ++j) {
                    // Indices 49 to 63 are the fifteen placeholder digits; a change in the length
                    // of the text before them would shift every index here and below.
                    sb.setCharAt(49 + j, Infiltrator.deviceId.charAt(j));
                }
                // Eight digits at 69 to 76: seeds 2, 3 and 1 at 70, 73 and 75, random digits at
                // the other five positions.
                sb.setCharAt(69, (char) (this.randomInt(10) + 48));
                sb.setCharAt(70, (char) (Infiltrator.keySeed2 + 48));
                sb.setCharAt(71, (char) (this.randomInt(10) + 48));
                sb.setCharAt(72, (char) (this.randomInt(10) + 48));
                sb.setCharAt(73, (char) (Infiltrator.keySeed3 + 48));
                sb.setCharAt(74, (char) (this.randomInt(10) + 48));
                sb.setCharAt(75, (char) (Infiltrator.keySeed1 + 48));
                sb.setCharAt(76, (char) (this.randomInt(10) + 48));
                // openUrl ends the MIDlet, so nothing after this runs for the current session.
                this.openUrl(sb.toString());
            }
        } else {
            color = this.yellowColor;
        }
        this.drawOutlinedText(this.step1Label, this.smallFont, 0, color, textX, step1Y, 20);
        final int step2Y = step1Y + lineHeight;
        // Step 2 recomputes registered from the current digits and goes to the status screen when
        // they match, else to code entry.
        if (this.selectedStep == 1) {
            color = this.redColor;
            if (++this.blinkTick % 2 == 0) {
                this.drawOutlinedText(this.cursorText, this.smallFont, 0, color, 1, step2Y, 20);
            }
            if (this.keyDown && this.pendingKey == Canvas.FIRE) {
                this.pendingKey = 0;
                // Checked before the screen change so the status or entry screen sees the current
                // result.
                this.checkRegCode();
                if (this.registered == 1) {
                    this.screenState = 11;
                } else {
                    this.screenState = 12;
                }
            }
        } else {
            color = this.yellowColor;
        }
        this.drawOutlinedText(this.step2Label, this.smallFont, 0, color, textX, step2Y, 20);
        this.drawBackButton();
        // Back returns to the menu without changing the registration step.
        if (this.keyDown && this.pendingKey == -7) {
            this.pendingKey = 0;
            this.screenState = 0;
        }
    }

    /**
     * Boxed Back label in the bottom-right corner: a black box, a white one inset by one pixel,
     * and the text drawn at the top-left anchor. Sizes use the small font, which each caller has
     * just set through drawOutlinedText.
     */
    final void drawBackButton() {
        final int boxHeight = this.smallFont.getHeight() - 2;
        final int stringWidth = this.smallFont.stringWidth(this.backLabel);
        this.bufferGraphics.setColor(0);
        // The box hugs the text: its width is the string width plus 3 and its height the font
        // height plus 1.
        this.bufferGraphics.fillRect(this.bw - stringWidth - 3, this.bh - boxHeight - 3, stringWidth + 3, boxHeight + 3);
        this.bufferGraphics.setColor(this.whiteColor);
        this.bufferGraphics.fillRect(this.bw - stringWidth - 2, this.bh - boxHeight - 2, stringWidth + 1, boxHeight + 1);
        this.bufferGraphics.setColor(0);
        this.bufferGraphics.drawString(this.backLabel, this.bw - stringWidth - 1, this.bh - boxHeight - 1, 20);
    }

    /**
     * Code entry with three digits and an OK field. A number key writes its digit under the cursor
     * and advances; UP, DOWN or FIRE on a digit cycles it; LEFT and RIGHT move the cursor between
     * 0 and 3; FIRE on OK saves, checks the code and shows the status screen.
     */
    final void regCodeScreen() {
        if (this.keyDown) {
            if (this.pendingKey == Canvas.LEFT) {
                this.pendingKey = 0;
                if (this.regCodeDigitIndex > 0) {
                    --this.regCodeDigitIndex;
                }
            } else if (this.pendingKey == Canvas.RIGHT) {
                this.pendingKey = 0;
                if (this.regCodeDigitIndex < 3) {
                    ++this.regCodeDigitIndex;
                }
            } else if (this.pendingKey >= 40000 && this.pendingKey <= 40009) {
                switch (this.regCodeDigitIndex) {
                    case 0: {
                        Infiltrator.codeDigit1 = this.pendingKey - 40000;
                        ++this.regCodeDigitIndex;
                        break;
                    }
                    case 1: {
                        Infiltrator.codeDigit2 = this.pendingKey - 40000;
                        ++this.regCodeDigitIndex;
                        break;
                    }
                    case 2: {
                        Infiltrator.codeDigit3 = this.pendingKey - 40000;
                        ++this.regCodeDigitIndex;
                        break;
                    }
                }
                // Cleared after the switch so the same press does not also reach the per-digit
                // handling below.
                this.pendingKey = 0;
            }
        }
        // Same gradient background as the registration screen.
        this.bufferGraphics.setColor(0);
        this.bufferGraphics.fillRect(0, 0, this.bw, 1);
        for (int i = 0; i < this.bh; ++i) {
            int gray = i;
            if (i > 255) {
                gray = 255;
            }
            int blue;
            if ((blue = 200 + (i >> 2)) > 255) {
                blue = 255;
            }
            this.bufferGraphics.setColor(gray, gray, blue);
            this.bufferGraphics.fillRect(0, i, this.bw, i);
        }
        final int lineHeight = this.smallFont.getHeight() + 2;
        final int textX = 0 + this.smallFont.stringWidth(this.cursorText) + 4;
        // Digits are spaced by the width of "X" plus 4 pixels.
        final int digitWidth = this.smallFont.stringWidth("X") + 4;
        int color = 0;
        this.drawOutlinedText(this.registrationTitle, this.smallFont, 0, this.whiteColor, textX, 0 + 2, 20);
        this.bufferGraphics.setColor(this.lineColor);
        this.bufferGraphics.drawLine(0, 0 + 18 + 2, this.bw, 0 + 18 + 2);
        final int promptY = 0 + 18 + 2 + 10;
        this.drawOutlinedText(this.insertRegCodeLabel, this.smallFont, 0, this.paleYellowColor, textX, promptY, 20);
        final int digitsY = promptY + lineHeight;
        if (this.regCodeDigitIndex == 0) {
            color = this.redColor;
            if (this.keyDown) {
                if (this.pendingKey == Canvas.FIRE || this.pendingKey == Canvas.DOWN) {
                    this.pendingKey = 0;
                    // FIRE or DOWN adds one and UP subtracts one, both mod 10: from 0, UP gives (0
                    // - 1 + 10) % 10 = 9.
                    Infiltrator.codeDigit1 = (Infiltrator.codeDigit1 + 1) % 10;
                } else if (this.keyDown && this.pendingKey == Canvas.UP) {
                    this.pendingKey = 0;
                    Infiltrator.codeDigit1 = (Infiltrator.codeDigit1 - 1 + 10) % 10;
                }
            }
        } else {
            color = this.yellowColor;
        }
        this.drawOutlinedText("" + (char) (Infiltrator.codeDigit1 + 48), this.smallFont, 0, color, textX, digitsY, 20);
        final int digit2X = textX + digitWidth;
        if (this.regCodeDigitIndex == 1) {
            color = this.redColor;
            if (this.keyDown) {
                if (this.pendingKey == Canvas.FIRE || this.pendingKey == Canvas.DOWN) {
                    this.pendingKey = 0;
                    Infiltrator.codeDigit2 = (Infiltrator.codeDigit2 + 1) % 10;
                } else if (this.pendingKey == Canvas.UP) {
                    this.pendingKey = 0;
                    Infiltrator.codeDigit2 = (Infiltrator.codeDigit2 - 1 + 10) % 10;
                }
            }
        } else {
            color = this.yellowColor;
        }
        this.drawOutlinedText("" + (char) (Infiltrator.codeDigit2 + 48), this.smallFont, 0, color, digit2X, digitsY, 20);
        final int digit3X = digit2X + digitWidth;
        if (this.regCodeDigitIndex == 2) {
            color = this.redColor;
            if (this.keyDown) {
                if (this.pendingKey == Canvas.FIRE || this.pendingKey == Canvas.DOWN) {
                    this.pendingKey = 0;
                    Infiltrator.codeDigit3 = (Infiltrator.codeDigit3 + 1) % 10;
                } else if (this.pendingKey == Canvas.UP) {
                    this.pendingKey = 0;
                    Infiltrator.codeDigit3 = (Infiltrator.codeDigit3 - 1 + 10) % 10;
                }
            }
        } else {
            color = this.yellowColor;
        }
        this.drawOutlinedText("" + (char) (Infiltrator.codeDigit3 + 48), this.smallFont, 0, color, digit3X, digitsY, 20);
        // OK sits four digit widths to the right of the third digit.
        final int okX = digit3X + digitWidth * 4;
        if (this.regCodeDigitIndex == 3) {
            color = this.redColor;
            // OK accepts FIRE without testing keyDown, so a FIRE release also confirms.
            if (this.pendingKey == Canvas.FIRE) {
                this.pendingKey = 0;
                // Saves the entered digits before checking them, then resets the cursor for the
                // next visit.
                this.midlet.saveSettings();
                this.checkRegCode();
                this.screenState = 11;
                this.regCodeDigitIndex = 0;
            }
        } else {
            color = this.okColor;
        }
        this.drawOutlinedText(this.okLabel, this.smallFont, 0, color, okX, digitsY, 20);
        this.drawBackButton();
        // Back keeps the digits as entered and resets only the cursor.
        if (this.keyDown && this.pendingKey == -7) {
            this.pendingKey = 0;
            this.screenState = 0;
            this.regCodeDigitIndex = 0;
        }
    }

    /**
     * Shows whether the current digits passed checkRegCode and waits for FIRE. FIRE clears the
     * digits, draws new seeds, resets the registration step, counts a successful registration and
     * saves, then returns to the menu; registered itself keeps its value.
     */
    final void registrationStatusScreen() {
        this.bufferGraphics.setColor(0);
        this.bufferGraphics.fillRect(0, 0, this.bw, 1);
        for (int i = 0; i < this.bh; ++i) {
            int gray = i;
            if (i > 255) {
                gray = 255;
            }
            int blue;
            if ((blue = 200 + (i >> 2)) > 255) {
                blue = 255;
            }
            this.bufferGraphics.setColor(gray, gray, blue);
            this.bufferGraphics.fillRect(0, i, this.bw, i);
        }
        final int lineHeight = this.smallFont.getHeight() + 2;
        final int textX = 0 + this.smallFont.stringWidth(this.cursorText) + 4;
        final int top = 0;
        this.drawOutlinedText(this.registrationTitle, this.smallFont, 0, this.whiteColor, textX, top + 2, 20);
        this.bufferGraphics.setColor(this.lineColor);
        this.bufferGraphics.drawLine(0, 0 + 18 + 2, this.bw, 0 + 18 + 2);
        final int statusY = 0 + 18 + 2 + 10;
        this.drawOutlinedText(this.registrationStatusLabel, this.smallFont, 0, this.paleYellowColor, textX, statusY, 20);
        final int valueY = statusY + lineHeight;
        if (this.registered == 0) {
            this.drawOutlinedText(this.unregisteredLabel, this.smallFont, 0, this.orangeColor, textX, valueY, 20);
            this.drawOutlinedText(this.registerAgainLabel, this.smallFont, 0, this.orangeColor, textX, valueY + lineHeight, 20);
        } else {
            this.drawOutlinedText(this.registeredLabel, this.smallFont, 0, this.redColor, textX, valueY, 20);
        }
        this.drawOutlinedText(this.backLabel, this.smallFont, 0, this.redColor, textX, valueY + lineHeight * 2, 20);
        // The Back text above is drawn only as a label; FIRE, not the back key, leaves this
        // screen.
        if (this.keyDown && this.pendingKey == Canvas.FIRE) {
            Infiltrator.codeDigit1 = 0;
            Infiltrator.codeDigit2 = 0;
            Infiltrator.codeDigit3 = 0;
            this.regenerateCode();
            this.pendingKey = 0;
            this.screenState = 0;
            Infiltrator.registrationStep = 0;
            this.selectedStep = 0;
            if (this.registered == 1) {
                // registrationCount grows only when the code had matched, and the download and
                // registration requests carry it.
                ++Infiltrator.registrationCount;
            }
            this.midlet.saveSettings();
        }
    }

    /**
     * Yes/No prompt: UP and DOWN pick 0 or 1. FIRE on Yes opens the download page through openUrl,
     * which ends the MIDlet; FIRE on No or the back key returns to the menu.
     */
    final void downloadScreen() {
        if (this.keyDown) {
            if (this.pendingKey == Canvas.UP) {
                this.pendingKey = 0;
                if (this.downloadChoice > 0) {
                    --this.downloadChoice;
                }
            } else if (this.pendingKey == Canvas.DOWN) {
                this.pendingKey = 0;
                if (this.downloadChoice < 1) {
                    ++this.downloadChoice;
                }
            }
        }
        this.bufferGraphics.setColor(0);
        this.bufferGraphics.fillRect(0, 0, this.bw, 1);
        for (int i = 0; i < this.bh; ++i) {
            int gray = i;
            if (i > 255) {
                gray = 255;
            }
            int blue;
            if ((blue = 200 + (i >> 2)) > 255) {
                blue = 255;
            }
            this.bufferGraphics.setColor(gray, gray, blue);
            this.bufferGraphics.fillRect(0, i, this.bw, i);
        }
        final int lineHeight = this.smallFont.getHeight() + 2;
        final int textX = 0 + this.smallFont.stringWidth(this.cursorText) + 4;
        final int top = 0;
        this.drawOutlinedText(this.downloadLabel, this.smallFont, 0, this.whiteColor, textX, top + 2, 20);
        this.bufferGraphics.setColor(this.lineColor);
        this.bufferGraphics.drawLine(0, 0 + 18 + 2, this.bw, 0 + 18 + 2);
        final int prompt1Y = 0 + 18 + 2 + 10;
        this.drawOutlinedText(this.connectPrompt1, this.smallFont, 0, this.paleYellowColor, textX, prompt1Y, 20);
        final int prompt2Y = prompt1Y + lineHeight;
        this.drawOutlinedText(this.connectPrompt2, this.smallFont, 0, this.paleYellowColor, textX, prompt2Y, 20);
        final int prompt3Y = prompt2Y + lineHeight;
        this.drawOutlinedText(this.connectPrompt3, this.smallFont, 0, this.paleYellowColor, textX, prompt3Y, 20);
        final int prompt4Y = prompt3Y + lineHeight;
        this.drawOutlinedText(this.connectPrompt4, this.smallFont, 0, this.paleYellowColor, textX, prompt4Y, 20);
        final int yesY = prompt4Y + lineHeight;
        int color;
        if (this.downloadChoice == 0) {
            color = this.redColor;
            if (++this.blinkTick % 2 == 0) {
                this.drawOutlinedText(this.cursorText, this.smallFont, 0, color, 1, yesY, 20);
            }
            // Yes: the request carries the midlet's referrer and registration count.
            if (this.keyDown && this.pendingKey == Canvas.FIRE) {
                this.pendingKey = 0;
                this.openUrl("http://www.games.example/wap.php?id=j40&ref=" + Infiltrator.referrer + "&rc=" + Infiltrator.registrationCount);
            }
        } else {
            color = this.yellowColor;
        }
        this.drawOutlinedText(this.yesLabel, this.smallFont, 0, color, textX, yesY, 20);
        final int noY = yesY + lineHeight;
        if (this.downloadChoice == 1) {
            color = this.redColor;
            if (++this.blinkTick % 2 == 0) {
                this.drawOutlinedText(this.cursorText, this.smallFont, 0, color, 1, noY, 20);
            }
            // No resets the choice to Yes for the next visit.
            if (this.keyDown && this.pendingKey == Canvas.FIRE) {
                this.pendingKey = 0;
                this.screenState = 0;
                this.downloadChoice = 0;
            }
        } else {
            color = this.yellowColor;
        }
        this.drawOutlinedText(this.noLabel, this.smallFont, 0, color, textX, noY, 20);
        this.drawBackButton();
        // Back also resets the choice to Yes.
        if (this.keyDown && this.pendingKey == -7) {
            this.pendingKey = 0;
            this.screenState = 0;
            this.downloadChoice = 0;
        }
    }

    /**
     * Sets registered from the three stored digits by comparing each with a digit computed from a
     * seed and the device id.
     */
    final void checkRegCode() {
        // Expected digits are derived from the key seeds and the device id
        final int expected1 = (Infiltrator.keySeed1 + (Infiltrator.deviceId.charAt(11) - '0')) % 10;
        final int expected2 = (Infiltrator.keySeed2 + (Infiltrator.deviceId.charAt(10) - '0')) % 10;
        final int expected3 = (Infiltrator.keySeed3 + (Infiltrator.deviceId.charAt(9) - '0')) % 10;
        // Each digit must equal its seed plus one device-id digit, mod 10: seed 2 with id digit
        // '9' expects (2 + 9) % 10 = 1. Id digits 9, 10 and 11 are used here, and 12 to 14 when
        // seeds are drawn.
        if (Infiltrator.codeDigit1 == expected1 && Infiltrator.codeDigit2 == expected2 && Infiltrator.codeDigit3 == expected3) {
            this.registered = 1;
        } else {
            this.registered = 0;
        }
    }

    /**
     * Draws new seeds the same way the constructor does when none are stored: a random digit plus
     * id digit 14, 12 or 13, mod 10. A code entered against the old seeds stops matching.
     */
    final void regenerateCode() {
        Infiltrator.keySeed1 = (this.randomInt(10) + (Infiltrator.deviceId.charAt(14) - '0')) % 10;
        Infiltrator.keySeed2 = (this.randomInt(10) + (Infiltrator.deviceId.charAt(12) - '0')) % 10;
        Infiltrator.keySeed3 = (this.randomInt(10) + (Infiltrator.deviceId.charAt(13) - '0')) % 10;
    }

    /**
     * Finds the key codes of the two soft keys. Platform names starting with "No" or "So" use -6
     * and -7 directly; otherwise it probes for two vendor-specific classes with their own codes,
     * and if neither exists it asks getKeyName about likely codes and then scans -127 to 126.
     */
    final void detectSoftKeys() {
        final String property = System.getProperty("microedition.platform");
        // Only the first two characters of microedition.platform are compared.
        if ((property.charAt(0) == 'N' && property.charAt(1) == 'o') || (property.charAt(0) == 'S' && property.charAt(1) == 'o')) {
            this.softKeyLeft = -6;
            this.softKeyRight = -7;
            return;
        }
        // Zero means not found; keyPressed compares incoming codes against these values.
        this.softKeyLeft = 0;
        this.softKeyRight = 0;
        try {
            // Class.forName succeeds only when that vendor's class is present; then the codes are
            // -1 and -4.
            Class.forName("com.siemens.mp.lcdui.Image");
            this.softKeyLeft = -1;
            this.softKeyRight = -4;
            return;
        } catch (ClassNotFoundException siemensMissing) {
            try {
                Class.forName("com.motorola.phonebook.PhoneBookRecord");
                // For the second vendor, the sign of the codes depends on whether code -21 is
                // named as a soft key.
                if (this.getKeyName(-21).toUpperCase().indexOf("SOFT") >= 0) {
                    this.softKeyLeft = -21;
                    this.softKeyRight = -22;
                } else {
                    this.softKeyLeft = 21;
                    this.softKeyRight = 22;
                }
                return;
            } catch (ClassNotFoundException motorolaMissing) {
                try {
                    // Quick checks of 21 and -6 before the full scan; a throw from getKeyName
                    // skips the rest of this block.
                    if (this.getKeyName(21).toUpperCase().indexOf("SOFT") >= 0) {
                        this.softKeyLeft = 21;
                        this.softKeyRight = 22;
                    }
                    if (this.getKeyName(-6).toUpperCase().indexOf("SOFT") >= 0) {
                        this.softKeyLeft = -6;
                        this.softKeyRight = -7;
                    }
                } catch (Exception ignored) {
                }
                // Keeps the last code whose name contains "SOFT" and "1" as left and with "2" as
                // right. getKeyName throws for codes the device does not know, and each throw
                // resets both to -6 and -7, which later matches in the scan can overwrite again.
                for (int j = -127; j < 127; ++j) {
                    try {
                        if (this.getKeyName(j).toUpperCase().indexOf("SOFT") >= 0) {
                            if (this.getKeyName(j).indexOf("1") >= 0) {
                                this.softKeyLeft = j;
                            }
                            if (this.getKeyName(j).indexOf("2") >= 0) {
                                this.softKeyRight = j;
                            }
                        }
                    } catch (Exception keyError) {
                        // The fallback pair matches the one used for the "No" and "So" platforms.
                        this.softKeyLeft = -6;
                        this.softKeyRight = -7;
                    }
                }
                return;
            }
        }
    }

    /**
     * Returns 0 to bound - 1: Java's % keeps the sign of nextInt, giving -(bound - 1) to bound -
     * 1, and abs folds the negatives; -7 % 10 = -7 becomes 7. Taking the remainder first keeps abs
     * away from Integer.MIN_VALUE.
     */
    final int randomInt(final int bound) {
        return Math.abs(MissionCanvas.random.nextInt() % bound);
    }

    /**
     * Hands url to platformRequest and ends the MIDlet either way. A ConnectionNotFoundException
     * is printed and the MIDlet still ends.
     */
    final void openUrl(final String url) {
        final String property = System.getProperty("microedition.platform");
        // Platforms whose name starts with "No" end the MIDlet first and then send the request;
        // all others send it first and end afterwards.
        if (property.charAt(0) == 'N' && property.charAt(1) == 'o') {
            this.exitApp();
            try {
                MissionCanvas.midlet.platformRequest(url);
                return;
            } catch (ConnectionNotFoundException e) {
                e.printStackTrace();
                return;
            }
        }
        try {
            MissionCanvas.midlet.platformRequest(url);
        } catch (ConnectionNotFoundException e) {
            e.printStackTrace();
        }
        this.exitApp();
    }

    /**
     * Clears the display, then calls destroyApp(false) and notifyDestroyed, in that order.
     */
    private final void exitApp() {
        this.display.setCurrent(null);
        MissionCanvas.midlet.destroyApp(false);
        MissionCanvas.midlet.notifyDestroyed();
    }

    /**
     * Makes this canvas current and starts the game thread if it is not already running; the
     * thread object is created once and reused. Any exception is swallowed.
     */
    final void startGame() {
        try {
            this.display.setCurrent(this);
            // The thread is created only once, on the first call.
            if (this.thread == null) {
                this.thread = new Thread(this);
            }
            // Only a thread that is not alive is started, so repeated calls while the game runs do
            // nothing.
            if (!this.thread.isAlive()) {
                this.thread.start();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Asks run to end; the loop checks the flag once per frame, so the current frame finishes
     * first.
     */
    final void stop() {
        this.stopped = true;
    }
}
