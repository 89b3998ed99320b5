/*
 * Assembles the lock screen from three feeds that arrive separately. Notification lists come in as
 * "updatelist" broadcasts. loadNotifications turns them into dated rows with headers on a worker
 * thread, and ListRefresher, posted to the RecyclerView, gives them to the adapter.
 * updateMusicPanel reads music state from MusicControlService's static fields whenever a media
 * update broadcast arrives, while the panel's buttons and seek bars send commands back through
 * AudioManager and the service's transport controls. Clock text is rewritten on each time
 * broadcast.
 */
package app.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.PlaybackState;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.notificationlockscreen.services.MusicControlService;
import com.dornerio.notificationlockscreen.services.NotificationLisenerIOSService;

import ios.notification.lockscreen.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;

import notification.callbacks.NotificationActionListener;
import notification.list.NotificationAdapter;
import notification.list.NotificationItem;

/**
 * Drives the lock screen: clock, music panel and grouped notification list. The constructor
 * registers the time and media receivers, and release unregisters them. setListening,
 * loadNotifications and the update methods use views built by createView, so createView has to
 * run first.
 */
public class LockScreenController {
    /**
     * Set by updateMusicPanel: false when the service reports a stopped state, true for any other
     * state.
     */
    public boolean musicActive = false;
    public NotificationActionListener callback;
    public Context context;
    public TextView dateView;
    /**
     * Changed by setMusicPanelVisible. The panel is made visible only while both this and
     * musicActive are true.
     */
    public boolean musicPanelVisible;
    /**
     * Starts true. updateClock uses "HH:mm" when it is true and "hh:mm a" when it is false.
     */
    public boolean use24Hour = true;
    public NotificationAdapter adapter;
    public BroadcastReceiver listReceiver = null;
    /**
     * Rebuilt from scratch by every loadNotifications call, holding header rows and notification
     * rows in display order.
     */
    public ArrayList<NotificationItem> notifications;
    public BroadcastReceiver musicReceiver = null;
    /**
     * The list that ListRefresher copies into the adapter. It starts empty, is handed to the
     * adapter in createView, and is replaced by each freshly built notifications list.
     */
    public ArrayList<NotificationItem> pendingNotifications;
    public SharedPreferences preferences;
    public RecyclerView recyclerView;
    public View rootView;
    /**
     * Drives the play/pause icon. updateMusicPanel sets it from the service's playback state, and
     * PlayPauseClickListener flips it on each tap.
     */
    public boolean playing = false;
    /**
     * Compared by reference with the service's metadata, so album art and texts are rewritten only
     * when a new metadata object appears, not on every position update.
     */
    public MediaMetadata lastMetadata = null;
    public BroadcastReceiver timeReceiver;
    public MusicViews musicViews;
    public VolumeObserver volumeObserver;
    /**
     * Monitor held by each ListUpdateReceiver worker thread around loadNotifications.
     */
    public Object lock = new Object();
    public TextView timeView;

