/*
 * Holds the fixed Google Analytics identifiers: a schema version string, numeric indices for
 * custom metrics and custom dimensions, and short string keys for tracker and hit parameters. Each
 * enum entry carries its id as a constructor value, so callers read id rather than the ordinal,
 * and reordering entries leaves the sent ids unchanged.
 */
package com.selvoro.video.player.plugin.container.ga

class GASchema {
  companion object {
    /**
     * Declared const, so its value is inlined at each compile-time use.
     */
    const val schemaVersion = "14.0"
  }

  // A list of Custom Metrics in Google Analytics
  enum class GACustomMetricIds(val id: Int) {
    /**
     * Ids run from 100 through 118 without gaps, in declaration order.
     */
    VIDEO_START(100),
    VIDEO_PLAYTIME(101),
    VIDEO_COMPLETE(102),
    VIDEO_BUCKET10(103),
    VIDEO_BUCKET25(104),
    VIDEO_BUCKET50(105),
    VIDEO_BUCKET75(106),
    VIDEO_BUCKET90(107),
    VIDEO_BUCKET100(108),
    VIDEO_SEEK(109),
    VIDEO_LOAD(110),
    VIDEO_LOADTIME(111),
    VIDEO_SKIP_RECAP_DISPLAYED(112),
    VIDEO_SKIP_RECAP_CLICKED(113),
    VIDEO_SKIP_INTRO_DISPLAYED(114),
    VIDEO_SKIP_INTRO_CLICKED(115),
    QUICK_SEEK_TAPPED(116),
    START_OVER_CLICKED(117),
    RECAP_AUTO_SKIP(118),
  }

  // A list of Custom Dimensions in Google Analytics
  enum class GACustomDimensionIds(val id: Int) {
    /**
     * AMBIENT sits at 1 and the platform entries at 36 and 37, apart from the block starting at
     * 100; inside that block the ids skip 125, 126, 129 and 137 to 141.
     */
    AMBIENT(1),
    PLATFORM(36),
    PLATFORM_MANUFACTURER(37),
    ARCHIVED(100),
    SUBSCRIBER_ONLY(101),
    VIDEO_ID(102),
    CHANNEL(103),
    PROGRAM(104),
    EPISODE_NAME(105),
    DOMAIN(106),
    KIND(107),
    CATEGORY(108),
    LENGTH_RANGE(109),
    GSAT_OP(110),
    PRODUTC_ISP(111),
    CHANNEL_ID(112),
    PROGRAM_ID(113),
    KEEP_WATCHING(114),
    AD_LOAD_ERROR(115),
    EXHIBITED_AT(116),
    CREATED_AT(117),
    LENGTH(118),
    AUTO_PLAY(119),
    QUALITY(120),
    PLAYER_VERSION(121),
    SCHEMA_VERSION(122),
    AFFILIATE_CODE(123),
    SERVICE_ID(124),
    CONNECTIVITY(127),
    DVR(128),
    SUBTITLE(130),
    AUDIO(131),
    EPG_PROGRAM_ID(132),
    EPG_PROGRAM(133),
    EPG_CHANNEL_ID(134),
    EPG_CHANNEL(135),
    VIDEO_SESSION_ID(136),
    AUDIO_ROLE(142),
    SUBTITLE_ROLE(143),
  }

  // A list of Tracker Parameters in Google Analytics
  enum class GATrackerParamIds(val id: String) {
    /**
     * Ids are Measurement Protocol parameter names, so each id is the literal query key.
     */
    TRACK_ID("tid"),
    API_VERSION("v"),
    USER_AGENT("ua"),
    USER_LANGUAGE("ul"),
    SCREEN_RESOLUTION("sr"),
  }

  // A list of Custom Parameters in Google Analytics
  enum class GACustomParamIds(val id: String) {
    CLIENT_ID("cid"),
    EVENT_CATEGORY("ec"),
    EVENT_ACTION("ea"),
    EVENT_LABEL("el"),
    NON_INTERACTION("ni"),
    APP_NAME("an"),
    APP_ID("aid"),
    APP_VERSION("av"),
    /**
     * In the Measurement Protocol, z carries a random value so that caches do not reuse a hit
     * request.
     */
    CACHE_BUSTER("z"),
  }
}
