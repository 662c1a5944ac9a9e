package requests;

/** A request whose values a resolver gives. */
public class Request {
}
