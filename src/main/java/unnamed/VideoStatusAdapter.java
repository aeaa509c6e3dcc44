/*
 * Binds the same kind of video list as VideoListAdapter, with each item's type field choosing an
 * ad, video or footer row, and also holds the static actions that both adapters call.
 * downloadVideo checks the storage permission and sends a download-status request through
 * reportStatus. If no local file with the expected name exists and a network is present, it starts
 * DownloadTask, which hands the work to DownloadManager2 off the main thread. like and unlike
 * toggle the video in the list kept by LikedStatusStore, and forceShowIcons makes popup menus draw
 * item icons. The local file name is built by the same rule in downloadVideo, the menu handler and
 * DownloadTask, and the "Downloaded" label depends on them agreeing.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.NativeAd;
import com.squareup.picasso.Picasso;
import com.calvero.fullvideostatus.R;
import com.calvero.fullvideostatus.ui.VideoPlayerActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class VideoStatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row type values that match the cases in onCreateViewHolder: 1 video, 0 ad, 2 footer.
     */
    private final int typeVideo;
    private final int typeAd;
    private final int typePlaceholder;
    InterstitialAdHelper helper;
    /**
     * Starts empty; its size is only added to getItemCount.
     */
    private ArrayList<NativeAd> nativeAds;
    private Context context;
    private ArrayList<VideoItem> videos;

    public VideoStatusAdapter(Context context, ArrayList<VideoItem> videos) {
        this.typeVideo = 1;
        this.typeAd = 0;
        this.typePlaceholder = 2;
        this.nativeAds = new ArrayList<>();
        this.context = context;
        this.videos = videos;
        this.helper = new InterstitialAdHelper(context);
    }

    /**
     * Public and static so downloadVideo, DownloadTask and VideoListAdapter's menu share one name
     * rule. "a/b/c.mp4" gives "c.mp4", input without a slash comes back whole, and null gives "".
     */
    public static String getFileName(String path) {
        try {
            return path.substring(path.lastIndexOf('/') + 1);
        } catch (Exception unused) {
            return "";
        }
    }

    public static void downloadVideo(Context context, VideoItem video) {
        // Without write permission the method asks for read and write access with request code 3
        // and returns without downloading; the user has to start the download again after granting
        // it.
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The cast requires the caller's context to be an Activity.
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.
                    permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
        } else {
            String linkFileName = getFileName(video.link);
            // Same rule as DownloadTask's savePath: the last path segment of the name plus the
            // link's extension, so "sunset" with ".../clip.mp4" gives "sunset.mp4". A link with no
            // dot throws StringIndexOutOfBoundsException here.
            String localFileName = new File(video.name).getName() + linkFileName.substring(linkFileName.lastIndexOf("."));
            // The status request goes out before the existence check, so it is sent even when the
            // file already exists or no download starts.
            reportStatus(SortConfig.removeDigits("789h8t7984t65p4:6878/974/654w65o465r465l6456d456r4o2i13213d13.15i46n1564/56f46t44p98789789m984a984r6c4u654r64y65/465465v13i1d3554e654o654l65i6k15645641e3r132/1321321f123u132l1321l31s321c32r132een32vi321d45e65o54a4p98784i978.864p4898h4987564p456") + "?request=downloadstatus&id=" + video.id, context);
            if (!VideoStatusFiles.statusFileExists(localFileName)) {
                // A non-null active network info is taken to mean a network is present.
                boolean network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null;
                if (network) {
                    // Spaces in the link are escaped before the task gets it, while the file name
                    // above is built from the unescaped link.
                    String encodedUrl = video.link.replace(" ", "%20");
                    DownloadTask downloadTask = new DownloadTask(context, encodedUrl, video);
                    // execute runs doInBackground on AsyncTask's background executor, so the toast
                    // below shows at once without waiting for the download.
                    downloadTask.execute();
                    Toast.makeText(context, "Download Start", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "No Network Present", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, "Already Downloaded", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Uses reflection so the popup menu shows the icons of its items.
    public static void forceShowIcons(PopupMenu popupMenu) {
        try {
            // Scans the declared fields of the menu's runtime class for one named mPopup; if none
            // exists, the loop ends and the menu shows without icons.
            Field[] declaredFields = popupMenu.getClass().getDeclaredFields();
            int length = declaredFields.length;
            int i = 0;
            while (i < length) {
                Field field = declaredFields[i];
                if (!"mPopup".equals(field.getName())) {
                    i++;
                } else {
                    // Access to the field is opened before reading it; then
                    // setForceShowIcon(boolean) is looked up by name on the field's value and
                    // invoked with true.
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popupMenu);
                    menuPopupHelper.getClass().getMethod("setForceShowIcon", Boolean.TYPE).invoke(menuPopupHelper, true);
                    return;
                }
            }
        } catch (Throwable e) {
            // Any reflection failure, including a missing method, is printed and the popup stays
            // as it was.
            e.printStackTrace();
        }
    }

    /**
     * Sends the request through VideoJsonLoader and returns at once; nothing is handed back, so
     * callers cannot tell whether it succeeded.
     */
    public static void reportStatus(String link, final Context context) {
        if (link != "") {
            // When NetworkChecker reports no network, no request is made.
            if (NetworkChecker.getInstance().isNetworkAvailable(context)) {
                VideoJsonLoader.getInstance().fetchJson(link, new JsonCallback() {
                    public void onResponse(JSONObject jsonObject) {
                        if (jsonObject.toString() != "") {
                            try {
                                // Only probes the "sucess" key; a reply without it prints the
                                // stack trace and is otherwise ignored.
                                jsonObject.getString("sucess");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        }
    }

    public static void like(Context context, VideoItem video) {
        // Builds the like-status request from the base address returned by SortConfig.removeDigits
        // plus the video id, and sends it before touching the stored list.
        String statusUrl = SortConfig.removeDigits("789h8t7984t65p4:6878/974/654w65o465r465l6456d456r4o2i13213d13.15i46n1564/56f46t44p98789789m984a984r6c4u654r64y65/465465v13i1d3554e654o654l65i6k15645641e3r132/1321321f123u132l1321l31s321c32r132een32vi321d45e65o54a4p98784i978.864p4898h4987564p456") + "?request=likestatus&id=" + video.id;
        reportStatus(statusUrl, context);
        List<VideoItem> data = LikedStatusStore.getLiked(context);
        Toast.makeText(context, "Liked", Toast.LENGTH_SHORT).show();
        // A missing stored list is treated as empty so the toggle below still saves.
        if (data == null) {
            data = new ArrayList<VideoItem>();
        }
        // The stored list is toggled, not only added to: with stored ids [4, 7], liking 7 saves
        // [4] and liking 9 saves [4, 7, 9].
        boolean isLiked = false;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).id.equals(video.id)) {
                isLiked = true;
            }
        }
        if (isLiked) {
            // Every entry with this id is left out, so duplicates are removed together.
            ArrayList<VideoItem> new_list = new ArrayList<VideoItem>();
            for (int i = 0; i < data.size(); i++) {
                if (!data.get(i).id.equals(video.id)) {
                    new_list.add(data.get(i));
                }
            }
            LikedStatusStore.saveLiked(context, new_list);
        } else {
            // Copies the old entries in order, appends the video at the end, and saves the new
            // list.
            ArrayList<VideoItem> new_list = new ArrayList<VideoItem>();
            for (int i = 0; i < data.size(); i++) {
                new_list.add(data.get(i));
            }
            new_list.add(video);
            LikedStatusStore.saveLiked(context, new_list);
        }
    }

    /**
     * Applies the same toggle as like but sends no request, and its toast shows before the list is
     * read; with stored ids [4, 7], unlike 7 saves [4].
     */
    public static void unlike(Context context, VideoItem video) {
        Toast.makeText(context, "Unliked", Toast.LENGTH_SHORT).show();
        List<VideoItem> data = LikedStatusStore.getLiked(context);
        if (data == null) {
            data = new ArrayList<VideoItem>();
        }
        boolean isLiked = false;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).id.equals(video.id)) {
                isLiked = true;
            }
        }
        if (isLiked) {
            ArrayList<VideoItem> new_list = new ArrayList<VideoItem>();
            for (int i = 0; i < data.size(); i++) {
                if (!data.get(i).id.equals(video.id)) {
                    new_list.add(data.get(i));
                }
            }
            LikedStatusStore.saveLiked(context, new_list);
        } else {
            ArrayList<VideoItem> new_list = new ArrayList<VideoItem>();
            for (int i = 0; i < data.size(); i++) {
                new_list.add(data.get(i));
            }
            new_list.add(video);
            LikedStatusStore.saveLiked(context, new_list);
        }
    }

    /**
     * Has to stay within videos.size(), since getItemViewType indexes videos directly.
     */
    public int getItemCount() {
        return videos.size() + nativeAds.size();
    }

    public int getItemViewType(int position) {
        // Each VideoItem carries its row type, so the caller's list decides where ads and the
        // footer sit.
        return videos.get(position).type;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only video rows get data; ad and footer rows keep their inflated layout.
        if (holder.getItemViewType() == typeVideo) {
            final VideoItem video = videos.get(position);

            final VideoViewHolder viewHolder = (VideoViewHolder) holder;

            viewHolder.menuButton.setVisibility(View.VISIBLE);

            // Underscores become spaces in the title, and the three counts are shown as given.
            viewHolder.titleText.setText(video.name.replace("_", " "));
            viewHolder.viewCountText.setText(String.valueOf(video.viewStatus));
            viewHolder.downloadCountText.setText(String.valueOf(video.downloadStatus));
            viewHolder.likeCountText.setText(String.valueOf(video.likeStatus));

            String thumbnailUrl = video.thumbnail.replace(" ", "%20");
            Picasso.with(context).load(thumbnailUrl).into(viewHolder.thumbnail);

            viewHolder.container.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The interstitial is requested before either navigation branch runs.
                    helper.showInterstitialAd();

                    // Status "3" items report a download through reportStatus and then open
                    // video.tag with ACTION_VIEW; startActivity throws ActivityNotFoundException
                    // if no app can open that address.
                    if (video.status.equals("3")) {
                        String statusUrl = SortConfig.removeDigits("789h8t7984t65p4:6878/974/654w65o465r465l6456d456r4o2i13213d13.15i46n1564/56f46t44p98789789m984a984r6c4u654r64y65/465465v13i1d3554e654o654l65i6k15645641e3r132/1321321f123u132l1321l31s321c32r132een32vi321d45e65o54a4p98784i978.864p4898h4987564p456") + "?request=downloadstatus&id=" + video.id;
                        reportStatus(statusUrl, context);

                        String url = video.tag;
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        context.startActivity(intent);

                    } else {
                        // Other items open VideoPlayerActivity with the item under "array", the
                        // bind-time position and ONCE set to true; VideoItem has to be
                        // Serializable or Parcelable for putExtra to accept it.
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
                    // Runs before show so the popup is drawn with icons.
                    forceShowIcons(popup);

                    popup.show();

                    try {
                        String linkFileName = getFileName(video.link);
                        // Relabels the download entry when a file with the expected name exists; a
                        // link without a dot throws, and the catch leaves the entry unchanged.
                        String localFileName = new File(video.name).getName() + linkFileName.substring(linkFileName.lastIndexOf("."));
                        if (VideoStatusFiles.statusFileExists(localFileName)) {
                            popup.getMenu().findItem(R.id.download).setTitle("Downloaded");
                            popup.getMenu().findItem(R.id.download).setIcon(R.drawable.downloaded);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // Any stored item with this id switches the like entry to "Unlike" with
                        // the active icon.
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
                                    downloadVideo(context, video);

                                    break;
                                case R.id.like:
                                    // matches needs the whole title to equal "Unlike". Otherwise
                                    // like runs and the shown count becomes likeStatus + 1, so
                                    // "12" shows as 13; unlike leaves the shown count as it is.
                                    if (!popup.getMenu().findItem(R.id.like).getTitle().toString().matches("Unlike")) {
                                        like(context, video);
                                        viewHolder.likeCountText.setText(String.valueOf(Integer.parseInt(video.likeStatus) + 1));
                                    } else
                                        unlike(context, video);
                                    break;
                            }
                            // Returning false leaves the click unconsumed; the chosen action has
                            // already run.
                            return false;
                        }
                    });

                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 0 inflates the native ad layout, 1 the video item layout and 2 the footer;
        // other values return null.
        switch (viewType) {
            case 0:
                return new AdViewHolder(LayoutInflater.from(context).inflate(R.layout.cat_native_adlayout,
                        parent, false));
            case 1:
                return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.cat_item_layout,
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

    /**
     * Raw AsyncTask whose background step only hands the download to DownloadManager2; nothing is
     * written to disk in this class.
     */
    public static final class DownloadTask extends AsyncTask {
        private final String savePath;
        private final String url;
        VideoItem video;
        private final Context context;

        DownloadTask(Context context, String url, VideoItem video) {
            this.url = url;
            this.video = video;
            this.context = context;
            String linkFileName = VideoStatusAdapter.getFileName(video.link);
            // savePath uses the same rule as the name checked through
            // VideoStatusFiles.statusFileExists in downloadVideo and in both menus.
            this.savePath = new File(video.name).getName() + linkFileName.substring(linkFileName.lastIndexOf("."));
        }

        protected final void onPreExecute() {
            super.onPreExecute();
        }

        protected final Object doInBackground(Object[] params) {
            // Passes the id, the escaped link, the save name and the item, and returns null since
            // no result is reported back.
            DownloadManager2.getInstance().enqueue(this.context, video.id, this.url, this.savePath, video);
            return null;
        }
    }
}
