package com.prinorix.ui.video;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;
import com.prinorix.network.content.VideoSuggestionsContent;
import com.estrellatv.R;

import java.util.Arrays;

import app.ads.ui.BackClickListener;
import app.ads.ui.RewindClickListener;
import app.ads.ui.SuggestionContentCallback;
import app.ads.ui.SuggestionPlayClickListener;
import app.ads.ui.SuggestionsResponseCallback;
import app.content.list.SimpleContentAdapter;
import app.network.ContentRequestService;
import app.playback2.SimplePlaybackFragment;
import app.ui.actions.LocaleBaseActivity;

/**
 * Shown when a video has ended: it reports the finished view to the server, which answers with
 * the next episode and suggested content. The user can watch the video again, play the next
 * episode or pick a suggestion; a picked item is stacked on the Router for the main screen.
 */
public class VideoSuggestionActivity extends LocaleBaseActivity {
    /**
     * Request code under which this screen is started for a result.
     */
    public static final int CODE = 21;
    public static final String PARAM_VIDEO = "param_video";

    /**
     * The video that ended.
     */
    public CODESContentObject content;
    /**
     * The video that the play button starts: the next episode once the server names one.
     */
    public Video currentVideo;
    public SimpleContentAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_suggestion);
        content = (CODESContentObject) getIntent().getSerializableExtra(PARAM_VIDEO);
        currentVideo = content instanceof Video ? (Video) content : null;

        adapter = new SimpleContentAdapter(new SuggestionContentCallback(this));
        RecyclerView list = findViewById(R.id.suggestionsList);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        findViewById(R.id.btnBack).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.btnRewind).setOnClickListener(new RewindClickListener(this));
        findViewById(R.id.btnPlay).setOnClickListener(new SuggestionPlayClickListener(this));

        if (currentVideo != null && App.instance.component.router != null) {
            ((ContentRequestService) App.instance.component.router).finishVideoView(currentVideo, null, null,
                    (int) currentVideo.getDuration(), (int) currentVideo.getDuration(),
                    new SuggestionsResponseCallback(this));
        }
    }

    public void showSuggestions(VideoSuggestionsContent suggestions) {
        if (suggestions.getNextEpisode() != null) {
            currentVideo = suggestions.getNextEpisode();
        }
        CODESContentObject[] suggested = suggestions.getSuggestedContent();
        adapter.items.clear();
        if (suggested != null) {
            adapter.items.addAll(Arrays.asList(suggested));
        }
        adapter.notifyDataSetChanged();
        findViewById(R.id.suggestionsList).setVisibility(adapter.items.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Plays the video in this screen's player; without autoPlay it only becomes the video that
     * the play button starts.
     */
    public void playVideo(Video video, boolean autoPlay) {
        currentVideo = video;
        if (!autoPlay) {
            return;
        }
        SimplePlaybackFragment fragment = new SimplePlaybackFragment();
        fragment.setArguments(SimplePlaybackFragment.createArguments(video, 0, null, false));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.playbackContainer, fragment, "SimplePlaybackFragment")
                .commitAllowingStateLoss();
    }

    public void stopPlayer() {
        Fragment player = getSupportFragmentManager().findFragmentById(R.id.playbackContainer);
        if (player != null) {
            getSupportFragmentManager().beginTransaction().remove(player).commitNowAllowingStateLoss();
        }
    }
}
