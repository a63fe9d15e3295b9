/*
 * Holds one int field assigned in the static block, so callers read it at run time.
 */
package app.viewtree;

public final class ViewTreeIds {
    public static final int view_tree_saved_state_registry_owner;

    static {
        view_tree_saved_state_registry_owner = 2131296835;
    }
}
