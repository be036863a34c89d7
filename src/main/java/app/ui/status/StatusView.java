/*
 * View contract for status screens: show status, plus clear.
 */
package app.ui.status;

import app.component.PersistentComponent;

public interface StatusView extends PersistentComponent {
    void showStatus();
}
