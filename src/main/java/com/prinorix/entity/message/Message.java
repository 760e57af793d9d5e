/*
 * Describes one message, storing most of its attributes as raw strings and boxed flags that the
 * getters turn into typed values with fallbacks (-1, 0, 1f, false or "fit"). The nested Frequency
 * and MessageConfiguration types decide whether the message should fire again.
 * Frequency.shouldFire reads a configuration's frequency text and last-executed time, maps the
 * text to a Frequency constant whose predicate decides, and otherwise treats the text as an
 * interval in milliseconds. Apart from link, the fields have no setters in this class.
 */
package com.prinorix.entity.message;

import android.text.TextUtils;
import android.widget.ImageView;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.ObjectType;
import com.prinorix.network.content.CueSetContent;

import app.download.ui.ViewUtils;
import app.media.ItemPredicate;
import app.media.ContentVisitor;
import app.message.filter.OlderThanDayFilter;
import app.message.filter.OlderThanMonthFilter;
import app.message.filter.BeforeLastCheckFilter;
import app.message.filter.AlwaysTrueFilter;
import app.message.filter.AlwaysFalseFilter;
import app.message.filter.NotNeverExecutedFilter;
import app.message.filter.RejectAllFilter;
import app.message.filter.OlderThanWeekFilter;
import app.message.filter.FrequencyNameFilter;

