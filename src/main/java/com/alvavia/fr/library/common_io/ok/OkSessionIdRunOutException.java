/*
 * A checked exception type that carries no message or data of its own.
 */
package com.alvavia.fr.library.common_io.ok;

public class OkSessionIdRunOutException extends Exception {}
