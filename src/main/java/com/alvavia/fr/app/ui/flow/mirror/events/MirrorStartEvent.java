/*
 * Holds no data; subscribers can tell it apart only by its type.
 */
package com.alvavia.fr.app.ui.flow.mirror.events;

public class MirrorStartEvent {
}
