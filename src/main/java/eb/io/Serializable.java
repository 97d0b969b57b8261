package eb.io;

/**
 * Marker for the framework's serializable entities (same contract as java.io.Serializable).
 */
public interface Serializable extends java.io.Serializable {
}
