package com.selvoro.draftjssdk.datatypeslocal;

public final class R {
  private R() {}
}
