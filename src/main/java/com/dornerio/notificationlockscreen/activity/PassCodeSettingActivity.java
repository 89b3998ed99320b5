/*
 * Sets or changes the passcode stored under "pass_code", using one text field and a TextWatcher
 * that acts as a small state machine. Two flags pick the state. isSettingNew false means the
 * stored code must be typed first; isSettingNew true with isConfirming false means a new code is
 * being entered; both true means it is being repeated. advanceToConfirm moves from the first entry
 * to the repeat, triggered by the Next button or by reaching six characters. A matching repeat is
 * saved and the screen closes, while a mismatch resets the field with a failure hint.
 */
package com.dornerio.notificationlockscreen.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ios.notification.lockscreen.R;

public class PassCodeSettingActivity extends AppCompatActivity {

    public EditText passcodeInput;
    public TextView cancelButton;
    public TextView nextButton;
    public TextView hintView;
    public TextView failedHintView;
    public SharedPreferences preferences;
    /**
     * One editor, created in onCreate, serves the single save of the new code.
     */
    public SharedPreferences.Editor editor;

    /**
     * True while a new code is being entered or confirmed; false while the stored code must be
     * verified first.
     */
    public boolean isSettingNew;
    public boolean isConfirming;
    /**
     * Stored code, read once in onCreate; an empty string means none is set.
     */
    public String savedPasscode;
    /**
     * First entry of the new code, kept by advanceToConfirm for comparison with the repeat.
     */
    public String firstPasscode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passcode_setting);

        preferences = getSharedPreferences("lockscreen_setting", Context.MODE_PRIVATE);
        editor = preferences.edit();

        passcodeInput = (EditText) findViewById(R.id.passcode_settings_input);
        //Show keyboard
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // A synthetic tap, down then up at 0,0, is sent to the field 300 ms after creation
                // so that it takes focus.
                passcodeInput.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
                passcodeInput.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
            }
        }, 300);
        hintView = (TextView) findViewById(R.id.passcode_settings_hint);
        failedHintView = (TextView) findViewById(R.id.passcode_settings_failed_hint);

        cancelButton = (TextView) findViewById(R.id.passcode_settings_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        isConfirming = false;
        nextButton = (TextView) findViewById(R.id.passcode_settings_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                advanceToConfirm();
            }
        });
        savedPasscode = preferences.getString("pass_code", "");
        if (!savedPasscode.equals("")) {
            hintView.setText(getString(R.string.passcode_settings_old_hint));
            // With a stored code, the user must type it before choosing a new one.
            isSettingNew = false;
        } else {
            hintView.setText(getString(R.string.passcode_settings_new_hint));
            isSettingNew = true;
        }
        // Next stays hidden until the first entry has at least four characters.
        nextButton.setVisibility(View.GONE);
        passcodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The setText("") calls below also run this watcher, nested inside the current
                // call. They arrive with length 0, which matches no code length here; in new-entry
                // mode they only hide Next.
                int inputLength = charSequence.length();
                if (isSettingNew) {
                    if (!isConfirming) {
                        //show next button once input has 4 or more digits
                        if (inputLength >= 4) {
                            nextButton.setVisibility(View.VISIBLE);
                        } else {
                            nextButton.setVisibility(View.GONE);
                        }
                        //auto advance to confirmation if input = 6 digits
                        if (inputLength == 6) {
                            // For example, typing "123456" advances at the sixth character, and
                            // the repeat is then checked once it also reaches six.
                            advanceToConfirm();
                        }
                    } else {
                        // The repeat is compared only when its length equals the first entry's.
                        // After "1234", typing "1235" fails at the fourth character and resets,
                        // while shorter input is waited on.
                        if (inputLength == firstPasscode.length()) {
                            if (charSequence.toString().equals(firstPasscode)) {
                                //Save and finish
                                editor.putString("pass_code", firstPasscode);
                                // Only a matching repeat reaches this save, so Cancel or a
                                // mismatch keeps the old code.
                                editor.apply();
                                finish();
                            } else {
                                //Bad confirm. Reset
                                hintView.setText(getString(R.string.passcode_settings_new_hint));
                                failedHintView.setText(getString(R.string.passcode_settings_new_failed_hint));
                                // Back to a new first entry, as the hint asks; clearing the field
                                // then only hides Next.
                                isConfirming = false;
                                passcodeInput.setText("");
                            }
                        }
                    }
                } else {
                    //Setting again. Check the saved one first
                    if (inputLength == savedPasscode.length()) {
                        // The check runs once the input has as many characters as the stored code;
                        // a shorter entry is simply waited on.
                        if (charSequence.toString().equals(savedPasscode)) {
                            //Saved pass code confirmed, advance to enter new one
                            hintView.setText(getString(R.string.passcode_settings_new_hint));
                            passcodeInput.setText("");
                            failedHintView.setText("");
                            // The flags change after setText(""), so the nested watcher call for
                            // the cleared field still runs in verify mode. There, length 0 cannot
                            // match a stored code, which is non-empty.
                            isSettingNew = true;
                            isConfirming = false;
                            nextButton.setVisibility(View.GONE);
                        } else {
                            //Bad confirm. Reset
                            hintView.setText(getString(R.string.passcode_settings_old_hint));
                            failedHintView.setText(getString(R.string.passcode_settings_old_failed_hint));
                            passcodeInput.setText("");
                            // The screen stays in verify mode, so the stored code must be typed
                            // again before anything else.
                            isConfirming = false;
                            nextButton.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Reads the current input as the first entry before clearing the field; swapping these steps
     * would keep an empty first entry. This is reached from Next only while at least four
     * characters are typed, or automatically at exactly six.
     */
    public void advanceToConfirm() {
        hintView.setText(getString(R.string.passcode_settings_re_new_hint));
        firstPasscode = passcodeInput.getText().toString();
        failedHintView.setText("");
        passcodeInput.setText("");
        isConfirming = true;
        nextButton.setVisibility(View.GONE);
    }


}
