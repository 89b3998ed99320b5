/*
 * Sets the music stream volume to the bar's progress on every change, with flags 0, so no system
 * volume UI is requested.
 */
package app.lockscreen;

import android.media.AudioManager;
import android.widget.SeekBar;

public class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final LockScreenController controller;

    public VolumeSeekListener(LockScreenController controller) {
        this.controller = controller;
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // There is no fromUser check, so programmatic setProgress calls, such as those from
        // VolumeObserver, also write the volume.
        this.controller.musicViews.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }
}
