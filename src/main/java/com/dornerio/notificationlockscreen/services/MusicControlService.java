/*
 * Tracks one active media session and keeps its track details and playback state in static fields,
 * sending a broadcast after each change. onCreate and onStartCommand ask MediaSessionManager for
 * the active sessions, selectController picks one, and the single callback from ensureCallback is
 * registered on it. The sessions-changed listener repeats that choice whenever sessions come or
 * go. Every path ends in broadcastMediaUpdate, which refreshes the static fields before it sends
 * an intent with no extras, so listeners read the static fields. The controller field and the
 * shared callback stay paired: the callback is unregistered from the old controller before a new
 * one is taken.
 */
package com.dornerio.notificationlockscreen.services;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.MediaPlayer;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.os.IBinder;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import java.util.List;

public class MusicControlService extends android.service.notification.NotificationListenerService
        implements AudioManager.OnAudioFocusChangeListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener {
    public static String album;
    public static android.graphics.Bitmap albumArt;
    public static String artist;
    public MediaController controller;
    public MediaController.Callback callback = null;
    public String logTag = "MusicControlService";
    public static MediaMetadata metadata;
    /**
     * Holds the chosen session's PlaybackState code; 1 stands for no playback throughout, and
     * broadcastMediaUpdate fills the track fields only when the value differs from 1.
     */
    public static int playbackState = 1;
    public MediaSessionManager.OnActiveSessionsChangedListener sessionsListener = null;
    public static long duration;
     /**
      * Taken from PlaybackState.getPosition in the callback; reset to 0 whenever the controller
      * changes, the session ends or a session event arrives.
      */
     public static long position;
    public android.media.session.MediaSessionManager sessionManager;
    public static String title;
    public ComponentName componentName;
    public static MediaController.TransportControls transportControls;

    /**
     * Scans in list order and keeps the first controller whose state is playing, otherwise falls
     * back to element 0. Example: [A paused, B playing, C playing] gives B; [A paused, B paused]
     * gives A; an empty list gives null. The static transportControls always ends up matching the
     * result.
     */
    public MediaController selectController(List<MediaController> mediaControllerList) {
        MediaController selectedControler = null;
        boolean foundPlaying = false;
        for (int i = 0; i < mediaControllerList.size(); i++) {
            selectedControler = mediaControllerList.get(i);
            if (selectedControler != null && selectedControler.getPlaybackState() != null) {
                if (selectedControler.getPlaybackState().getState() == android.media.session.PlaybackState.STATE_PLAYING) {
                    this.transportControls = selectedControler.getTransportControls();
                    foundPlaying = true;
                    break;
                }
            }

        }
        if (!foundPlaying && mediaControllerList.size() > 0) {
            //in case no one played music
            selectedControler = mediaControllerList.get(0);
            this.transportControls = selectedControler.getTransportControls();
        }
        // Only an empty list leaves the result null here, so the transport controls and state are
        // reset to the no-playback value 1.
        if (selectedControler == null) {
            this.transportControls = null;
            playbackState = 1;
        }
        return selectedControler;
    }
    /**
     * Builds the callback only once, so the same instance is registered on each new controller and
     * can later be unregistered from it; unregisterCallback needs that same object.
     */
    public void ensureCallback() {
        if (callback == null) {
            callback = new android.media.session.MediaController.Callback() {
                public void onAudioInfoChanged(android.media.session.MediaController.PlaybackInfo info) {
                    super.onAudioInfoChanged(info);
                }
                public void onExtrasChanged(android.os.Bundle extras) {
                    super.onExtrasChanged(extras);
                }
                public void onMetadataChanged(android.media.MediaMetadata metadata) {
                    super.onMetadataChanged(metadata);
                    // Stored before the broadcast because broadcastMediaUpdate reads the static
                    // metadata, not the argument.
                    MusicControlService.metadata = metadata;
                    broadcastMediaUpdate();
                }
                public void onPlaybackStateChanged(android.media.session.PlaybackState state) {
                    super.onPlaybackStateChanged(state);
                    // A cleared state is no playback, as when no session is held.
                    if (state == null) {
                        MusicControlService.playbackState = 1;
                        position = 0;
                        broadcastMediaUpdate();
                        return;
                    }
                    MusicControlService.playbackState = state.getState();
                    position = state.getPosition();
                    Log.i(logTag, "current: " + state.getPosition() + "last" + state.getLastPositionUpdateTime() + "Extra");
                    broadcastMediaUpdate();
                }
                public void onQueueChanged(List<MediaSession.QueueItem> queue) {
                    super.onQueueChanged(queue);
                }

                public void onQueueTitleChanged(CharSequence title) {
                    super.onQueueTitleChanged(title);
                }

                // Clears the controller and metadata, so the broadcast takes its else branch and
                // nulls the artist, album, title and art.
                public void onSessionDestroyed() {
                    super.onSessionDestroyed();
                    MusicControlService.this.controller = null;
                    MusicControlService.transportControls = null;
                    MusicControlService.playbackState = 1;
                    MusicControlService.metadata = null;
                    position = 0;
                    broadcastMediaUpdate();
                }

                public void onSessionEvent(String event, android.os.Bundle extras) {
                    super.onSessionEvent(event, extras);
                    position = 0;
                    broadcastMediaUpdate();
                }
            };
        }
    }

    /**
     * Reads the state from the live controller first, so it overrides any value a callback stored.
     * Track fields are filled only with a controller, metadata, transport controls and a state
     * other than 1. Otherwise they are cleared only when metadata is null; with metadata present
     * but stopped, the old values stay. The same action is broadcast in both cases.
     */
    public void  broadcastMediaUpdate() {
        Intent iIntent;
        if (controller != null && controller.getPlaybackState() != null) {
            playbackState = controller.getPlaybackState().getState();
        }
        if (controller != null
                && metadata != null
                && transportControls != null
                && playbackState != 1) {
            // MediaMetadata.getLong returns 0 when the duration key is missing.
            duration = metadata.getLong(MediaMetadata.METADATA_KEY_DURATION);
            duration = metadata.getLong(metadata.METADATA_KEY_DURATION);
            Log.i(logTag, duration + "");
            // Artwork falls back from ART to ALBUM_ART to DISPLAY_ICON and stays null if none is
            // set.
            albumArt = metadata.getBitmap(MediaMetadata.METADATA_KEY_ART);
            if (albumArt == null) {
                albumArt = metadata.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART);
            }
            if (albumArt == null) {
                albumArt = metadata.getBitmap(MediaMetadata.METADATA_KEY_DISPLAY_ICON);
            }
            artist = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST);
            title = metadata.getString(MediaMetadata.METADATA_KEY_TITLE);
            if (title == null)
                title = metadata.getString(MediaMetadata.METADATA_KEY_DISPLAY_TITLE);
            album = metadata.getString(MediaMetadata.METADATA_KEY_ALBUM);
            // Artist tries ARTIST, then ALBUM_ARTIST, AUTHOR, DISPLAY_SUBTITLE, WRITER and
            // COMPOSER. Example: metadata with only a display subtitle "Live" gives artist "Live".
            if (artist == null) artist = metadata.getString(MediaMetadata.METADATA_KEY_ALBUM_ARTIST);
            if (artist == null) artist = metadata.getString(MediaMetadata.METADATA_KEY_AUTHOR);
            if (artist == null) artist = metadata.getString(MediaMetadata.METADATA_KEY_DISPLAY_SUBTITLE);
            if (artist == null) artist = metadata.getString(MediaMetadata.METADATA_KEY_WRITER);
            if (artist == null) artist = metadata.getString(MediaMetadata.METADATA_KEY_COMPOSER);
            if (artist == null) artist = "";
            if (title == null) title = "";
            if (album == null) album = "";
            // A missing or empty album is shown as the device model name.
            if (album.equals("")) album = android.os.Build.MODEL;
            iIntent = new Intent("com.lockscreen.MEDIA_UPDATE");
        } else {
            if (metadata == null) {
                artist = null;
                album = null;
                title = null;
                albumArt = null;
            }
            iIntent = new Intent("com.lockscreen.MEDIA_UPDATE");
        }
        sendBroadcast(iIntent);
    }
    @Override
    public void onAudioFocusChange(int i) {

    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        return false;
    }

    @Override
    public void onNotificationPosted(StatusBarNotification statusBarNotification) {

    }

    @Override
    public void onNotificationRemoved(StatusBarNotification statusBarNotification) {

    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {

    }

    @Override
    public IBinder onBind(android.content.Intent intent) {
        return super.onBind(intent);
    }

    /**
     * Registers the sessions listener first and then takes the current sessions once. Both calls
     * throw SecurityException when the app lacks notification-listener access; that is caught, and
     * the service runs without a controller until onStartCommand retries. The finally block
     * broadcasts in every case, so a successful start sends two broadcasts.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(logTag, "service create");
        componentName = new ComponentName(this, MusicControlService.class);
        sessionManager = (MediaSessionManager) getSystemService(Context.MEDIA_SESSION_SERVICE);
        try {
            // The listener is kept in a field so onStartCommand can register it again and
            // onDestroy can remove it.
            sessionManager.addOnActiveSessionsChangedListener(sessionsListener = new MediaSessionManager.OnActiveSessionsChangedListener() {
                @Override
                public void onActiveSessionsChanged(List<MediaController> list) {
                    // The shared callback leaves the old controller before it follows the new one.
                    if (controller != null) {
                        controller.unregisterCallback(callback);
                    }
                    controller = selectController(list);
                    if (controller == null) {
                        playbackState = 1;
                        metadata = null;
                    }
                    else {
                        ensureCallback();
                        controller.registerCallback(callback);
                        // Metadata is read directly here because the callback reports only later
                        // changes.
                        metadata = controller.getMetadata();
                        position=0;
                    }
                    broadcastMediaUpdate();
                }
            }, componentName);

            controller = selectController(sessionManager.getActiveSessions(componentName));
            if ( controller != null) {
                ensureCallback();
                controller.registerCallback(callback);
                metadata = controller.getMetadata();
                MediaSession.Token token = controller.getSessionToken();
                position=0;
                broadcastMediaUpdate();
            }
        }catch (SecurityException exp){

        }finally {
            position=0;
            broadcastMediaUpdate();
        }


    }

    @Override
    public int onStartCommand(android.content.Intent intent, int flags, int startId) {
        // Once a controller is held, repeated start requests leave it in place. Otherwise the
        // lookup is retried, which picks up access granted after onCreate; so is the session
        // listener, which the platform adds only once.
        if (controller!=null){
            return START_STICKY;
        }
        try{
            sessionManager.addOnActiveSessionsChangedListener(sessionsListener, componentName);
            controller = selectController(sessionManager.getActiveSessions(componentName));
            if ( controller!= null) {
                ensureCallback();
                controller.registerCallback(callback);
                metadata= controller.getMetadata();
            }

        }catch (SecurityException exp){

        }finally {
           // Broadcasts even when access is still denied, so listeners receive the current,
           // possibly cleared, fields.
           position=0;
            broadcastMediaUpdate();
        }
        return START_STICKY;
    }

    /**
     * Unregisters the callback before dropping the controller and removes the sessions listener.
     * The static track fields and metadata keep their last values.
     */
    @Override
    public void onDestroy() {
        playbackState= 1;
        if (controller != null) {
            controller.unregisterCallback(callback);
        }
        controller= null;
        transportControls = null;
        sessionManager.removeOnActiveSessionsChangedListener(sessionsListener);
    }
}
