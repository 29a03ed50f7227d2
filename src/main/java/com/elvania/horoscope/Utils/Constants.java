/*
 * Shared keys and endpoints: preference file and key names used by the services, Volley timing
 * values, and server URLs built by appending paths to DOMAIN.
 */
package com.elvania.horoscope.Utils;

public class Constants {

    public static final String TAG="AstroYeti";

    public static final String USER_DETAIL="userdetail";
    /**
     * The user id is stored as a long, and readers treat -1 as no user.
     */
    public static final String USER_ID="id";
    public static final String USER_NAME="name";
    public static final String USER_DOB="dob";
    public static final String USER_EMAIL="email";
    public static final String GCM_ID="gcm_id";

    // The server's address; the setting horoscope.domain points runs and tests elsewhere.
    public static String DOMAIN = System.getProperty("horoscope.domain", "http://203.0.113.10:8080/AstroTalk/");

    /**
     * Volley timeouts are in milliseconds, so this is 60 seconds, with one retry.
     */
    public static final int VOLLEY_TIME_OUT = 60000;
    public static final int VOLLEY_RETRY = 1;

    /**
     * These URLs are joined once when the class is initialized, so a later change to DOMAIN does
     * not reach them.
     */
    public static String UPDATE_USER_GCM = DOMAIN + "api/v1/horoscope/user/update-gcm";

    public static String GET_BLOG = DOMAIN + "user/api/v1/getBlogData/";
    public static String GET_NUMEROLOGY = DOMAIN + "astro/numerology";
    public static String GET_CHINIES = DOMAIN + "astro/chinese";
    public static String GET_HOROSCOPE = DOMAIN + "api/v1/horoscope/user/get-horoscope";
    public static String USER_REGISTER = DOMAIN + "api/v1/horoscope/user/register";
    public static String CHECK_COMPATIBILITY = DOMAIN + "astro/compatability";
    public static String ZODIAC = DOMAIN + "api/v1/horoscope/user/get-zodiac_sign";
    /**
     * Key of the boolean that FCMMessageHandler checks before showing horoscope notifications;
     * when it is absent, they stay off.
     */
    public static String ON_OFF="onoff";
}
