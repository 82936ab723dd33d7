/*
 * Event with an integer code and an optional payload, which stays null when the event is built
 * from the code alone.
 */
package com.alvavia.fr.common.event;

public class Event {
    public int code;
    public Object payload;

    public Event(int code){
        this.code = code;
    }

    public Event(int code, Object payload){
        this.code = code;
        this.payload = payload;
    }
}
