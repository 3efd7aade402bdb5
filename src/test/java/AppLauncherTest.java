/*
 * Runs the game in a child JVM started with six -D values, then leaves it by the exit button or by
 * closing the window. The test checks the child's merged output to see that the relaunched loader
 * printed the same values back. The child's main is the program the test launches.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class AppLauncherTest {

    // the child: starts the game as the loader does, then leaves it by the exit button or by closing the window
    public static void main(String[] args) {
        Kgeometry1.main(args);
        NewFrame f = (NewFrame) Frame.getFrames()[0];
        if (args[0].equals("exit")) {
            f.exitb.doClick();
        } else {
            f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING));
        }
    }

    @Test
    public void exitAndClosingHandTheValuesBackToTheLoader() throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        for (String how : new String[] {"exit", "close"}) {
            Process child = new ProcessBuilder(java, "-cp", "target/classes" + File.pathSeparator + "target/test-classes",
                    "-Dlvl=2", "-Dcase=1", "-Dpage=3", "-Dchoice=4", "-DfromwhereLoader=5", "-Dusr=6",
                    "AppLauncherTest", how).redirectErrorStream(true).start();
            // Reading to the end first keeps a full pipe from stalling the child. The end comes
            // only after the loader, which inherits this pipe, also exits.
            String out = new String(child.getInputStream().readAllBytes());
            assertTrue(child.waitFor(30, TimeUnit.SECONDS));
            assertEquals(0, child.exitValue());
            assertTrue(out, out.contains("back from Kgeometry1 lvl=2 case=1 page=3 choice=4 fromwhereLoader=5 usr=6"));
        }
    }
}
