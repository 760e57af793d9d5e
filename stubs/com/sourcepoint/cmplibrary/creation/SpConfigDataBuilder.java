/*
 * Stand-in for the Sourcepoint consent SDK, which no registry serves. With no consent service to
 * ask, it shows no message and reports consent ready at once without GDPR data, so the app's flow
 * goes on. Only the members the app calls are here.
 */
package com.sourcepoint.cmplibrary.creation;

import com.sourcepoint.cmplibrary.exception.CampaignType;
import com.sourcepoint.cmplibrary.model.MessageLanguage;
import com.sourcepoint.cmplibrary.model.exposed.SpConfig;

import java.util.ArrayList;
import java.util.List;

public class SpConfigDataBuilder {

    private int accountId;
    private int propertyId;
    private String propertyName;
    private MessageLanguage language = MessageLanguage.ENGLISH;
    private final List<CampaignType> campaigns = new ArrayList<>();

    public SpConfigDataBuilder addAccountId(int id) {
        accountId = id;
        return this;
    }

    public SpConfigDataBuilder addPropertyId(int id) {
        propertyId = id;
        return this;
    }

    public SpConfigDataBuilder addPropertyName(String name) {
        propertyName = name;
        return this;
    }

    public SpConfigDataBuilder addMessageLanguage(MessageLanguage messageLanguage) {
        language = messageLanguage;
        return this;
    }

    public SpConfigDataBuilder addCampaign(CampaignType campaignType) {
        campaigns.add(campaignType);
        return this;
    }

    public SpConfig build() {
        return new SpConfig(accountId, propertyId, propertyName, language, campaigns);
    }
}
