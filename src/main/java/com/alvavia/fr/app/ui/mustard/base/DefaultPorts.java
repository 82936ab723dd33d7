package com.alvavia.fr.app.ui.mustard.base;

/**
 * Default HTTP and text TCP ports stored with a paired device when its LAN IP is known.
 */
public class DefaultPorts {
    public static int DEFAULT_HTTP_PORT = 9999;
    public static int DEFAULT_TEXT_TCP_PORT = 9903;
}
