/*
 * Sends two KeyEvents with key code 85 (action 0, then action 1) through the controller's
 * AudioManager. It then flips the controller's playing flag and redraws the icon at once, without
 * waiting for the service. The next updateMusicPanel overwrites that flag from the actual playback
 * state.
 */
package app.lockscreen;

import android.view.KeyEvent;
import android.view.View;

public class PlayPauseClickListener implements View.OnClickListener {

    public final LockScreenController controller;

    public PlayPauseClickListener(LockScreenController controller) {
        this.controller = controller;
    }

    public void onClick(View v) {
        KeyEvent keyDown = new KeyEvent(0, 85);
        KeyEvent keyUp = new KeyEvent(1, 85);
        this.controller.musicViews.audioManager.dispatchMediaKeyEvent(keyDown);
        this.controller.musicViews.audioManager.dispatchMediaKeyEvent(keyUp);
        this.controller.playing = !this.controller.playing;
        this.controller.updatePlayButton();
    }
}
