// Stands in for AndroidX AppCompatActivity, the base of every screen.
package androidx.appcompat.app;

import android.view.MenuItem;
import android.widget.Toolbar;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {

    public OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return new OnBackPressedDispatcher();
    }

    // Does what the back key does; it calls Activity's own handling, never onBackPressed, so a
    // screen's onBackPressed may call it.
    public class OnBackPressedDispatcher {
        public void onBackPressed() {
            AppCompatActivity.super.onBackPressed();
        }
    }

    // The action bar, null when the window has none
    public ActionBar getSupportActionBar() {
        return getActionBar() == null ? null : new ActionBar();
    }

    public class ActionBar {
        // Shows the up button
        public void setDisplayHomeAsUpEnabled(boolean show) {
            getActionBar().setDisplayHomeAsUpEnabled(show);
        }
    }

    public AppCompatDelegate getDelegate() {
        return new AppCompatDelegate();
    }

    public class AppCompatDelegate {
        // Makes the toolbar the action bar
        public void setSupportActionBar(Toolbar toolbar) {
            setActionBar(toolbar);
        }
    }

    // The up button; screens override it
    public boolean onSupportNavigateUp() {
        // Always false here, unlike AppCompatActivity, which moves to the parent activity named in
        // the manifest when there is one and then returns true.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return item.getItemId() == android.R.id.home ? onSupportNavigateUp() : super.onOptionsItemSelected(item);
    }
}
