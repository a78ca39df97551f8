// Stand-in for androidx.fragment's FragmentActivity (library not served as a jar): an activity with a
// FragmentManager whose back stack Back pops.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    private FragmentManager fragmentManager;

    public FragmentManager getSupportFragmentManager() {
        if (fragmentManager == null) {
            fragmentManager = new FragmentManager(this);
        }
        return fragmentManager;
    }

    @Override
    public void onBackPressed() {
        if (fragmentManager == null || !fragmentManager.popBackStack()) {
            super.onBackPressed();
        }
    }
}
