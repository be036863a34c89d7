/*
 * Contract with one clear() call, which the view interfaces extend.
 */
package app.component;

public interface PersistentComponent {
    void clear();
}
