/*
 * Empty parameter holder with no fields or methods.
 */
package com.alvavia.fr.app.ui.mustard.base;

public class ShareParams {
}
