package common;

import javax.inject.Inject;

import o.NavigationMenuPresenter;

/** What the games module binds to {@link NavigationMenuPresenter.If} (a list row's item type). */
public class MenuPresenterImpl implements NavigationMenuPresenter.If {
    @Inject
    public MenuPresenterImpl() {
    }
}
