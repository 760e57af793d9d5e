/*
 * Maps a cue to the first static package of its first package entry, which must be an AdStatic;
 * one shared stateless instance serves every caller.
 */
package app.ads.ui2;

import com.prinorix.entity.cues.Cue;
import com.prinorix.entity.cues.ad.AdStatic;
import com.prinorix.entity.cues.ad.StaticPackage;

import java8.util.function.Function;

final class AdStaticPackageMapper implements Function<Cue, StaticPackage> {

    static final AdStaticPackageMapper INSTANCE = new AdStaticPackageMapper();

    @Override
    public StaticPackage apply(Cue cue) {
        return ((AdStatic) cue.getPackages().get(0)).getFirstPackage();
    }
}
