/*
 * BaseController subtype that adds only the NestedRegistry.NestedMarker interface.
 */
package app.core;

public class NestedController extends BaseController implements NestedRegistry.NestedMarker {
}
