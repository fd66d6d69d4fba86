package app.core;

/**
 * Base of the controllers; holds no state of its own.
 */
public class BaseController {
}
