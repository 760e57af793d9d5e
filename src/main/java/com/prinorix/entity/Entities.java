/*
 * Static helpers that build purchase-flow objects and move entities to and from JSON. A Product
 * becomes either a selectable ProductOfferingOption or a PurchaseRequest. createPremiumCue wraps
 * one package in a one-shot cue tagged with the product-offering type name. createPremiumOffering
 * assembles the offering shown to the user and adds a localized header image when both the routing
 * config and the service config supply what it needs. toClass and toJson use the Gson instance
 * from PlistUtils and turn empty input or any exception into a logged warning and a null result.
 */
package com.prinorix.entity;

import android.content.Context;
import android.text.TextUtils;

import com.prinorix.entity.cues.PremiumCue;
import com.prinorix.entity.cues.Product;
import com.prinorix.entity.cues.ProductOffering;
import com.prinorix.entity.cues.ProductOfferingOption;
import com.prinorix.entity.request.PurchaseRequest;
import com.estrellatv.R;

import app.common.text.util.Strings;
import app.content.PurchaseRequestMapper;
import app.playback.ConfigLoader;
import app.config2.LaunchConfig;
import app.config2.MediaConfig;
import app.config2.PremiumHeaderImage;
import app.config.RemoteConfig;
import app.config.PlistUtils;
import app.deeplink.Router;
import app.purchase.record.PurchaseContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class Entities {

    private Entities() {
    }

    /**
     * Builds the option label from up to four product fields. A non-empty term adds a second line
     * holding the price and the term, and a non-empty note is appended after a slash. Example:
     * name Monthly, price 4.99, term month and note Cancel anytime give Monthly, a line break,
     * then 4.99 / month / Cancel anytime. With an empty term the price is dropped as well, giving
     * Monthly / Cancel anytime. The product itself is stored as the option's reference object.
     */
    public static ProductOfferingOption convertToProductOption(Product product) {
        ProductOfferingOption option = new ProductOfferingOption();
        String name = product.getName();
        String price = product.getPrice();
        String description = product.getTerm();
        if (!TextUtils.isEmpty(description)) {
            name = String.format("%1$s\n%2$s / %3$s", name, price, description);
        }

        // description is reused here to hold the note; from this point name already holds the
        // combined label.
        description = product.getNote();
        if (!TextUtils.isEmpty(description)) {
            description = String.format("%1$s / %2$s", name, description);
        } else {
            description = name;
        }

        option.setText(description);
        option.setReferenceObject(product);
        return option;
    }

    public static PurchaseRequest convertToPurchaseRequest(Product product, String promoCode, String deviceId) {
        // Argument order matters: promo code and device id come first, then the product's receipt,
        // purchase type, reference id and reference type.
        return new PurchaseRequest(promoCode, deviceId, product.getPurchaseReceipt(), product.getPurchaseType(), product.getReferenceId(), product.getReferenceType());
    }

    /**
     * Option with the localized close label and a link to the local cancel route; it has no
     * reference object.
     */
    public static ProductOfferingOption createCancelProductOfferingOption(Context context) {
        ProductOfferingOption option = new ProductOfferingOption();
        option.setText(context.getString(R.string.close));
        option.setLink(Router.buildLocalUri("cancel").toString());
        return option;
    }

    public static PremiumCue createPremiumCue(CODESContentObject packageData) {
        PremiumCue cue = new PremiumCue();
        // The cue type is CUE_PRODUCT_OFFERING's type name. The cue runs once at seek "0" under
        // parent "0" of type category. singletonList is immutable, so this cue's package list
        // cannot be added to in place.
        cue.setCueType(ObjectType.CUE_PRODUCT_OFFERING.getTypename());
        cue.setNumIterations(1);
        cue.setSeek("0");
        cue.setParentId("0");
        cue.setParentType("category");
        cue.setPackages(Collections.singletonList(packageData));
        return cue;
    }

    public static ProductOffering createPremiumOffering(Context context, List<ProductOfferingOption> options, boolean hasActivePaymentProfile, String terms) {

        ProductOffering offering = new ProductOffering();

        // An empty list switches to a not-found notice with a single OK option that has no link;
        // in that case the payment-profile flag and the terms are not set.
        if (!options.isEmpty()) {
            offering.setNotice(context.getString(R.string.upgrade_to_premium));
            offering.setOptions(options);
            offering.setHasActivePaymentProfile(hasActivePaymentProfile);
            offering.setTerms(terms);
        } else {
            offering.setNotice(context.getString(R.string.products_none_found));
            ProductOfferingOption option = new ProductOfferingOption();
            option.setText(context.getString(R.string.ok));
            offering.setOptions(Collections.singletonList(option));
        }

        // premium header image, localized when the language is listed in the config
        List<String> premiumHeaderLangs = ConfigLoader
                .observeRouting()
                .map(MediaConfig::getGeneral)
                .map(LaunchConfig::getPremiumHeaderImage)
                .map(PremiumHeaderImage::getLanguages)
                .orElse(null);

        // The header image needs both a non-empty language list and a static root path; if either
        // is missing, the offering gets no feature list.
        String rootPath = ConfigLoader.serviceStream()
                .map(RemoteConfig::getStaticRootPath)
                .orElse(null);
        if (premiumHeaderLangs != null && !premiumHeaderLangs.isEmpty() && rootPath != null) {
            String language = Locale.getDefault().getLanguage();
            String premiumHeaderFile;
            // English always uses the default image, even when en is listed. Example: device
            // language es with the list [es, fr] gives premium_es.jpg, while de with the same list
            // gives premium.jpg.
            if (!language.equals("en") && premiumHeaderLangs.contains(language)) {
                premiumHeaderFile = Strings.concat("premium_", language, ".jpg");
            } else {
                premiumHeaderFile = "premium.jpg";
            }
            String premiumHeaderUri = Strings.join(rootPath, premiumHeaderFile);
            // A PremiumCue serves here only as an image holder: both thumbnail URLs point to the
            // header and the name is empty.
            CODESContentObject feature = new PremiumCue();
            feature.setThumbnailUrl(premiumHeaderUri);
            feature.setWidescreenThumbnailUrl(premiumHeaderUri);
            feature.setName("");
            ArrayList<CODESContentObject> features = new ArrayList<>();
            features.add(feature);
            offering.setFeature(features);
        }
        return offering;
    }

    /**
     * Returns null for null or empty input and for any exception during parsing, logging a warning
     * in each case, so callers must null-check the result.
     */
    public static <T extends CODESObject> T toClass(String rawData, Class<T> clazz) {
        T obj = null;

        if (TextUtils.isEmpty(rawData)) {
            timber.log.Timber.w("Parsing empty json");
            return obj;
        }

        try {
            obj = PlistUtils.buildGson().fromJson(rawData, clazz);
        } catch (Exception e) {
            timber.log.Timber.w("Error, failed parse into %s: %s", clazz.getName(), e.getMessage());
        }

        return obj;
    }

    /**
     * Counterpart of toClass: a null object or an exception during serialization yields null after
     * a warning.
     */
    public static <T extends CODESObject> String toJson(T raw) {
        String json = null;

        if (raw == null) {
            timber.log.Timber.w("Error: Creating json from null object");
            return json;
        }

        try {
            json = PlistUtils.buildGson().toJson(raw);
        } catch (Exception e) {
            timber.log.Timber.w("Error, failed creating json form %s: %s", raw, e.getMessage());
        }

        return json;
    }

    public static PurchaseRequest convertToPurchaseRequest(PurchaseContext context) {
        // Yields null when the context has no product or the mapper returns null; otherwise the
        // mapper's result is cast to PurchaseRequest.
        return (PurchaseRequest) context.getProduct().map(new PurchaseRequestMapper(context)).orElse(null);
    }

}
