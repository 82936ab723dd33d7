package com.alvavia.fr.app.cmpts.login.model;

/**
 * A request body that carries one string value.
 */
public interface UsernameBody {

    String value();
}
