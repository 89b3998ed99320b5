/*
 * Builds a vertical panel in code: a hint, a row of pin dots and a three-column keypad, with the
 * typed digits kept in entered. Touches on keypad cells arrive through the adapter's listener,
 * become digits in onKey and fill the dots one by one. setPassCode must run before typing, since
 * it sets the code and the codeLength that decide how many dots show and when a check happens. A
 * right code calls the LockListener and then the navigator; a wrong one changes the hint and may
 * vibrate.
 */
package app.lockscreen2;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ios.notification.lockscreen.R;

import notification.callbacks.LockListener;
import notification.callbacks.NotificationActionListener;
import notification.list.PassCodeGridAdapter;

/**
 * The lock screen's passcode panel: hint, six dots and the keypad. Each key fills the next dot;
 * at codeLength digits the right code unlocks and a wrong one is refused and cleared.
 */
public class PassCodeScreen {
    public Context context;
    public LockListener listener;
    public NotificationActionListener navigator;
    public LinearLayout view;
    public TextView hintText;
    public ImageView[] dotViews = new ImageView[6];
    public Integer codeLength = 0;
    public GridView passCodeGrid;
    public boolean vibrateEnabled = false;
    public boolean soundEnabled = false;
    public String passCode = "";
    /**
     * Digits typed since the last clear; its length is the index of the next dot to fill.
     */
    public StringBuilder entered = new StringBuilder();

    public PassCodeScreen(Context context, LockListener listener, NotificationActionListener owner) {
        this.context = context;
        this.listener = listener;
        this.navigator = owner;
        // Sizes below are in dp turned into pixels: at density 2, a 14 dp dot is 28 px.
        float dp = context.getResources().getDisplayMetrics().density;
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER);
        hintText = new TextView(context);
        hintText.setTextColor(Color.WHITE);
        hintText.setTextSize(20);
        hintText.setText(R.string.string_enter_pass_code);
        view.addView(hintText);
        LinearLayout dots = new LinearLayout(context);
        dots.setPadding(0, (int) (16 * dp), 0, (int) (24 * dp));
        for (int i = 0; i < dotViews.length; i++) {
            dotViews[i] = new ImageView(context);
            dotViews[i].setImageResource(R.drawable.ic_unselection_pin_dot);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (14 * dp), (int) (14 * dp));
            params.setMargins((int) (8 * dp), 0, (int) (8 * dp), 0);
            dots.addView(dotViews[i], params);
        }
        view.addView(dots);
        passCodeGrid = new GridView(context);
        passCodeGrid.setNumColumns(3);
        passCodeGrid.setVerticalSpacing((int) (12 * dp));
        passCodeGrid.setAdapter(new PassCodeGridAdapter(context, new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Pressed keys dim; the key counts when the finger lifts.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setAlpha(0.5f);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.setAlpha(1.0f);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // The cell position comes from the key's tag, which must be an Integer; a
                        // CANCEL only restores the alpha, so a finger that slides off types
                        // nothing.
                        onKey((Integer) v.getTag());
                    }
                }
                return true;
            }
        }));
        view.addView(passCodeGrid, new LinearLayout.LayoutParams((int) (280 * dp), LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public View getView() {
        return view;
    }

    /**
     * Only the first codeLength dots take the visibility; the rest stay gone.
     */
    public void setDotsVisibility(int visibility) {
        for (int i = 0; i < dotViews.length; i++) {
            dotViews[i].setVisibility(i < codeLength ? visibility : View.GONE);
        }
    }

    public void setPassCode(String code) {
        passCode = code;
        // The code's length sets how many dots show and at which digit onKey checks; clearing
        // first drops any half-typed entry.
        codeLength = code.length();
        clearDots();
        setDotsVisibility(View.VISIBLE);
    }

    public void clearDots() {
        entered.setLength(0);
        for (ImageView dot : dotViews) {
            dot.setImageResource(R.drawable.ic_unselection_pin_dot);
        }
    }

    /**
     * Cells 0 to 8 are the digits 1 to 9 and cell 10 is 0; 9 and 11 are blank.
     */
    public void onKey(int position) {
        if (position == 9 || position == 11) {
            return;
        }
        // Cell 4 appends 5 and cell 10 appends 0.
        entered.append(position == 10 ? 0 : position + 1);
        dotViews[entered.length() - 1].setImageResource(R.drawable.ic_selection_pin_dot);
        if (entered.length() < codeLength) {
            return;
        }
        // The entry is compared before clearDots empties it; the dots clear on both outcomes, so
        // the next try starts at the first dot.
        boolean right = entered.toString().equals(passCode);
        clearDots();
        if (right) {
            if (soundEnabled) {
                ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).playSoundEffect(AudioManager.FX_KEY_CLICK, 1.0f);
            }
            // Per LockListener, true slides the lock away and unlocks; the navigator is told only
            // after that.
            listener.endMoveEvent(true);
            navigator.onToggled(true);
        } else {
            // The failure hint replaces the prompt and nothing in this class restores it; with
            // vibrateEnabled set, the phone also buzzes for 300 ms.
            hintText.setText(R.string.passcode_settings_old_failed_hint);
            if (vibrateEnabled) {
                ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(300);
            }
        }
    }
}
