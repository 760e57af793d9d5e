/*
 * Stand-in for the Sourcepoint consent SDK, which no registry serves. With no consent service to
 * ask, it shows no message and reports consent ready at once without GDPR data, so the app's flow
 * goes on. Only the members the app calls are here.
 */
package com.sourcepoint.cmplibrary.model.exposed;

import com.sourcepoint.cmplibrary.exception.CampaignType;
import com.sourcepoint.cmplibrary.model.MessageLanguage;

import java.util.List;

public class SpConfig {

    public final int accountId;
    public final int propertyId;
    public final String propertyName;
    public final MessageLanguage messageLanguage;
    public final List<CampaignType> campaigns;

    public SpConfig(int accountId, int propertyId, String propertyName, MessageLanguage messageLanguage,
                    List<CampaignType> campaigns) {
        this.accountId = accountId;
        this.propertyId = propertyId;
        this.propertyName = propertyName;
        this.messageLanguage = messageLanguage;
        this.campaigns = campaigns;
    }
}
