/*
 * Lets the user set three lock-screen appearance flags and two unlock texts. All of them are kept
 * in the "lockscreen_setting" preferences file, which the other settings screens here also open.
 * onCreate loads the stored flags into the switches before registering this activity as their
 * listener, and onCheckedChanged writes a flag back on each user toggle. A click on the
 * slide-unlock row opens a dialog prefilled with the stored texts, which are written only when OK
 * is pressed.
 */
package com.dornerio.notificationlockscreen.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.dornerio.notificationlockscreen.custom_views.SettingsItem;
import com.suke.widget.SwitchButton;

import ios.notification.lockscreen.R;

public class AppearanceActivity extends AppCompatActivity implements View.OnClickListener, SwitchButton.OnCheckedChangeListener {

    /**
     * Application context, taken in onCreate and used only to open the preferences file.
     */
    public Context context;
    public SharedPreferences preferences;
    public SettingsItem slideUnlockItem;
    public SwitchButton switchVibration, switchUnlockSound, switchTime24h;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pp_appearance_activity);
        context = getApplicationContext();

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Private mode keeps the file to this app; each setting on this screen has its own key in
        // it.
        preferences = context.getSharedPreferences("lockscreen_setting", Context.MODE_PRIVATE);


        switchVibration = (SwitchButton) findViewById(R.id.sb_vibration);
        switchUnlockSound = (SwitchButton) findViewById(R.id.sb_unlock_sound);
        switchTime24h = (SwitchButton) findViewById(R.id.sb_time_24h);
        slideUnlockItem = (SettingsItem) findViewById(R.id.rl_edit_slide_unlock);


        // Only the row gets a click listener; the switches report through onCheckedChanged
        // instead.
        slideUnlockItem.setOnClickListener(this);

        // Missing keys read as the lock screen reads them: 24-hour time on, the other two off.
        switchVibration.setChecked(preferences.getBoolean("sb_vibration", false));
        switchUnlockSound.setChecked(preferences.getBoolean("sb_unlock_sound", false));
        switchTime24h.setChecked(preferences.getBoolean("sb_time_24h", true));

        // Listening starts after the restore, so restoring the switches stores nothing.
        switchVibration.setOnCheckedChangeListener(this);
        switchUnlockSound.setOnCheckedChangeListener(this);
        switchTime24h.setOnCheckedChangeListener(this);


    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Each event flips the stored flag; only real toggles reach it, the restore coming first.
     */
    @Override
    public void onCheckedChanged(SwitchButton sb, boolean isChecked) {
        SharedPreferences.Editor editor;
        switch (sb.getId()) {
            case R.id.sb_vibration:
                // The new value comes from the stored flag, not from isChecked: stored false
                // writes true and stored true writes false. This matches the switch only because
                // onCreate set the switch from this same key and default.
                if (preferences.getBoolean("sb_vibration", false)) {
                    editor = preferences.edit();
                    editor.putBoolean("sb_vibration", false);
                } else {
                    editor = preferences.edit();
                    editor.putBoolean("sb_vibration", true);
                }
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so the next read here sees the new value.
                editor.apply();
                break;
            case R.id.sb_unlock_sound:
                if (preferences.getBoolean("sb_unlock_sound", false)) {
                    editor = preferences.edit();
                    editor.putBoolean("sb_unlock_sound", false);
                } else {
                    editor = preferences.edit();
                    editor.putBoolean("sb_unlock_sound", true);
                }
                editor.apply();
                break;
            case R.id.sb_time_24h:
                // The default here must stay true like the one in onCreate: with no key stored the
                // switch shows on, so the first toggle must write false.
                if (preferences.getBoolean("sb_time_24h", true)) {
                    editor = preferences.edit();
                    editor.putBoolean("sb_time_24h", false);
                } else {
                    editor = preferences.edit();
                    editor.putBoolean("sb_time_24h", true);
                }
                editor.apply();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_edit_slide_unlock: {
                // A new dialog is built on each click, so its fields reload the stored texts every
                // time it opens.
                final Dialog dialog = new Dialog(AppearanceActivity.this);
                dialog.setCancelable(false);
                // The window feature has to be requested before setContentView, or Android throws.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // A touch outside closes the dialog without saving, the same as Cancel.
                dialog.setCanceledOnTouchOutside(true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                dialog.setContentView(R.layout.edit_slide_to_unlock_dialog);
                // Set after setContentView so the dialog spans the screen width while its height
                // fits the content.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                final EditText swipeUnlockEdit = (EditText) dialog.findViewById(R.id.edt_themex);
                // With no stored text, the built-in default is shown, and it is saved as it stands
                // if the user presses OK without editing.
                swipeUnlockEdit.setText(preferences.getString("swipe_unlock_text", "Swipe to unlock"));

                final EditText slideUnlockEdit = (EditText) dialog.findViewById(R.id.edt_theme8);
                slideUnlockEdit.setText(preferences.getString("slide_unlock_text", "> Slide to unlock"));

                dialog.findViewById(R.id.fl_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both texts are saved as typed, including empty strings; nothing trims or
                        // checks them.
                        preferences.edit().putString("swipe_unlock_text", swipeUnlockEdit.getText().toString()).apply();
                        preferences.edit().putString("slide_unlock_text", slideUnlockEdit.getText().toString()).apply();
                        dialog.dismiss();
                    }
                });

                dialog.findViewById(R.id.fl_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
                break;
            }
        }
    }


}
