/*
 * Empty class with no members; an instance carries only its type.
 */
package com.alvavia.fr.app.ui.mustard.base.model;

public class ResumeMarker {
}
