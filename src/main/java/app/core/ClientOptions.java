package app.core;

/**
 * Options an API client is built with.
 */
public class ClientOptions {
}
