/*
 * Stand-in for EnLoader, the suite's loader menu, which is not part of this program.
 * It prints, on one line, the game it is back from and the six values that game handed it.
 */
public class EnLoader {

    public static void main(String[] args) {
        System.out.println("EnLoader: back from " + args[0]
                + " lvl=" + System.getProperty("lvl") + " case=" + System.getProperty("case")
                + " page=" + System.getProperty("page") + " choice=" + System.getProperty("choice")
                + " fromwhereLoader=" + System.getProperty("fromwhereLoader") + " usr=" + System.getProperty("usr"));
    }
}
