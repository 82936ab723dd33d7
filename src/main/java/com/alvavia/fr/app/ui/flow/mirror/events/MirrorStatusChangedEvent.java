/*
 * Posted by MirrorStatus on each change; it carries no value, so subscribers read getStatus.
 */
package com.alvavia.fr.app.ui.flow.mirror.events;

public class MirrorStatusChangedEvent {
}
