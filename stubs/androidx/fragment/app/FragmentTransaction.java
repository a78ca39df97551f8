// Stand-in for androidx.fragment's FragmentTransaction (library not served as a jar): one replace, run at
// once on commit.
package androidx.fragment.app;

/**
 * Commit replaces at once, unlike androidx, which schedules the transaction on the main thread.
 */
public class FragmentTransaction {
    private final FragmentManager manager;
    private int containerId;
    private Fragment fragment;
    private boolean addToBackStack;
    private boolean committed;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        this.containerId = containerViewId;
        this.fragment = fragment;
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        addToBackStack = true;
        return this;
    }

    public int commit() {
        if (committed) {
            throw new IllegalStateException("commit already called");
        }
        committed = true;
        return fragment == null ? -1 : manager.replace(containerId, fragment, addToBackStack);
    }
}
