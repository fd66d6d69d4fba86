package app.core;

/**
 * Base of model classes; it leaves equals and hashCode to them.
 */
class BaseModel {
}
