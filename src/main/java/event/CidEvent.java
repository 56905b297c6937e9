/*
 * Carries a push registration id in one public field.
 */
package event;

/**
 * EventBus event carrying the push registration id (cid) to report to the server.
 */
public class CidEvent {
    public String cid;

    public CidEvent(String cid) {
        this.cid = cid;
    }
}
