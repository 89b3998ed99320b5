/*
 * Turns the simple passcode on or off with one switch, and offers a row that opens the change-PIN
 * screen. Turning it on with no stored passcode starts InotifyPinLockActivity for result 111
 * instead of storing anything. That result then sets both the flag and the switch from whether a
 * passcode now exists. ignoreSwitchChange stops the switch update made there from being handled as
 * a user toggle.
 */
package com.dornerio.notificationlockscreen.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.core.settings.lock.util.LockSettings;

import com.dornerio.notificationlockscreen.lockscreen.InotifyChangePinLockActivity;
import com.dornerio.notificationlockscreen.lockscreen.InotifyPinLockActivity;
import com.suke.widget.SwitchButton;

import ios.notification.lockscreen.R;

public class SimplePassCodeActivity extends AppCompatActivity implements View.OnClickListener, SwitchButton.OnCheckedChangeListener {

    public Context context;
    public SharedPreferences preferences;
    public SwitchButton passcodeSwitch;
    public TextView changePasscodeView;
    /**
     * Swallows one switch event and clears itself; set just before the setChecked of a request
     * 111 result that changes the switch.
     */
    public boolean ignoreSwitchChange = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pp_passcode_activity);
        context = getApplicationContext();


        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        preferences = context.getSharedPreferences("lockscreen_setting", Context.MODE_PRIVATE);

        passcodeSwitch = (SwitchButton) findViewById(R.id.use_passcode);
        changePasscodeView = (TextView) findViewById(R.id.change_passcode);

        // The flag is read straight from its key here, while writes go through LockSettings.
        boolean passcodeOn = preferences.getBoolean("sb_simple_passcode", false);

        passcodeSwitch.setChecked(passcodeOn);

        changePasscodeView.setOnClickListener(this);
        // The listener is attached after the restore, so setting the initial state does not run
        // onCheckedChanged.
        passcodeSwitch.setOnCheckedChangeListener(this);



    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onCheckedChanged(SwitchButton sb, boolean isChecked) {
        switch (sb.getId()) {
            case R.id.use_passcode:
                if (!ignoreSwitchChange) {
                    // The stored flag, not isChecked, decides. On becomes off; off becomes on when
                    // a passcode exists. Off with no passcode opens the PIN screen and leaves the
                    // flag unchanged until its result comes back.
                    boolean passcodeOn = preferences.getBoolean("sb_simple_passcode", false);
                    String passCodeActual = LockSettings.getPassCode(preferences);
                    if (passcodeOn) {
                        LockSettings.setSimplePassCode(preferences, false);
                    } else {
                        if (!passCodeActual.equals("")) {
                            LockSettings.setSimplePassCode(preferences, true);
                        } else {
                            Intent intent = new Intent(SimplePassCodeActivity.this, InotifyPinLockActivity.class);

                            // Request code 111 is the one onActivityResult handles.
                            startActivityForResult(intent,111);
                        }
                    }
                } else {
                    // The swallowed event only clears the flag; nothing is stored for it.
                    ignoreSwitchChange = false;
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.change_passcode:
                // Changing the passcode needs an existing one; with none, a toast asks the user to
                // set one first.
                String passCodeActual = LockSettings.getPassCode(preferences);
                if (passCodeActual.equals("")) {
                    Toast.makeText(SimplePassCodeActivity.this, getString(R.string.please_set_passcode_the_first), Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(SimplePassCodeActivity.this, InotifyChangePinLockActivity.class);
                    startActivity(intent);
                }
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Read after the PIN screen returns. resultCode is ignored, so the stored passcode alone
        // decides the outcome.
        String passCodeActual = LockSettings.getPassCode(preferences);
        switch (requestCode) {
            case 111:
                // The switch is set to match without counting as a user toggle; the flag is
                // raised only when setChecked will report, so it never outlives this result.
                if (!passCodeActual.equals("")) {
                    LockSettings.setSimplePassCode(preferences, true);
                    // Example: the user switched on, the PIN screen set a code, and the switch is
                    // already checked. The flag then stays false, because setChecked(true) changes
                    // nothing.
                    ignoreSwitchChange = !passcodeSwitch.isChecked();
                    passcodeSwitch.setChecked(true);
                } else {
                    // Example: the user switched on but left the PIN screen without a code. The
                    // switch is checked, so the flag is raised and the event from
                    // setChecked(false) is swallowed.
                    ignoreSwitchChange = passcodeSwitch.isChecked();
                    passcodeSwitch.setChecked(false);
                }
                break;
        }
    }
}
