// Stands in for AndroidX AppCompatActivity, the base of every screen.
package b.b.c;

import android.view.MenuItem;
import android.widget.Toolbar;

import b.n.b.e_2;

public class h_2 extends e_2 {

    // Does what the back key does; it calls Activity's own handling, never onBackPressed, so a
    // screen's onBackPressed may call it.
    public final Back f = new Back();

    public class Back {
        public void b() {
            h_2.super.onBackPressed();
        }
    }

    // The action bar, null when the window has none
    public Bar r() {
        return getActionBar() == null ? null : new Bar();
    }

    public class Bar {
        // Shows the up button
        public void m(boolean show) {
            getActionBar().setDisplayHomeAsUpEnabled(show);
        }
    }

    public Delegate q() {
        return new Delegate();
    }

    public class Delegate {
        // Makes the toolbar the action bar
        public void x(Toolbar toolbar) {
            setActionBar(toolbar);
        }
    }

    // The up button; screens override it
    public boolean u() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return item.getItemId() == android.R.id.home ? u() : super.onOptionsItemSelected(item);
    }
}
