/*
 * Lists the string keys under which player settings are read from or stored in the options map.
 * Nested enums give the string values for video quality and for the metadata fields.
 */
package com.selvoro.video.player

/**
 * The value string, not the enum name, is the key used in options. Player reads disableAds through
 * PlayerOption.DISABLE_ADS.value.
 */
enum class PlayerOption(val value: String) {
    TOKEN("token"),
    LATITUDE("latitude"),
    LONGITUDE("longitude"),
    PAY_TV_SERVICE_PROVIDER("payTvServiceProvider"),
    DAX_EXTRAS("daxExtras"),
    HORIZON_EXTRAS("horizonExtras"),
    AD_UNIT("adUnit"),
    AD_CUSTOM_DATA("adCustomData"),
    AD_CREATIVE_PROFILE("adCreativeProfile"),
    AD_PUBLISHER_PROVIDED_ID("adPublisherProvidedID"),
    DAI_CUSTOM_DATA("daiCustomData"),
    DISABLE_ADS("disableAds"),
    AD_ACCOUNT("adAccount"),
    AD_CMS("adCms"),
    GA_PRODUCT_UA("gaProductUA"),
    GA_CLIENT_ID("gaClientId"),
    GA_EXTRAS("gaExtras"),
    GA4_ENDPOINT_KEYS("ga4EndpointKeys"),
    GA4_EVENT_PARAMS("ga4EventParams"),
    GA4_USER_PROPERTIES("ga4UserProperties"),
    VIDEO_QUALITY("videoQuality"),
    ALLOW_RESTRICTED_CONTENT("allowRestrictedContent"),
    IS_LIVE_CONTENT("isLiveContent"),
    GLOBO_ID("globoId"),
    SKIP_RECAP("skipRecap"),
    ENABLE_BACK_BUTTON("enableBackButton"),
    METADATA("metadata"),
    DISABLE_BACKGROUND_PLAYBACK("disableBackgroundPlayback"),
    DISABLE_PICTURE_IN_PICTURE_MODE("disablePictureInPictureMode"),
    ENABLE_ACTION_SKIP_TO_PREVIOUS("enableActionSkipToPrevious"),
    ENABLE_ACTION_SKIP_TO_NEXT("enableActionSkipToNext"),
    ENABLE_NERD_STATS("enableNerdStats")
    ;

    /**
     * Each entry's value is the string form of a quality choice, so MID gives "mid".
     */
    enum class QualityOption(val value: String) {
        LOW("low"),
        MID("mid"),
        HIGH("high"),
        MAX("max");

        /**
         * An empty companion object, which lets extension functions be declared on QualityOption
         * itself.
         */
        companion object
    }

    /**
     * Keys carry an md prefix, so TITLE maps to "mdTitle".
     */
    enum class MetadataOption(val value: String) {
        TITLE("mdTitle"),
        SECONDARY_TEXT("mdSecondaryText")
    }
}
