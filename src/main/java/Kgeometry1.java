/**
 * Entry point: the game starts by constructing one NewFrame window.
 */
public class Kgeometry1 {

    public static void main(String[] args) {
        new NewFrame();
    }
}
