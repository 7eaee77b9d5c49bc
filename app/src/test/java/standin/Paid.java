package standin;

/**
 * What a payment would leave on the stand-in server, written by test code: the server itself
 * never makes anything paid, since billing always answers unpaid.
 */
public final class Paid {

    private Paid() {
    }

    /**
     * Records that the user has paid for a good: kind "vr" (a VR concert id), "room" (a paid
     * live room number) or "film" (an on-demand film id).
     */
    public static void mark(StandInServer server, String uid, String kind, String goodsId) {
        State state = server.state();
        synchronized (state) {
            state.paid.put(uid + ":" + kind + ":" + goodsId, System.currentTimeMillis());
        }
    }
}
