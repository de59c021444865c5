/*
 * Holds the key strings under which settings are stored. The fields are public, static and not
 * final, so any code can reassign them; tokenKey and passwordKey are null until something assigns
 * them.
 */
package com.jalvilin.worker;

public final class SettingKeys {

    public static String orgKey = "ORG";
    public static String licenseKey = "LIC";
    public static String tokenKey;
    public static String passwordKey;

    public static String sendTimeKey = "SendTime";
    public static String switchTimeKey = "SwitchTime";
    public static String warmUpKey = "WarmUptime";
    public static String cellKey = "Cell";
    public static String queueKey = "Queue";
    public static String userIdKey = "UserId";
    public static String offsetKey = "Offset";
    public static String msgLimitKey = "MsgLimit";
}
