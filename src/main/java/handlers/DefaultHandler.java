package handlers;

/** The handler used when no other is bound. */
public class DefaultHandler {
}
