package adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView adapter over a list it keeps by reference; subclasses build the rows in getView.
 */
public abstract class BaseListAdapter extends BaseAdapter {
    public final Context context;
    public List list;

    public BaseListAdapter(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
