package com.selvoro.draftblocksmapper;

public final class R {
  private R() {}
}
