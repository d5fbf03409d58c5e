package com.selvoro.draftjssdk.datatypesapi;

public final class R {
  private R() {}
}
