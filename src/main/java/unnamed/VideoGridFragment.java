/*
 * Shows the liked videos in a single-column list that reloads when the fragment becomes visible to
 * the user or is pulled to refresh. onCreateView finds the views and sets up the adapter and the
 * refresh listener. loadVideos then refills the shared videos list from LikedStatusStore, reverses
 * it and notifies the adapter. When nothing is liked, loadVideos hides the list, shows the empty
 * view and requests a native ad for a container in the root view. loadVideos reads views that
 * onCreateView sets, so it needs the view to exist when it is called.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class VideoGridFragment extends Fragment {
    /**
     * Same view as inflatedView; the ad listener looks up its container through this reference.
     */
    View rootView;
    private VideoListAdapter adapter;
    private View inflatedView;
    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private RelativeLayout loadingView;
    private RelativeLayout emptyView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * The adapter holds this same list object, so it is only ever cleared and refilled in place.
     */
    private ArrayList<VideoItem> videos = new ArrayList<>();
    /**
     * The most recently requested ad; onAdLoaded compares each callback's ad against this field.
     */
    NativeAd nativeAd;

    /**
     * Runs synchronously: the refresh spinner and loading view are turned on and back off within
     * the same call. A null result from the store counts as empty. Example: if the store returns
     * A, B, C, the list shows C, B, A.
     */
    final void loadVideos() {
        this.refreshLayout.setRefreshing(true);
        this.loadingView.setVisibility(View.VISIBLE);
        List<VideoItem> items = LikedStatusStore.getLiked(getActivity());
        if (items == null) {
            items = new ArrayList<>();
        }
        // Only a non-empty result replaces the list; on empty the old items stay in videos while
        // the list itself is hidden.
        if (items.size() != 0) {
            this.videos.clear();
            for (int i = 0; i < items.size(); i++) {
                this.videos.add(items.get(i));
            }
            // Newest first
            Collections.reverse(this.videos);
            this.adapter.notifyDataSetChanged();
            this.emptyView.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);
        } else {
            this.emptyView.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
            // Kept in a final local so the anonymous listener can reach the root view.
            final View view = this.rootView;
            // A new ad request is made on every empty load, and this field then names the request
            // that onAdLoaded accepts.
            this.nativeAd = new NativeAd(getActivity(), getResources().getString(R.string.ads_nat_empty));
            this.nativeAd.setAdListener(new NativeAdListener() {
                public final void onAdLoaded(Ad ad) {
                    // Drops callbacks from any ad that is no longer the one held in the field.
                    if (VideoGridFragment.this.nativeAd != null && VideoGridFragment.this.nativeAd == ad) {
                        // Clears any earlier registration before the ad is bound to freshly
                        // inflated views.
                        VideoGridFragment.this.nativeAd.unregisterView();
                        LinearLayout adContainer = view.findViewById(R.id.youtube_listener_app_page_home_recommend_nativead_item_root);
                        LayoutInflater inflater = LayoutInflater.from(VideoGridFragment.this.getActivity());
                        // Removes a previously shown unit so that repeated loads do not stack ads
                        // in the container.
                        adContainer.removeAllViews();
                        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_ad_unit, adContainer, false);
                        adContainer.addView(adView);
                        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_chioces_container);
                        AdChoicesView adChoicesView = new AdChoicesView(VideoGridFragment.this.getActivity(), VideoGridFragment.this.nativeAd, true);
                        // Index 0 places the AdChoices view ahead of anything else in its
                        // container.
                        adChoicesContainer.addView(adChoicesView, 0);
                        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                        TextView nativeAdSponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
                        nativeAdTitle.setText(VideoGridFragment.this.nativeAd.getAdvertiserName());
                        nativeAdBody.setText(VideoGridFragment.this.nativeAd.getAdBodyText());
                        nativeAdSocialContext.setText(VideoGridFragment.this.nativeAd.getAdSocialContext());
                        // INVISIBLE, so the button keeps its space.
                        nativeAdCallToAction.setVisibility(VideoGridFragment.this.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                        nativeAdCallToAction.setText(VideoGridFragment.this.nativeAd.getAdCallToAction());
                        nativeAdSponsoredLabel.setText(VideoGridFragment.this.nativeAd.getSponsoredTranslation());
                        // Only the title and the button are passed as clickable; media and icon go
                        // to registerViewForInteraction as separate arguments.
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(nativeAdTitle);
                        clickableViews.add(nativeAdCallToAction);
                        VideoGridFragment.this.nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
                    }
                }

                // A failed load is ignored, and the container keeps whatever it already shows.
                public final void onError(Ad ad, AdError error) {
                }

                public final void onAdClicked(Ad ad) {
                }

                public final void onLoggingImpression(Ad ad) {
                }

                public final void onMediaDownloaded(Ad ad) {
                }
            });
            AdSettings.addTestDevice("0a0c09cb-1299-4eba-a93c-19b8a180ca23");
            this.nativeAd.loadAd();
        }
        this.refreshLayout.setRefreshing(false);
        this.loadingView.setVisibility(View.GONE);
    }

    /**
     * The adapter and layout manager are created here, before any refresh or visibility change can
     * call loadVideos.
     */
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflatedView = inflater.inflate(R.layout.fragment_favourites, container, false);
        this.rootView = this.inflatedView;
        View rootView = this.inflatedView;
        this.recyclerView = rootView.findViewById(R.id.my_recycler_grid_view);
        this.refreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        this.loadingView = rootView.findViewById(R.id.loadingView);
        this.emptyView = rootView.findViewById(R.id.emptyView);
        // Span count 1, vertical, not reversed, so this grid lays out as a single column.
        this.gridLayoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 1, GridLayoutManager.VERTICAL, false);
        // Passes the field's list itself, so in-place changes appear after notifyDataSetChanged.
        this.adapter = new VideoListAdapter(getActivity(), this.videos);
        // Lets the RecyclerView skip re-measuring itself when only item contents change.
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(this.gridLayoutManager);
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public final void onRefresh() {
                VideoGridFragment.this.loadVideos();
            }
        });
        return this.inflatedView;
    }

    /**
     * Reloads each time the fragment is marked visible; becoming hidden triggers nothing.
     */
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadVideos();
        }
    }
}
