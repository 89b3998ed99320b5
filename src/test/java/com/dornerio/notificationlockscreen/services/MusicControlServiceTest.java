/*
 * Checks the media-session side. MusicControlService follows the active controllers from the
 * session manager, keeps one held controller, and publishes title, artist, album, playback state
 * and transport controls in static fields that the lock screen's music panel reads. Tests build
 * controllers over real sessions, set state and metadata through shadows, and add them to the
 * shadow session manager so the service picks them up once the looper runs. They cover which
 * controller is chosen, which one keeps reporting, fallback text, time formatting and stopping on
 * destroy.
 */
package com.dornerio.notificationlockscreen.services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;

import app.lockscreen.LockScreenController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class MusicControlServiceTest extends LockHost {
    // The service publishes through statics, which outlive a test
    @Before
    @After
    public void noSession() {
        // State 1 is the value a cleared state is published as, below; metadata and controls are
        // emptied too.
        MusicControlService.playbackState = 1;
        MusicControlService.metadata = null;
        MusicControlService.transportControls = null;
    }

    MediaController session(int state, MediaMetadata metadata) {
        // Each call opens a new session, so every controller has its own token.
        MediaController c = new MediaController(app, new MediaSession(app, "test").getSessionToken());
        shadowOf(c).setPlaybackState(new PlaybackState.Builder().setState(state, 0, 1f).build());
        shadowOf(c).setMetadata(metadata);
        return c;
    }

    MediaController play(MediaMetadata.Builder metadata) {
        MediaController c = session(PlaybackState.STATE_PLAYING, metadata.build());
        // Adding the controller reports a new active session to the service, and 100 ms lets the
        // update reach the statics and the panel.
        shadowOf(app.getSystemService(MediaSessionManager.class)).addController(c);
        idle(100);
        return c;
    }

    @Test
    public void playingSessionFillsThePanelAndPlayPauseSendsTheKey() {
        LockScreenController.MusicViews v = startLock().homeLayout.controlCenter.musicViews;
        // The panel stays hidden until a session reports.
        assertEquals(View.GONE, v.musicPanel.getVisibility());
        Robolectric.buildService(MusicControlService.class).create();
        play(new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, "Song")
                .putString(MediaMetadata.METADATA_KEY_ARTIST, "Band"));
        assertEquals(View.VISIBLE, v.musicPanel.getVisibility());
        assertEquals("Song", v.songText.getText().toString());
        assertEquals("Band", v.bandText.getText().toString());

        v.playButton.performClick();
        List<KeyEvent> keys = shadowOf(v.audioManager).getDispatchedMediaKeyEvents();
        // Play/pause dispatches a key pair through the panel's audio manager, both
        // KEYCODE_MEDIA_PLAY_PAUSE, ending with the up event.
        assertEquals(2, keys.size());
        for (KeyEvent key : keys) assertEquals(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, key.getKeyCode());
        assertEquals(KeyEvent.ACTION_UP, keys.get(1).getAction());
    }

    @Test
    public void onlyTheHeldSessionReportsUntilTheServiceEnds() {
        MusicControlService m = Robolectric.buildService(MusicControlService.class).create().get();
        MediaController left = session(PlaybackState.STATE_PAUSED, null);
        // The paused controller is added first, then the playing one, and the service moves to the
        // playing one.
        shadowOf(app.getSystemService(MediaSessionManager.class)).addController(left);
        MediaController held = play(new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, "New"));
        assertSame(held, m.controller);
        // The session left behind no longer reports
        shadowOf(left).executeOnMetadataChanged(new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, "Stale").build());
        shadowOf(left).executeOnSessionDestroyed();
        idle(100);
        assertEquals("New", MusicControlService.title);
        assertSame(held, m.controller);
        // A cleared state is no playback
        shadowOf(held).executeOnPlaybackStateChanged(null);
        idle(100);
        assertEquals(1, MusicControlService.playbackState);
        // After onDestroy, a playing state from the held controller no longer reaches the statics.
        m.onDestroy();
        shadowOf(held).executeOnPlaybackStateChanged(new PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 0, 1f).build());
        idle(100);
        assertEquals(1, MusicControlService.playbackState);
    }

    @Test
    public void timesStayElapsedInAHalfHourZoneAndPastAnHour() {
        TimeZone zone = TimeZone.getDefault();
        // The zone's half-hour offset would shift the minutes of a time formatted as a clock time,
        // so 00:00 shows that positions are formatted as elapsed time.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            LockScreenController.MusicViews v = startLock().homeLayout.controlCenter.musicViews;
            Robolectric.buildService(MusicControlService.class).create();
            shadowOf(app.getSystemService(MediaSessionManager.class)).addController(session(PlaybackState.STATE_PAUSED,
                    new MediaMetadata.Builder().putLong(MediaMetadata.METADATA_KEY_DURATION, 2 * 3600000L).build()));
            idle(100);
            assertEquals("00:00", v.startTimeText.getText().toString());
            assertEquals("- 2:00:00", v.endTimeText.getText().toString());
        } finally {
            // The default zone is put back so other tests keep their own.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void picksThePlayingControllerAndFallsBackForMissingText() {
        MusicControlService m = Robolectric.buildService(MusicControlService.class).create().get();
        MediaController paused = session(PlaybackState.STATE_PAUSED, null), other = session(PlaybackState.STATE_PAUSED, null);
        MediaController playing = session(PlaybackState.STATE_PLAYING, null);
        // A playing controller wins at any position; with none playing, the first in the list is
        // chosen and its transport controls are published.
        assertSame(playing, m.selectController(Arrays.asList(paused, playing, other)));
        assertSame(paused, m.selectController(Arrays.asList(paused, other)));
        assertSame(paused.getTransportControls(), MusicControlService.transportControls);
        // An empty list gives null and clears the published controls.
        assertNull(m.selectController(Collections.emptyList()));
        assertNull(MusicControlService.transportControls);

        MediaController c = play(new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_DISPLAY_TITLE, "Shown")
                .putString(MediaMetadata.METADATA_KEY_WRITER, "Writer").putString(MediaMetadata.METADATA_KEY_COMPOSER, "Composer"));
        // With no title, artist or album, the display title, the writer (taken over the composer)
        // and the device model fill in.
        assertEquals(Arrays.asList("Shown", "Writer", Build.MODEL),
                Arrays.asList(MusicControlService.title, MusicControlService.artist, MusicControlService.album));
        shadowOf(c).executeOnMetadataChanged(new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_ALBUM_ARTIST, "Album artist")
                .putString(MediaMetadata.METADATA_KEY_ALBUM, "Disc").build());
        idle(100);
        // New metadata replaces all three fields: with no title at all the title is empty, and
        // album artist and album fill the rest.
        assertEquals(Arrays.asList("", "Album artist", "Disc"),
                Arrays.asList(MusicControlService.title, MusicControlService.artist, MusicControlService.album));
    }
}
