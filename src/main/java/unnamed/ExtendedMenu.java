/*
 * Declares no members of its own, so an instance can be used anywhere an Android Menu is expected.
 */
package unnamed;

import android.view.Menu;

public interface ExtendedMenu extends Menu {
}