import java8.util.stream.Stream;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class Message extends CODESContentObject {

    /**
     * String values compared against the scaleType field; getScaleType falls back to FIT when the
     * field is null.
     */
    public static final class Type {
        public static final String FILL = "fill";
        public static final String FIT  = "fit";
        private Type() { }
    }

    public static class Media implements Serializable {
        private Boolean autoplay;
        private String audioUrl;
        private String imageUrl;
        private String videoUrl;

        public String getAudioUrl() {
            return audioUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }
    }

    /**
     * Colors are kept as strings and converted to int colors through ViewUtils.parseColor on every
     * read, not at load time.
     */
    public static class Progress implements Serializable {
        private String color;
        private String fillColor;
        private String startValue;
        private String endValue;

        public int getColor() {
            return ViewUtils.parseColor(color);
        }

        public String getEndValue() {
            return endValue;
        }

        public int getFillColor() {
            return ViewUtils.parseColor(fillColor);
        }

        public String getStartValue() {
            return startValue;
        }
    }

    /**
     * Each constant pairs with a predicate that is tested against the last-executed time in
     * milliseconds; UNKNOWN doubles as the result for unrecognised names.
     */
    public enum Frequency {
        UNKNOWN(RejectAllFilter.instance),
        NONE(AlwaysFalseFilter.instance),
        ONCE(NotNeverExecutedFilter.instance),
        ALL(AlwaysTrueFilter.instance),
        SESSION(BeforeLastCheckFilter.instance),
        DAILY(OlderThanDayFilter.instance),
        WEEKLY(OlderThanWeekFilter.instance),
        MONTHLY(OlderThanMonthFilter.instance);

        private final ItemPredicate<Long> shouldFireFunc;

        Frequency(ItemPredicate<Long> shouldFire) {
            this.shouldFireFunc = shouldFire;
        }

        /**
         * Streams over all constants and keeps those accepted by a FrequencyNameFilter for the
         * given name, returning any match, or UNKNOWN when none matches.
         */
        public static Frequency fromName(String frequencyName) {
            return (Frequency) ((Stream) ((Stream) java8.util.J8Arrays.stream(values()))
                    .filter(new FrequencyNameFilter(frequencyName)))
                    .findAny()
                    .orElse(UNKNOWN);
        }

        private boolean shouldFire(long lastExecutedMillis) {
            return shouldFireFunc.test(lastExecutedMillis);
        }

        /**
         * Example for a name that matches no constant: with frequency text "60000" and a last run
         * 90000 ms ago, 90000 > 60000, so it fires; 30000 ms ago would not.
         */
        public static boolean shouldFire(MessageConfiguration configuration) {
            final String  frequencyText  = configuration.getFrequency();
            final long    lastExecuted   = configuration.getLastExecuted();
            final Frequency fromString   = Frequency.fromName(frequencyText);

            // UNKNOWN is excluded here so that an unrecognised name falls through to the numeric
            // interpretation rather than to UNKNOWN's own predicate.
            if (fromString != UNKNOWN) {
                return fromString.shouldFire(lastExecuted);
            }

            boolean fire = false;

            // If unrecognized name is used, try to parse value in milliseconds
            // If the time passed since the last execution exceeds it, then fire
            try {
                // With lastExecuted at NEVER_EXECUTED (-1), the elapsed value is the current time
                // plus 1, so any interval below that fires.
                final long frequency = Long.parseLong(frequencyText);
                fire = (System.currentTimeMillis() - lastExecuted) > frequency;
            } catch (NumberFormatException e) {
                // Non-numeric text, including null, ends up here, is logged, and leaves fire
                // false.
                timber.log.Timber.e("encountered unknown message frequency: %s", frequencyText);
            }

            return fire;
        }

    }

    public static class MessageConfiguration implements Serializable{

        /**
         * Default last-executed value used by the single-argument constructor.
         */
        public static long NEVER_EXECUTED = -1;

        private String frequency;
        private long lastExecuted;

        public MessageConfiguration(String frequency) {
            this(frequency, NEVER_EXECUTED);
        }

        public MessageConfiguration(String frequency, long lastExecuted) {
            this.frequency = frequency;
            this.lastExecuted = lastExecuted;
        }

        public String getFrequency() {
            return frequency;
        }

        public long getLastExecuted() {
            return lastExecuted;
        }

        public void setFrequency(String frequency) {
            this.frequency = frequency;
        }

        public void setLastExecuted(long lastExecuted) {
            this.lastExecuted = lastExecuted;
        }

    }

    private String context;
    private String frequency;
    private String width;
    private String height;
    private String duration;
    private String link;
    private String objectRotation;
    private String scaleType;
    private Integer durationOverMedia;
    private Integer descriptionOverMedia;
    private Integer showDuration;
    private Integer defaultOption;
    private Boolean showLogo;
    private Boolean canBeDismissed;
    private MessageCounter counter;
    private CueSetContent.CueRolls[] cues; // only the first entry is used
    private Media media;
    private Progress progress;
    private List<MessageOption> options;

    @Override
    public void accept(ContentVisitor v) {
        Objects.requireNonNull(v);
    }

    public boolean canBeDismissed() {
        return canBeDismissed != null ? canBeDismissed : false;
    }

    /**
     * Example: width "1920" and height "1080" give about 1.78; if either is null or empty the
     * ratio is 1. Non-numeric text makes Float.parseFloat throw, and a height of "0" yields an
     * infinite float.
     */
    public float getAspectRatio() {
        if (!TextUtils.isEmpty(width) && !TextUtils.isEmpty(height)) {
            return Float.parseFloat(width) / Float.parseFloat(height);
        }
        return 1f;
    }

    public String getContext() {
        return context;
    }

    public MessageCounter getCounter() {
        return counter;
    }

    /**
     * Only the first array entry is ever returned; null when no cues array is present.
     */
    public CueSetContent.CueRolls getCues() {
        return cues != null ? cues[0] : null;
    }

    /**
     * Returns the option at the defaultOption index only when that index is set and below the list
     * size; for example, index 1 with three options returns the second, and with one option
     * returns null.
     */
    public MessageOption getDefaultMessageOption() {
        if( this.defaultOption != null &&
            this.options       != null &&
            this.options.size() > this.defaultOption
        ) return this.options.get(this.defaultOption);

        return null;
    }

    /**
     * -1 signals that no default option was given.
     */
    public int getDefaultOption() {
        return defaultOption != null ? defaultOption : -1;
    }

    /**
     * Parsed as a float with 0 as the fallback and then cast, so "2.9" becomes 2.
     */
    public long getDuration() {
        return (long) ViewUtils.parseFloatOrDefault(duration, 0f);
    }

    public String getFrequency() {
        return frequency;
    }

    public int getHeight() {
        return ViewUtils.parseIntOrDefault(height, -1);
    }

    /**
     * Only the exact value "fill" selects CENTER_CROP; "fit", a null field or any other text gives
     * CENTER_INSIDE.
     */
    public ImageView.ScaleType getImageScaleType() {
        final String scaleType = this.getScaleType();
        return Type.FILL.equals(scaleType) ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.CENTER_INSIDE;
    }

    public String getLink() {
        return link;
    }

    /**
     * Created lazily so callers never receive null; a Media built here has all its URLs null and
     * autoplay unset.
     */
    public Media getMedia() {
        if (media == null)
            media = new Media();
        return media;
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.MESSAGE;
    }

    public List<MessageOption> getOptions() {
        return this.options;
    }

    public Progress getProgress() {
        return progress;
    }

    public String getScaleType() {
        return this.scaleType == null ? Type.FIT : this.scaleType;
    }

    public int getWidth() {
        return ViewUtils.parseIntOrDefault(width, -1);
    }

    /**
     * These integer flags count as true only when exactly 1; null, 0 or any other value means
     * false.
     */
    public boolean isDescriptionOverMedia() {
        return descriptionOverMedia != null && descriptionOverMedia == 1;
    }

    public boolean isDurationOverMedia() {
        return durationOverMedia != null && durationOverMedia == 1;
    }

    public boolean isShowDuration() {
        return showDuration != null && showDuration == 1;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * A missing value reads as false, as with canBeDismissed.
     */
    public boolean showLogo() {
        return showLogo != null ? showLogo : false;
    }

}
