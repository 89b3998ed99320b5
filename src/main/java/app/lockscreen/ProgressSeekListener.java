/*
 * Sends a seek to MusicControlService.transportControls whenever the user drags the progress bar.
 * The bar's scale is milliseconds, so progress is used directly as the seek position.
 */
package app.lockscreen;

import android.widget.SeekBar;

import com.dornerio.notificationlockscreen.services.MusicControlService;

public class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

    public ProgressSeekListener(LockScreenController lockScreen) {
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made by the controller's timer through setProgress have fromUser false, so they
        // never seek.
        if (fromUser) {
            MusicControlService.transportControls.seekTo((long) progress);
        }
    }
}
