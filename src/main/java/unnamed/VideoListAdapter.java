/*
 * Shows a list of video items in which each item's own type field picks its row layout: a native
 * ad row, a video row or a footer. Only video rows are bound. They show the title, counts and
 * thumbnail; a tap shows an interstitial and then either opens the item's tag address in an
 * external viewer or opens VideoPlayerActivity, and a menu offers view, download and like actions.
 * Downloading, liking and the popup icon trick are handed to static methods of VideoStatusAdapter,
 * and liked state and local files are read through LikedStatusStore and VideoStatusFiles.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.squareup.picasso.Picasso;
import com.calvero.fullvideostatus.R;
import com.calvero.fullvideostatus.ui.VideoPlayerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These three values mirror the viewType cases 1, 0 and 2 handled in onCreateViewHolder.
     */
    private final int typeVideo;
    private final int typeAd;
    private final int typePlaceholder;
    /**
     * Created once per adapter and used by every video row's tap handler to show an interstitial
     * before navigating.
     */
    InterstitialAdHelper helper;
    Context context;
    private ArrayList<NativeAd> nativeAds;
    private ArrayList<VideoItem> videos;

    public VideoListAdapter(Context context, ArrayList<VideoItem> videos) {
        this.typeVideo = 1;
        this.typeAd = 0;
        this.typePlaceholder = 2;
        this.nativeAds = new ArrayList<NativeAd>();
        this.context = context;
        this.videos = videos;
        this.helper = new InterstitialAdHelper(context);
    }

    /**
     * Returns the part after the last slash, so "media/clips/a.mp4" gives "a.mp4". A string
     * without a slash comes back whole, and a null input yields "" through the catch.
     */
    final String getFileName(String file_name) {
        try {
            return file_name.substring(file_name.lastIndexOf('/') + 1);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * nativeAds starts empty, so the count has to stay within videos, because getItemViewType
     * indexes videos by position.
     */
    public int getItemCount() {
        return videos.size() + nativeAds.size();
    }

    public int getItemViewType(int position) {
        // The row type comes from each VideoItem, so the list supplier decides where ads and the
        // footer appear; the values must be 0, 1 or 2 to get a holder.
        return videos.get(position).type;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Ad and footer rows keep their inflated layout untouched.
        if (holder.getItemViewType() == typeVideo) {
            final VideoItem video = videos.get(position);

            final VideoViewHolder viewHolder = (VideoViewHolder) holder;

            viewHolder.menuButton.setVisibility(View.VISIBLE);

            // Underscores become spaces for display, so "good_morning" shows as "good morning".
            viewHolder.titleText.setText(video.name.replace("_", " "));
            viewHolder.viewCountText.setText(String.valueOf(video.viewStatus));
            viewHolder.downloadCountText.setText(String.valueOf(video.downloadStatus));
            viewHolder.likeCountText.setText(String.valueOf(video.likeStatus));

            // Spaces are escaped so Picasso receives a usable URL.
            String thumbnailUrl = video.thumbnail.replace(" ", "%20");
            Picasso.with(context).load(thumbnailUrl).into(viewHolder.thumbnail);

            viewHolder.container.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // The interstitial is requested before either navigation branch, so both
                    // branches share it.
                    helper.showInterstitialAd();

                    // Items with status "3" send the same downloadstatus request as
                    // VideoStatusAdapter.reportStatus, written out here, and then open video.tag
                    // in an external viewer.
                    if (video.status.equals("3")) {

                        // Builds the download-status request from the base address returned by
                        // SortConfig.removeDigits plus the request name and the video id.
                        String statusUrl = SortConfig.removeDigits("789h8t7984t65p4:6878/974/654w65o465r465l6456d456r4o2i13213d13.15i46n1564/56f46t44p98789789m984a984r6c4u654r64y65/465465v13i1d3554e654o654l65i6k15645641e3r132/1321321f123u132l1321l31s321c32r132een32vi321d45e65o54a4p98784i978.864p4898h4987564p456") + "?request=downloadstatus&id=" + video.id;

                        if (statusUrl != "") {
                            // Offline, the request is skipped silently and the external viewer
                            // still opens.
                            if (NetworkChecker.getInstance().isNetworkAvailable(context)) {
                                VideoJsonLoader.getInstance().fetchJson(statusUrl, new JsonCallback() {
                                    public void onResponse(JSONObject jsonObject) {
                                        if (jsonObject.toString() != "") {
                                            try {
                                                // The reply is only probed for its "sucess" key and
                                                // then dropped; a missing key just prints the stack
                                                // trace.
                                                jsonObject.getString("sucess");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                            }
                        }


                        String url = video.tag;
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        context.startActivity(intent);

                    } else {
                        // The player gets the tapped item under "array", its adapter position
                        // under "position" and ONCE set to true; position is the value captured
                        // when the row was bound.
                        Intent intent = new Intent(context, VideoPlayerActivity.class);
                        intent.putExtra("array", videos.get(position));
                        intent.putExtra("position", position);
                        intent.putExtra("ONCE", true);
                        context.startActivity(intent);
                    }

                }
            });

            viewHolder.menuButton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    PopupMenu popup = new PopupMenu(context, v);
                    popup.getMenuInflater().inflate(R.menu.menu, popup.getMenu());
                    // Icons are forced before show so the popup is drawn with them from the start.
                    VideoStatusAdapter.forceShowIcons(popup);
                    popup.show();

                    try {
                        String linkFileName = getFileName(video.link);
                        // The local name joins the last path segment of video.name with the
                        // extension from the link, so name "sunset" and link ".../clip.mp4" give
                        // "sunset.mp4". A link without a dot throws here, and the catch leaves the
                        // menu unchanged.
                        String localFileName = new File(video.name).getName() + linkFileName.substring(linkFileName.lastIndexOf("."));
                        if (VideoStatusFiles.statusFileExists(localFileName)) {
                            popup.getMenu().findItem(R.id.download).setTitle("Downloaded");
                            popup.getMenu().findItem(R.id.download).setIcon(R.drawable.downloaded);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // A null liked list counts as empty; any stored item with the same id
                        // switches the like entry to "Unlike".
                        List<VideoItem> data = LikedStatusStore.getLiked(context);
                        if (data == null) {
                            data = new ArrayList<VideoItem>();
                        }
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).id.equals(video.id)) {
                                popup.getMenu().findItem(R.id.like).setTitle("Unlike");
                                popup.getMenu().findItem(R.id.like).setIcon(R.drawable.active_like);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.view:
                                    Intent intent = new Intent(context, VideoPlayerActivity.class);
                                    intent.putExtra("array", videos.get(position));
                                    intent.putExtra("position", position);
                                    intent.putExtra("ONCE", true);
                                    context.startActivity(intent);
                                    break;
                                case R.id.download:
                                    VideoStatusAdapter.downloadVideo(context, video);
                                    break;
                                case R.id.like:
                                    // The menu title decides the action. While it reads "Unlike",
                                    // unlike is called and the shown count stays as it is.
                                    // Otherwise like is called and the shown count becomes
                                    // likeStatus + 1, so "12" shows as 13, without changing
                                    // video.likeStatus itself.
                                    if (!popup.getMenu().findItem(R.id.like).getTitle().toString().matches("Unlike")) {
                                        VideoStatusAdapter.like(context, video);
                                        viewHolder.likeCountText.setText(String.valueOf(Integer.parseInt(video.likeStatus) + 1));
                                    } else
                                        VideoStatusAdapter.unlike(context, video);
                                    break;
                            }
                            // Returning false reports the click as not handled; the chosen action
                            // has already run.
                            return false;
                        }
                    });
                }
            });

        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 0 gives the native ad layout, 1 the full-width video item layout and 2 the
        // footer; any other value returns null.
        switch (viewType) {
            case 0:
                return new AdViewHolder(LayoutInflater.from(context).inflate(R.layout.cat_native_adlayout,
                        parent, false));
            case 1:
                return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.cat_item_full_layout,
                        parent, false));
            case 2:
                return new PlaceholderViewHolder(LayoutInflater.from(context).inflate(R.layout.cat_footer, parent, false));
            default:
                return null;
        }
    }

    public final class AdViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout adContainer;

        public AdViewHolder(View view) {
            super(view);
            // The ad container is looked up once; onBindViewHolder does not fill it.
            this.adContainer = view.findViewById(R.id.native_ad_container);
        }
    }

    public final class VideoViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView thumbnail;
        public TextView titleText;
        public TextView dateText;
        private final ImageView menuButton;
        private final TextView viewCountText;
        private final TextView downloadCountText;
        private final TextView likeCountText;

        /**
         * Each view is looked up once here, so binding only sets values.
         */
        public VideoViewHolder(View view) {
            super(view);
            this.titleText = view.findViewById(R.id.text_single_heading);
            this.dateText = view.findViewById(R.id.video_date);
            this.viewCountText = view.findViewById(R.id.view_count_text);
            this.menuButton = view.findViewById(R.id.image_menu);
            this.downloadCountText = view.findViewById(R.id.download_count_text);
            this.likeCountText = view.findViewById(R.id.like_count_text);
            this.thumbnail = view.findViewById(R.id.image_thumbnail);
            this.container = view.findViewById(R.id.layout_single_video);
        }
    }

    public final class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        public PlaceholderViewHolder(View view) {
            super(view);
        }
    }
}
