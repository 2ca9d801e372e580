/*
 * Binds an array of DrawerItem entries, each an icon and a title, to rows inflated from the
 * drawer_item layout. Positions double as item ids and every row uses one view type, so getView
 * can rebind any recycled row through the ViewHolder stored in its tag.
 */
package com.talvenix.trainergenius;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public final class DrawerAdapter extends BaseAdapter {

    DrawerItem[] items;
    Activity activity;
    LayoutInflater inflater;

    public DrawerAdapter(Activity activity, DrawerItem[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * With a single view type, the list may hand any recycled row to any position.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;

        inflater = activity.getLayoutInflater();

        // A null convertView gets a fresh row whose child lookups are cached once in a ViewHolder
        // tag. A recycled row reuses that tag, so findViewById runs only for new rows.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.drawer_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final DrawerItem item = (DrawerItem) getItem(position);

        viewHolder.title.setText(item.title);
        viewHolder.icon.setImageDrawable(item.icon);

        return convertView;
    }

    final class ViewHolder {
        ImageView icon;
        TextView title;

        ViewHolder(View view) {
            icon = view.findViewById(R.id.icon);
            title = view.findViewById(R.id.title);
        }
    }
}
