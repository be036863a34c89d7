/*
 * View contract for update screens: hide loading, plus clear.
 */
package app.ui.version;

import app.component.PersistentComponent;

public interface UpdateView extends PersistentComponent {
    void hideLoading();
}
