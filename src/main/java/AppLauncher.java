/*
 * Relaunches the loader: starts a new JVM on this classpath that runs EnLoader with the game's
 * class name and passes six values as -D properties.
 */
import java.io.File;

class AppLauncher {

    public static void returnToEnLoaderAndExit(Class<?> game, int level, int case1, int page, int choice, int fromwhereLoader, int userId) throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                "-Dlvl=" + level, "-Dcase=" + case1, "-Dpage=" + page, "-Dchoice=" + choice,
                "-DfromwhereLoader=" + fromwhereLoader, "-Dusr=" + userId,
                "EnLoader", game.getName()).inheritIO().start();
        // Exits without waiting, so the child JVM runs on alone.
        System.exit(0);
    }
}
