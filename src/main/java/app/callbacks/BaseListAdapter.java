package app.callbacks;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import com.android.devlib.application.BaseApplication;

public abstract class BaseListAdapter extends BaseAdapter {

    public Context context;

    public DisplayOptions displayOptions;
    public ImageLoader imageManager;

    public LayoutInflater inflater;

    public BaseListAdapter(Context context) {
        this.imageManager = ImageLoader.getInstance();
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        this.displayOptions = BaseApplication.initImageLoader(this.context, this.imageManager);
    }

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
