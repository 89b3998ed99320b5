/*
 * When run, applies a fixed state array to the background drawable of the host's second-indicator
 * view inside mainContainer, changing how that drawable draws.
 */
package app.lockscreen2;

import ios.notification.lockscreen.R;

public class SecondIndicatorSelector implements Runnable {
    public final LockScreenLayout host;

    public SecondIndicatorSelector(LockScreenLayout lockScreenLayout) {
        this.host = lockScreenLayout;
    }

    @Override
    public void run() {
        this.host.mainContainer.findViewById(R.id.lockscreen_oldtheme_second_indicator).getBackground().setState(new int[]{16842913});
    }
}
