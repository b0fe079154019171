/*
 * Lists favorite phrases as ArticleDetail rows with body, subtitle and translation, plus favorite,
 * copy and share buttons, and passes row taps to an optional FavoriteClickListener. The favorite
 * button reads the item's text flag: on "0" it stores 1 through Database.updateFavorite, and on
 * "1" it stores 0 and drops the row with removeItem. The in-memory flag is left as it was on both
 * branches. Copy takes the body, and share hands the translation to ClipboardUtil.shareText.
 */
package com.prinonex.learnlanguage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eduapps.englishcebuano.R;
import com.sackcentury.shinebuttonlib.ShineButton;
import com.sdsmdg.tastytoast.TastyToast;
import com.prinonex.learnlanguage.config.ClipboardUtil;
import com.prinonex.learnlanguage.database.Database;
import com.prinonex.learnlanguage.model.ArticleDetail;

import java.util.List;

public class FavoriteListAdapter extends RecyclerView.Adapter<FavoriteListAdapter.FavoriteHolder> {

    private Context context;
    private List<ArticleDetail> items;
    private int layoutId;
    private FavoriteClickListener itemClickListener;
    private Database favoritesDatabase;

    public FavoriteListAdapter(Context context, int textViewResourceId,
                               List<ArticleDetail> items) {
        this.context = context;
        this.items = items;
        this.layoutId = textViewResourceId;
    }

    @Override
    public int getItemCount() {
        return items.size();

    }

    // Replace contents of a view
    // Part of the recycler view implementation
    @Override
    public void onBindViewHolder(FavoriteHolder holder, final int position) {

        holder.title.setText(items.get(position).getBody());
        // For a subtitle "Food" the category view shows ": Food".
        holder.category.setText(": " + items.get(position).getSubtitle());

        holder.body.setText(items.get(position).getTranslation());

        // The favorite flag is text: "0" means not a favorite and is shown grey,
        // anything else is shown red. A null value would throw here.
        if (items.get(position).getFavorite().equals("0")) {
            holder.favButton.setBtnColor(Color.GRAY);
        } else {
            holder.favButton.setBtnColor(Color.RED);
        }

        // setup click listener
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(v, items.get(position), position);
            }
        });
    }



    // Create new views
    // This is used by the Recycler view
    @Override
    public FavoriteHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);

        return new FavoriteHolder(view);
    }


    /**
     * Removes from the list passed to the constructor, so a caller holding that list sees it
     * shrink too. Rebinding the rows from position to the end gives them click listeners with
     * their new positions: with 5 items and position 1, 4 remain and getItemCount() - position = 3
     * rows, 1 to 3, are rebound.
     */
    public void removeItem(int position) {
        items.remove(position);
        // notify the item removed by position
        // to perform recycler view delete animations
        notifyItemRemoved(position);
        // the following remaining items positions are not synced and doesn't perform
        // remove animations
        notifyItemRangeChanged(position, getItemCount() - position);
    }

    public class FavoriteHolder extends RecyclerView.ViewHolder {

        View parentLayout;
        TextView title, body, category;
        ShineButton favButton;
        ImageView copyButton, shareButton;

        public FavoriteHolder(View view) {
            super(view);

            parentLayout = view.findViewById(R.id.lyt_parent);

            this.title = view.findViewById(R.id.Text);
            this.body = view.findViewById(R.id.Body);
            this.category = view.findViewById(R.id.Category);
            this.favButton = view.findViewById(R.id.Fav);
            this.copyButton = view.findViewById(R.id.Copy);
            this.shareButton = view.findViewById(R.id.Share);

            favButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Any exception from the lookup, the database or the removal is logged and
                    // swallowed, so the click stops at whatever step failed.
                    try {

                        // Connect to DB
                        favoritesDatabase = new Database(context);

                        if (items.get(getAdapterPosition()).getFavorite().equals("0")) {
                            favButton.setBtnFillColor( Color.RED);

                            // Update Table
                            favoritesDatabase.updateFavorite(1, items.get(getAdapterPosition()). getId());

                            TastyToast.makeText(context,context.getResources().getString(R.string.addFav), 1, 1);
                        } else if (items.get(getAdapterPosition()).getFavorite().equals("1")){
                            favButton.setBtnFillColor(Color.GRAY);

                            // Update Table
                            favoritesDatabase.updateFavorite(0, items.get(getAdapterPosition()).getId());

                            // Remove Item from List
                            TastyToast.makeText(context,context.getResources().getString(R.string.removeFav), 1, 3);
                            // Runs after the database write and the toast, so the row leaves the
                            // list only once its stored flag is 0.
                            removeItem(getAdapterPosition());
                        }
                    } catch (Exception e) {
                        Log.e("Memory exceptions", "exceptions" +e);
                    }
                }
            });

            copyButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View m) {
                    ClipboardUtil.copyText(context, items.get(getAdapterPosition()).getBody());
                    // Unlike the favorite toasts, this text is fixed rather than read from string
                    // resources.
                    TastyToast.makeText(context,"Copied", 1, 1);
                }
            });

            shareButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View m) {
                    // Shares the translation, while copy takes the body.
                    ClipboardUtil.shareText(context, items.get(getAdapterPosition()).getTranslation());
                }
            });
        }
    }

    public interface FavoriteClickListener {
        void onItemClick(View v, ArticleDetail obj, int pos);
    }

    public void setItemClickListener(FavoriteClickListener mItemClickListener) {
        this.itemClickListener = mItemClickListener;
    }
}
