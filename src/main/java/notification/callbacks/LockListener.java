package notification.callbacks;

/**
 * The lock service as its lock views see it.
 */
public interface LockListener {
    /**
     * Ends a drag of the lock screen: true slides it away and unlocks, false slides it back.
     */
    void endMoveEvent(boolean unlock);
}
