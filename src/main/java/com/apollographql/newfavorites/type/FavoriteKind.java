package com.apollographql.newfavorites.type;

/**
 * The GraphQL enum FavoriteKind of the favorites service: the kind of item saved. rawValue() is
 * the name sent on the wire.
 */
public enum FavoriteKind {
  NEWSARTICLE("NEWSARTICLE"),

  RECIPE("RECIPE"),

  /**
   * A value this client does not know.
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  FavoriteKind(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  public static FavoriteKind safeValueOf(String rawValue) {
    for (FavoriteKind enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return FavoriteKind.$UNKNOWN;
  }
}
