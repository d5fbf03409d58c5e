package com.menu.apollographql.apollo.sample.type;

public enum Tenant {
  /**
   * g1
   */
  G1("g1"),
  /**
   * ge
   */
  GE("ge"),
  /**
   * gshow
   */
  GSHOW("gshow"),
  /**
   * Constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN"),
  ;

  private final String rawValue;

  Tenant(String rawValue) {
    this.rawValue = rawValue;
  }

  /**
   * @return The raw enum value.
   */
  public String rawValue() {
    return rawValue;
  }

  /**
   * Matches rawValue exactly and case-sensitively. Any unmatched string, including null, yields
   * $UNKNOWN instead of throwing as valueOf does.
   */
  public static Tenant safeValueOf(String rawValue) {
    for (Tenant enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
