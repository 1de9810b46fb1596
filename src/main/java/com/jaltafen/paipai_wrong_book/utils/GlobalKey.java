/*
 * Folder paths appended to getExternalPath; each starts and ends with "/" so a base path and a
 * file name concatenate directly.
 */
package com.jaltafen.paipai_wrong_book.utils;

public class GlobalKey {

    public static final String LOCAL_FONT_PATH = "/PosterAgency/Fonts/";

    public static final String LOCAL_POSTER_ZIP_PATH = "/PosterAgency/LocalZips/.nomedia/";

    public static final String LOCAL_FILTER_PATH = "/PosterAgency/Filter/.nomedia/";


}
