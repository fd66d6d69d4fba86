package app.core;

/**
 * Options a decoder is given.
 */
public class DecodeOptions {
}
