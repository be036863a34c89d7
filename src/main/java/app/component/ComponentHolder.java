/*
 * Base for presenters that keep a reference to their attached view.
 */
package app.component;

public class ComponentHolder<V extends PersistentComponent> {
    public V view;
}
