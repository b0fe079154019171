/*
 * Shows ArticleSummary items as cards in a RecyclerView, each with a name, an image from the app's
 * assets and a detail text. onCreateViewHolder inflates the layout id given to the constructor,
 * and onBindViewHolder fills each holder by list position. Taps on a card's parent layout go to an
 * optional AssetClickListener set through setItemClickListener; with none set, taps do nothing.
 */
package com.prinonex.learnlanguage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eduapps.englishcebuano.R;
import com.prinonex.learnlanguage.model.ArticleSummary;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AssetCardAdapter extends RecyclerView.Adapter<AssetCardAdapter.AssetCardHolder> {

    private Context context;
    private int layoutId;
    /**
     * The caller's list is kept by reference, so later changes the caller makes to it show only
     * after the adapter is notified.
     */
    private List<ArticleSummary> items;
    private AssetClickListener itemClickListener;

    public AssetCardAdapter(Context context, int textViewResourceId,
                            List<ArticleSummary> items) {
        this.context = context;
        this.layoutId = textViewResourceId;
        this.items = items;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    // Create new views
    // This is used by the Recycler view
    @Override
    public AssetCardHolder onCreateViewHolder(ViewGroup parent,
                                              int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);

        return new AssetCardHolder(view);
    }

    // Replace contents of a view
    // Part of the recycler view implementation
    @Override
    public void onBindViewHolder(AssetCardHolder holder,
                                 final int position) {

        // The title shows the name, while the detail text goes into the body view further down.
        holder.title.setText(items.get(position).getName());

        Picasso.get().load("file:///android_asset/" + items.get(position).getImageUrl()).into(holder.image);


        holder.body.setText(items.get(position).getDetail());

        // setup click listener
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, so one set after binding still
                // receives taps.
                if (itemClickListener != null)
                    itemClickListener.onItemClick(v, items.get(position), position);
            }
        });
    }


    // inner class to hold a reference to each item of RecyclerView
    class AssetCardHolder extends RecyclerView.ViewHolder {

        private View parentLayout;
        private ImageView image;
        private TextView title;
        private TextView body;

        private AssetCardHolder(View itemView) {
            super(itemView);
            // Each id must exist in the inflated layout; a missing one leaves its field null and
            // binding then throws.
            image = itemView.findViewById(R.id.Image);
            title = itemView.findViewById(R.id.Text);
            body = itemView.findViewById(R.id.Body);
            parentLayout = itemView.findViewById(R.id.lyt_parent);
        }
    }

    public interface AssetClickListener {
        void onItemClick(View v, ArticleSummary obj, int pos);
    }

    public void setItemClickListener(AssetClickListener mItemClickListener) {
        this.itemClickListener = mItemClickListener;
    }
}
