// Stand-in for androidx.fragment's FragmentManager (library not served as a jar): keeps the fragment shown in
// each container and a back stack of replaced fragments. As in androidx, a replaced fragment loses its view
// and makes a new one when the back stack brings it back.
package androidx.fragment.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

public class FragmentManager {
    private final FragmentActivity activity;
    private final Map<Integer, Fragment> shown = new HashMap<>();
    private final Deque<BackStackEntry> backStack = new ArrayDeque<>();

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    /** Replaces the container's fragment; returns the back stack entry's index, or -1. */
    int replace(int containerId, Fragment fragment, boolean addToBackStack) {
        ViewGroup container = activity.findViewById(containerId);
        Fragment previous = shown.put(containerId, fragment);
        if (previous != null && previous.view != null) {
            container.removeView(previous.view);
            previous.view = null;
        }
        int index = -1;
        if (addToBackStack) {
            backStack.push(new BackStackEntry(containerId, previous));
            index = backStack.size() - 1;
        }
        fragment.activity = activity;
        fragment.fragmentManager = this;
        fragment.onAttach(activity);
        show(fragment, container);
        return index;
    }

    private void show(Fragment fragment, ViewGroup container) {
        View view = fragment.onCreateView(LayoutInflater.from(activity), container, null);
        fragment.view = view;
        if (view != null) {
            container.addView(view);
        }
        fragment.onActivityCreated(null);
    }

    /** Undoes the latest replace put on the back stack: the replaced fragment shows a new view. */
    boolean popBackStack() {
        BackStackEntry entry = backStack.poll();
        if (entry == null) {
            return false;
        }
        ViewGroup container = activity.findViewById(entry.containerId);
        Fragment current = shown.remove(entry.containerId);
        if (current != null && current.view != null) {
            container.removeView(current.view);
            current.view = null;
        }
        if (entry.previous != null) {
            shown.put(entry.containerId, entry.previous);
            show(entry.previous, container);
        }
        return true;
    }

    private static final class BackStackEntry {
        final int containerId;
        final Fragment previous;

        BackStackEntry(int containerId, Fragment previous) {
            this.containerId = containerId;
            this.previous = previous;
        }
    }
}
