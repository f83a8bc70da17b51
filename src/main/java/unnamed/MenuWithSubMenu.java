/*
 * Combines the platform SubMenu with ExtendedMenu into one type, adding no members.
 */
package unnamed;

import android.view.SubMenu;

public interface MenuWithSubMenu extends SubMenu, ExtendedMenu {
}
