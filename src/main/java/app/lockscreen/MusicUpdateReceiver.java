/*
 * Receives the "com.lockscreen.MEDIA_UPDATE" broadcast registered in the controller's constructor.
 * It redraws the music panel from the service's current static state.
 */
package app.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MusicUpdateReceiver extends BroadcastReceiver {

    public final LockScreenController lockScreen;

    public MusicUpdateReceiver(LockScreenController lockScreen) {
        this.lockScreen = lockScreen;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Carries no data from the intent; updateMusicPanel reads everything it needs from
        // MusicControlService.
        this.lockScreen.updateMusicPanel();
    }
}
