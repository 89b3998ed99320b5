/*
 * On each click, sends two KeyEvents with key code 88 through the AudioManager bound in
 * createView, first with action 0 and then with action 1, without touching the controller's state.
 */
package app.lockscreen;

import android.view.KeyEvent;
import android.view.View;

public class PreviousClickListener implements View.OnClickListener {

    public final LockScreenController controller;

    public PreviousClickListener(LockScreenController controller) {
        this.controller = controller;
    }

    public void onClick(View v) {
        KeyEvent keyDown = new KeyEvent(0, 88);
        KeyEvent keyUp = new KeyEvent(1, 88);
        controller.musicViews.audioManager.dispatchMediaKeyEvent(keyDown);
        controller.musicViews.audioManager.dispatchMediaKeyEvent(keyUp);
    }
}
