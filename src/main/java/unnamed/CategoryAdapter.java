/*
 * Shows a list of categories in which every ninth row, starting at row 0, is an ad row with its
 * own layout, and the other rows are category cards. getItemViewType marks rows 0, 9, 18 and so on
 * as type 1 and stores the queried position in lastPosition, which onCreateViewHolder then reads
 * to pick the ad layout. onBindViewHolder turns an adapter position back into a category index and
 * fills the card's title and image. It also wires both the card and its button to open a category
 * list screen, passing the category's name and id.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.calvero.fullvideostatus.R;
import com.calvero.fullvideostatus.ui.CategoryListActivity;
import com.calvero.fullvideostatus.ui.FullCategoryListActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public final class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Last position passed to getItemViewType; onCreateViewHolder reads it, so its value only fits
     * the row whose type was queried most recently.
     */
    int lastPosition;
    private ArrayList<Category> categories;
    private Activity activity;

    public CategoryAdapter(Activity activity, ArrayList<Category> categories) {
        this.categories = categories;
        this.activity = activity;
    }

    public int getItemCount() {
        // One ad row leads each run of up to eight categories, so 8 categories take 9 rows.
        return categories.size() + (categories.size() + 7) / 8;
    }

    @Override
    public int getItemViewType(int position) {
        lastPosition = position;
        // Type 1 marks an ad row: rows 0, 9 and 18 are ads, while rows 1 to 8 hold the first eight
        // categories.
        if (position % 9 == 0) {
            return 1;
        }
        return 0;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == 1) {
            // Ad rows keep their inflated layout; getItemCount already counts them.
            return;
        }

        // Any exception is swallowed, and the row keeps what it last showed.
        try {
            // Map the adapter position to the category index, skipping the ad rows
            position = (position - (position / 9) - 1);
            // For example, row 10 gives 10 - 1 - 1 = 8, the ninth category, because rows 0 and 9
            // are ads.
            final CategoryViewHolder categorySingleHolder = (CategoryViewHolder) holder;
            final Category category = categories.get(position);

            // An empty name hides the card but leaves the row in place.
            if (TextUtils.isEmpty(category.name)) {
                categorySingleHolder.card.setVisibility(View.GONE);
            } else {
                categorySingleHolder.card.setVisibility(View.VISIBLE);
            }

            // "Full Screen" is dropped from the shown title only; the click handlers still read
            // the full name.
            categorySingleHolder.titleText.setText(category.name.replaceAll("Full Screen", ""));
            // A category without an image shows the placeholder; Picasso throws on an empty path.
            Picasso.with(activity).load(TextUtils.isEmpty(category.image) ? null : category.image.replace(" ", "%20")).placeholder(R.mipmap.place).into(categorySingleHolder.thumbnail);
            // Captures the category index, not the adapter position; both listeners look the
            // category up again at click time.
            final int finalPosition = position;
            categorySingleHolder.card.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {

                    Category category = categories.get(finalPosition);
                    Intent intent;

                    // Spaces are removed and the name is lowercased before matching, so "Full
                    // Screen Love" becomes "fullscreenlove" and opens FullCategoryListActivity;
                    // other names open CategoryListActivity.
                    if (!category.name.replaceAll(" ", "").toLowerCase().contains("fullscreen")) {
                        intent = new Intent(activity, CategoryListActivity.class);
                    } else {
                        intent = new Intent(activity, FullCategoryListActivity.class);
                    }

                    intent.putExtra("catname", category.name);
                    intent.putExtra("catid", category.id);
                    activity.startActivity(intent);

                }
            });

            // The button does exactly what the card click does, so a change to one handler has to
            // be made in both.
            categorySingleHolder.button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    Category category = categories.get(finalPosition);
                    Intent intent;

                    if (!category.name.replaceAll(" ", "").toLowerCase().contains("fullscreen")) {
                        intent = new Intent(activity, CategoryListActivity.class);
                    } else {
                        intent = new Intent(activity, FullCategoryListActivity.class);
                    }

                    intent.putExtra("catname", category.name);
                    intent.putExtra("catid", category.id);
                    activity.startActivity(intent);

                }
            });

        } catch (Exception e) {
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_single_cat_large, parent, false);
            return new CategoryViewHolder(v);
        }
        // Creates the ad holder only when the last type query was for a ninth row; in any other
        // case the method returns null.
        if (viewType == 1 && lastPosition % 9 == 0) {
            View adItem = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ad_item_layout_large, parent, false);
            return new AdViewHolder(adItem);
        }

        return null;
    }

    final static class AdViewHolder extends RecyclerView.ViewHolder {
        AdViewHolder(View view) {
            super(view);
        }
    }

    public final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        CardView card;
        CircleImageView thumbnail;
        Button button;

        public CategoryViewHolder(View view) {
            super(view);
            this.titleText = view.findViewById(R.id.video_date);
            this.card = view.findViewById(R.id.layout_cat_item);
            this.thumbnail = view.findViewById(R.id.img_category);
            this.button = view.findViewById(R.id.btn_category);

            // A marquee only scrolls while the view is selected and needs a single line, so all
            // three settings are made together.
            titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            titleText.setSelected(true);
            titleText.setSingleLine(true);
        }
    }
}
