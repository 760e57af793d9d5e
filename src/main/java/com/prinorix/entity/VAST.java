/*
 * Mutable, serializable holder of one parsed VAST ad, with every value in a public field: creative
 * URL, timing, size, click and wrapper data, and tracking URL lists for each playback event. The
 * defaults describe a progressive 1280 by 720 pre-roll with zero duration and zero seek. Every
 * collection starts empty rather than null, so code can append to it without a check unless the
 * field has been reassigned.
 */
package com.prinorix.entity;

import com.prinorix.entity.cues.ad.Ad;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class VAST implements Serializable {
    public String mAdTitle = null;
    public String mCreativeURL = null;
    /**
     * Duration, width and height are strings, so any arithmetic on them needs parsing first.
     */
    public String mDuration = "0";
    public String mDelivery = "progressive";
    public String mService = null;
    public String mPingbackKey = null;
    public String mClickUrl = null;
    public String mVideoWidth = "1280";
    public String mVideoHeight = "720";
    public Integer mSeek = 0;
    public String mWrapperURL = null;
    public String mAdParameters = null;
    public String mVastConfigUrl = null;
    public String mVastAdSystem = null;
    /**
     * Maps a progress event key to a tracking URL; unlike the event lists below, each key holds
     * only one URL.
     */
    public HashMap<String, String> mProgressEvents = new HashMap<>();
    public ArrayList<String> mImpressionURLs = new ArrayList<>();
    public ArrayList<CompanionAd> companionAds = new ArrayList<>();
    public ArrayList<String> mCreativeViewURLs = new ArrayList<>();
    public ArrayList<String> mStartURLs = new ArrayList<>();
    public ArrayList<String> mPauseURLs = new ArrayList<>();
    public ArrayList<String> mResumeURLs = new ArrayList<>();
    public ArrayList<String> mRewindURLs = new ArrayList<>();
    public ArrayList<String> mSkipURLs = new ArrayList<>();
    public ArrayList<String> mMuteURLs = new ArrayList<>();
    public ArrayList<String> mUnmuteURLs = new ArrayList<>();
    public ArrayList<String> mExpandURLs = new ArrayList<>();
    public ArrayList<String> mFullscreenURLs = new ArrayList<>();
    public ArrayList<String> mCollapseURLs = new ArrayList<>();
    public ArrayList<String> mAcceptInvitationURLs = new ArrayList<>();
    public ArrayList<String> mFirstQuartileURLs = new ArrayList<>();
    public ArrayList<String> mMidpointURLs = new ArrayList<>();
    public ArrayList<String> mThirdQuartileURLs = new ArrayList<>();
    public ArrayList<String> mCompleteURLs = new ArrayList<>();
    public ArrayList<String> mCloseURLs = new ArrayList<>();
    public ArrayList<String> mClickThroughURLs = new ArrayList<>();
    public String mExtensions = null;
    /**
     * Serializing a VAST also needs this Ad and every CompanionAd to be serializable; otherwise
     * writeObject throws NotSerializableException.
     */
    public Ad mParsedAd = null;
    public String mPosition = "pre_roll";
}
