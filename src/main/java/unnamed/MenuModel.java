package unnamed;

/**
 * The menu a MenuPresenter is given and whose item clicks it handles.
 */
public interface MenuModel {
}
