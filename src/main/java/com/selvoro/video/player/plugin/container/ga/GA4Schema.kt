/*
 * Holds the fixed string keys for building GA4-style analytics payloads about video playback. It
 * covers top-level request fields, user properties and event parameters. Each enum constant
 * carries its wire key in `value`, and callers are expected to emit that string rather than the
 * constant's name. The class has no state and needs no call order; the constructor does nothing.
 */
package com.selvoro.video.player.plugin.container.ga

internal class GA4Schema() {

    companion object {
        /**
         * A `const val` is inlined at each use site, so code compiled against an older value keeps
         * that value until it is rebuilt.
         */
        const val schemaVersion = "14.0"
    }

    /**
     * The constant names often differ from the emitted keys; for example, EVENT_NAME serializes as
     * "name" and EVENT_PARAMS as "params".
     */
    enum class GA4(val value: String) {
        APP_INSTANCE_ID("app_instance_id"),
        USER_ID("user_id"),
        TIMESTAMP_MICROS("timestamp_micros"),
        USER_PROPERTIES("user_properties"),
        EVENTS("events"),
        EVENT_NAME("name"),
        EVENT_PARAMS("params")
    }

    /**
     * The trailing comma after the last constant is legal Kotlin, so a constant can be appended
     * without touching the previous line.
     */
    enum class GA4UserProperties(val value: String) {
        // User consumption context
        AMBIENT("consumption_environment"),

        // Device info
        PLATFORM("platform"),
        PLATFORM_MANUFACTURER("tv_maker"),
        PLATFORM_MODEL("tv_model"),
    }

     /**
      * Renaming a constant only changes source code, but editing a `value` changes the key sent.
      * The compiler does not reject two constants with the same `value`, so a duplicate key would
      * go unnoticed.
      */
     enum class GA4Params(val value: String) {
        // Base
        ARCHIVED("video_grade_acervo"),
        SUBSCRIBER_ONLY("video_fechado_aberto"),
        VIDEO_ID("video_id"),
        CHANNEL("video_channel"),
        PROGRAM("video_program"),
        EPISODE_NAME("video_episode"),
        DOMAIN("video_domain"),
        KIND("video_type"),
        CATEGORY("video_category"),
        LENGTH_RANGE("video_length_bucket"),
        GSAT_OP("video_operator_gsat"),
        CHANNEL_ID("video_channel_id"),
        PROGRAM_ID("video_program_id"),

        // Asset data
        KEEP_WATCHING("video_keep_watching"),
        AD_LOAD_ERROR("video_ad_error"),
        EXHIBITED_AT("video_air_date_tv"),
        CREATED_AT("video_date_created"),
        LENGTH("video_length_ms"),
        AUTO_PLAY("video_autoplay"),
        QUALITY("video_quality"),
        PLAYER_VERSION("video_player_version"),
        SCHEMA_VERSION("video_tracking_version"),
        AFFILIATE_CODE("video_place"),

        // Context info
        SERVICE_ID("video_service_id"),
        CONNECTIVITY("video_playback"),

        // Clicks event
        DVR("video_dvr"),
        SUBTITLE("video_subtitle"),
        AUDIO("video_audio"),

        // EPG
        EPG_PROGRAM_ID("video_epg_program_id"),
        EPG_PROGRAM("video_epg_program"),
        EPG_CHANNEL_ID("video_epg_channel_id"),
        EPG_CHANNEL("video_epg_channel"),

        // Playbacks
        VIDEO_SESSION_ID("video_session_id"),
        AUDIO_ROLE("video_audio_type"),
        SUBTITLE_ROLE("video_subtitle_type"),

        //Events
        VIDEO_START("video_start"),
        VIDEO_PLAYTIME("video_playtime"),
        VIDEO_COMPLETE("video_complete"),
        VIDEO_BUCKET10("video_bucket_10"),
        VIDEO_BUCKET25("video_bucket_25"),
        VIDEO_BUCKET50("video_bucket_50"),
        VIDEO_BUCKET75("video_bucket_75"),
        VIDEO_BUCKET90("video_bucket_90"),
        VIDEO_BUCKET100("video_bucket_100"),
        VIDEO_SEEK("video_seek"),
        VIDEO_LOAD("video_buffer"),
        VIDEO_LOADTIME("video_buffer_time"),
        VIDEO_SKIP_RECAP_DISPLAYED("video_summary_skip_show"),
        VIDEO_SKIP_RECAP_CLICKED("video_summary_skip_click"),
        VIDEO_SKIP_INTRO_DISPLAYED("video_open_skip_show"),
        VIDEO_SKIP_INTRO_CLICKED("video_open_skip_click"),
        QUICK_SEEK_TAPPED("video_quick_seek"),

        START_OVER_CLICKED("video_start_over"),
        RECAP_AUTO_SKIP("video_autoskip"),

        //categorys
        EVENT_CATEGORY("event_category"),
        EVENT_ACTION("event_action"),
        EVENT_LABEL("event_label"),
     }
}
