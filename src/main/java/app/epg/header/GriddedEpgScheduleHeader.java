package app.epg.header;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.app.App;
import com.prinorix.entity.CODESGriddedEPGScheduleHeaderCell;

import app.config.ThemeConfig;
import app.download.ui.ViewUtils;
import app.event.ListScrollEvent;
import app.playback.ConfigLoader;
import app.util.UiUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import java8.util.Optional;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The time bar above a gridded EPG section: one cell per schedule block (30 minutes by default)
 * for the days the grid holds, as wide as the grid draws that time. The part of each block that
 * is already past is filled. The bar cannot be scrolled by touch; it follows the grid rows'
 * scroll events, and a timer refreshes the filled part every minute.
 */
public class GriddedEpgScheduleHeader extends LinearLayout {

    public static final long REFRESH_PERIOD_MILLIS = 60_000L;

    public final boolean channelNumbersEnabled;
    public final float scaleFactor;
    public final Optional<ThemeConfig> settings;
    public final RecyclerView headerRecyclerView;
    public final HeaderAdapter adapter = new HeaderAdapter();
    public final LinearLayoutManager layoutManager;
    public Timer refreshTimer;

    /**
     * Start of the first block, in milliseconds; fixed until reset.
     */
    public long scheduleStart;
    public int blockMinutes;
    public float cellWidth;

    /**
     * The header is as tall as scaleFactor times the width of one hour of the grid. With channel
     * numbers a spacer as wide as the grid's channel column keeps the blocks over the grid's time.
     */
    public GriddedEpgScheduleHeader(Context context, boolean channelNumbersEnabled, float scaleFactor) {
        super(context);
        this.channelNumbersEnabled = channelNumbersEnabled;
        this.scaleFactor = scaleFactor;
        settings = ConfigLoader.observeSettings();
        setOrientation(HORIZONTAL);
        setBackgroundColor(settings.map(ThemeConfig::getGriddedEpgScheduleHeaderBackgroundColor).orElse(0xff000000));
        int height = Math.round(getHourWidth() * scaleFactor);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        if (channelNumbersEnabled) {
            View spacer = new View(context);
            addView(spacer, new LayoutParams(getChannelNumberWidth(), height));
        }

        headerRecyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        headerRecyclerView.setLayoutManager(layoutManager);
        headerRecyclerView.setAdapter(adapter);
        headerRecyclerView.addOnItemTouchListener(new NoTouchInterceptor(this));
        adapter.fillHeight = settings.map(ThemeConfig::getGriddedEpgScheduleHeaderHeight).orElse(5);
        addView(headerRecyclerView, new LayoutParams(0, height, 1f));
        reset();
    }

    /**
     * The grid's width of one hour for this kind of device, in pixels.
     */
    public final int getHourWidth() {
        String deviceType = App.instance.component.getPrefs().getDeviceType();
        int hourWidth = settings.map(ThemeConfig::getGriddedEpgHourWidth).orElse(0);
        if ("tv".equals(deviceType)) {
            hourWidth = settings.map(ThemeConfig::getGriddedEpgHourWidthTv).orElse(0);
        } else if ("tablet".equals(deviceType)) {
            hourWidth = settings.map(ThemeConfig::getGriddedEpgHourWidthTablet).orElse(0);
        }
        return UiUtils.getScaledWidth(hourWidth);
    }

    /**
     * The grid's channel number column width for this kind of device, in pixels.
     */
    public final int getChannelNumberWidth() {
        String deviceType = App.instance.component.getPrefs().getDeviceType();
        int width = settings.map(ThemeConfig::getGriddedEpgChannelNumberWidth).orElse(0);
        if ("tv".equals(deviceType)) {
            width = settings.map(ThemeConfig::getGriddedEpgChannelNumberWidthTv).orElse(0);
        } else if ("tablet".equals(deviceType)) {
            width = settings.map(ThemeConfig::getGriddedEpgChannelNumberWidthTablet).orElse(0);
        }
        return ViewUtils.getMax(width);
    }

    /**
     * Builds the blocks from now: the first block holds the present time, and the bar is scrolled
     * so that the present time sits where the grid rows start.
     */
    public void reset() {
        blockMinutes = Math.max(1, settings.map(ThemeConfig::getGriddedEpgScheduleHeaderBlockDuration).orElse(30));
        cellWidth = getHourWidth() * blockMinutes / 60f;
        long now = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        int minuteOfDay = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        calendar.add(Calendar.MINUTE, -(minuteOfDay % blockMinutes));
        scheduleStart = calendar.getTimeInMillis();
        refresh();
        float pastWidth = cellWidth * (now - scheduleStart) / (blockMinutes * 60_000f);
        layoutManager.scrollToPositionWithOffset(0, -Math.round(pastWidth));
    }

    /**
     * Recomputes the blocks' titles and filled parts for the present time; the bar keeps its
     * position.
     */
    public void refresh() {
        int maxDays = settings.map(ThemeConfig::getGriddedEpgMaxDays).orElse(3);
        int count = maxDays * 24 * 60 / blockMinutes;
        long blockMillis = blockMinutes * 60_000L;
        long now = System.currentTimeMillis();
        java.text.DateFormat timeFormat = DateFormat.getTimeFormat(getContext());
        List<CODESGriddedEPGScheduleHeaderCell> cells = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            long blockStart = scheduleStart + i * blockMillis;
            float past = Math.max(0f, Math.min(1f, (now - blockStart) / (float) blockMillis));
            cells.add(new CODESGriddedEPGScheduleHeaderCell(timeFormat.format(blockStart), cellWidth, cellWidth * past));
        }
        adapter.entries = cells;
        adapter.notifyDataSetChanged();
    }

    /**
     * Refreshes the filled parts every minute until cancelled; a running timer is replaced.
     */
    public void startRefreshTimer() {
        cancelRefreshTimer();
        refreshTimer = new Timer();
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                post(GriddedEpgScheduleHeader.this::refresh);
            }
        }, REFRESH_PERIOD_MILLIS, REFRESH_PERIOD_MILLIS);
    }

    public void cancelRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        cancelRefreshTimer();
        super.onDetachedFromWindow();
    }

    /**
     * A grid row scrolled: the bar moves by the same amount.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListScrollEvent(ListScrollEvent event) {
        post(new ScrollByRunnable(this, event));
    }
}
