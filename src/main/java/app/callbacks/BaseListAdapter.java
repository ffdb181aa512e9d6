/*
 * Base for list adapters that gives subclasses a layout inflater, a shared image loader with
 * display options, and a per-row view cache; getItem and getItemId are stubbed to null and 0,
 * leaving getCount and getView to subclasses.
 */
package app.callbacks;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import com.android.devlib.application.BaseApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class BaseListAdapter extends BaseAdapter {

    public Context context;

    public DisplayImageOptions displayOptions;
    public ImageLoader imageLoader;

    public LayoutInflater inflater;

    public BaseListAdapter(Context context) {
        this.imageLoader = ImageLoader.getInstance();
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        this.displayOptions = BaseApplication.initImageLoader(this.context, this.imageLoader);
    }

    /**
     * Caches child lookups in a SparseArray stored as the row view's tag, so findViewById runs
     * once per id per row view; the tag must be unset or such an array, or the cast fails.
     */
    public static <T extends View> T findCachedView(View convertView, int id) {
        @SuppressWarnings("unchecked")
        SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
        if (holder == null) {
            holder = new SparseArray<View>();
            convertView.setTag(holder);
        }

        View childView = holder.get(id);
        if (childView == null) {
            childView = convertView.findViewById(id);
            holder.put(id, childView);
        }

        return (T) childView;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
