/*
 * Plain data holder for a push message: its type, title and content.
 */
package event;

/**
 * EventBus event for a push message: type "alertMsg" shows title and content in a dialog,
 * "toastMsg" toasts the content.
 */
public class MessageEvent {
    public String type;
    public String title;
    public String content;
}
