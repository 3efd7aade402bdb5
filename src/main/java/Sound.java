/*
 * Plays a WAV file on a Clip; play returns once playback starts and does not wait for the sound to
 * end.
 */
import java.io.File;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;

class Sound {

    public static void play(String path) throws Exception {
        Clip clip = AudioSystem.getClip();
        // Closes the clip on STOP, so its line is freed after each play.
        clip.addLineListener(e -> {
            if (e.getType() == LineEvent.Type.STOP) {
                clip.close();
            }
        });
        clip.open(AudioSystem.getAudioInputStream(new File(path)));
        clip.start();
    }
}
