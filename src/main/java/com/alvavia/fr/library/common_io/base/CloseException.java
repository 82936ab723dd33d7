package com.alvavia.fr.library.common_io.base;

/**
 * Marker exception with no fields; callers tell it apart only by its type.
 */
public class CloseException extends Exception {
}
