package app.core;

/**
 * BaseController subtype that adds only the TypedRegistry.TypedMarker interface.
 */
public class TypedController extends BaseController implements TypedRegistry.TypedMarker {
}
