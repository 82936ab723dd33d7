// Stand-in for Google WebRTC's (2017-18 API, not served; the served webrtc-sdk has another API)
// org.webrtc.SessionDescription.
package org.webrtc;

public class SessionDescription {

    public enum Type {
        OFFER, PRANSWER, ANSWER
    }

    public final Type type;
    public final String description;

    public SessionDescription(Type type, String description) {
        this.type = type;
        this.description = description;
    }
}
