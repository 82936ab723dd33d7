/*
 * Three link states, declared OFF, ESTABLISHING, ON, which fixes their ordinals.
 */
package com.alvavia.fr.app.ui.mustard.base.bean;

public enum FastTransferState {
    OFF,
    ESTABLISHING,
    ON
}
