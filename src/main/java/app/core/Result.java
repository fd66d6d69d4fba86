package app.core;

/**
 * What a Converter gives.
 */
public class Result {
}
