package com.selvoro.draftjssdk.draftmapper;

public final class R {
  private R() {}
}
