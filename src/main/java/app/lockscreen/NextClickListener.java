/*
 * On each click, sends two KeyEvents with key code 87 through the AudioManager bound in
 * createView, first with action 0 and then with action 1. The controller's playing state is left
 * unchanged here.
 */
package app.lockscreen;

import android.view.KeyEvent;
import android.view.View;

public class NextClickListener implements View.OnClickListener {

    public final LockScreenController controller;

    public NextClickListener(LockScreenController controller) {
        this.controller = controller;
    }

    public void onClick(View v) {
        KeyEvent keyDown = new KeyEvent(0, 87);
        KeyEvent keyUp = new KeyEvent(1, 87);
        controller.musicViews.audioManager.dispatchMediaKeyEvent(keyDown);
        controller.musicViews.audioManager.dispatchMediaKeyEvent(keyUp);
    }
}
