/*
 * Feeds a list of items to a grid or strip, showing each item's thumbnail in an item_thumb cell.
 */
package wellatro.pakistanindependencedayphotoframe.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import wellatro.pakistanindependencedayphotoframe.EffectItem;
import wellatro.pakistanindependencedayphotoframe.R;

import java.util.ArrayList;

/**
 * Shows each item's thumbnail, for the frame grid, the sticker grids and the editor's strips.
 */
public class ItemAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<EffectItem> items;

    public ItemAdapter(Context context, ArrayList<EffectItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public EffectItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so clicks report the list index twice.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView thumbView = (ImageView) convertView;
        // A recycled cell is reused as it is; only its image is replaced.
        if (thumbView == null) {
            thumbView = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_thumb, parent, false);
        }
        // The thumbnail id is shown, not the image id.
        thumbView.setImageResource(items.get(position).getThumbId());
        return thumbView;
    }
}
