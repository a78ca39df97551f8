// Stand-in for androidx.fragment's Fragment (library not served as a jar): a screen part that a
// FragmentTransaction puts into a container view of its FragmentActivity.
package androidx.fragment.app;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    FragmentActivity activity;
    FragmentManager fragmentManager;
    View view;

    /**
     * Unlike androidx, which also has a constructor taking a layout id that the default
     * onCreateView inflates, this stub has only this one, so onCreateView returns null unless
     * overridden.
     */
    public Fragment() {
    }

    public void onAttach(Context context) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public View getView() {
        return view;
    }

    public final View requireView() {
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " has no view");
        }
        return view;
    }

    public final FragmentActivity getActivity() {
        return activity;
    }

    public final FragmentActivity requireActivity() {
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity");
        }
        return activity;
    }

    public final Resources getResources() {
        return requireActivity().getResources();
    }

    public final FragmentManager requireFragmentManager() {
        if (fragmentManager == null) {
            throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager");
        }
        return fragmentManager;
    }
}
