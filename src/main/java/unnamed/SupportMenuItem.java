/*
 * Extends the platform MenuItem with setters for a support-library ActionProvider and expand
 * listener. These setters return SupportMenuItem so that calls can chain, and the overridden
 * members re-declare MenuItem's action-view methods.
 */
package unnamed;

import android.support.v4.view.ActionProvider;
import android.view.MenuItem;
import android.view.View;
import android.support.v4.view.MenuItemCompat;

public interface SupportMenuItem extends MenuItem {
    public SupportMenuItem setSupportActionProvider(ActionProvider actionProvider);

    public SupportMenuItem setSupportOnActionExpandListener(MenuItemCompat.OnActionExpandListener menuExpandListener);

    @Override
    public boolean expandActionView();

    @Override
    public boolean collapseActionView();

    @Override
    public boolean isActionViewExpanded();

    @Override
    public void setShowAsAction(int actionEnum);

    @Override
    public MenuItem setShowAsActionFlags(int actionEnum);

    @Override
    public View getActionView();

    @Override
    public MenuItem setActionView(View view);

    @Override
    public MenuItem setActionView(int resId);

    /**
     * Getter paired with setSupportActionProvider.
     */
    public ActionProvider getSupportActionProvider();

}
