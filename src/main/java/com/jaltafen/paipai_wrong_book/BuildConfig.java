package com.jaltafen.paipai_wrong_book;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jaltafen.paipai_wrong_book";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "_05yingyongbao";
  public static final int VERSION_CODE = 105;
  public static final String VERSION_NAME = "1.0.5";
}
