package com.alvavia.fr.app.cmpts.events;

public class DeviceSearchCompleteEvent {
}
