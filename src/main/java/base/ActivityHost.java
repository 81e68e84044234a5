package base;

/**
 * Marks the screens whose buttons share MainClickListener, DeclineClickListener and
 * StartTimerClickListener.
 */
public interface ActivityHost {
}
