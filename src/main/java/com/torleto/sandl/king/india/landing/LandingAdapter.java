/*
 * Binds a fixed list of LandingItems to RecyclerView rows. onCreateViewHolder inflates the row
 * layout once per holder, and onBindViewHolder copies one item's image, badge and three texts into
 * that holder's cached views. getItem lets the click listeners map a tapped position back to its
 * item.
 */
package com.torleto.sandl.king.india.landing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torleto.sandl.king.india.R;

import java.util.List;

/** Shows LandingItems as rows of the landing lists. */
class LandingAdapter extends RecyclerView.Adapter<LandingAdapter.ItemHolder> {

    /**
     * Kept by reference. After the list changes, callers run refresh so the rows redraw.
     */
    private final List<LandingItem> items;
    private final LayoutInflater inflater;

    LandingAdapter(List<LandingItem> items, Context context) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    LandingItem getItem(int position) {
        return items.get(position);
    }

    /**
     * Rebinds every row, since the adapter keeps no finer record of what changed.
     */
    void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves adding the row to the parent to the RecyclerView itself.
        return new ItemHolder(inflater.inflate(R.layout.landing_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        LandingItem item = items.get(position);
        holder.image.setImageDrawable(item.getImage());
        holder.badge.setImageDrawable(item.getBadge());
        // Rows are recycled, so visibility is set in both cases. Only hiding would leave a reused
        // row's badge hidden after it is bound to an item that has one.
        holder.badge.setVisibility(item.getBadge() == null ? View.GONE : View.VISIBLE);
        holder.title.setText(item.getTitle());
        holder.desc.setText(item.getDesc());
        holder.bar.setText(item.getBar());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the row's views so that binding does no findViewById lookups.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView image, badge;
        final TextView title, desc, bar;

        ItemHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.itemImage);
            badge = (ImageView) view.findViewById(R.id.itemBadge);
            title = (TextView) view.findViewById(R.id.itemTitle);
            desc = (TextView) view.findViewById(R.id.itemDesc);
            bar = (TextView) view.findViewById(R.id.itemBar);
        }
    }
}
