// Stand-in for the SDK's server: one member account kept in memory by SdkServer.
package server;

public final class Member {
    public final int memberId;
    public final String username;
    public final String secret;
    public final String cuid;
    public final String playerId;
    public final String avatar = "";
    public final String nickName;
    /** The member's one valid login token, null when logged out. */
    public volatile String token;
    public volatile String appsFlyerUid;
    /** Set after the first login; the login reply's isNew is true only before it. */
    public volatile boolean loggedIn;
    /** A banned member's logins are refused. */
    public volatile boolean banned;

    Member(int memberId, String username, String secret, String cuid, String nickName) {
        this.memberId = memberId;
        this.username = username;
        this.secret = secret;
        this.cuid = cuid;
        this.playerId = String.valueOf(memberId);
        this.nickName = nickName;
    }
}
