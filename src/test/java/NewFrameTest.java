/*
 * Drives the game window inside the test JVM: each test starts the game, finds the showing
 * NewFrame, and clicks its buttons and labels. It then checks the icons, which buttons are
 * enabled, and which labels sit on the paint table. Clicks are synthetic events sent straight to
 * components, and speech is awaited by polling.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class NewFrameTest {
    /**
     * The window under test; every test must call start() before close() disposes it.
     */
    private NewFrame f;

    /**
     * Frame.getFrames() can still list frames disposed by earlier tests, so only the one showing
     * is taken.
     */
    private void start() {
        Kgeometry1.main(new String[0]);
        for (Frame frame : Frame.getFrames()) {
            if (frame.isShowing()) {
                f = (NewFrame) frame;
            }
        }
    }

    @After
    public void close() {
        f.dispose();
    }

    /**
     * Dispatches one MOUSE_CLICKED at (1,1) with click count 1, synchronously on the calling
     * thread.
     */
    private static void click(Component c) {
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false));
    }

    /**
     * Polls up to 200 times at 50 ms, about 10 s, then asserts once more so that a condition never
     * met fails the test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int t = 0; t < 200 && !condition.getAsBoolean(); t++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    // asks part i and waits until it has been spoken
    private void ask(int i) throws InterruptedException {
        click(f.sketchpictureLabel[i]);
        waitFor(() -> f.sketchpictureLabel[i].getIcon() == f.helpbIcon && !f.wait);
    }

    // clicks what a child sees where part i's picture is shown on the right
    private void clickPictureOf(int i) {
        // The centre of the picture's bounds is hit-tested, so whatever label lies deepest there
        // gets the click, not necessarily pictureLabel.
        Rectangle r = f.pictureLabel[i].getBounds();
        click(SwingUtilities.getDeepestComponentAt(f.getContentPane(), r.x + r.width / 2, r.y + r.height / 2));
    }

    /**
     * Zero width counts as not shown; otherwise the label's bounds must lie wholly inside the
     * paint table's.
     */
    private boolean onPaintTable(JLabel label) {
        return label.getWidth() > 0 && f.painttableLabel.getBounds().contains(label.getBounds());
    }

    @Test
    public void startOpensTheWindowWithPlayAndExitOn() {
        start();
        assertTrue(f.isShowing());
        assertTrue(f.playb.isEnabled() && f.playb.getWidth() > 0);
        assertTrue(f.exitb.isEnabled() && f.exitb.getWidth() > 0);
        assertFalse(f.instructions1b.isEnabled());
        assertFalse(f.instructions2b.isEnabled());
    }

    @Test
    public void playShowsEachSketchOnceBeforeAnyRepeats() {
        start();
        int last = 0;
        Set<Integer> seen = new HashSet<>();
        // Ten rounds span two cycles of five sketches. Each thesenario must be new within its
        // cycle and differ from the round before, even across a cycle boundary.
        for (int round = 0; round < 10; round++) {
            f.playb.setEnabled(true); // as the end of a round leaves it
            f.playb.doClick();
            assertFalse(f.playb.isEnabled());
            assertTrue(f.instructions1b.isEnabled() && f.instructions2b.isEnabled());
            assertTrue(seen.add(f.thesenario));
            assertTrue(f.thesenario != last);
            last = f.thesenario;
            // After five distinct sketches the cycle restarts, e.g. 3,1,5,2,4 allows any sketch
            // but 4 next.
            if (seen.size() == 5) {
                seen.clear();
            }
            // Pictures must lie right of the paint table, sketch parts on it, and filled parts
            // off-screen at negative x.
            int right = f.painttableLabel.getX() + f.painttableLabel.getWidth();
            for (int p = 1; p <= 8; p++) {
                assertTrue(onPaintTable(f.sketchpictureLabel[p]));
                assertSame(f.helpIcon, f.sketchpictureLabel[p].getIcon());
                assertTrue(f.pictureLabel[p].getWidth() > 0 && f.pictureLabel[p].getX() >= right);
                assertSame(f.pictureIcon[p], f.pictureLabel[p].getIcon());
                assertTrue(f.sketchpicture2Label[p].getX() < 0);
            }
        }
    }

    @Test
    public void askingAPartHighlightsItAndIgnoresClicksWhileItSpeaks() throws InterruptedException {
        start();
        f.playb.doClick();
        // A raw click rather than ask(), so the next click lands while part 1 is still speaking.
        click(f.sketchpictureLabel[1]);
        waitFor(() -> f.sketchpictureLabel[1].getIcon() == f.helpbIcon);
        assertEquals(1, f.theposition);
        click(f.sketchpictureLabel[4]);
        assertEquals(1, f.theposition);
        assertSame(f.helpIcon, f.sketchpictureLabel[4].getIcon());
    }

    @Test
    public void placingEveryPartEndsTheRound() throws InterruptedException {
        start();
        f.playb.doClick();
        for (int i = 1; i <= 8; i++) {
            ask(i);
            clickPictureOf(i);
            clickPictureOf(i); // a double click places it once
            assertTrue(onPaintTable(f.sketchpicture2Label[i]));
            assertSame(f.pictureIcon[i], f.sketchpicture2Label[i].getIcon());
            assertTrue(f.sketchpictureLabel[i].getX() < 0);
            assertEquals(i == 8, f.playb.isEnabled());
        }
    }

    @Test
    public void aWrongPickPlacesNothingAndKeepsTheWindowAnswering() throws Exception {
        start();
        f.playb.doClick();
        ask(1);
        long clicked = System.currentTimeMillis();
        // invokeAndWait runs the click on the event thread and returns when the handler does. The
        // elapsed time therefore shows that the handler did not wait for the message.
        SwingUtilities.invokeAndWait(() -> clickPictureOf(4));
        assertTrue(System.currentTimeMillis() - clicked < 1500); // the message takes 1.9 s or more
        assertTrue(f.sketchpicture2Label[1].getX() < 0);
        assertTrue(onPaintTable(f.sketchpictureLabel[1]));
        assertEquals(0, f.allclosedpictures);
    }

    @Test
    public void instructionsTurnBothButtonsOffWhileTheySpeak() throws InterruptedException {
        start();
        f.playb.doClick();
        f.instructions1b.doClick();
        // Waiting for the disable shows that it follows the click. Both buttons then come back
        // together once speech ends.
        waitFor(() -> !f.instructions1b.isEnabled());
        assertFalse(f.instructions2b.isEnabled());
        waitFor(() -> f.instructions1b.isEnabled());
        assertTrue(f.instructions2b.isEnabled());
    }

    @Test
    public void everyPictureAndRecordingTheSketchesNameIsThere() throws Exception {
        start();
        // Sound.play throws if a file is missing or unreadable, so each call also checks that the
        // file exists.
        for (String message : new String[] {"isnotthisshape", "isnotthisa", "isnotthisb", "clickquestion", "whenclickquestion"}) {
            Sound.play("Files/KSounds/" + message + ".wav");
        }
        // Walks all five sketches by setting thesenario directly, then checks the arrays
        // defineshape leaves for parts 1 to allpictures.
        for (f.thesenario = 1; f.thesenario <= 5; f.thesenario++) {
            f.defineshape();
            for (int p = 1; p <= f.allpictures; p++) {
                assertTrue(new File("Files/Pic2/p" + f.sximaof[p] + "_" + f.siraof[p] + ".gif").isFile());
                Sound.play("Files/KSounds/" + f.thesound[p] + ".wav");
                Sound.play("Files/KSounds/" + f.thesoundb[p] + ".wav");
            }
        }
    }
}
