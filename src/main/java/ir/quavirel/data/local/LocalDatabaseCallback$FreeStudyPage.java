package ir.quavirel.data.local;

/**
 * An empty interface; implementing it requires no methods at all.
 */
public interface LocalDatabaseCallback$FreeStudyPage {
}
