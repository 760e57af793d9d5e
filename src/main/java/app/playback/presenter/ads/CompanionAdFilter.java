package app.playback.presenter.ads;

import com.prinorix.entity.CompanionAd;

import java8.util.function.Predicate;

/**
 * Keeps the companion banners of a VAST ad that are there to show, dropping the empty entries of
 * its companion list.
 */
public final class CompanionAdFilter implements Predicate<CompanionAd> {

    public static final CompanionAdFilter instance = new CompanionAdFilter();

    @Override
    public boolean test(CompanionAd companionAd) {
        return companionAd != null;
    }
}
