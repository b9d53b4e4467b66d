/*
 * Minimal popup contract: show, dismiss, visibility check and access to its ListView.
 */
package app.widget;

import android.widget.ListView;

public interface ListPopup {
    boolean isShowing();
    ListView getListView();
    void dismiss();
    void show();
}
