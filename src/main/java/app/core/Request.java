package app.core;

/**
 * What a Converter converts.
 */
public class Request {
}
