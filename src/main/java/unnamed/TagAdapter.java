/*
 * Base for adapters that feed a FlowLayout. It holds a growable copy of the items, the set of
 * selected positions and an optional change listener, and subclasses build each tag view.
 */
package unnamed;

import android.view.View;

import com.zhy.view.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public abstract class TagAdapter<T>
{

    public HashSet<Integer> selectedPositions = new HashSet<>();
    public List<T> items;
    public DataChangedListener listener;

    public TagAdapter(T[] items)
    {
        this.items = new ArrayList<>(Arrays.asList(items));
    }

    public abstract View getView(FlowLayout parent, int position, T items);

    public interface DataChangedListener
    {
        void onDataChanged();
    }

}
