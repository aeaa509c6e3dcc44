package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps two video lists in the app's preferences file (the one AdClickPreferences writes), each as
 * a JSON array string in insertion order: the liked list (static side, Favourites page) and the
 * downloaded list (instance side, Library page). commit() writes synchronously, so the next read
 * sees the change.
 */
public final class LikedStatusStore {
    private static final String PREFS = "APPVIDEOSTATUS";
    private static final String KEY_LIKED = "likedvideos";
    private static final String KEY_SAVED = "savedvideos";

    private final Context context;

    public LikedStatusStore(Context context) {
        this.context = context;
    }

    /** The liked videos, oldest first; empty when none were stored. */
    public static List<VideoItem> getLiked(Context context) {
        return read(context, KEY_LIKED);
    }

    /** Replaces the liked list with the given one. */
    public static void saveLiked(Context context, List<VideoItem> videos) {
        write(context, KEY_LIKED, videos);
    }

    /** The downloaded videos, oldest first; empty when none were stored. */
    public List<VideoItem> getSavedVideos(Context context) {
        return read(context, KEY_SAVED);
    }

    /** Appends a downloaded video, dropping an earlier entry with the same id. */
    public void addSavedVideo(VideoItem video) {
        List<VideoItem> videos = without(read(context, KEY_SAVED), video.id);
        videos.add(video);
        write(context, KEY_SAVED, videos);
    }

    /** Removes every downloaded entry with this id. */
    public void removeVideo(String id) {
        write(context, KEY_SAVED, without(read(context, KEY_SAVED), id));
    }

    private static List<VideoItem> without(List<VideoItem> videos, String id) {
        List<VideoItem> kept = new ArrayList<>();
        for (VideoItem item : videos) {
            if (!item.id.equals(id)) {
                kept.add(item);
            }
        }
        return kept;
    }

    private static List<VideoItem> read(Context context, String key) {
        List<VideoItem> videos = new ArrayList<>();
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "[]");
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                VideoItem video = new VideoItem();
                video.id = o.optString("id", "");
                video.name = o.optString("name", "");
                video.thumbnail = o.optString("thumbnail", "");
                video.link = o.optString("link", "");
                video.tag = o.optString("tag", "");
                video.downloadStatus = o.optString("downloadStatus", "");
                video.viewStatus = o.optString("viewStatus", "");
                video.shareStatus = o.optString("shareStatus", "");
                video.status = o.optString("status", "");
                video.likeStatus = o.optString("likeStatus", "");
                video.category = o.optString("category", "");
                video.datetime = o.optString("datetime", "");
                video.type = o.optInt("type");
                videos.add(video);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return videos;
    }

    private static void write(Context context, String key, List<VideoItem> videos) {
        JSONArray array = new JSONArray();
        try {
            for (VideoItem video : videos) {
                JSONObject o = new JSONObject();
                o.put("id", video.id);
                o.put("name", video.name);
                o.put("thumbnail", video.thumbnail);
                o.put("link", video.link);
                o.put("tag", video.tag);
                o.put("downloadStatus", video.downloadStatus);
                o.put("viewStatus", video.viewStatus);
                o.put("shareStatus", video.shareStatus);
                o.put("status", video.status);
                o.put("likeStatus", video.likeStatus);
                o.put("category", video.category);
                o.put("datetime", video.datetime);
                o.put("type", video.type);
                array.put(o);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SharedPreferences.Editor edit = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        edit.putString(key, array.toString());
        edit.commit();
    }
}