    /**
     * Registers the clock receiver and the media receiver right away. They stay registered until
     * release.
     */
    public LockScreenController(Context context, NotificationActionListener cb) {
        this.rootView = null;
        this.context = context;
        // The music panel is shown unless "sb_music_control" is set to false.
        this.preferences = context.getSharedPreferences("lockscreen_setting", Context.MODE_PRIVATE);
        this.musicPanelVisible = this.preferences.getBoolean("sb_music_control", true);
        this.pendingNotifications = new ArrayList<>();
        this.callback = cb;
        this.musicViews = new MusicViews();
        timeReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                updateClock();
            }
        };
        registerTimeReceiver();
        IntentFilter filter = new IntentFilter();
        int playbackState = MusicControlService.playbackState;
        filter.addAction("com.lockscreen.MEDIA_UPDATE");
        this.musicReceiver = new MusicUpdateReceiver(this);
        // Not exported, so only broadcasts sent from within this app reach the media receiver.
        ContextCompat.registerReceiver(this.context, this.musicReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Turns the broadcast's NotificationData list into display rows, newest first, with section
     * headers between them. Today's items get an "earlier today" header once they are older than
     * one minute, so very fresh items sit above it. Older items get a "yesterday" header or one
     * weekday header per calendar day, found by walking prevMillis back one day per step. This
     * runs on a ListUpdateReceiver worker thread and needs recyclerView from createView.
     */
    public void loadNotifications(Intent intent) {
        // The list travels in the Bundle extra "bunder" under the key "list" and is rebuilt
        // through NotificationData.CREATOR.
        ArrayList<NotificationData> list = intent.getBundleExtra("bunder").getParcelableArrayList("list");
        Collections.sort(list, new NewestFirstComparator());
        this.notifications = new ArrayList<>();
        // Captured once, so every row in one build is timed against the same instant.
        long now = System.currentTimeMillis();

        // Truncating the fields gives local midnight of the current day; anything at or after it
        // counts as today.
        GregorianCalendar cal = new GregorianCalendar();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long todayMillis = cal.getTime().getTime();
        // Lower bound of the day whose header was added last. It starts at midnight today and only
        // ever moves back in whole days.
        long prevMillis = todayMillis;

        boolean yestertodayHeader = true;
        boolean earlierTodayHeader = true;
        for (NotificationData data : list) {
            if (todayMillis <= data.time) {
                // Added once, before the first of today's items that is more than 60000 ms old. If
                // every item from today is newer, no header appears.
                if (now - data.time > 60000 && earlierTodayHeader) {
                    this.notifications.add(new NotificationItem(true, context.getResources().getString(R.string.lockscreen_earlier_today)));
                    earlierTodayHeader = false;
                }
                this.notifications.add(new NotificationItem(data.title,
                        getAppIcon(data.packageName),
                        getAppLabel(data.packageName),
                        getRelativeTime(data.time, now),
                        data.text, data.subText));
            } else {
                // Taken when the item is before yesterday's start, or when the yesterday header
                // already exists. Otherwise this is the first item from yesterday.
                if (data.time <= todayMillis - DateUtils.DAY_IN_MILLIS || !yestertodayHeader) {
                    // Walk back one day at a time until the day containing the notification is reached
                    boolean previousDayVisited = false;
                    // Example with midnight today M and one day D: after a yesterday header,
                    // prevMillis is M-D. A later yesterday item has time >= M-D, so it breaks with
                    // no header. An item from three days back misses M-2D, so it sets
                    // previousDayVisited and makes prevMillis M-2D. It then falls in [M-3D, M-2D),
                    // gets a weekday header, and prevMillis becomes M-3D.
                    while (true) {
                        long dayBeforeMillis = prevMillis - DateUtils.DAY_IN_MILLIS;
                        if (data.time >= dayBeforeMillis) {
                            if (!previousDayVisited && data.time >= prevMillis) {
                                break;
                            }
                            // The header is the weekday name of the item's own time, formatted in
                            // the default locale.
                            this.notifications.add(new NotificationItem(true, new SimpleDateFormat("EEEE").format(data.time)));
                            prevMillis = dayBeforeMillis;
                            break;
                        }
                        previousDayVisited = true;
                        prevMillis = dayBeforeMillis;
                    }
                } else {
                    // prevMillis becomes yesterday's midnight, so later items from yesterday stop
                    // at the first break in the walk.
                    prevMillis -= DateUtils.DAY_IN_MILLIS;
                    this.notifications.add(new NotificationItem(true, context.getResources().getString(R.string.lockscreen_yestertoday)));
                    yestertodayHeader = false;
                }
                // Passing now plus one day makes the delta longer than a day, so getRelativeTime
                // returns the item's HH:mm clock time instead of an age.
                this.notifications.add(new NotificationItem(data.title,
                        getAppIcon(data.packageName),
                        getAppLabel(data.packageName),
                        getRelativeTime(data.time, now + DateUtils.DAY_IN_MILLIS),
                        data.text, data.subText));
            }
        }
        // pendingNotifications is replaced, not edited, and ListRefresher fills the adapter on the
        // UI thread.
        this.pendingNotifications = this.notifications;
        Log.d("LockScreen >> ", " >> list  " + this.notifications.size());
        this.recyclerView.post(new ListRefresher(this));
    }

    /**
     * Builds the view tree on the first call and caches it, so later calls return the same root
     * without rebinding. Wires each music control to its listener, starts the volume observer and
     * list adapter, then fills the music panel and clock once so nothing is blank before the first
     * broadcast.
     */
    public View createView() {
        if (this.rootView == null) {
            this.rootView = LayoutInflater.from(this.context).inflate(R.layout.pp_lockscreen_layout, null);
            this.timeView = (TextView) this.rootView.findViewById(R.id.lock_home_time);
            this.dateView = (TextView) this.rootView.findViewById(R.id.lock_home_date);
            this.musicViews.musicPanel = this.rootView.findViewById(R.id.lock_home_music_panel);
            this.musicViews.albumArt = this.rootView.findViewById(R.id.lock_home_music_icon);
            this.musicViews.albumText = this.rootView.findViewById(R.id.lock_home_music_albumtext);
            this.musicViews.songText = this.rootView.findViewById(R.id.lock_home_music_songtext);
            this.musicViews.bandText = this.rootView.findViewById(R.id.lock_home_music_bandtext);
            this.musicViews.progressBar = (SeekBar) this.rootView.findViewById(R.id.lock_home_musictime_seekbar);
            this.musicViews.startTimeText = (TextView) this.rootView.findViewById(R.id.lock_home_music_start_time);
            this.musicViews.endTimeText = (TextView) this.rootView.findViewById(R.id.lock_home_music_end_time);
            this.musicViews.progressBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
            this.musicViews.audioManager = (AudioManager) this.context.getSystemService("audio");
            this.musicViews.previousButton = this.rootView.findViewById(R.id.lock_home_music_previousbtn);
            this.musicViews.previousButton.setOnClickListener(new PreviousClickListener(this));
            this.musicViews.nextButton = this.rootView.findViewById(R.id.lock_home_music_nextbtn);
            this.musicViews.nextButton.setOnClickListener(new NextClickListener(this));
            this.musicViews.playButton = this.rootView.findViewById(R.id.lock_home_music_playbtn);
            this.musicViews.playButton.setOnClickListener(new PlayPauseClickListener(this));
            this.musicViews.volumeBar = (SeekBar) this.rootView.findViewById(R.id.lock_home_musicvoice_seekbar);
            // The bar's max equals the device maximum, so one bar step
            // is one volume step.
            this.musicViews.volumeBar.setMax(this.musicViews.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            this.musicViews.volumeBar.setProgress(this.musicViews.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            // The listener is attached only after the initial progress is set, so that first
            // setProgress does not call setStreamVolume.
            this.musicViews.volumeBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
            // Needs the panel views bound above. It sets visibility and texts and may start the
            // progress timer.
            updateMusicPanel();
            final Handler handler = new Handler();
            this.volumeObserver = new VolumeObserver(handler);
            // Watches all of Settings.System including descendants, so VolumeObserver runs on any
            // system setting change, not only on volume changes.
            this.context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this.volumeObserver);
            this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.lock_home_recycleview);
            this.recyclerView.setNestedScrollingEnabled(false);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(1, false));
            this.recyclerView.setHasFixedSize(true);
            // The adapter starts with pendingNotifications, normally still the empty list from the
            // constructor.
            this.adapter = new NotificationAdapter(this.context, this.pendingNotifications, this.callback);
            this.recyclerView.setAdapter(this.adapter);
            // The spacing is a dimension resource in pixels, added below each row by
            // ItemSpacingDecoration.
            this.recyclerView.addItemDecoration(new ItemSpacingDecoration(this.context.getResources().getDimensionPixelSize(R.dimen.lock_home_margin_recycleitems)));
            updateClock();
        }
        return this.rootView;
    }

    /**
     * TIME_TICK arrives each minute, and the other two arrive on manual time or time-zone changes.
     * Each one triggers updateClock.
     */
    private void registerTimeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.TIME_TICK");
        filter.addAction("android.intent.action.TIMEZONE_CHANGED");
        filter.addAction("android.intent.action.TIME_SET");
        context.registerReceiver(this.timeReceiver, filter);
    }

    /**
     * Any list receiver from an earlier call is unregistered first, so at most one is registered.
     * false then hides the list. true registers a new one and then asks the service for the list
     * via "getlist". Registering first means the reply is not missed.
     */
    public void setListening(boolean listening) {
        if (this.listReceiver != null) {
            this.context.unregisterReceiver(this.listReceiver);
            this.listReceiver = null;
        }
        if (!listening) {
            this.recyclerView.setVisibility(View.GONE);
            return;
        }
        this.recyclerView.setVisibility(View.VISIBLE);
        IntentFilter filter = new IntentFilter();
        filter.addAction("updatelist");
        this.listReceiver = new ListUpdateReceiver(this);
        ContextCompat.registerReceiver(this.context, this.listReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        Intent startIntent = new Intent(this.context, NotificationLisenerIOSService.class);
        startIntent.putExtra("getlist", true);
        this.context.startService(startIntent);
    }

    /**
     * Unregisters every receiver and the observer, once the lock screen drops this controller.
     */
    public void release() {
        setListening(false);
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so release is meant to be called once.
        this.context.unregisterReceiver(this.timeReceiver);
        this.context.unregisterReceiver(this.musicReceiver);
        this.context.getContentResolver().unregisterContentObserver(this.volumeObserver);
    }

    /**
     * Returns the installed app's label, or "(unknown)" when the package is not found, so rows for
     * missing apps still show text.
     */
    public String getAppLabel(String packageName) {
        PackageManager packageManager = this.context.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            applicationInfo = null;
        }
        return (String) (applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : "(unknown)");
    }

    /**
     * Shows the pause image while playing and the play image otherwise.
     */
    public void updatePlayButton() {
        if (this.playing) {
            this.musicViews.playButton.setImageResource(R.drawable.ios11_music_controller_pause);
        } else {
            this.musicViews.playButton.setImageResource(R.drawable.ios11_music_controller_play);
        }
    }

    /**
     * Needs timeView and dateView from createView. The date line uses "EEEE, MMMM d" (full
     * weekday, full month name, day of month) in the default locale.
     */
    public void updateClock() {
        String time;
        Calendar now = Calendar.getInstance();
        if (this.use24Hour) {
            time = new SimpleDateFormat("HH:mm").format(now.getTime());
        } else {
            time = new SimpleDateFormat("hh:mm a").format(now.getTime());
        }
        this.timeView.setText(time);
        this.dateView.setText(new SimpleDateFormat("EEEE, MMMM d").format(now.getTime()));
    }

    /**
     * Returns null when the package is not found, and that null is passed on to NotificationItem
     * as the icon.
     */
    public Drawable getAppIcon(String packageName) {
        try {
            return this.context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Refreshes the panel from MusicControlService's static fields. A stopped state hides the
     * panel and returns at once. Any other state shows the panel if the user setting allows,
     * refreshes metadata when it changed, resets the position texts and restarts the one-second
     * progress timer.
     */
    public void updateMusicPanel() {
        // musicActive records whether setMusicPanelVisible may show the panel again.
        if (MusicControlService.playbackState == PlaybackState.STATE_STOPPED) {
            this.musicActive = false;
            this.musicViews.musicPanel.setVisibility(View.GONE);
            return;
        }
        this.musicActive = true;
        Log.d("MusicPanel", "updateMusicPanelAPI21: " + this.musicPanelVisible);
        if (this.musicPanelVisible) this.musicViews.musicPanel.setVisibility(View.VISIBLE);

        if (!(MusicControlService.metadata == this.lastMetadata)) {
            this.lastMetadata = MusicControlService.metadata;
            if (MusicControlService.albumArt != null) {
                this.musicViews.albumArt.setImageBitmap(MusicControlService.albumArt);
            } else {
                this.musicViews.albumArt.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ios11_music_controller_cover));
            }
            this.musicViews.albumText.setText(MusicControlService.album);
            this.musicViews.songText.setText(MusicControlService.title);
            this.musicViews.bandText.setText(MusicControlService.artist);
        }

        long totalDuration = MusicControlService.duration;
        long timeElapsed = MusicControlService.position;
        // Position and duration are in milliseconds. Dividing by 1000 gives the seconds
        // formatElapsedTime expects, so 50000 ms shows as 00:50.
        this.musicViews.startTimeText.setText(DateUtils.formatElapsedTime(timeElapsed / 1000));
        this.musicViews.endTimeText.setText("- " + DateUtils.formatElapsedTime((totalDuration - timeElapsed) / 1000));
        // The bar's scale is milliseconds cast to int, which covers durations up to about 24.8
        // days. ProgressSeekListener seeks on this same scale.
        this.musicViews.progressBar.setMax((int) MusicControlService.duration);
        this.musicViews.progressBar.setProgress((int) MusicControlService.position);
        // The old timer is cancelled first, so only one timer updates the bar, even when playback
        // is now paused.
        if (this.musicViews.progressTimer != null) {
            this.musicViews.progressTimer.cancel();
        }
        if (MusicControlService.playbackState == PlaybackState.STATE_PLAYING) {
            if (MusicControlService.duration > 0) {
                // Counts down the remaining time. Example: duration 200000 and position 50000 give
                // a 150000 ms timer. A tick with 150000 ms left sets progress 50000, start text
                // 00:50 and end text - 02:30.
                this.musicViews.progressTimer = new CountDownTimer(MusicControlService.duration - MusicControlService.position, 1000) {

                    public void onTick(long millisUntilFinished) {
                        musicViews.progressBar.setProgress((int) (MusicControlService.duration - millisUntilFinished));
                        musicViews.startTimeText.setText(DateUtils.formatElapsedTime((MusicControlService.duration - millisUntilFinished) / 1000));
                        musicViews.endTimeText.setText("- " + DateUtils.formatElapsedTime(millisUntilFinished / 1000));
                    }

                    public void onFinish() {
                    }
                };
            } else {
                // With no known duration, a one-hour timer only counts the start text up from
                // 00:00, whatever the position. After 65 s it shows 01:05.
                this.musicViews.progressTimer = new CountDownTimer(3600000, 1000) {

                    public void onTick(long millisUntilFinished) {
                        musicViews.startTimeText.setText(DateUtils.formatElapsedTime((3600000 - millisUntilFinished) / 1000));
                    }

                    public void onFinish() {
                    }
                };
            }
            this.musicViews.progressTimer.start();
            this.playing = true;
        } else {
            this.playing = false;
        }
        updatePlayButton();
    }

    /**
     * Hiding always applies. Showing applies only while musicActive, so turning the setting on
     * while playback is stopped leaves the panel hidden until updateMusicPanel sees a non-stopped
     * state.
     */
    public void setMusicPanelVisible(boolean visible) {
        this.musicPanelVisible = visible;
        if (!visible) {
            this.musicViews.musicPanel.setVisibility(View.GONE);
        } else if (this.musicActive) {
            this.musicViews.musicPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks one unit. If days is over zero, it returns pastTime as HH:mm; otherwise whole hours;
     * otherwise "now" when under one minute; otherwise whole minutes. A delta of 2 h 15 min gives
     * hours 2, shown as 2 plus the hour string, a space and the ago string. A negative delta, from
     * a time after now, yields "now".
     */
    public final String getRelativeTime(long pastTime, long now) {
        String result;
        long delta = now - pastTime;
        long minutes = (delta / 60000) % 60;
        long hours = (delta / 3600000) % 24;
        long days = delta / 86400000;
        if (days > 0) {
            result = new SimpleDateFormat("HH:mm").format(pastTime);
        } else if (hours > 0) {
            result = hours + context.getString(R.string.lockscreen_hour) + " " + context.getString(R.string.lockscreen_ago);
        } else if (minutes < 1) {
            result = context.getString(R.string.lockscreen_now);
        } else {
            result = minutes + context.getString(R.string.lockscreen_minus) + " " + context.getString(R.string.lockscreen_ago);
        }
        return result;
    }

    /**
     * Sorts by time, newest first. Time is unboxed here, so every item needs a non-null time.
     */
    public class NewestFirstComparator implements Comparator<NotificationData> {

        @Override
        public int compare(NotificationData o1, NotificationData o2) {
            return Long.compare(o2.time, o1.time);
        }
    }

    /**
     * Each change re-reads the music stream volume into volumeBar. That setProgress reaches
     * VolumeSeekListener, which writes the same value back to the stream.
     */
    public class VolumeObserver extends ContentObserver {

        public VolumeObserver(Handler handler) {
            super(handler);
        }

        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Skips changes that arrive before createView bound the views.
            if (musicViews.volumeBar != null && musicViews.audioManager != null) {
                musicViews.volumeBar.setProgress(musicViews.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            }
        }
    }

    /**
     * Music panel views and state.
     */
    public static final class MusicViews {
        public AudioManager audioManager;
        public TextView albumText;
        public ImageView albumArt;
        public TextView bandText;
        public TextView endTimeText;
        public SeekBar progressBar;
        public ImageView nextButton;
        public ImageView playButton;
        public ImageView previousButton;
        public TextView songText;
        public TextView startTimeText;
        public View musicPanel;
        /**
         * Replaced on each playing-state updateMusicPanel call, after the previous timer is
         * cancelled.
         */
        public CountDownTimer progressTimer = null;
        public SeekBar volumeBar;
    }

    /**
     * Gives every row, the last one included, a bottom gap of spacing pixels and no other offset.
     */
    public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        public int spacing;

        public ItemSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
            outRect.set(0, 0, 0, 0);
            outRect.set(0, 0, 0, this.spacing);
        }
    }
}
