package app.media.share.event;

/**
 * EventBus message: a type code and an optional payload.
 */
public class EventMessage {
    public int type;
    public Object object;

    public EventMessage(int type) {
        this.type = type;
    }

    public EventMessage(int type, Object object) {
        this.type = type;
        this.object = object;
    }

    public int getType() {
        return type;
    }

    public Object getObject() {
        return object;
    }
}
