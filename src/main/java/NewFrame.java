/*
 * Runs a shape-matching picture game in a window scaled from a 1366x768 design grid, and hands
 * control back to the loader through AppLauncher on exit or window close. Pressing play picks one
 * of five scenarios at random without repeating the previous one, fills the per-part tables, puts
 * a help marker over each part's spot on the drawing table and lays the part pictures out in a
 * palette on the right. Clicking a marker speaks the part's name and shape and selects it.
 * Clicking the matching palette picture then places the part, while a wrong one speaks a
 * corrective message on a worker thread. The wait and isspeaking flags are shared with those
 * threads and gate clicks and the instruction buttons while audio plays.
 */
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Random;
import java.util.Scanner;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.event.MouseInputAdapter;

/**
 * Index 0 of every per-part array is unused. Parts are numbered from 1, and the loops over the
 * label arrays run 1 to 10 or 1 to allpictures.
 */
class NewFrame extends JFrame implements ActionListener {
    /**
     * Launch values read from system properties in the constructor and passed back unchanged to
     * AppLauncher when the window closes or the exit button is pressed.
     */
    private final int level;
    private final int case1;
    private final int page;
    private final int choice;
    private final int fromwhereLoader;
    private final int userId;

    /**
     * Scale factors from the 1366x768 design grid to the actual frame size. adjustscreen sets
     * them, and every position and size calculation uses them.
     */
    float xpixel, ypixel;
    /**
     * xpos, ypos, xwidth, yheight and xIconWidth, yIconHeight are shared outputs of
     * findtheposition and findIconsizes. Each call overwrites them, so they must be read right
     * after the call that set them.
     */
    int fontSize, xpos, ypos, xwidth, yheight, xIconWidth, yIconHeight, screenW, screenH;
    float ratio;
    /**
     * theposition is the sketch spot last selected by clicking its marker, and thepicture is the
     * palette index that counts as the right answer for it. The other three track the scenario
     * rotation.
     */
    int theposition, thepicture, thesenario, allplayedsenarios, lastsenario;
    /**
     * Per-part tables filled by defineshape: sketch spot (xofsketch, yofsketch), palette spot
     * (x2ofsketch, y2ofsketch), design size (wofsketch, hofsketch) and the two numbers that build
     * the image file name (sximaof, siraof).
     */
    int[] xofsketch, yofsketch, x2ofsketch, y2ofsketch, wofsketch, hofsketch, sximaof, siraof;
    int allpictures, allclosedpictures, whichsound, theinstruction, fromwhere;
    /**
     * Clip names per part: thesound names the part and thesoundb names its shape.
     */
    String[] thesound, thesoundb;
    JButton playb, exitb, homeb;
    JButton instructions1b, instructions2b;
    ImageIcon backgroundIcon, painttableIcon, byeIcon;
    ImageIcon playIcon, homeIcon, helpIcon, helpbIcon;
    ImageIcon[] pictureIcon;
    ImageIcon instructionsIcon;
    JLabel backgroundLabel, painttableLabel;
    /**
     * pictureLabel holds the clickable palette pictures, sketchpictureLabel the clickable help
     * markers, and sketchpicture2Label the parts once placed on the table.
     */
    JLabel[] pictureLabel, sketchpictureLabel, sketchpicture2Label;
    boolean[] senarioisplayed;
    /**
     * wait is true while a part or instruction clip plays and blocks marker clicks. isspeaking
     * guards the instruction buttons. Both are written from worker threads.
     */
    boolean answerisgiven, exit, wait, firsttime, isspeaking;
    Scanner input;

