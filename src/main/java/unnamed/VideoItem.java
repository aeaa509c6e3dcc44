package unnamed;

import java.io.Serializable;

/**
 * A serializable record of one video entry, filled field by field by the list loader. Every string
 * field starts as an empty string, and type tells the grid whether the entry is a video or an
 * inserted placeholder.
 */
public final class VideoItem implements Serializable {
    public String datetime = "";
    public String downloadStatus = "";
    public String id = "";
    public String category = "";
    public String thumbnail = "";
    public String likeStatus = "";
    public String name = "";
    public String shareStatus = "";
    public String status = "";
    public String tag = "";
    public String link = "";
    public String viewStatus = "";
    /**
     * VideoListFragment2 sets this to 1 for parsed videos and to 2 for the placeholder it appends;
     * the span lookup reads it through the adapter.
     */
    public int type;

    @Override
    public final String toString() {
        // The printed labels differ from the field names, e.g. thumbnail prints as imgurl and link
        // as videourl, and category and type are left out.
        return "ModelVideoList{id='" + this.id + '\'' + ", name='" + this.name + '\'' + ", imgurl='" + this.thumbnail + '\'' + ", videourl='" + this.link + '\'' + ", tag='" + this.tag + '\'' + ", downloads='" + this.downloadStatus + '\'' + ", view='" + this.viewStatus + '\'' + ", share='" + this.shareStatus + '\'' + ", likestatus='" + this.likeStatus + '\'' + ", status='" + this.status + '\'' + ", datetime='" + this.datetime + '\'' + '}';
    }
}
