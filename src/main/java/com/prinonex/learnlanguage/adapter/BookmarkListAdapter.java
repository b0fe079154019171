/*
 * Lists saved phrases as ArticleDetail rows that show the phrase body and its translation, each
 * with a favorite button, a copy button and a row tap passed to an optional BookmarkClickListener.
 * The favorite flag is kept on each item as the text "0" or "1". onBindViewHolder colours the
 * button from that flag. The button's click handler flips the flag both in the Database, through
 * updateFavorite with the item id, and on the in-memory item, so the next bind reads the new
 * state. Copy puts the phrase body on the clipboard through ClipboardUtil.
 */
package com.prinonex.learnlanguage.adapter;

import android.content.Context;
import android.graphics.Color;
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

public class BookmarkListAdapter extends RecyclerView.Adapter<BookmarkListAdapter.BookmarkHolder> {

    private Context context;
    private List<ArticleDetail> items;
    private int layoutId;
    private BookmarkClickListener itemClickListener;
    /**
     * Assigned anew on each favorite click, so it holds the Database opened by the latest click.
     */
    private Database favoritesDatabase;

    public BookmarkListAdapter(Context context, int textViewResourceId,
                               List<ArticleDetail> items) {
        this.context = context;
        this.items = items;
        this.layoutId = textViewResourceId;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int i) {
        // The id is the row position, so an item gets a different id if rows before it are added
        // or removed.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position has its own view type, so RecyclerView reuses a holder only for the
        // position it was created for.
        return position;
    }

    // Replace contents of a view
    // Part of the recycler view implementation
    @Override
    public void onBindViewHolder(BookmarkHolder holder, final int position) {

        holder.title.setText(items.get(position).getBody());
        holder.body.setText(items.get(position).getTranslation());

        // matches takes a regular expression that must cover the whole string, so only exactly "0"
        // or "1" pick a colour; any other flag leaves the button colour unchanged.
        if (items.get(position).getFavorite().matches("0")) {
            holder.favButton.setBtnColor(context.getResources().getColor(R.color.grey_90));
            items.get(position).setFavorite("0");
        } else if (items.get(position).getFavorite().matches("1")) {
            holder.favButton.setBtnColor(Color.RED);
            items.get(position).setFavorite("1");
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
    public BookmarkHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);

        return new BookmarkHolder(view);
    }

    public class BookmarkHolder extends RecyclerView.ViewHolder {

        TextView title, body;
        ShineButton favButton;
        ImageView copyButton;
        View parentLayout;

        public BookmarkHolder(View itemView) {
            super(itemView);

            this.title = itemView.findViewById(R.id.Text);
            this.body = itemView.findViewById(R.id.Body);
            this.favButton = itemView.findViewById(R.id.Fav);
            this.copyButton = itemView.findViewById(R.id.Copy);
            this.parentLayout = itemView.findViewById(R.id.lyt_parent);

            favButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Connect to DB
                    favoritesDatabase = new Database(context);

                    // getAdapterPosition reads the row's position at click time rather than the
                    // position captured when the row was bound.
                    if (items.get(getAdapterPosition()).getFavorite().matches("0")) {
                        favButton.setBtnFillColor( Color.RED);

                        // Update Table
                        favoritesDatabase.updateFavorite(1, items.get(getAdapterPosition()). getId());
                        // Writing the flag to the item as well as the database keeps the two in
                        // step; the in-memory value is what the next bind and the next click read.
                        items.get(getAdapterPosition()).setFavorite("1");

                        TastyToast.makeText(context,context.getResources().getString(R.string.addFav), 1, 1);
                    } else if (items.get(getAdapterPosition()).getFavorite().matches("1")){
                        favButton.setBtnFillColor(context.getResources().getColor(R.color.grey_90));

                        // Update Table
                        favoritesDatabase.updateFavorite(0, items.get(getAdapterPosition()).getId());
                        items.get(getAdapterPosition()).setFavorite("0");

                        TastyToast.makeText(context,context.getResources().getString(R.string.removeFav), 1, 3);
                    }
                }
            });

            copyButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View m) {
                    // Copies the body, which is the text shown in the title view, not the
                    // translation.
                    ClipboardUtil.copyText(context, items.get(getAdapterPosition()).getBody());
                    TastyToast.makeText(context,context.getResources().getString(R.string.copy), 1, 1);
                }
            });
        }
    }

    public interface BookmarkClickListener {
        void onItemClick(View v, ArticleDetail obj, int pos);
    }

    public void setItemClickListener(BookmarkClickListener mItemClickListener) {
        this.itemClickListener = mItemClickListener;
    }
}