    public NewFrame() {
        // A missing property falls back to 0. A non-numeric one makes parseInt throw, so the frame
        // is not built.
        this.level = Integer.parseInt(System.getProperty("lvl", "0"));
        this.case1 = Integer.parseInt(System.getProperty("case", "0"));
        this.page = Integer.parseInt(System.getProperty("page", "0"));
        this.choice = Integer.parseInt(System.getProperty("choice", "0"));
        this.fromwhereLoader = Integer.parseInt(System.getProperty("fromwhereLoader", "0"));
        this.userId = Integer.parseInt(System.getProperty("usr", "0"));
        // Size 11 so that parts can be indexed 1 to 10 directly.
        xofsketch = new int[11];
        yofsketch = new int[11];
        x2ofsketch = new int[11];
        y2ofsketch = new int[11];
        wofsketch = new int[11];
        hofsketch = new int[11];
        sximaof = new int[11];
        siraof = new int[11];
        thesound = new String[11];
        thesoundb = new String[11];
        senarioisplayed = new boolean[7];

        // Closing the window does nothing by itself. The listener hands control back to the loader
        // with the launch values, and any exception from that call is ignored, leaving the window
        // open.
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                try {
                    AppLauncher.returnToEnLoaderAndExit(Kgeometry1.class, level, case1, page, choice, fromwhereLoader, userId);
                } catch (Exception ex) {
                }
            }
        });

        firsttime = true;
        allplayedsenarios = 0;
        for (int s = 1; s < 7; s++) {
            senarioisplayed[s] = false;
        }

        ratio = 0.56222546f;
        // Must run before any sizing call, because it sets screenW, screenH, xpixel and ypixel,
        // which every later position and icon size depends on.
        adjustscreen();
        this.setSize(screenW, screenH);
        this.setLayout(null);
        this.setVisible(true);
        backgroundIcon = new ImageIcon((new ImageIcon("Files/Pic2/background.gif").getImage()).getScaledInstance(screenW, screenH, Image.SCALE_SMOOTH));
        painttableIcon = new ImageIcon((new ImageIcon("Files/Pic2/painttable.gif").getImage()).getScaledInstance((int) (0.40 * screenW), (int) (0.9 * screenH), Image.SCALE_SMOOTH));
        // findIconsizes sets the shared icon size that the next scaled icons use, so each call
        // must come before the icons of that size: 75x60 design units for the buttons and 30x30
        // for the help markers.
        findIconsizes(75, 60);
        byeIcon = new ImageIcon((new ImageIcon("Files/Pic/bye.gif").getImage()).getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
        playIcon = new ImageIcon((new ImageIcon("Files/Pic/play.gif").getImage()).getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
        homeIcon = new ImageIcon((new ImageIcon("Files/Pic/home.gif").getImage()).getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
        findIconsizes(75, 60);
        instructionsIcon = new ImageIcon((new ImageIcon("Files/Pic/instructions.gif").getImage()).getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
        findIconsizes(30, 30);
        helpIcon = new ImageIcon((new ImageIcon("Files/Pic2/help.gif").getImage()).getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
        helpbIcon = new ImageIcon((new ImageIcon("Files/Pic2/helpb.gif").getImage()).getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));

        pictureIcon = new ImageIcon[11];
        playb = new JButton(playIcon);
        exitb = new JButton(byeIcon);
        homeb = new JButton(homeIcon);
        instructions1b = new JButton(instructionsIcon);
        instructions2b = new JButton(instructionsIcon);
        pictureLabel = new JLabel[11];
        for (int i = 1; i < 11; i++) {
            pictureLabel[i] = new JLabel();
        }
        sketchpictureLabel = new JLabel[11];
        for (int i = 1; i < 11; i++) {
            // Markers start with the plain help icon. sayshape swaps in helpbIcon for the selected
            // one, and the next marker click resets them all.
            sketchpictureLabel[i] = new JLabel(helpIcon);
        }
        sketchpicture2Label = new JLabel[11];
        for (int i = 1; i < 11; i++) {
            sketchpicture2Label[i] = new JLabel();
        }
        painttableLabel = new JLabel(painttableIcon);
        backgroundLabel = new JLabel(backgroundIcon);

        // In a null-layout container the first-added component is painted on top. So the buttons
        // come first, help markers sit above the placed parts, and the background, added last,
        // lies beneath everything.
        this.add(playb);
        playb.addActionListener(this);
        this.add(exitb);
        exitb.addActionListener(this);
        this.add(homeb);
        homeb.addActionListener(this);
        this.add(instructions1b);
        instructions1b.addActionListener(this);
        this.add(instructions2b);
        instructions2b.addActionListener(this);

        for (int i = 1; i < 11; i++) {
            this.add(pictureLabel[i]);
            // Each label gets its own listener instance. The listener keeps no state and finds the
            // clicked label by comparing e.getSource() against the arrays.
            pictureLabel[i].addMouseListener(new theMouseListener());
        }
        for (int i = 1; i < 11; i++) {
            this.add(sketchpictureLabel[i]);
            sketchpictureLabel[i].addMouseListener(new theMouseListener());
        }
        for (int i = 1; i < 11; i++) {
            this.add(sketchpicture2Label[i]);
        }
        this.add(painttableLabel);

        this.add(backgroundLabel);
        lastsenario = 0;
        // Buttons are stacked down the left edge at design y = 10, 80, 150 and 220. With xpixel
        // about 1.406 and ypixel about 1.348 (a 1920x1080 screen), the first call gives bounds 21,
        // 13, 105, 80.
        findtheposition(15, 10, 75, 60);
        playb.setBounds(xpos, ypos, xwidth, yheight);
        findtheposition(15, 80, 75, 60);
        exitb.setBounds(xpos, ypos, xwidth, yheight);
        findtheposition(15, 150, 75, 60);
        instructions1b.setBounds(xpos, ypos, xwidth, yheight);
        findtheposition(15, 220, 75, 60);
        instructions2b.setBounds(xpos, ypos, xwidth, yheight);

        // The instruction buttons stay disabled until play starts a round, and actionPerformed
        // enables them then.
        instructions1b.setEnabled(false);
        instructions2b.setEnabled(false);

        backgroundLabel.setBounds(0, 0, screenW, screenH);
        painttableLabel.setBounds((int) (100 * xpixel), (int) (20 * ypixel), (int) (0.40 * screenW), (int) (0.85 * screenH));
        // wait starts false, so marker clicks are accepted once a round is on screen.
        wait = false;

        imagesrun();
    }

    /**
     * Fits the frame to a 1366:768 aspect inside the screen: ratio is 768/1366 and ratio2 its
     * inverse. If the screen is relatively wider than that, height is the limit and width follows
     * from it; otherwise width is the limit. Either way the height is then cut to 96 percent, and
     * the scale factors divide by the design size.
     */
    public void adjustscreen() {
        ratio = 0.56222546f;

        Dimension dimen = Toolkit.getDefaultToolkit().getScreenSize();
        int ecran_x = dimen.width;
        int ecran_y = dimen.height;

        float ratio_ecran = (float) ecran_y / ecran_x;

        float ratio2 = 1.7786459f;

        // On a 2560x1080 screen (ratio 0.42) this branch gives screenH 1080 and screenW
        // (int)(1.7786459*1080) = 1920. screenH then becomes (int)(0.96*1080) = 1036, so xpixel is
        // about 1.406 and ypixel about 1.349.
        if (ratio_ecran < ratio) {
            screenH = ecran_y;
            screenW = (int) (ratio2 * screenH);
            screenH = (int) (0.96 * screenH);
            xpixel = (float) screenW / 1366;
            ypixel = (float) screenH / 768;
        } else {

            // On a 1920x1080 screen the ratio 0.5625 is just above ratio, so this branch gives
            // screenW 1920 and screenH (int)(0.56222546*1920) = 1079, then 1035. That makes xpixel
            // about 1.406 and ypixel about 1.348.
            screenW = ecran_x;
            screenH = (int) (ratio * screenW);
            screenH = (int) (0.96 * screenH);
            xpixel = (float) screenW / 1366;
            ypixel = (float) screenH / 768;
        }
    }

    /**
     * Routes button clicks by source. The checks are separate ifs, but one event matches at most
     * one button.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == playb) {
            // clearScreenOfplay re-enables play and home, so the disabling below must come after
            // it. Both buttons then stay off until the round ends.
            clearScreenOfplay();
            // The placed-part counter must be reset before a new round, because mouseClicked
            // compares it with allpictures to offer play again.
            allclosedpictures = 0;
            findthesenario();
            playb.setEnabled(false);
            homeb.setEnabled(false);
            instructions1b.setEnabled(true);
            instructions2b.setEnabled(true);
        }

        if (e.getSource() == exitb) {
            try {
                AppLauncher.returnToEnLoaderAndExit(Kgeometry1.class, level, case1, page, choice, fromwhereLoader, userId);
            } catch (Exception ex) {
            }
        }

        // isspeaking stops a second click from starting another instruction thread before the
        // first one runs. sayinstructions clears the flag at once and instead disables both
        // buttons for the length of the clip.
        if (!isspeaking && e.getSource() == instructions1b) {
            isspeaking = true;
            this.theinstruction = 1;
            new Thread(new sayinstructions()).start();
        }

        if (!isspeaking && e.getSource() == instructions2b) {
            isspeaking = true;
            this.theinstruction = 2;
            new Thread(new sayinstructions()).start();
        }
    }

    /**
     * Converts a design-grid rectangle to frame pixels, truncating each scaled value, and writes
     * the shared xpos, ypos, xwidth and yheight.
     */
    public void findtheposition(int kx, int ky, int kwidth, int kheight) {
        xpos = (int) (kx * xpixel);
        ypos = (int) (ky * ypixel);
        xwidth = (int) (kwidth * xpixel);
        yheight = (int) (kheight * ypixel);
    }

    /**
     * Applies the same truncating scale to an icon size and writes xIconWidth and yIconHeight.
     */
    public void findIconsizes(int a, int b) {
        xIconWidth = (int) (a * xpixel);
        yIconHeight = (int) (b * ypixel);
    }

    /**
     * Builds each part's picture from Files/Pic2/p<sximaof>_<siraof>.gif, scaled to its design
     * size. In scenario 1, part 5 (sximaof 6, siraof 5, 440x100) loads p6_5.gif. This must follow
     * defineshape, which fills those tables, and precede placeparts2 and placepicture, which show
     * these icons.
     */
    public void makepictureIcons() {
        for (int p = 1; p < allpictures + 1; p++) {
            int i = sximaof[p], j = siraof[p];
            String g = "Files/Pic2/p" + Integer.toString(i) + "_"
                    + Integer.toString(j) + ".gif";
            findIconsizes(wofsketch[p], hofsketch[p]);
            pictureIcon[p] = new ImageIcon((new ImageIcon(g).getImage()).getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
        }
    }

    /**
     * Puts a 30x30 help marker at the top-left corner of each part's sketch spot. These markers
     * are what the player clicks to select a part.
     */
    public void placehelp() {
        for (int p = 1; p < allpictures + 1; p++) {
            sketchpictureLabel[p].setIcon(helpIcon);
            findtheposition(xofsketch[p], yofsketch[p], 30, 30);
            sketchpictureLabel[p].setBounds(xpos, ypos, xwidth, yheight);
        }
    }

    /**
     * Shows every part on its sketch spot at full size in one pass, using the placed-part labels.
     */
    public void placeparts() {
        for (int i = 1; i < allpictures + 1; i++) {
            sketchpicture2Label[i].setIcon(pictureIcon[i]);
            findtheposition(xofsketch[i], yofsketch[i], wofsketch[i], hofsketch[i]);
            sketchpicture2Label[i].setBounds(xpos, ypos, xwidth, yheight);
        }
    }

    /**
     * Places the selected part. The marker's x coordinate tells whether it is still showing, and
     * only then is the part counted. So clicking the correct palette picture again for a placed
     * part does not raise allclosedpictures twice.
     */
    public void placepicture() {
        if (sketchpictureLabel[theposition].getX() >= 0) {
            allclosedpictures++;
        }
        sketchpicture2Label[theposition].setIcon(pictureIcon[theposition]);
        findtheposition(xofsketch[theposition], yofsketch[theposition], wofsketch[theposition], hofsketch[theposition]);
        sketchpicture2Label[theposition].setBounds(xpos, ypos, xwidth, yheight);
        // Parking the marker off-screen at x = -1000 with zero size both hides it and marks the
        // part as placed for the check above.
        sketchpictureLabel[theposition].setBounds(-1000, 0, 0, 0);
    }

    /**
     * Lays out the palette, with each part picture at its x2ofsketch, y2ofsketch spot. Twin parts
     * share one palette spot in most scenarios (for example parts 7 and 8 at 1100, 70 in scenario
     * 1), so their labels overlap exactly.
     */
    public void placeparts2() {
        for (int i = 1; i < allpictures + 1; i++) {
            pictureLabel[i].setIcon(pictureIcon[i]);
            findtheposition(x2ofsketch[i], y2ofsketch[i], wofsketch[i], hofsketch[i]);
            pictureLabel[i].setBounds(xpos, ypos, xwidth, yheight);
        }
    }

    /**
     * Loads the tables for thesenario. The part names set first are defaults that scenarios 1 and
     * 5 partly override. Each scenario fills parts 1 to 8 and sets allpictures to 8.
     */
    public void defineshape() {

        thesound[1] = "hat";
        thesound[2] = "eye";
        thesound[3] = "eye";
        thesound[4] = "nose";
        thesound[5] = "mouth";
        thesound[6] = "face";
        thesound[7] = "ear";
        thesound[8] = "ear";

        // In all five scenarios, sximaof 1 goes with the shape clip square, 2 with rectangle, 3
        // with circle, and 4 to 7 with triangle. playmessage folds values above 4 into 4 to
        // compare shapes.
        switch (thesenario) {
            case 1:
                xofsketch[5] = 150;
                yofsketch[5] = 100;
                wofsketch[5] = 440;
                hofsketch[5] = 100;
                sximaof[5] = 6;
                siraof[5] = 5;
                x2ofsketch[5] = 700;
                y2ofsketch[5] = 170;

                xofsketch[2] = 270;
                yofsketch[2] = 280;
                wofsketch[2] = 30;
                hofsketch[2] = 30;
                sximaof[2] = 1;
                siraof[2] = 2;
                x2ofsketch[2] = 810;
                y2ofsketch[2] = 70;

                xofsketch[3] = 440;
                yofsketch[3] = 280;
                wofsketch[3] = 30;
                hofsketch[3] = 30;
                sximaof[3] = 1;
                siraof[3] = 2;
                x2ofsketch[3] = 810;
                y2ofsketch[3] = 70;

                xofsketch[4] = 345;
                yofsketch[4] = 300;
                wofsketch[4] = 50;
                hofsketch[4] = 80;
                sximaof[4] = 6;
                siraof[4] = 3;
                x2ofsketch[4] = 870;
                y2ofsketch[4] = 50;

                xofsketch[1] = 325;
                yofsketch[1] = 410;
                wofsketch[1] = 90;
                hofsketch[1] = 20;
                sximaof[1] = 2;
                siraof[1] = 6;
                x2ofsketch[1] = 960;
                y2ofsketch[1] = 70;

                xofsketch[6] = 180;
                yofsketch[6] = 150;
                wofsketch[6] = 380;
                hofsketch[6] = 380;
                sximaof[6] = 3;
                siraof[6] = 1;
                x2ofsketch[6] = 700;
                y2ofsketch[6] = 290;

                xofsketch[7] = 150;
                yofsketch[7] = 250;
                wofsketch[7] = 60;
                hofsketch[7] = 60;
                sximaof[7] = 3;
                siraof[7] = 1;
                x2ofsketch[7] = 1100;
                y2ofsketch[7] = 70;

                xofsketch[8] = 535;
                yofsketch[8] = 250;
                wofsketch[8] = 60;
                hofsketch[8] = 60;
                sximaof[8] = 3;
                siraof[8] = 1;
                x2ofsketch[8] = 1100;
                y2ofsketch[8] = 70;

                // Scenario 1 swaps the default names of parts 1 and 5.
                thesound[1] = "mouth";
                thesound[5] = "hat";
                thesoundb[1] = "rectangle";
                thesoundb[2] = "square";
                thesoundb[3] = "square";
                thesoundb[4] = "triangle";
                thesoundb[5] = "triangle";
                thesoundb[6] = "circle";
                thesoundb[7] = "circle";
                thesoundb[8] = "circle";
                allpictures = 8;
                break;

            case 2:
                xofsketch[1] = 145;
                yofsketch[1] = 100;
                wofsketch[1] = 440;
                hofsketch[1] = 100;
                sximaof[1] = 6;
                siraof[1] = 4;
                x2ofsketch[1] = 700;
                y2ofsketch[1] = 570;

                xofsketch[2] = 270;
                yofsketch[2] = 280;
                wofsketch[2] = 30;
                hofsketch[2] = 30;
                sximaof[2] = 3;
                siraof[2] = 2;
                x2ofsketch[2] = 1100;
                y2ofsketch[2] = 70;

                xofsketch[3] = 440;
                yofsketch[3] = 280;
                wofsketch[3] = 30;
                hofsketch[3] = 30;
                sximaof[3] = 3;
                siraof[3] = 2;
                x2ofsketch[3] = 1100;
                y2ofsketch[3] = 70;

                xofsketch[4] = 345;
                yofsketch[4] = 320;
                wofsketch[4] = 50;
                hofsketch[4] = 80;
                sximaof[4] = 2;
                siraof[4] = 3;
                x2ofsketch[4] = 750;
                y2ofsketch[4] = 50;

                xofsketch[5] = 310;
                yofsketch[5] = 430;
                wofsketch[5] = 120;
                hofsketch[5] = 40;
                sximaof[5] = 6;
                siraof[5] = 6;
                x2ofsketch[5] = 850;
                y2ofsketch[5] = 70;

                xofsketch[6] = 180;
                yofsketch[6] = 185;
                wofsketch[6] = 380;
                hofsketch[6] = 380;
                sximaof[6] = 1;
                siraof[6] = 1;
                x2ofsketch[6] = 700;
                y2ofsketch[6] = 170;

                xofsketch[7] = 150;
                yofsketch[7] = 250;
                wofsketch[7] = 40;
                hofsketch[7] = 60;
                sximaof[7] = 2;
                siraof[7] = 1;
                x2ofsketch[7] = 1000;
                y2ofsketch[7] = 70;

                xofsketch[8] = 550;
                yofsketch[8] = 250;
                wofsketch[8] = 40;
                hofsketch[8] = 60;
                sximaof[8] = 2;
                siraof[8] = 1;
                x2ofsketch[8] = 1000;
                y2ofsketch[8] = 70;

                thesoundb[1] = "triangle";
                thesoundb[2] = "circle";
                thesoundb[3] = "circle";
                thesoundb[4] = "rectangle";
                thesoundb[5] = "triangle";
                thesoundb[6] = "square";
                thesoundb[7] = "rectangle";
                thesoundb[8] = "rectangle";
                allpictures = 8;
                break;

            case 3:
                xofsketch[1] = 155;
                yofsketch[1] = 105;
                wofsketch[1] = 440;
                hofsketch[1] = 100;
                sximaof[1] = 2;
                siraof[1] = 5;
                x2ofsketch[1] = 700;
                y2ofsketch[1] = 20;

                xofsketch[2] = 280;
                yofsketch[2] = 280;
                wofsketch[2] = 30;
                hofsketch[2] = 30;
                sximaof[2] = 1;
                siraof[2] = 2;
                x2ofsketch[2] = 700;
                y2ofsketch[2] = 570;

                xofsketch[3] = 430;
                yofsketch[3] = 280;
                wofsketch[3] = 30;
                hofsketch[3] = 30;
                sximaof[3] = 1;
                siraof[3] = 2;
                x2ofsketch[3] = 700;
                y2ofsketch[3] = 570;

                xofsketch[4] = 335;
                yofsketch[4] = 320;
                wofsketch[4] = 70;
                hofsketch[4] = 70;
                sximaof[4] = 3;
                siraof[4] = 4;
                x2ofsketch[4] = 900;
                y2ofsketch[4] = 570;

                xofsketch[5] = 320;
                yofsketch[5] = 410;
                wofsketch[5] = 100;
                hofsketch[5] = 30;
                sximaof[5] = 6;
                siraof[5] = 6;
                x2ofsketch[5] = 1000;
                y2ofsketch[5] = 570;

                xofsketch[6] = 180;
                yofsketch[6] = 185;
                wofsketch[6] = 380;
                hofsketch[6] = 380;
                sximaof[6] = 7;
                siraof[6] = 1;
                x2ofsketch[6] = 700;
                y2ofsketch[6] = 140;

                xofsketch[7] = 190;
                yofsketch[7] = 250;
                wofsketch[7] = 80;
                hofsketch[7] = 60;
                sximaof[7] = 2;
                siraof[7] = 1;
                x2ofsketch[7] = 770;
                y2ofsketch[7] = 570;

                xofsketch[8] = 480;
                yofsketch[8] = 250;
                wofsketch[8] = 80;
                hofsketch[8] = 60;
                sximaof[8] = 2;
                siraof[8] = 1;
                x2ofsketch[8] = 770;
                y2ofsketch[8] = 570;

                thesoundb[1] = "rectangle";
                thesoundb[2] = "square";
                thesoundb[3] = "square";
                thesoundb[4] = "circle";
                thesoundb[5] = "triangle";
                thesoundb[6] = "triangle";
                thesoundb[7] = "rectangle";
                thesoundb[8] = "rectangle";
                allpictures = 8;
                break;

            // Here parts 7 and 8 use different images (sximaof 4 and 5) and different palette
            // spots. For that reason mouseClicked does not map part 8 to part 7 in this scenario.
            case 4:
                xofsketch[1] = 155;
                yofsketch[1] = 105;
                wofsketch[1] = 440;
                hofsketch[1] = 120;
                sximaof[1] = 2;
                siraof[1] = 5;
                x2ofsketch[1] = 700;
                y2ofsketch[1] = 170;

                xofsketch[2] = 310;
                yofsketch[2] = 310;
                wofsketch[2] = 30;
                hofsketch[2] = 30;
                sximaof[2] = 3;
                siraof[2] = 2;
                x2ofsketch[2] = 700;
                y2ofsketch[2] = 70;

                xofsketch[3] = 400;
                yofsketch[3] = 310;
                wofsketch[3] = 30;
                hofsketch[3] = 30;
                sximaof[3] = 3;
                siraof[3] = 2;
                x2ofsketch[3] = 700;
                y2ofsketch[3] = 70;

                xofsketch[4] = 350;
                yofsketch[4] = 350;
                wofsketch[4] = 40;
                hofsketch[4] = 40;
                sximaof[4] = 1;
                siraof[4] = 4;
                x2ofsketch[4] = 900;
                y2ofsketch[4] = 50;

                xofsketch[5] = 320;
                yofsketch[5] = 410;
                wofsketch[5] = 100;
                hofsketch[5] = 30;
                sximaof[5] = 2;
                siraof[5] = 6;
                x2ofsketch[5] = 1000;
                y2ofsketch[5] = 70;

                xofsketch[6] = 180;
                yofsketch[6] = 110;
                wofsketch[6] = 380;
                hofsketch[6] = 380;
                sximaof[6] = 6;
                siraof[6] = 1;
                x2ofsketch[6] = 700;
                y2ofsketch[6] = 290;

                xofsketch[7] = 240;
                yofsketch[7] = 250;
                wofsketch[7] = 80;
                hofsketch[7] = 60;
                sximaof[7] = 4;
                siraof[7] = 1;
                x2ofsketch[7] = 770;
                y2ofsketch[7] = 40;

                xofsketch[8] = 430;
                yofsketch[8] = 250;
                wofsketch[8] = 80;
                hofsketch[8] = 60;
                sximaof[8] = 5;
                siraof[8] = 1;
                x2ofsketch[8] = 1130;
                y2ofsketch[8] = 40;

                thesoundb[1] = "rectangle";
                thesoundb[2] = "circle";
                thesoundb[3] = "circle";
                thesoundb[4] = "square";
                thesoundb[5] = "rectangle";
                thesoundb[6] = "triangle";
                thesoundb[7] = "triangle";
                thesoundb[8] = "triangle";
                allpictures = 8;
                break;

            // Scenario 5 renames parts 1, 5 and 6 below, so here part 6 is the hat and part 5 the
            // face.
            case 5:
                xofsketch[6] = 190;
                yofsketch[6] = 130;
                wofsketch[6] = 340;
                hofsketch[6] = 100;
                sximaof[6] = 6;
                siraof[6] = 2;
                x2ofsketch[6] = 700;
                y2ofsketch[6] = 170;

                xofsketch[2] = 280;
                yofsketch[2] = 300;
                wofsketch[2] = 40;
                hofsketch[2] = 40;
                sximaof[2] = 6;
                siraof[2] = 4;
                x2ofsketch[2] = 700;
                y2ofsketch[2] = 70;

                xofsketch[3] = 410;
                yofsketch[3] = 300;
                wofsketch[3] = 40;
                hofsketch[3] = 40;
                sximaof[3] = 6;
                siraof[3] = 4;
                x2ofsketch[3] = 700;
                y2ofsketch[3] = 70;

                xofsketch[4] = 340;
                yofsketch[4] = 350;
                wofsketch[4] = 40;
                hofsketch[4] = 40;
                sximaof[4] = 1;
                siraof[4] = 3;
                x2ofsketch[4] = 900;
                y2ofsketch[4] = 50;

                xofsketch[1] = 310;
                yofsketch[1] = 410;
                wofsketch[1] = 100;
                hofsketch[1] = 30;
                sximaof[1] = 2;
                siraof[1] = 6;
                x2ofsketch[1] = 750;
                y2ofsketch[1] = 70;

                xofsketch[5] = 240;
                yofsketch[5] = 210;
                wofsketch[5] = 250;
                hofsketch[5] = 320;
                sximaof[5] = 2;
                siraof[5] = 1;
                x2ofsketch[5] = 700;
                y2ofsketch[5] = 290;

                xofsketch[7] = 200;
                yofsketch[7] = 280;
                wofsketch[7] = 60;
                hofsketch[7] = 60;
                sximaof[7] = 3;
                siraof[7] = 1;
                x2ofsketch[7] = 1000;
                y2ofsketch[7] = 70;

                xofsketch[8] = 470;
                yofsketch[8] = 280;
                wofsketch[8] = 60;
                hofsketch[8] = 60;
                sximaof[8] = 3;
                siraof[8] = 1;
                x2ofsketch[8] = 1000;
                y2ofsketch[8] = 70;

                allpictures = 8;
                thesound[6] = "hat";
                thesound[1] = "mouth";
                thesound[5] = "face";
                thesoundb[1] = "rectangle";
                thesoundb[2] = "triangle";
                thesoundb[3] = "triangle";
                thesoundb[4] = "square";
                thesoundb[5] = "rectangle";
                thesoundb[6] = "triangle";
                thesoundb[7] = "circle";
                thesoundb[8] = "circle";
                break;

        }

    }

    /**
     * Picks the next scenario and builds its round. After all five have been played, the played
     * flags and counter reset, but lastsenario is kept, so the first pick of the new cycle still
     * differs from the previous round.
     */
    public void findthesenario() {

        if (allplayedsenarios == 5) {
            allplayedsenarios = 0;
            for (int s = 1; s < 6; s++) {
                senarioisplayed[s] = false;
            }
        }

        // Rejection sampling over 1 to 5: a draw is kept only if it is unplayed and not the last
        // scenario. A candidate always remains, because lastsenario is itself marked played, or
        // the flags were just cleared with four others free.
        Random ran = new Random();
        boolean okk = false;
        int ke;
        while (okk == false) {
            ke = ran.nextInt(5) + 1;
            if ((!senarioisplayed[ke]) & (ke != lastsenario)) {
                okk = true;
                thesenario = ke;
                lastsenario = thesenario;
                allplayedsenarios++;
                senarioisplayed[ke] = true;
            }
        }

        // Order matters here. defineshape fills the tables the next three calls read, and
        // makepictureIcons must build the icons before placeparts2 shows them.
        defineshape();
        placehelp();
        makepictureIcons();
        placeparts2();

    }

    public void imagesrun() {

    }

    /**
     * Parks every label of all three arrays at x = -1000 with zero size. placepicture later reads
     * that x to tell an open part from a placed one.
     */
    public void clearScreenOfplay() {
        for (int i = 1; i < 11; i++) {
            pictureLabel[i].setBounds(-1000, 0, 0, 0);
            sketchpictureLabel[i].setBounds(-1000, 0, 0, 0);
            sketchpicture2Label[i].setBounds(-1000, 0, 0, 0);
        }
        playb.setEnabled(true);
        homeb.setEnabled(true);
    }

    /**
     * Speaks why palette part k is wrong for the selected spot, with shape groups taken from
     * sximaof. Example: a square spot (sximaof 1) and a triangle picture (sximaof 6) give groups 1
     * and 4, so the isnotthisshape clip plays, followed by the spot's shape name.
     */
    public void playmessage(int k) {
        try {
            int tp = sximaof[theposition], tk = sximaof[k];
            if (tp > 4) {
                tp = 4;
            }
            if (tk > 4) {
                tk = 4;
            }
            // The sleeps run on the caller's worker thread and only space the clips apart. Any
            // exception, including an interrupt, ends the message silently.
            if (tp != tk) {
                Sound.play("Files/KSounds/isnotthisshape.wav");
                Thread.sleep(1500);
                Sound.play("Files/KSounds/" + thesoundb[theposition] + ".wav");
                Thread.sleep(700);
            } else {
                // Same shape but wrong part: circle spots (sximaof 3) get the isnotthisb clip and
                // all others isnotthisa, each followed by the spot's shape name.
                if (sximaof[theposition] == 3) {
                    Sound.play("Files/KSounds/isnotthisb.wav");
                } else {
                    Sound.play("Files/KSounds/isnotthisa.wav");
                }

                Thread.sleep(1200);
                Sound.play("Files/KSounds/" + thesoundb[theposition] + ".wav");
                Thread.sleep(700);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Handles clicks on palette pictures and help markers. The other mouse callbacks are empty.
     */
    class theMouseListener extends MouseInputAdapter {

        public theMouseListener() {
        }

        public void mouseClicked(MouseEvent e) {
            int i, k;

            // A palette click is checked against thepicture. A match places the part, and any
            // other index speaks a corrective message on a new thread. Palette clicks are not
            // gated by wait.
            for (i = 1; i < 11; i++) {
                if (e.getSource() == pictureLabel[i]) {
                    if (i == thepicture) {
                        placepicture();
                    } else {
                        int wrong = i;
                        // wrong is copied into an effectively final local so the lambda can
                        // capture it.
                        new Thread(() -> playmessage(wrong)).start();
                    }
                    // When the counter reaches allpictures the round is complete and play is
                    // offered again. Home stays disabled until the next clearScreenOfplay.
                    if (allpictures == allclosedpictures) {
                        playb.setEnabled(true);
                    }
                }
            }

            // Marker clicks are ignored while a clip holds wait, so selecting another part cannot
            // overlap audio.
            if (!wait) {
                for (i = 1; i < 11; i++) {
                    if (e.getSource() == sketchpictureLabel[i]) {
                        try {

                            // All ten markers go back to the plain help icon before sayshape
                            // highlights the clicked one.
                            for (k = 1; k < 11; k++) {
                                sketchpictureLabel[k].setIcon(helpIcon);
                            }
                            whichsound = i;
                            new Thread(new sayshape()).start();
                        } catch (Exception ep) {
                        }

                        // The selection is set right away, without waiting for the audio thread,
                        // so the palette can be clicked while the name is still being spoken.
                        theposition = i;
                        thepicture = i;

                        // paired parts (second eye, second ear) are matched by their twin's picture
                        if (i == 3) {
                            // Twin palette labels overlap, so a click there reaches the label
                            // drawn on top: the one added first, pictureLabel[2] or
                            // pictureLabel[7]. Scenario 4 is excluded for part 8 because its parts
                            // 7 and 8 differ in image and spot.
                            thepicture = 2;
                        }
                        if (thesenario != 4 && i == 8) {
                            thepicture = 7;
                        }
                    }
                }
            }

        }

        public void mouseDragged(MouseEvent e) {
        }

        public void mousePressed(MouseEvent e) {
        }

        public void mouseReleased(MouseEvent e) {
        }

        public void mouseEntered(MouseEvent e) {
        }

        public void mouseExited(MouseEvent e) {
        }
    }

    class topichange implements Runnable {

        /**
         * Waits half a second, then clears the play area, which also re-enables play and home.
         */
        public void run() {
            try {
                Thread.sleep(500);
                clearScreenOfplay();

            } catch (Exception ep) {
            }
        }
    }

    class sayinstructions implements Runnable {

        public sayinstructions() {
        }

        /**
         * Plays the instruction clip chosen by theinstruction, with both instruction buttons
         * disabled meanwhile. wait is held for the clip's sleep (3800 or 9100 ms), so marker
         * clicks are blocked. If a part clip already holds wait, nothing plays and the buttons are
         * simply re-enabled.
         */
        public void run() {

            isspeaking = false;
            instructions1b.setEnabled(false);
            instructions2b.setEnabled(false);

            try {
                if (!wait && theinstruction == 1) {
                    wait = true;
                    Sound.play("Files/KSounds/clickquestion.wav");
                    Thread.sleep(3800);
                    wait = false;
                }
                if (!wait && theinstruction == 2) {
                    wait = true;
                    Sound.play("Files/KSounds/whenclickquestion.wav");
                    Thread.sleep(9100);
                    wait = false;
                }
            } catch (Exception e) {
            }

            isspeaking = false;
            instructions1b.setEnabled(true);
            instructions2b.setEnabled(true);

        }
    }

    class sayshape implements Runnable {

        public sayshape() {
        }

        /**
         * Highlights the clicked marker and speaks the part name, then its shape. In scenario 1,
         * marker 5 plays hat.wav, then triangle.wav. wait stays set, and the instruction buttons
         * stay disabled, until both sleeps end.
         */
        public void run() {

            instructions1b.setEnabled(false);
            instructions2b.setEnabled(false);
            wait = true;
            try {
                sketchpictureLabel[whichsound].setIcon(helpbIcon);
                Sound.play("Files/KSounds/" + thesound[whichsound] + ".wav");
                Thread.sleep(900);
                Sound.play("Files/KSounds/" + thesoundb[whichsound] + ".wav");
                Thread.sleep(700);
            } catch (Exception e) {
            }

            // The marker keeps helpbIcon after the clip ends. It changes only on the next marker
            // click or when its part is placed.
            instructions1b.setEnabled(true);
            instructions2b.setEnabled(true);
            wait = false;
        }

    }

}
