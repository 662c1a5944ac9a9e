package rtsp;

/** A user name and password. */
public class Credentials {
    final String user;
    final String password;

    Credentials(String user, String password) {
        this.user = user;
        this.password = password;
    }
}
