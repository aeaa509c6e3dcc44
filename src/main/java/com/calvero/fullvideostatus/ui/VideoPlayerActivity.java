package com.calvero.fullvideostatus.ui;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.calvero.fullvideostatus.R;

import java.io.File;

import unnamed.VideoItem;
import unnamed.VideoSharer;
import unnamed.VideoStatusAdapter;
import unnamed.VideoStatusFiles;

/**
 * Plays one video once, started with the extras "array" (the VideoItem), "position" and "ONCE".
 * Below the video it offers download, like and the share targets of VideoSharer.
 */
public class VideoPlayerActivity extends AppCompatActivity {
    VideoItem video;
    VideoSharer sharer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        video = (VideoItem) getIntent().getSerializableExtra("array");
        sharer = new VideoSharer(this);

        TextView nameText = findViewById(R.id.player_name);
        nameText.setText(video.name.replace("_", " "));

        // No completion listener restarts it, so the video plays once. Only spaces are escaped,
        // as for the download.
        VideoView videoView = findViewById(R.id.player_video);
        videoView.setVideoURI(Uri.parse(video.link.replace(" ", "%20")));
        videoView.start();

        findViewById(R.id.player_download).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                VideoStatusAdapter.downloadVideo(VideoPlayerActivity.this, video);
            }
        });
        findViewById(R.id.player_like).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                VideoStatusAdapter.like(VideoPlayerActivity.this, video);
            }
        });
        findViewById(R.id.player_whatsapp).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sharer.shareToWhatsApp(fileToShare());
            }
        });
        findViewById(R.id.player_hike).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sharer.shareToHike(fileToShare());
            }
        });
        findViewById(R.id.player_instagram).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sharer.shareToInstagram(fileToShare());
            }
        });
        findViewById(R.id.player_messenger).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sharer.shareToMessenger(fileToShare());
            }
        });
        findViewById(R.id.player_facebook).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sharer.shareToFacebook(fileToShare());
            }
        });
        findViewById(R.id.player_share).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sharer.shareGeneric(fileToShare());
            }
        });
    }

    /**
     * The cached copy from prepareVideoFile, else the downloaded file (same name rule as
     * VideoStatusAdapter.DownloadTask). A link without '.' throws in both, and gives null, which
     * the share methods ignore.
     */
    File fileToShare() {
        try {
            File file = sharer.prepareVideoFile(video);
            if (file == null) {
                String linkFileName = VideoStatusAdapter.getFileName(video.link);
                file = VideoStatusFiles.getStatusFile(new File(video.name).getName() + linkFileName.substring(linkFileName.lastIndexOf(".")));
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
