/*
 * Lists the saved videos, with play, delete and share actions on each row, and fills the empty
 * view with a native ad when nothing is saved. onCreateView creates the interstitial helper, the
 * store and the adapter, then calls loadVideos, which refills the shared videos list from the
 * store's saved videos and toggles the empty view. Each row action first asks the helper to show
 * an interstitial, then opens the player, confirms and deletes the entry and its file, or shares
 * the file. The fragment and its adapter hold one list object, so the delete handler's removals
 * are seen by both. onDestroyView releases the ad.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.squareup.picasso.Picasso;
import com.calvero.fullvideostatus.ui.VideoPlayerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class VideoListFragment extends Fragment {
    /**
     * Created in onCreateView; every row click calls its showInterstitialAd before acting.
     */
    InterstitialAdHelper helper;
    RelativeLayout emptyView;
    /**
     * Read by loadVideos, and used by the delete handler to remove entries by id.
     */
    LikedStatusStore videoStore;
    VideoAdapter adapter;
    /**
     * Same object the adapter holds; it is changed in place and never reassigned.
     */
    ArrayList<VideoItem> videos = new ArrayList<>();
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    NativeAd nativeAd;

    /**
     * Does nothing until onCreateView has made the adapter. Clears and refills rather than
     * replacing the list, because the adapter keeps the reference.
     */
    public final void loadVideos() {
        if (this.videos != null && this.adapter != null) {
            this.videos.clear();
            this.videos.addAll(this.videoStore.getSavedVideos(getActivity()));
            this.adapter.notifyDataSetChanged();
            if (this.videos.isEmpty()) {
                this.emptyView.setVisibility(View.VISIBLE);
            } else {
                this.emptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Order matters here: the helper, store and adapter must exist before loadVideos runs, and the
     * empty check below reads the list that loadVideos just filled.
     */
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflatedView = inflater.inflate(R.layout.fragment_library, container, false);
        this.helper = new InterstitialAdHelper(getActivity());
        this.emptyView = inflatedView.findViewById(R.id.emptyView);
        this.videoStore = new LikedStatusStore(getActivity());
        this.recyclerView = inflatedView.findViewById(R.id.my_recycler_view);
        // Not fixed size, so the list re-measures itself as rows are deleted.
        this.recyclerView.setHasFixedSize(false);
        this.layoutManager = new LinearLayoutManager(getActivity());
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.adapter = new VideoAdapter(getActivity(), this.videos);
        this.recyclerView.setAdapter(this.adapter);
        loadVideos();
        // The ad is requested only when this view is created with an empty list; later deletions
        // that empty the list do not request one.
        if (this.videos.isEmpty()) {
            // Nothing saved yet: fill the empty view with a native ad
            this.emptyView.setVisibility(View.VISIBLE);
            this.nativeAd = new NativeAd(getActivity(), getResources().getString(R.string.ads_nat_empty));
            this.nativeAd.setAdListener(new NativeAdListener() {
                public final void onError(Ad ad, AdError error) {
                }

                public final void onAdLoaded(Ad ad) {
                    // Ignores callbacks for any ad other than the one currently stored, including
                    // after onDestroyView has set the field to null.
                    if (VideoListFragment.this.nativeAd != null && VideoListFragment.this.nativeAd == ad) {
                        VideoListFragment.this.nativeAd.unregisterView();
                        // The container is looked up in the inflated view captured by the
                        // listener.
                        LinearLayout adContainer = inflatedView.findViewById(R.id.youtube_listener_app_page_home_recommend_nativead_item_root);
                        LayoutInflater inflater = LayoutInflater.from(VideoListFragment.this.getActivity());
                        // Empties the container so that only one ad unit is ever inside it.
                        adContainer.removeAllViews();
                        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_ad_unit, adContainer, false);
                        adContainer.addView(adView);
                        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_chioces_container);
                        AdChoicesView adChoicesView = new AdChoicesView(VideoListFragment.this.getActivity(), VideoListFragment.this.nativeAd, true);
                        // The AdChoices view goes in at index 0, ahead of the container's other
                        // children.
                        adChoicesContainer.addView(adChoicesView, 0);
                        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                        TextView nativeAdSponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
                        nativeAdTitle.setText(VideoListFragment.this.nativeAd.getAdvertiserName());
                        nativeAdBody.setText(VideoListFragment.this.nativeAd.getAdBodyText());
                        nativeAdSocialContext.setText(VideoListFragment.this.nativeAd.getAdSocialContext());
                        // INVISIBLE, so the button keeps its space when the ad has no call to action.
                        nativeAdCallToAction.setVisibility(VideoListFragment.this.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                        nativeAdCallToAction.setText(VideoListFragment.this.nativeAd.getAdCallToAction());
                        nativeAdSponsoredLabel.setText(VideoListFragment.this.nativeAd.getSponsoredTranslation());
                        // Title and call-to-action button are the views that respond to clicks on
                        // the ad.
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(nativeAdTitle);
                        clickableViews.add(nativeAdCallToAction);
                        VideoListFragment.this.nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
                    }
                }

                public final void onAdClicked(Ad ad) {
                }

                public final void onLoggingImpression(Ad ad) {
                }

                public final void onMediaDownloaded(Ad ad) {
                }
            });
            AdSettings.addTestDevice("10c18919-37df-4fb9-ae10-e1274f2889c5");
            this.nativeAd.loadAd();
        } else {
            this.emptyView.setVisibility(View.GONE);
        }
        return inflatedView;
    }

    public final void onResume() {
        super.onResume();
    }

    public final void onDestroyView() {
        super.onDestroyView();
        // The ad and its listener hold this view, so they are released with it; a load still
        // pending then finds no ad in the field, and onCreateView asks for a new one.
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
            this.nativeAd = null;
        }
    }

    /**
     * Non-static inner adapter, so its click handlers can reach the fragment's helper, store, list
     * and empty view. The row type depends on the element: a null entry gives a header row, and
     * any other entry gives a video row.
     */
    public final class VideoAdapter extends RecyclerView.Adapter {
        /**
         * Type codes returned by getItemViewType and switched on in onCreateViewHolder.
         */
        private final int typeHeader = 0;
        private final int typeItem = 1;
        Context context;
        VideoSharer sharer;
        ArrayList<VideoItem> videos;

        /**
         * Shared parent so onBindViewHolder can cast once before checking the row type.
         */
        public class BaseHolder extends RecyclerView.ViewHolder {
            public BaseHolder(View itemView) {
                super(itemView);
            }
        }

        public final class HeaderHolder extends BaseHolder {

            public LinearLayout container;

            public HeaderHolder(View itemView) {
                super(itemView);
                this.container = itemView.findViewById(R.id.native_ad_app_all);
            }
        }

        public final class VideoHolder extends BaseHolder {
             LinearLayout itemContainer;
             public TextView titleView;
             ImageView thumbnail;
            private final TextView durationView;
             ImageView deleteButton;
             ImageView shareButton;
            private final TextView dateView;
            private final TextView sizeView;

            public VideoHolder(View itemView) {
                super(itemView);
                this.titleView = itemView.findViewById(R.id.titleText);
                this.durationView = itemView.findViewById(R.id.durationText);
                this.dateView = itemView.findViewById(R.id.dateText);
                this.sizeView = itemView.findViewById(R.id.sizeText);
                this.thumbnail = itemView.findViewById(R.id.thumbnail);
                this.shareButton = itemView.findViewById(R.id.shareButton);
                this.deleteButton = itemView.findViewById(R.id.deleteButton);
                this.itemContainer = itemView.findViewById(R.id.container);
                // Both action buttons are made visible for every video row in this list.
                this.shareButton.setVisibility(View.VISIBLE);
                this.deleteButton.setVisibility(View.VISIBLE);
            }
        }

        public VideoAdapter(Context context, ArrayList<VideoItem> videos) {
            this.context = context;
            this.videos = videos;
            this.sharer = new VideoSharer(context);
        }

        /**
         * Returns the text after the last slash, or an empty string for links of four characters
         * or fewer. Example: "a/b/clip.mp4" gives "clip.mp4". A link with no slash comes back
         * whole, since lastIndexOf gives -1 and substring starts at 0. A null link throws at the
         * length check, which is outside the try.
         */
        final String getFileName(String link) {
            String fileName = "";
            if (link.length() > 4) {
                try {
                    return link.substring(link.lastIndexOf('/') + 1);
                } catch (Exception ignored) {
                }
            }
            return fileName;
        }

        /**
         * Any type code other than the two known ones yields null.
         */
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            switch (type) {
                case typeHeader:
                    return new HeaderHolder(LayoutInflater.from(this.context).inflate(R.layout.library_header_item, parent, false));
                case typeItem:
                    return new VideoHolder(LayoutInflater.from(this.context).inflate(R.layout.library_video_item, parent, false));
                default:
                    return null;
            }
        }

        /**
         * Header rows get no binding. For a video row the duration, date and size views show the
         * item's download, view and share status values, and all three click handlers capture the
         * bound position i.
         */
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BaseHolder mainHolder = (BaseHolder) holder;
            if (mainHolder.getItemViewType() == typeItem) {
                final int i = position;
                final VideoItem video = this.videos.get(position);
                VideoHolder videoHolder = (VideoHolder) mainHolder;
                videoHolder.titleView.setText(video.name);
                videoHolder.durationView.setText(video.downloadStatus + "");
                videoHolder.dateView.setText(video.viewStatus + "");
                videoHolder.sizeView.setText(video.shareStatus + "");
                // Spaces in the thumbnail URL are encoded as %20 before loading; the placeholder
                // image shows until the load finishes.
                Picasso.with(this.context).load(video.thumbnail.replace(" ", "%20")).placeholder(R.mipmap.place).into(videoHolder.thumbnail);
                videoHolder.itemContainer.setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View view) {
                        VideoListFragment.this.helper.showInterstitialAd();
                        Intent playerIntent = new Intent(VideoAdapter.this.context, VideoPlayerActivity.class);
                        // The player receives the item, its position and a ONCE flag as extras.
                        playerIntent.putExtra("array", VideoAdapter.this.videos.get(i));
                        playerIntent.putExtra("position", i);
                        playerIntent.putExtra("ONCE", true);
                        VideoAdapter.this.context.startActivity(playerIntent);
                    }
                });
                videoHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View view) {
                        VideoListFragment.this.helper.showInterstitialAd();
                        // Nothing is removed until the user presses YES in this dialog.
                        SimpleAlertDialog.Builder alert = new SimpleAlertDialog.Builder(VideoListFragment.this.getActivity());
                        alert.params.message = "Are you sure to delete this?";
                        alert.params.positiveButtonText = "YES";
                        alert.params.positiveButtonListener = new DialogInterface.OnClickListener() {
                            public final void onClick(DialogInterface dialogInterface, int which) {
                                // Works from the position captured at bind time. It removes the
                                // store entry by id, then the list element, then the file on
                                // external storage.
                                VideoItem video = VideoListFragment.this.videos.get(i);
                                VideoListFragment.this.videoStore.removeVideo(video.id);
                                VideoListFragment.this.videos.remove(i);
                                VideoListFragment.this.adapter.notifyDataSetChanged();
                                VideoAdapter.this.notifyItemRemoved(i);
                                VideoAdapter.this.getFileName(video.link);
                                String newFileName = "";
                                try {
                                    // Rebuilds the saved file name from the video name plus the
                                    // extension of the link's file name. For example, name "Song"
                                    // with link ".../clip.mp4" gives "Song.mp4". If the link's
                                    // file name has no dot, substring(-1) throws, the exception is
                                    // swallowed, and newFileName stays empty.
                                    String linkFileName = VideoAdapter.this.getFileName(video.link);
                                    newFileName = video.name + linkFileName.substring(linkFileName.lastIndexOf("."));
                                } catch (Exception ignored) {
                                }
                                File file = new File(Environment.getExternalStorageDirectory(), "Video/VideoStatus/" + newFileName);
                                // A file that does not exist is skipped, and the result of delete
                                // is not used.
                                if (file.exists()) {
                                    file.delete();
                                }
                                // Shows the empty view once the last row is gone; no new native ad
                                // is requested here.
                                if (VideoListFragment.this.videos.size() == 0) {
                                    VideoListFragment.this.emptyView.setVisibility(View.VISIBLE);
                                } else {
                                    VideoListFragment.this.emptyView.setVisibility(View.GONE);
                                }
                                VideoAdapter.this.notifyDataSetChanged();
                            }
                        };
                        alert.params.negativeButtonText = "NO";
                        alert.params.negativeButtonListener = new DialogInterface.OnClickListener() {
                            public final void onClick(DialogInterface dialogInterface, int which) {
                                // NO only dismisses the dialog and leaves the list unchanged.
                                dialogInterface.cancel();
                            }
                        };
                        alert.show();
                    }
                });
                videoHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View view) {
                        try {
                            VideoListFragment.this.helper.showInterstitialAd();
                            // Looks up the status file by the name it was saved under: the video's
                            // name plus the extension of the link's file name. Any exception,
                            // including one from the ad call, is swallowed, so the click does
                            // nothing visible on failure.
                            String linkName = VideoAdapter.this.getFileName(video.link);
                            VideoAdapter.this.sharer.shareToWhatsApp(VideoStatusFiles.getStatusFile(video.name + linkName.substring(linkName.lastIndexOf("."))));
                        } catch (Exception ignored) {
                        }
                    }
                });
            }
        }

        /**
         * Counts every element, header entries included.
         */
        public final int getItemCount() {
            return this.videos.size();
        }

        /**
         * A null element marks a header row; every other position is a video row.
         */
        public final int getItemViewType(int position) {
            return this.videos.get(position) != null ? typeItem : typeHeader;
        }
    }
}
