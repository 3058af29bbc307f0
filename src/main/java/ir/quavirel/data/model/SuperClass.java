package ir.quavirel.data.model;

/**
 * Common type of what the server returns for a sent support request or message.
 */
public class SuperClass {
}
